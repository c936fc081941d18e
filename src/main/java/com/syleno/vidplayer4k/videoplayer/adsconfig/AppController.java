package com.syleno.vidplayer4k.videoplayer.adsconfig;

import android.app.Application;

import com.facebook.ads.InterstitialAd;

/**
 * The application: keeps its context for the ad and network helpers and preloads the
 * interstitials that AdManager shows.
 */
public class AppController extends Application {
    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void loadFacebookInterstitial() {
        AdManager.facebookInterstitial = new InterstitialAd(instance, AdManager.FB_INTERSTITIAL_ID);
        AdManager.facebookInterstitial.loadAd();
    }

    public static void loadAdMobInterstitial() {
        AdManager.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(instance, AdManager.ADMOB_INTERSTITIAL_ID);
        AdManager.adMobInterstitial.loadAd();
    }
}
