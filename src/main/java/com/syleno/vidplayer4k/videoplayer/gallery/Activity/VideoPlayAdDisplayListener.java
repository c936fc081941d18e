/*
 * StartApp display listener for VideoPlayActivity that does the same as VideoPlayAdCallback. Both
 * the hidden and the not-displayed outcome open VideoActivity using the application context and
 * finish the player, so leaving playback goes ahead even if the ad fails to show.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class VideoPlayAdDisplayListener implements AdDisplayListener {
    final VideoPlayActivity activity;
    VideoPlayAdDisplayListener(VideoPlayActivity activity){this.activity = activity;}

    @Override
    public void adDisplayed(Ad ad) {}

    @Override
    public void adHidden(Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), VideoActivity.class));
        this.activity.finish();
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // This is the same as adHidden, so keep the two in step if the destination changes.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), VideoActivity.class));
        this.activity.finish();
    }

    @Override
    public void adClicked(Ad ad) {}
}
