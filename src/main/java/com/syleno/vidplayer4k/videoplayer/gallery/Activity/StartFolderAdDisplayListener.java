/*
 * Display listener for a StartApp interstitial shown by StartActivity: both adHidden and
 * adNotDisplayed open FolderActivity, so navigation goes ahead whether or not the ad appears,
 * while adDisplayed and adClicked do nothing.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class StartFolderAdDisplayListener implements AdDisplayListener {
    final StartActivity activity;

    StartFolderAdDisplayListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adHidden(Ad ad) {
        // The Intent only needs a context for its component; startActivity is called on the
        // activity itself, so no new-task flag is needed.
        activity.startActivity(new Intent(activity.getApplicationContext(), FolderActivity.class));
    }

    @Override
    public void adDisplayed(Ad ad) {
    }

    @Override
    public void adClicked(Ad ad) {
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        activity.startActivity(new Intent(activity.getApplicationContext(), FolderActivity.class));
    }
}
