/*
 * AdMob listener that acts only on a load failure, calling MainActivity.loadNativeAd(false,
 * false).
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.google.android.gms.ads.AdListener;

class MainAdErrorCallback extends AdListener {
    final MainActivity activity;
    MainAdErrorCallback(MainActivity activity){this.activity = activity;}

    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.loadNativeAd(false, false);
    }
}
