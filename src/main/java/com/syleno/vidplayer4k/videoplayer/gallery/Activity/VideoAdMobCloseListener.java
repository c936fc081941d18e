/*
 * AdMob interstitial listener for VideoActivity: when the ad closes, the activity's selectedVideo
 * is opened. A load failure calls showVideoInterstitialAd(false, false) instead.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.google.android.gms.ads.AdListener;

class VideoAdMobCloseListener extends AdListener {
    final VideoActivity activity;

    VideoAdMobCloseListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onAdClosed() {
        activity.openVideo(activity.selectedVideo);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.showVideoInterstitialAd(false, false);
    }
}
