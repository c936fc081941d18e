package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * hidden and not-displayed both call openMainActivity, so the splash moves on whether or not the ad
 * shows.
 */
class SplashAdDisplayListener implements AdDisplayListener {
    final SplashActivity activity;

    SplashAdDisplayListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adHidden(Ad ad) {
        activity.openMainActivity();
    }

    @Override
    public void adDisplayed(Ad ad) {
    }

    @Override
    public void adClicked(Ad ad) {
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        activity.openMainActivity();
    }
}
