/*
 * Splash screen that starts loading the Facebook and AdMob interstitials, then loads the
 * cross-promo config. Online, the config comes from the API by package name through
 * SplashConfigCallback; offline, it is parsed from a cached file. Five seconds after creation it
 * either shows a splash interstitial or opens MainActivity. storeAdList copies the parsed config's
 * latest version and app list into shared state.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.crosspromo.ads.sdk.core.api.ApiClient;
import com.crosspromo.ads.sdk.core.api.ApiService;
import com.crosspromo.ads.sdk.core.api.model.AdData;
import com.crosspromo.ads.sdk.core.util.NetworkUtil;
import com.syleno.vidplayer4k.videoplayer.jd9.R;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.AdDataHolder;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.FileLocator;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AppController;
import com.google.gson.Gson;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppController.loadFacebookInterstitial();
        AppController.loadAdMobInterstitial();
        try {
            // The delayed task only checks the network at the moment it runs. Online it calls
            // showSplashAd(true, false), which goes to AdMob first.
            new Handler().postDelayed(() -> {
                if (NetworkUtil.isNetworkAvailable()) {
                    showSplashAd(true, false);
                } else {
                    openMainActivity();
                }
            }, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (NetworkUtil.isNetworkAvailable()) {
            // The response is handled asynchronously by SplashConfigCallback, which receives this
            // activity.
            ApiClient.getClient().create(ApiService.class).getAdData(getPackageName()).enqueue(new SplashConfigCallback(this));
        } else {
            loadAdConfig();
        }
    }

    /**
     * The flags choose a single provider. AdMob is chosen when useAdMob is true. Facebook is
     * chosen only if its interstitial is already loaded, and otherwise the method recurses with
     * (false, false), which shows StartApp.
     */
    public void showSplashAd(boolean useAdMob, boolean useFacebook) {
        if (useAdMob) {
            AdManager.showAdMobInterstitial(new SplashAdListener(this));
        } else {
            if (useFacebook) {
                if (AdManager.facebookInterstitial.isAdLoaded()) {
                    AdManager.showFacebookInterstitial(new SplashFbInterstitialListener(this));
                } else {
                    showSplashAd(false, false);
                }
            } else {
                AdManager.showStartAppAd(this, StartAppAd.AdMode.AUTOMATIC, new SplashAdDisplayListener(this));
            }
        }
    }

    /**
     * Requires AdDataHolder.adData to be non-null. appList is replaced only by a non-empty list,
     * so an empty or missing list keeps whatever was stored before.
     */
    final void storeAdList() {
        AdManager.setLatestVersion(this, AdDataHolder.adData.getLatestVersion());
        if (AdDataHolder.adData.getAppList() != null && AdDataHolder.adData.getAppList().size() != 0) {
            AdDataHolder.appList = AdDataHolder.adData.getAppList();
        }
    }

    final void openMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // finish() removes the splash screen from the back stack, so back from MainActivity does
        // not return here.
        finish();
    }

    // Offline path: reads the locally stored ad data file and parses it.
    final void loadAdConfig() {
        // Lines are joined with "\n" and the whole text is parsed by Gson into AdData. A missing
        // file only prints the error and leaves adData unchanged. If parsing yields null,
        // storeAdList is skipped.
        BufferedReader buffReader = null;
        try {
            buffReader = new BufferedReader(new FileReader(FileLocator.getAdFile(this)));
            StringBuilder result = new StringBuilder();

            String str = null;
            try {
                str = buffReader.readLine();
            } catch (IOException ee) {
                ee.printStackTrace();
            }

            while (str != null) {
                result.append(str).append("\n");
                try {
                    str = buffReader.readLine();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }

            AdDataHolder.adData = new Gson().fromJson(result.toString(), AdData.class);

            if (AdDataHolder.adData != null) {
                storeAdList();
            }
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } finally {
            // The finally block closes the reader on every path once it has been opened.
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }
        }
    }
}
