/*
 * StartApp display callback for the folder screen. Both the hidden and the not-displayed outcome
 * call openFolder with the activity's current selectedIndex, so that index must already be set
 * when the ad is shown.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Opens the selected folder when the ad is hidden or fails to display.
 */
class FolderAdDisplayListener implements AdDisplayListener {
    final FolderActivity activity;
    FolderAdDisplayListener(FolderActivity activity){
        this.activity = activity;
}

    /**
     * Display and click are ignored; only the ad going away or failing moves the user on.
     */
    @Override
    public void adDisplayed(Ad ad) {}

    @Override
    public void adHidden(Ad ad) {
        this.activity.openFolder(this.activity.selectedIndex);
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        this.activity.openFolder(this.activity.selectedIndex);
    }

    @Override
    public void adClicked(Ad ad) {}
}
