/*
 * AdMob listener that acts only on a load failure. It hands the failure back to
 * FolderActivity.loadAdView with the flags false, false, true.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.google.android.gms.ads.AdListener;

class FolderAdErrorCallback extends AdListener {
    final FolderActivity activity;
    FolderAdErrorCallback(FolderActivity activity){this.activity = activity;}

    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.loadAdView(false, false, true);
    }
}
