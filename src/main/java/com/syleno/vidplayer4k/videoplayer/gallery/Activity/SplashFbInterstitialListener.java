/*
 * Facebook interstitial callbacks for the splash screen. Dismissal hands off to the splash
 * screen's openMainActivity, so the user moves on once the ad closes.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Dismissed opens the main screen; an error goes on to StartApp, like its AdMob twin.
 */
class SplashFbInterstitialListener implements InterstitialAdListener {
    final SplashActivity activity;

    SplashFbInterstitialListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.openMainActivity();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Re-enters the splash chain with both flags false.
        activity.showSplashAd(false, false);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
