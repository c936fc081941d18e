/*
 * Facebook interstitial listener for VideoActivity. On dismissal, a set AdManager.returnToStart is
 * cleared and StartActivity is opened; otherwise FolderActivity is opened. Either way
 * VideoActivity finishes. An error calls showBackInterstitialAd(false, true).
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;

class VideoFbInterstitialListener implements InterstitialAdListener {
    final VideoActivity activity;

    VideoFbInterstitialListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (AdManager.returnToStart) {
            // The flag is cleared before navigating, so the next dismissal goes to FolderActivity
            // unless something sets it again.
            AdManager.returnToStart = false;
            activity.startActivity(new Intent(activity, StartActivity.class));
            activity.finish();
            return;
        }
        activity.startActivity(new Intent(activity, FolderActivity.class));
        activity.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.showBackInterstitialAd(false, true);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
}
