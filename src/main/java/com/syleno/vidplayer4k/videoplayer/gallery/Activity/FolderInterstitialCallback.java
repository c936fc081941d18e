package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook item-click interstitial of the folder list: opens the tapped folder once the ad is
 * dismissed, and goes on to AdMob when it fails.
 */
class FolderInterstitialCallback implements InterstitialAdListener {
    final FolderActivity activity;
    FolderInterstitialCallback(FolderActivity activity){this.activity = activity;}

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Uses selectedIndex, so it must be set before the ad is shown.
        this.activity.openFolder(this.activity.selectedIndex);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        this.activity.showAdOnItemClick(false, true);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onAdLoaded(Ad ad) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
