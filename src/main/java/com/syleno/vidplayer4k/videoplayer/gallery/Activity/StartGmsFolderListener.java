/*
 * Ties a Google Mobile Ads interstitial to navigation from StartActivity. The folder screen opens
 * only once the ad is closed, and a load failure hands control back to StartActivity instead of
 * opening anything here.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

/**
 * onAdClosed() opens FolderActivity; onAdFailedToLoad(int) ignores the code and calls showFolderInterstitialAd(false, true) instead.
 */
class StartGmsFolderListener extends AdListener {
    final StartActivity activity;

    StartGmsFolderListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity.getApplicationContext(), FolderActivity.class));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.showFolderInterstitialAd(false, true);
    }
}
