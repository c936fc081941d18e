/*
 * Full-screen video player on MediaPlayer, driven by a VideoControlView through the PlayerControl
 * callbacks. play releases the old player, resets per-video state, builds a new MediaPlayer,
 * attaches the surface if it already exists and prepares it asynchronously. PlayerListener then
 * records the video size, sizes the surface and starts playback when playWhenReady is still set.
 * The surface and the player may become ready in either order: SurfaceCallback attaches the
 * display when the surface arrives and detaches it when the surface goes. The prepared flag gates
 * every query to MediaPlayer.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.crosspromo.ads.sdk.core.util.NetworkUtil;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.syleno.vidplayer4k.videoplayer.jd9.R;
import com.syleno.vidplayer4k.videoplayer.jd9.VideoPlayer.VideoControlView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the chosen video of a list full screen with MediaPlayer. The list comes as the "videos"
 * extra (absolute paths) and the chosen index as "position"; next and previous move through the
 * list and stop at its ends. Leaving goes through an interstitial when online, then to the video
 * list.
 */
public class VideoPlayActivity extends AppCompatActivity implements VideoControlView.PlayerControl {

    /**
     * Keys written by VideoActivity.openVideo.
     */
    static final String EXTRA_VIDEOS = "videos";
    static final String EXTRA_POSITION = "position";

    /**
     * These strings are matched against the mode the control view passes to setScreenMode; any
     * other value gets the fit branch.
     */
    static final String MODE_FIT = "Fit Screen";
    static final String MODE_CROP = "Crop";
    static final String MODE_STRETCH = "Stretch";
    static final String MODE_ORIGINAL = "100%";
    /**
     * Each zoom event changes the zoom by 0.05: ten z_in events from 1.0 give 1.5. The result is
     * clamped between 0.5 and 3.0.
     */
    private static final float ZOOM_STEP = 0.05F;
    private static final float ZOOM_MIN = 0.5F;
    private static final float ZOOM_MAX = 3.0F;

