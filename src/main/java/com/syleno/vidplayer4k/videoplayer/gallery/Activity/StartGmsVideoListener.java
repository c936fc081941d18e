package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.google.android.gms.ads.b_2;

/**
 * a() opens VideoActivity; a(int) ignores the code and calls showInterstitialAd(false, true)
 * instead.
 */
class StartGmsVideoListener extends b_2 {
    final StartActivity activity;

    StartGmsVideoListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.startActivity(new Intent(activity.getApplicationContext(), VideoActivity.class));
    }

    @Override
    public void a(int errorCode) {
        activity.showInterstitialAd(false, true);
    }
}
