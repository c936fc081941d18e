/*
 * Facebook native ad listener for MainActivity with every callback empty. Unlike
 * MainNativeAdListener it has no onError handling, so a failure here triggers no further load.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class MainNativeAdNoopListener implements NativeAdListener {
    final MainActivity activity;
    MainNativeAdNoopListener(MainActivity activity){this.activity = activity;}

    @Override
    public void onAdLoaded(Ad ad) {}


    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onMediaDownloaded(Ad ad) {}
}
