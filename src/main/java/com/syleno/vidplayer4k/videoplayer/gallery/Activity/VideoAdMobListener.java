/*
 * AdMob ad listener for VideoActivity that reacts only to a load failure, by calling
 * loadBannerAd(false, false, true).
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.google.android.gms.ads.AdListener;

class VideoAdMobListener extends AdListener {
    final VideoActivity activity;

    VideoAdMobListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.loadBannerAd(false, false, true);
    }
}
