/*
 * Screen between home and the media lists, with Video, Folder and back buttons plus a native ad
 * and a banner. Each button opens its target behind an interstitial chain when online, or directly
 * when offline. Ads are loaded on every resume and their containers are emptied on stop.
 * AdManager.returnToStart is set before the video flow, and a video-screen listener reads it later
 * to choose where to return.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.crosspromo.ads.sdk.core.util.NetworkUtil;
import com.syleno.vidplayer4k.videoplayer.jd9.R;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout nativeLayout;
    private RelativeLayout adLayout;

    // Static entry point to the private banner loader.
    static void requestBannerAd(StartActivity activity, boolean useFb) {
        activity.showBannerAd(useFb);
    }

    /**
     * Same three-way choice as MainActivity's native loader, except that the final branch also
     * clears the background. A failure is swallowed here without hiding the container.
     */
    final void showNativeAd(boolean useFb, boolean useGms) {
        try {
            if (useFb) {
                GradientDrawable backgroundShape = new GradientDrawable();
                backgroundShape.setColor(Color.WHITE);
                backgroundShape.setStroke(2, 0xFF4267B2);
                nativeLayout.setBackground(backgroundShape);
                AdManager.loadNativeAd(getApplicationContext(), nativeLayout, new StartNativeAdListener(this));
            } else if (useGms) {
                nativeLayout.setBackground(null);
                nativeLayout.addView(AdManager.loadAdMobLargeBanner(getApplicationContext(),
                        new StartGmsAdListener(this)));
            } else {
                nativeLayout.setBackground(null);
                AdManager.loadNativeBannerAd(getApplicationContext(),
                        nativeLayout, new StartNativeAdNoOpListener(this));
            }
        } catch (Exception ignored) {
        }
    }

    private void initViews() {
        findViewById(R.id.video).setOnClickListener(this);
        findViewById(R.id.folder).setOnClickListener(this);
        findViewById(R.id.ic_back).setOnClickListener(this);
        nativeLayout = findViewById(R.id.nativeView);
        adLayout = findViewById(R.id.adView);
    }

    /**
     * AdMob is tried first when useAdMob is true. Facebook is shown only if already loaded, and
     * otherwise the method recurses with (false, false), which shows StartApp.
     */
    public void showVideoInterstitialAd(boolean useAdMob, boolean useFacebook) {
        if (useAdMob) {
            AdManager.showAdMobInterstitial(new StartGmsVideoListener(this));
        } else {
            if (useFacebook) {
                if (AdManager.facebookInterstitial.isAdLoaded()) {
                    AdManager.showFacebookInterstitial(new StartFacebookVideoListener(this));
                } else {
                    showVideoInterstitialAd(false, false);
                }
            } else {
                AdManager.showStartAppAd(this, StartAppAd.AdMode.AUTOMATIC, new StartVideoAdDisplayListener(this));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always starts a new MainActivity and finishes this screen, instead of just popping
        // the stack.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;

            case R.id.video:
                // The flag is set on both the online and offline paths.
                // VideoFbInterstitialListener clears it and sends the user back to StartActivity
                // instead of FolderActivity.
                AdManager.returnToStart = true;
                if (NetworkUtil.isNetworkAvailable()) {
                    showVideoInterstitialAd(true, false);
                } else {
                    startActivity(new Intent(getApplicationContext(), VideoActivity.class));
                }
                break;

            case R.id.folder:
                if (NetworkUtil.isNetworkAvailable()) {
                    showFolderInterstitialAd(true, false);
                } else {
                    startActivity(new Intent(getApplicationContext(), FolderActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Both loaders add views on each resume, which is why onStop empties both containers.
            if (NetworkUtil.isNetworkAvailable()) {
                showNativeAd(true, false);
                showBannerAd(true);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            nativeLayout.removeAllViews();
            adLayout.removeAllViews();
        } catch (Exception ignored) {
        }
    }

    /**
     * useFb selects a Facebook banner; otherwise a StartApp banner is added. Errors are ignored,
     * leaving the container empty.
     */
    private void showBannerAd(boolean useFb) {
        try {
            if (useFb) {
                adLayout.addView(AdManager.createFacebookBanner(getApplicationContext(),
                        new StartFacebookAdListener(this)));
            } else {
                adLayout.addView(AdManager.createStartAppBanner(this));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same provider order and Facebook-loaded check as showVideoInterstitialAd, but with
     * listeners for the folder flow.
     */
    public void showFolderInterstitialAd(boolean useAdMob, boolean useFacebook) {
        if (useAdMob) {
            AdManager.showAdMobInterstitial(new StartGmsFolderListener(this));
        } else if (useFacebook) {
            if (AdManager.facebookInterstitial.isAdLoaded()) {
                AdManager.showFacebookInterstitial(new StartFacebookFolderListener(this));
            } else {
                showFolderInterstitialAd(false, false);
            }
        } else {
            AdManager.showStartAppAd(this, StartAppAd.AdMode.AUTOMATIC,
                    new StartFolderAdDisplayListener(this));
        }
    }
}
