/*
 * Home screen that wires the Start, Rate us and More apps buttons, fills a three-column grid with
 * bottom cross-promo apps, and rotates a single tappable image ad. It also shows a one-time update
 * dialog and reloads a native ad each time the screen resumes. All ad state is read from shared
 * statics: AdDataHolder.adData for the promo lists, AdManager.imageAdIndex for the rotating ad's
 * position, and UpdateState.dialogShown for the update prompt. Start runs an interstitial chain
 * that falls from Facebook to AdMob, and goes straight to StartActivity when there is no network.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crosspromo.ads.sdk.core.api.ApiClient;
import com.crosspromo.ads.sdk.core.api.model.AdData;
import com.crosspromo.ads.sdk.core.api.model.UpdateState;
import com.crosspromo.ads.sdk.core.dialog.ExitDialog;
import com.crosspromo.ads.sdk.core.util.NetworkUtil;
import com.syleno.vidplayer4k.videoplayer.jd9.R;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.AdDataHolder;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.AppLinks;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    RelativeLayout adContainer;
    Animation zoomInAnimation, zoomOutAnimation;
    private ImageView adImage;
    private AlertDialog updateDialog;
    private RelativeLayout nativeLayout;

    // Advances to the next image ad, wrapping around at the end of the list.
    private void showNextAd() {
        AdManager.imageAdIndex++;
        if (AdManager.imageAdIndex == AdDataHolder.adData.getImageAds().size())
            AdManager.imageAdIndex = 0;
        adContainer.setVisibility(View.VISIBLE);
        String url = ApiClient.getBaseUrl() + AdDataHolder.adData.getImageAds().get(AdManager.imageAdIndex).getIconPath();
        Picasso.with(getApplicationContext()).load(url).into(adImage);
    }

    /**
     * Both buttons dismiss the dialog, and Update also opens this app's own store page.
     * dialogShown is set only after show() returns, so a creation or show failure leaves the flag
     * false and a later onCreate tries again.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New Version " + AdManager.latestVersion + " Available");
        builder.setMessage(getResources().getString(R.string.getUpdateData));
        builder.setPositiveButton("Update", (dialog, which) -> {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
            AppLinks.openPlayStore(this, getPackageName());
        });
        builder.setNegativeButton("No Thanks", (dialog, which) -> {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
        });
        try {
            updateDialog = builder.create();
            if (updateDialog != null) {
                updateDialog.show();
                UpdateState.dialogShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With network and ad data present, back opens the ExitDialog instead of leaving;
        // otherwise the default back behaviour finishes the activity.
        if (NetworkUtil.isNetworkAvailable() && AdDataHolder.adData != null) {
            new ExitDialog(this).showDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Start:
                showInterstitialAd(true, false);
                break;
            case R.id.Rate_us:
                AppLinks.openPlayStore(this, getPackageName());
                break;
            case R.id.More_apps:
                AppLinks.openMoreApps(this);
                break;
            // Opens the store page of the ad currently at imageAdIndex, then advances the index
            // with the same wrap rule as showNextAd. The image itself is not reloaded here, so the
            // next onResume advances one step further. A null adData or an empty list throws, and
            // the catch only prints the error, so the tap does nothing.
            case R.id.imgAd:
                try {
                    String adLink = AdDataHolder.adData.getImageAds().get(AdManager.imageAdIndex).getPackageName();
                    AppLinks.openPlayStore(this, adLink);
                    AdManager.imageAdIndex++;
                    if (AdManager.imageAdIndex == AdDataHolder.adData.getImageAds().size())
                        AdManager.imageAdIndex = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The flag lives in UpdateState rather than on this activity, so once it is true, later
        // MainActivity instances skip the dialog.
        if (AdManager.updateAvailable && !UpdateState.dialogShown) {
            showUpdateDialog();
        }

        findViewById(R.id.More_apps).setOnClickListener(this);
        findViewById(R.id.Start).setOnClickListener(this);
        findViewById(R.id.Rate_us).setOnClickListener(this);

        nativeLayout = findViewById(R.id.nativeView);

        zoomOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out_img_animation);
        zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_img_animation);

        LinearLayout llAdBottom = findViewById(R.id.layoutAdBottom);
        RecyclerView gvAdBottom = findViewById(R.id.recyclerViewAdBottom);
        gvAdBottom.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // INVISIBLE keeps the grid's space in the layout. The grid is made visible only when
        // adData holds at least one bottom ad.
        llAdBottom.setVisibility(View.INVISIBLE);
        if (AdDataHolder.adData != null && AdDataHolder.adData.getBottomAds() != null && AdDataHolder.adData.getBottomAds().size() != 0) {
            gvAdBottom.setAdapter(new AdGridAdapter(getApplicationContext(), AdDataHolder.adData.getBottomAds()));
            llAdBottom.setVisibility(View.VISIBLE);
        }

        adContainer = findViewById(R.id.llAdView);

        adImage = findViewById(R.id.imgAd);
        adImage.setOnClickListener(this);
        // The zoom-in animation is started before the listeners below are attached. Each listener
        // receives this activity.
        adContainer.startAnimation(zoomInAnimation);

        zoomInAnimation.setAnimationListener(new MainZoomInListener(this));

        zoomOutAnimation.setAnimationListener(new MainZoomOutListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception here is swallowed. For example, a null image list throws inside the
        // condition, and adContainer then keeps its current visibility instead of being hidden.
        try {
            if (NetworkUtil.isNetworkAvailable()) {
                loadNativeAd(true, false);
            }
            if (NetworkUtil.isNetworkAvailable() && AdDataHolder.adData != null && AdDataHolder.adData.getImageAds().size() > 0) {
                showNextAd();
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Clearing the container on stop keeps each resume from stacking views. This matters
            // for the AdMob branch of loadNativeAd, which adds a new view every time.
            nativeLayout.removeAllViews();
        } catch (Exception ignored) {
        }
    }

    /**
     * Only one source is tried per call, chosen by the flags: Facebook native with a white
     * background and a 2-pixel blue border, an AdMob large banner, or a native banner when both
     * flags are false. onResume always passes (true, false). If any branch throws, the container
     * is hidden.
     */
    final void loadNativeAd(boolean useFb, boolean useGms) {
        try {
            if (useFb) {
                GradientDrawable backgroundShape = new GradientDrawable();
                backgroundShape.setColor(Color.WHITE);
                backgroundShape.setStroke(2, 0xFF4267B2);
                nativeLayout.setBackground(backgroundShape);
                AdManager.loadNativeAd(getApplicationContext(), nativeLayout, new MainNativeAdListener(this));
            } else if (useGms) {
                nativeLayout.setBackground(null);
                nativeLayout.addView(AdManager.loadAdMobLargeBanner(getApplicationContext(),
                        new MainAdErrorCallback(this)));
            } else {
                AdManager.loadNativeBannerAd(getApplicationContext(),
                        nativeLayout, new MainNativeAdNoopListener(this));
            }
        } catch (Exception ignored) {
            nativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With network, Facebook is used if its interstitial is already loaded. Otherwise the method
     * recurses with (false, true), which shows AdMob. A (false, false) call shows StartApp. Each
     * listener receives this activity so it can continue once the ad finishes.
     */
    public void showInterstitialAd(boolean useFb, boolean useAdMob) {
        if (NetworkUtil.isNetworkAvailable()) {
            if (useFb) {
                if (AdManager.facebookInterstitial.isAdLoaded()) {
                    AdManager.showFacebookInterstitial(new MainFbInterstitialListener(this));
                } else {
                    showInterstitialAd(false, true);
                }
            } else {
                if (useAdMob) {
                    AdManager.showAdMobInterstitial(new MainAdCallback(this));
                } else {
                    AdManager.showStartAppAd(this, StartAppAd.AdMode.AUTOMATIC, new MainAdDisplayListener(this));
                }
            }
        } else {
            startActivity(new Intent(MainActivity.this, StartActivity.class));
        }
    }

    /**
     * Keeps the list reference passed in and reads from it on every bind.
     */
    private class AdGridAdapter extends RecyclerView.Adapter {
        private final Context context;
        private final ArrayList<AdData.AppItem> adItems;

        AdGridAdapter(Context context, ArrayList<AdData.AppItem> items) {
            this.context = context;
            this.adItems = items;
        }

        private class AdItemHolder extends RecyclerView.ViewHolder {
            private final ImageView appIcon;
            private final TextView appName;
            private final RelativeLayout adLayout;

            AdItemHolder(View view) {
                super(view);
                appIcon = view.findViewById(R.id.imageAppIcon);
                appName = view.findViewById(R.id.txtAppName);
                adLayout = view.findViewById(R.id.layoutAd);
            }
        }

        /**
         * The icon URL is the API base URL plus the item's icon path. The click handler captures
         * this bind's position and opens that item's package in the store.
         */
        void bindAdItem(AdItemHolder adItemHolder, int position) {
            String url = ApiClient.getBaseUrl() + adItems.get(position).getIconPath();
            Picasso.with(getApplicationContext()).load(url).into(adItemHolder.appIcon);
            adItemHolder.appName.setText(adItems.get(position).getAppName());
            adItemHolder.adLayout.setOnClickListener(v ->
                    AppLinks.openPlayStore(MainActivity.this, adItems.get(position).getPackageName()));
        }

        @Override
        public AdItemHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The int passed to onCreateViewHolder is the view type, and every row uses the same
            // item layout.
            return new AdItemHolder(LayoutInflater.from(context).inflate(R.layout.start_bottom_ads_adapter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindAdItem((AdItemHolder) viewHolder, position);
        }

        @Override
        public int getItemCount() {
            return this.adItems.size();
        }
    }
}
