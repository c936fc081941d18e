/*
 * Display listener for a StartApp interstitial shown by StartActivity: both adHidden and
 * adNotDisplayed open VideoActivity, so the user moves on whether or not the ad appears, while
 * adDisplayed and adClicked do nothing.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class StartVideoAdDisplayListener implements AdDisplayListener {
    final StartActivity activity;

    StartVideoAdDisplayListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adHidden(Ad ad) {
        activity.startActivity(new Intent(activity.getApplicationContext(), VideoActivity.class));
    }

    @Override
    public void adDisplayed(Ad ad) {
    }

    @Override
    public void adClicked(Ad ad) {
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // The Intent carries no extras, unlike the one FolderActivity.openFolder builds for
        // VideoActivity.
        activity.startActivity(new Intent(activity.getApplicationContext(), VideoActivity.class));
    }
}
