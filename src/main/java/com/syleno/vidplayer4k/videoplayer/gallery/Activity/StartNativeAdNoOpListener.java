/*
 * Native ad listener holding a StartActivity in which none of the callbacks act: load, media,
 * click, impression and error all return without effect, so an error here triggers no fallback.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class StartNativeAdNoOpListener implements NativeAdListener {
    final StartActivity activity;

    StartNativeAdNoOpListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }
}
