/*
 * Native ad listener for StartActivity where only onError acts, calling showNativeAd(false, true);
 * load, media, click and impression events are ignored.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class StartNativeAdListener implements NativeAdListener {
    final StartActivity activity;

    StartNativeAdListener(StartActivity activity) {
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
        // The arguments differ from those in StartGmsAdListener, which calls showNativeAd(false,
        // false).
        activity.showNativeAd(false, true);
    }
}
