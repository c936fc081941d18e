/*
 * Facebook interstitial callbacks for the start screen's folder button. Dismissal opens the folder
 * list; an error hands back to the start screen's folder chain.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Folder chain: dismissed opens FolderActivity; an error goes on to StartApp.
 */
class StartFacebookFolderListener implements InterstitialAdListener {
    final StartActivity activity;

    StartFacebookFolderListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Started from the activity, so the application context here only names the target class.
        activity.startActivity(new Intent(activity.getApplicationContext(), FolderActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both flags false move showFolderInterstitialAd past Facebook.
        activity.showFolderInterstitialAd(false, false);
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
