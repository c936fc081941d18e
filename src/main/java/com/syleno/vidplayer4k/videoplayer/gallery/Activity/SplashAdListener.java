package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.google.android.gms.ads.b_2;

/**
 * a() calls openNextScreen; a(int) ignores the code and calls showSplashAd(false, true) instead.
 */
class SplashAdListener extends b_2 {
    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.openNextScreen();
    }

    @Override
    public void a(int errorCode) {
        this.activity.showSplashAd(false, true);
    }
}
