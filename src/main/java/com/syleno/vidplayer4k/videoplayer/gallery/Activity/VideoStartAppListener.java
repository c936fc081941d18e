/*
 * StartApp display listener for VideoActivity that opens selectedVideo both when the ad is hidden
 * and when it is not displayed, so the video opens whether or not the ad appears.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class VideoStartAppListener implements AdDisplayListener {
    final VideoActivity activity;

    VideoStartAppListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void adHidden(Ad ad) {
        activity.openVideo(activity.selectedVideo);
    }

    @Override
    public void adDisplayed(Ad ad) {
    }

    @Override
    public void adClicked(Ad ad) {
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        activity.openVideo(activity.selectedVideo);
    }

}
