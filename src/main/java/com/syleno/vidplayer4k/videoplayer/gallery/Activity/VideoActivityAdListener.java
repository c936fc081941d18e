/*
 * StartApp display listener for VideoActivity that decides where to go after the ad. The hidden
 * and not-displayed outcomes run the same branch on the static AdManager.returnToStart flag. If
 * the flag is set, it is cleared and StartActivity opens; otherwise FolderActivity opens.
 * VideoActivity is finished either way.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class VideoActivityAdListener implements AdDisplayListener {
    final VideoActivity activity;
    VideoActivityAdListener(VideoActivity activity){
    this.activity = activity;
}

    @Override
    public void adDisplayed(Ad ad) {}

    // A pending return to the start screen is used once; otherwise go back to the folder list.
    @Override
    public void adHidden(Ad ad) {
        if (AdManager.returnToStart) {
            AdManager.returnToStart = false;
            this.activity.startActivity(new Intent(this.activity, StartActivity.class));
            this.activity.finish();
        } else {
            this.activity.startActivity(new Intent(this.activity, FolderActivity.class));
            this.activity.finish();
        }
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // This mirrors adHidden, so a failed display still uses up the flag and leaves the screen.
        if (AdManager.returnToStart) {
            AdManager.returnToStart = false;
            this.activity.startActivity(new Intent(this.activity, StartActivity.class));
            // finish follows startActivity in every branch, so VideoActivity never stays behind
            // the new screen.
            this.activity.finish();
        } else {
            this.activity.startActivity(new Intent(this.activity, FolderActivity.class));
            this.activity.finish();
        }
    }

    @Override
    public void adClicked(Ad ad) {}
}
