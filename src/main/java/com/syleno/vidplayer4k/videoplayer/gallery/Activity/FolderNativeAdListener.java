/*
 * Facebook native ad listener for the folder screen. Every callback is empty, so a load, error,
 * click, impression or media download causes no action here, and an error starts no fallback.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class FolderNativeAdListener implements NativeAdListener {
    final FolderActivity activity;
    FolderNativeAdListener(FolderActivity activity){this.activity = activity;}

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
