/*
 * Facebook ad listener for VideoActivity. An error calls loadBannerAd(false, true, false), and the
 * three other callbacks do nothing.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class VideoFbAdListener implements AdListener {
    final VideoActivity activity;

    VideoFbAdListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.loadBannerAd(false, true, false);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
