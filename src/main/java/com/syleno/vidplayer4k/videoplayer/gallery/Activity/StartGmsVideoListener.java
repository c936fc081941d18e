/*
 * Ties a Google Mobile Ads interstitial to navigation from StartActivity. The video screen opens
 * only once the ad is closed, and a load failure hands control back to StartActivity instead of
 * opening anything here.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

/**
 * onAdClosed() opens VideoActivity; onAdFailedToLoad(int) ignores the code and calls showVideoInterstitialAd(false, true)
 * instead.
 */
class StartGmsVideoListener extends AdListener {
    final StartActivity activity;

    StartGmsVideoListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // VideoActivity is started without the "path" and "name" extras that
        // FolderActivity.openFolder adds.
        activity.startActivity(new Intent(activity.getApplicationContext(), VideoActivity.class));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.showVideoInterstitialAd(false, true);
    }
}
