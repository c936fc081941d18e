/*
 * AdMob interstitial listener for leaving the folder screen. Closing the ad starts StartActivity
 * and finishes FolderActivity, and a load failure calls showAdOnBack(false) on the activity.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class FolderAdStartCallback extends AdListener {
    final FolderActivity activity;
    FolderAdStartCallback(FolderActivity activity){this.activity = activity;}

    @Override
    public void onAdClosed() {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), StartActivity.class));
        // Finishing removes FolderActivity from the back stack, so pressing back from
        // StartActivity does not come back here.
        this.activity.finish();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.showAdOnBack(false);
    }
}
