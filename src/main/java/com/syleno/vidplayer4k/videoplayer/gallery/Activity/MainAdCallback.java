/*
 * AdMob interstitial listener for MainActivity. Closing the ad starts StartActivity, and a load
 * failure calls showInterstitialAd(false, false) on the activity.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class MainAdCallback extends AdListener {
    final MainActivity activity;
    MainAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // MainActivity is not finished, so it stays on the back stack under StartActivity.
        this.activity.startActivity(new Intent(this.activity, StartActivity.class));
    }


    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.showInterstitialAd(false, false);
    }
}
