/*
 * Facebook native ad listener for MainActivity that reacts only to errors, calling
 * loadNativeAd(false, true). Its second flag differs from MainAdErrorCallback's (false, false), so
 * the two failures reach loadNativeAd with different arguments.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class MainNativeAdListener implements NativeAdListener {
    final MainActivity activity;
    MainNativeAdListener(MainActivity activity){this.activity = activity;}

    @Override
    public void onAdLoaded(Ad ad) {}


    @Override
    public void onError(Ad ad, AdError adError) {
        this.activity.loadNativeAd(false, true);
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onMediaDownloaded(Ad ad) {}
}
