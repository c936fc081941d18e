package com.syleno.vidplayer4k.videoplayer.jd9.VideoPlayer;

/**
 * Told when a {@link ViewAnimation} group begins to play.
 */
public interface AnimationStartListener {
    void onStart();
}