    private List<String> videos = new ArrayList<>();
    private int position;
    private FrameLayout root;
    private SurfaceView surfaceView;
    private View loading;
    private VideoControlView controlView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    /** MediaPlayer may only be asked for its position and duration once prepared. */
    private boolean prepared;
    /** Playing is wanted: starts the video once prepared, and counts as playing until then. */
    private boolean playWhenReady;
    /**
     * Set by onCompletion; cleared by play, start and seekTo.
     */
    private boolean completed;
    /**
     * Reset to 0 for each new video; changed only by buffering updates.
     */
    private int bufferPercent;
    /**
     * 0 means the size is not known yet; the surface then fills the screen.
     */
    private int videoWidth;
    private int videoHeight;
    private String screenMode = MODE_FIT;
    private float zoom = 1.0F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_play);

        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_VIDEOS);
        // With nothing to play, the activity finishes, and the return skips all view setup;
        // controlView therefore stays null.
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        videos = list;
        // Clamped into the list: 7 with three videos gives 2, and -1 gives 0.
        position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), videos.size() - 1));

        root = findViewById(R.id.player_root);
        surfaceView = findViewById(R.id.surface_view);
        loading = findViewById(R.id.loading);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        // The screen's size changes on rotation without a restart (configChanges), so the surface
        // is sized again whenever the root's size changes.
        root.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Moves without a size change are ignored.
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                // Posted so resizing runs after the current layout pass, not inside it.
                v.post(this::applyScreenMode);
            }
        });

        // The root has exactly two children here (surface and loading bar), so the controls
        // attach themselves on top of them.
        controlView = new VideoControlView.Builder(this, this)
                .setTitle(titleOf(videos.get(position)))
                .setSurfaceView(surfaceView)
                .build(root);
        // Must come after controlView is built, because play sets the title on it.
        play(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing playWhenReady also stops a player that is still preparing from starting once
        // ready.
        pause();
        // Null when onCreate finished early.
        if (controlView != null) {
            controlView.updatePlayPauseIcon();
        }
    }

    @Override
    protected void onDestroy() {
        playWhenReady = false;
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Online, the ad callbacks decide where to go next.
        if (NetworkUtil.isNetworkAvailable()) {
            showAd(true);
        } else {
            // Opened without extras, so the list shows every video; finishing keeps this player
            // off the back stack.
            startActivity(new Intent(getApplicationContext(), VideoActivity.class));
            finish();
        }
    }

    /**
     * AdMob first; its callback asks again with false on a load failure, which shows StartApp.
     * Both end on the video list.
     */
    public void showAd(boolean useAdMob) {
        if (useAdMob) {
            AdManager.showAdMobInterstitial(new VideoPlayAdCallback(this));
        } else {
            AdManager.showStartAppAd(this, StartAppAd.AdMode.AUTOMATIC, new VideoPlayAdDisplayListener(this));
        }
    }

    public void playNext() {
        // With three videos, position 2 is the last, so next only shows a message.
        if (position < videos.size() - 1) {
            play(position + 1);
        } else {
            controlView.showInfo(getString(R.string.player_no_next));
        }
    }

    public void playPrevious() {
        if (position > 0) {
            play(position - 1);
        } else {
            controlView.showInfo(getString(R.string.player_no_previous));
        }
    }

    private void play(int index) {
        // The old player is released first; its late events then fail the identity check in
        // PlayerListener.
        releasePlayer();
        position = index;
        completed = false;
        bufferPercent = 0;
        videoWidth = 0;
        videoHeight = 0;
        // Set before preparing, so isPlaying reports true during loading and onPrepared starts
        // playback.
        playWhenReady = true;
        loading.setVisibility(View.VISIBLE);
        String path = videos.get(index);
        controlView.setVideoTitle(titleOf(path));

        // One listener per player; it compares each event's player with the current mediaPlayer
        // field.
        PlayerListener listener = new PlayerListener();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);
        mediaPlayer.setOnVideoSizeChangedListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        try {
            mediaPlayer.setDataSource(path);
            // The surface may not exist yet; surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // Returns at once; onPrepared or onError follows.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad path or source throws here, and the player is dropped before the message is
            // shown.
            releasePlayer();
            cannotPlay();
        }
    }

    private void releasePlayer() {
        // Cleared before release, so the getters stop querying the player.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void cannotPlay() {
        // With playWhenReady false, isPlaying reports false, so the icon shows paused.
        playWhenReady = false;
        loading.setVisibility(View.GONE);
        controlView.showInfo(getString(R.string.player_cannot_play));
        controlView.updatePlayPauseIcon();
    }

    private static String titleOf(String path) {
        // Only the last path segment: "/sdcard/Movies/a.mp4" gives "a.mp4".
        return new File(path).getName();
    }

    @Override
    public void start() {
        // Before prepare, this only records the wish, and onPrepared starts playback.
        playWhenReady = true;
        completed = false;
        if (prepared && !mediaPlayer.isPlaying()) {
            // On a completed player, MediaPlayer's start plays again from the beginning.
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        // 0 while loading, so the controls show no length until the player is prepared.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (prepared) {
            // Gesture seeking steps past both ends; MediaPlayer wants a position inside the video.
            completed = false;
            // For a 60000 ms video, -3000 becomes 0 and 65000 becomes 60000.
            mediaPlayer.seekTo(Math.max(0, Math.min(pos, mediaPlayer.getDuration())));
        }
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public boolean isPlaying() {
        // Before prepare, it reports the wish, so the button shows playing while the video loads.
        return prepared ? mediaPlayer.isPlaying() : playWhenReady;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public boolean isComplete() {
        return completed;
    }

    /**
     * Picks how the video fills the screen; a new mode also resets the pinch zoom.
     */
    @Override
    public void setScreenMode(String currentMode) {
        screenMode = currentMode;
        zoom = 1.0F;
        applyScreenMode();
    }

    @Override
    public void toggleFullscreen() {
        // After the first toggle the requested orientation is explicit; before it, UNSPECIFIED
        // falls back to the current configuration. For example, UNSPECIFIED on a device held in
        // landscape switches to portrait.
        int requested = getRequestedOrientation();
        boolean landscape = requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || (requested == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onZoomEvent(String zoomType) {
        // An unknown zoom type keeps the zoom but still re-applies the layout.
        if ("z_in".equals(zoomType)) {
            zoom = Math.min(ZOOM_MAX, zoom + ZOOM_STEP);
        } else if ("z_out".equals(zoomType)) {
            zoom = Math.max(ZOOM_MIN, zoom - ZOOM_STEP);
        }
        applyScreenMode();
    }

    /**
     * Sizes the surface for the screen mode and zoom; the layout centres it, so a surface larger
     * than the screen is cropped evenly on both sides. Until the video's size is known the surface
     * fills the screen.
     */
    private void applyScreenMode() {
        // Null only if onCreate returned before finding the views.
        if (surfaceView == null) {
            return;
        }
        int screenWidth = root.getWidth();
        int screenHeight = root.getHeight();
        // Before the first layout the root measures 0, so the display size is used instead.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        float width = screenWidth;
        float height = screenHeight;
        if (videoWidth > 0 && videoHeight > 0) {
            // Screen 1920x1080 with a 640x480 video gives a width scale of 3 and a height scale of
            // 2.25.
            float widthScale = (float) screenWidth / videoWidth;
            float heightScale = (float) screenHeight / videoHeight;
            switch (screenMode) {
                case MODE_CROP:
                    // Crop takes the larger scale: 3 gives 1920x1440, trimmed evenly at the top
                    // and bottom.
                    width = videoWidth * Math.max(widthScale, heightScale);
                    height = videoHeight * Math.max(widthScale, heightScale);
                    break;
                case MODE_STRETCH:
                    // Stretch keeps the full screen size and ignores the video's aspect ratio.
                    break;
                case MODE_ORIGINAL:
                    // The video's own pixel size, so a 640x480 video sits small in the centre.
                    width = videoWidth;
                    height = videoHeight;
                    break;
                // Fit, and any unknown mode, take the smaller scale: 2.25 gives 1440x1080 with
                // bars at the sides.
                default:
                    width = videoWidth * Math.min(widthScale, heightScale);
                    height = videoHeight * Math.min(widthScale, heightScale);
                    break;
            }
        }
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        // Zoom multiplies the mode's size: 1440x1080 at 1.5 becomes 2160x1620.
        params.width = Math.round(width * zoom);
        params.height = Math.round(height * zoom);
        surfaceView.setLayoutParams(params);
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Stored so that a player created later by play can attach it.
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            // Detached so the player stops drawing to a surface that is going away.
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    }

    /**
     * Events of the current MediaPlayer; those of a player already replaced are ignored.
     */
    private class PlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnErrorListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Ignores events from a player that play or onDestroy has already replaced.
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            loading.setVisibility(View.GONE);
            // The size may still be 0 here; onVideoSizeChanged fills it in later.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            applyScreenMode();
            // If the user paused during loading, the video stays paused, and only the icon is
            // refreshed.
            if (playWhenReady) {
                mp.start();
            }
            controlView.updatePlayPauseIcon();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp != mediaPlayer) {
                return;
            }
            // The player stays prepared, so seeking or start can resume it.
            completed = true;
            playWhenReady = false;
            controlView.updatePlayPauseIcon();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mp == mediaPlayer) {
                bufferPercent = percent;
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Zero sizes are ignored, so the last known size stays.
            if (mp == mediaPlayer && width > 0 && height > 0) {
                videoWidth = width;
                videoHeight = height;
                applyScreenMode();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp == mediaPlayer) {
                // Marked unprepared so the getters stop querying it; the player itself is released
                // by the next play or by onDestroy.
                prepared = false;
                cannotPlay();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }
    }
}
