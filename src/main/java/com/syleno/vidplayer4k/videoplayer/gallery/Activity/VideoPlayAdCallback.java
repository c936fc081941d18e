/*
 * AdMob interstitial listener for VideoPlayActivity. Closing the ad opens VideoActivity and
 * finishes the player, and a load failure calls showAd(false) on the activity.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class VideoPlayAdCallback extends AdListener {
    final VideoPlayActivity activity;
    VideoPlayAdCallback(VideoPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), VideoActivity.class));
        // Finishing removes the player, so pressing back from VideoActivity does not return to it.
        this.activity.finish();
    }


    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.showAd(false);
    }
}
