/*
 * When its animation ends, this starts MainActivity.zoomInAnimation on adContainer, the reverse of
 * MainZoomInListener. It reads both fields from the activity at that moment, so they can be
 * swapped before the next cycle.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.view.animation.Animation;

/**
 * Second half of the adContainer animation loop started by MainZoomInListener.
 */
class MainZoomOutListener implements Animation.AnimationListener {
    final MainActivity activity;
    MainZoomOutListener(MainActivity activity){this.activity = activity;}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.adContainer.startAnimation(this.activity.zoomInAnimation);
    }
}
