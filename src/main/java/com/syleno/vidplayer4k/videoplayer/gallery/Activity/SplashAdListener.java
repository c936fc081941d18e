package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * onAdClosed() calls openMainActivity; onAdFailedToLoad(int) ignores the code and calls showSplashAd(false, true) instead.
 */
class SplashAdListener extends AdListener {
    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.openMainActivity();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.showSplashAd(false, true);
    }
}
