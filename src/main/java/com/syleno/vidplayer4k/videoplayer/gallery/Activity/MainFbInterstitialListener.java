/*
 * Facebook interstitial callbacks for the main screen. Dismissal opens the start screen, and an
 * error asks the main screen for its next ad.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Opens the start screen after the main screen's Facebook interstitial; an error goes on to
 * AdMob.
 */
class MainFbInterstitialListener implements InterstitialAdListener {
    final MainActivity activity;

    MainFbInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The main screen is not finished, so back returns to it.
        activity.startActivity(new Intent(activity, StartActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The pair (false, true) moves MainActivity's chain past Facebook.
        activity.showInterstitialAd(false, true);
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
