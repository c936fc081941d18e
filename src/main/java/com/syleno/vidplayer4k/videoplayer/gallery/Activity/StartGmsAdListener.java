package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.google.android.gms.ads.b_2;

class StartGmsAdListener extends b_2 {
    final StartActivity activity;

    StartGmsAdListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * Whatever the error code, falls back to showNativeAd with both flags false.
     */
    @Override
    public void a(int errorCode) {
        activity.showNativeAd(false, false);
    }
}
