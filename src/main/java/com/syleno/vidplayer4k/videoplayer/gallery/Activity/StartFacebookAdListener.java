package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Only errors matter here. A failed banner calls requestBannerAd(activity, false), and load, click and
 * impression events are ignored.
 */
class StartFacebookAdListener implements AdListener {
    final StartActivity activity;

    StartFacebookAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        StartActivity.requestBannerAd(activity, false);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
