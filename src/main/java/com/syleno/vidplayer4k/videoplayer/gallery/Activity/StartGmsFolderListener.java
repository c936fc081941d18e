package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.google.android.gms.ads.b_2;

/**
 * a() opens FolderActivity; a(int) ignores the code and calls showAd(false, true) instead.
 */
class StartGmsFolderListener extends b_2 {
    final StartActivity activity;

    StartGmsFolderListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.startActivity(new Intent(activity.getApplicationContext(), FolderActivity.class));
    }

    @Override
    public void a(int errorCode) {
        activity.showAd(false, true);
    }
}
