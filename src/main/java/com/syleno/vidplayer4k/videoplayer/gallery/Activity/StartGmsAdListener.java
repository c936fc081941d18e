/*
 * Google Mobile Ads listener for StartActivity where only a failed load acts, calling
 * showNativeAd(false, false); every other event keeps AdListener's empty default.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.google.android.gms.ads.AdListener;

class StartGmsAdListener extends AdListener {
    final StartActivity activity;

    StartGmsAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.showNativeAd(false, false);
    }
}
