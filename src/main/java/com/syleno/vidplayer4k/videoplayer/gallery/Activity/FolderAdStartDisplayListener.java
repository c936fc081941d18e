/*
 * StartApp display listener for leaving the folder screen, matching FolderAdStartCallback. Whether
 * the ad was hidden or never displayed, it opens StartActivity and finishes FolderActivity, so
 * leaving the screen does not depend on the ad showing.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class FolderAdStartDisplayListener implements AdDisplayListener {
    final FolderActivity activity;
    FolderAdStartDisplayListener(FolderActivity activity){
        this.activity = activity;
    }

    @Override
    public void adDisplayed(Ad ad) {}

    @Override
    public void adHidden(Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), StartActivity.class));
        this.activity.finish();
    }

    /**
     * This runs the same steps as adHidden, so a display failure still takes the user to the start
     * screen.
     */
    @Override
    public void adNotDisplayed(Ad ad) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), StartActivity.class));
        this.activity.finish();
    }

    @Override
    public void adClicked(Ad ad) {}
}
