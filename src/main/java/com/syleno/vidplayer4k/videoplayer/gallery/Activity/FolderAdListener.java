/*
 * Facebook Audience Network listener for the folder screen that acts only on errors. onError calls
 * loadAdView(false, true, false) on FolderActivity, and load, click and impression events do
 * nothing.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FolderAdListener implements AdListener {
    final FolderActivity activity;
    FolderAdListener(FolderActivity activity){this.activity = activity;}

    @Override
    public void onAdLoaded(Ad ad) {}


    @Override
    public void onError(Ad ad, AdError adError) {
        this.activity.loadAdView(false, true, false);
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
