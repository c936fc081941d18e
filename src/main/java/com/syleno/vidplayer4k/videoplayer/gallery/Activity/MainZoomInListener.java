/*
 * When the animation this listens to ends, it starts MainActivity.zoomOutAnimation on adContainer.
 * MainZoomOutListener does the reverse, so once started the two keep restarting each other.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.view.animation.Animation;

/**
 * Chains the zoom animations on adContainer, forming a loop with MainZoomOutListener.
 */
class MainZoomInListener implements Animation.AnimationListener {
    final MainActivity activity;
    MainZoomInListener(MainActivity activity){this.activity = activity;}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // adContainer must be non-null by the time the first animation ends.
        this.activity.adContainer.startAnimation(this.activity.zoomOutAnimation);
    }
}
