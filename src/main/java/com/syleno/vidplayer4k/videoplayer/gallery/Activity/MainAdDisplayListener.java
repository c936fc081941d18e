/*
 * StartApp display listener for MainActivity that does the same as MainAdCallback. Both the hidden
 * and the not-displayed outcome start StartActivity, so navigation goes ahead whether or not the
 * ad shows.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class MainAdDisplayListener implements AdDisplayListener {
    final MainActivity activity;
    MainAdDisplayListener(MainActivity activity){
  this.activity = activity;
}

    @Override
    public void adHidden(Ad ad) {
        this.activity.startActivity(new Intent(this.activity, StartActivity.class));
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // MainActivity is left running in both cases because nothing here calls finish.
        this.activity.startActivity(new Intent(this.activity, StartActivity.class));
    }

    @Override
    public void adDisplayed(Ad ad) {}

    @Override
    public void adClicked(Ad ad) {}
}
