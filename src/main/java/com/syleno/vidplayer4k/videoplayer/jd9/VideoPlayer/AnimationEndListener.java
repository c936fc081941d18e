package com.syleno.vidplayer4k.videoplayer.jd9.VideoPlayer;

/**
 * Told when every animation of a {@link ViewAnimation} group has finished.
 */
public interface AnimationEndListener {
    void onEnd();
}
