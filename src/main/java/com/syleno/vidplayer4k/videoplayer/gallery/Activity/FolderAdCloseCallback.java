package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Item-click interstitial that opens the tapped folder once the ad is done.
 */
class FolderAdCloseCallback extends AdListener {
    final FolderActivity activity;
    FolderAdCloseCallback(FolderActivity activity){this.activity = activity;}

    @Override
    public void onAdClosed() {
        // Uses selectedIndex, so it must be set before the ad is shown.
        this.activity.openFolder(this.activity.selectedIndex);
    }


    @Override
    public void onAdFailedToLoad(int i) {
        // A load failure goes on to the StartApp ad, whose listener opens the video.
        this.activity.showAdOnItemClick(false, false);
    }
}
