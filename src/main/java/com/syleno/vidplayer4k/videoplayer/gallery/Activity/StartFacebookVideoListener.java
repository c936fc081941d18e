/*
 * Facebook interstitial callbacks for the start screen's video button. Dismissal opens the video
 * list; an error hands back to the start screen's video chain.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Video chain: dismissed opens VideoActivity; an error goes on to StartApp.
 */
class StartFacebookVideoListener implements InterstitialAdListener {
    final StartActivity activity;

    StartFacebookVideoListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Opened without path or name extras, so VideoActivity lists every video on shared
        // storage.
        activity.startActivity(new Intent(activity.getApplicationContext(), VideoActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both flags false move showVideoInterstitialAd past Facebook.
        activity.showVideoInterstitialAd(false, false);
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
