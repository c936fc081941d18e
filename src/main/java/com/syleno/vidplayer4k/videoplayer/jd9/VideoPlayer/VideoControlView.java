/*
 * Builds an overlay of video controls that drives a PlayerControl callback and the hosting
 * VideoPlayActivity. The top and bottom bars slide in through show, and they slide out when
 * ControlHandler delivers a FADE_OUT message six seconds after the last show. Repeating
 * SHOW_PROGRESS messages refresh the seek bar and time labels while the bars are showing and the
 * player is playing. onTouchEvent turns a tap into a toggle, a vertical one-finger swipe into
 * volume (right half) or brightness (left half), a horizontal swipe into 800 ms seeks, and a
 * two-finger pinch into zoom events. The showing flag changes only in the animation listeners, and
 * lock mode hides most controls and blocks gesture seeking and zooming.
 */
package com.syleno.vidplayer4k.videoplayer.jd9.VideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syleno.vidplayer4k.videoplayer.gallery.Activity.VideoPlayActivity;
import com.syleno.vidplayer4k.videoplayer.jd9.R;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * Instances come only from Builder.build, because the sole constructor takes a Builder, so this
 * view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class VideoControlView extends FrameLayout {

    /**
     * Collects the options before the view exists. The icon fields start as drawable resources and
     * are copied as they are, so each setter must be called before build.
     */
    public static class Builder {

        private Activity activity;
        private PlayerControl player;
        private boolean showTopControls = true;
        private boolean volumeControlEnabled = true;
        private boolean seekControlEnabled = true;
        private int backIconRes = R.drawable.ic_back;
        private int lockOpenIconRes = R.drawable.ic_lock_open;
        private int nextIconRes = R.drawable.ic_next;
        private int pauseIconRes = R.drawable.ic_pause;
        private int playIconRes = R.drawable.ic_play;
        private int previousIconRes = R.drawable.ic_previous;
        private int screen100IconRes = R.drawable.ic_100;
        private int fitScreenIconRes = R.drawable.ic_fit_screen;
        private int lockIconRes = R.drawable.ic_lock;
        private ViewGroup anchorView;
        private String title = "";
        private SurfaceView surfaceView;

        /**
         * The activity must be a VideoPlayActivity, because the view's constructor casts it and
         * would throw ClassCastException otherwise.
         */
        public Builder(Activity activity, PlayerControl playerControl) {
            this.activity = activity;
            this.player = playerControl;
        }

        /**
         * The view's constructor inflates the layout, sets window brightness and calls show, so
         * the builder's settings are read only once, here.
         */
        public VideoControlView build(ViewGroup rootView) {
            anchorView = rootView;
            return new VideoControlView(this);
        }

        public Builder setVolumeControl(boolean volumeControl) {
            this.volumeControlEnabled = volumeControl;
            return this;
        }

        public Builder setSeekControl(boolean seekControl) {
            this.seekControlEnabled = seekControl;
            return this;
        }

        public Builder setTopControls(boolean topControls) {
            this.showTopControls = topControls;
            return this;
        }


        public Builder setSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

    }

    /**
     * Holds the view only through a WeakReference, so queued delayed messages do not keep it
     * alive. Once the view is collected, the messages are dropped.
     */
    private static class ControlHandler extends Handler {

        private final WeakReference<VideoControlView> mViewRef;

        ControlHandler(VideoControlView controlView) {
            mViewRef = new WeakReference<>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControlView view = mViewRef.get();
            // Messages that arrive after the view is gone, or when it has no player, do nothing.
            if (view == null || view.player == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                case FADE_OUT:
                    view.animateHide();
                    break;
                case SHOW_PROGRESS:
                    // updateProgress returns the position in ms. For pos 12345 the delay is 1000 -
                    // 345 = 655 ms, so the next tick lands near 13000.
                    pos = view.updateProgress();
                    // keep refreshing on the next full second while visible and playing
                    if (!view.dragging && view.showing && view.player.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, PROGRESS_UPDATE_INTERVAL - pos % 1000);
                    }
                    break;
            }
        }
    }

    private OnClickListener backListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            player.onBack();
        }
    };

    /**
     * screenMode indexes both arrays. Each click applies the mode at the current index and then
     * advances, so starting from 1 the clicks apply Crop, Stretch, 100%, Fit Screen, Crop and so
     * on. Each icon is named after the mode that follows it, so applying Crop sets ic_stretch.
     */
    private OnClickListener screenListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (screenMode < 4) {
                player.setScreenMode(screenModeNames[screenMode]);
                screenButton.setImageResource(screenModeIcons[screenMode]);
                showInfo(screenModeNames[screenMode]);
            }

            // Wrapping 3 back to 0 keeps the index inside the four-entry arrays.
            if (screenMode == 3) {
                screenMode = 0;
            } else {
                screenMode++;
            }

            // Calling show restarts the six-second fade timer, so the bars stay up after the tap.
            show();
        }
    };

    /**
     * Times are in ms. FADE_OUT and SHOW_PROGRESS are message codes for ControlHandler, and
     * DEFAULT_TIMEOUT is the delay from the last show to the fade.
     */
    private static final int PROGRESS_UPDATE_INTERVAL = 1000;
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final long DEFAULT_TIMEOUT = 6000L;
    /**
     * Window attributes that are reused and written back each time brightness changes.
     */
    public WindowManager.LayoutParams layoutParams;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private VideoPlayActivity activity;
    /**
     * Becomes true when the show animation starts and false when the hide animation ends, not when
     * show or hide is called.
     */
    private boolean showing;
    /**
     * True while the user holds the seek bar thumb. During that time updateProgress returns 0
     * without touching the bar.
     */
    private boolean dragging;
    private boolean seekControl;
    private boolean volumeControl;
    private boolean topControlsEnabled;
    private String title;
    private int maxVolume;
    /**
     * A value of -1 means the start level has not yet been captured for the current gesture.
     * ACTION_UP puts both fields back to -1.
     */
    private float startBrightness = -1;
    private int startVolume = -1;

    /**
     * Values set here are -1 at touch down, 1 for volume, 2 for brightness and 3 once a second
     * finger lands. After 3, one-finger swipes stop adjusting anything until the next touch down.
     */
    private int gestureMode;
    private Handler handler = new ControlHandler(this);
    /**
     * Kept apart from handler so that showInfo can clear all of its pending callbacks without
     * cancelling the fade or progress messages.
     */
    private Handler infoHandler = new Handler();
    private View topLayout;
    private View centerLayout;
    private View bottomLayout;
    private ViewGroup anchorView;
    private View rootView;
    private ImageButton backButton;
    private ImageButton lockButton;
    private ImageButton previousButton;
    private ImageButton pauseButton;
    private ImageButton nextButton;
    private ImageButton screenButton;
    private ImageButton rotationButton;
    private TextView volumeBrightnessText;
    private TextView infoText;
    private TextView titleView;
    private SeekBar progressBar;
    private TextView totalTimeText;
    private TextView currentTimeText;
    private ImageView volumeBrightnessIcon;
    private AudioManager audioManager;
    private boolean locked;

    /**
     * Each button handler below ends with show, so the bars stay visible and the fade timer
     * restarts after every press.
     */
    private OnClickListener lockListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleLock();
            show();
        }
    };

    /**
     * Next and previous go to the activity rather than to PlayerControl.
     */
    private OnClickListener nextListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.playNext();
            show();
        }
    };

    private OnClickListener pauseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayPause();
            show();
        }
    };

    private OnClickListener previousListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.playPrevious();
            show();
        }
    };

    private OnClickListener rotationListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleFullscreen();
            show();
        }
    };
    /**
     * These strings go to player.setScreenMode and also appear in the info text. screenMode starts
     * at 1, so the first click applies Crop.
     */
    private String[] screenModeNames = {"Fit Screen", "Crop", "Stretch", "100%"};
    private int[] screenModeIcons = {R.drawable.ic_crop, R.drawable.ic_stretch, R.drawable.ic_100, R.drawable.ic_fit_screen};
    private int screenMode = 1;
    /**
     * Set by rewind and fastForward. On ACTION_UP it makes the view resume playback.
     */
    private boolean seeking = false;
    /**
     * The down position and time decide on ACTION_UP whether the gesture counts as a tap.
     */
    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;
    /**
     * The density-scaled touch slop, used here as the size of one pinch step.
     */
    private int touchSlop;
    private float secondTouchX = -1;
    private float secondTouchY = -1;
    /**
     * The distance between the two fingers at the last zoom step, not at the start of the pinch.
     */
    private float zoomDistance;
    private SurfaceView surfaceView;
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            show();
            // Stopping the progress loop keeps the periodic refresh from moving the thumb under
            // the user's finger.
            dragging = true;
            handler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Only changes made by the user cause a seek. setProgress calls from updateProgress
            // arrive with fromuser false, so the refresh never feeds back into seeking.
            if (player == null || !fromuser) {
                return;
            }
            // Progress runs from 0 to 1000. For progress 250 and duration 200000 the result is
            // 50000 ms. The long cast keeps progress times duration from overflowing int on long
            // videos.
            long newposition = ((long) progress * player.getDuration()) / 1000L;
            player.seekTo((int) newposition);
            if (currentTimeText != null)
                currentTimeText.setText(stringForTime((int) newposition));
        }

        // dragging is cleared first so that updateProgress does not return early. The progress
        // loop is then started again.
        public void onStopTrackingTouch(SeekBar bar) {
            dragging = false;
            updateProgress();
            updatePlayPauseIcon();
            show();
            handler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };
    /**
     * Raw screen coordinates of the touch down, with -1 meaning no active touch. Swipe distances
     * are measured from this point.
     */
    private float rawDownX = -1;
    private float rawDownY = -1;
    private PlayerControl player;
    private ViewConfiguration viewConfiguration;
    private int backIconRes;
    private int pauseIconRes;
    private int playIconRes;
    private int nextIconRes;
    private int previousIconRes;
    private int fitScreenIconRes;
    private int screen100IconRes;
    private int lockIconRes;
    private int lockOpenIconRes;

    /**
     * Copies the builder fields, takes the window brightness from the system setting, inflates and
     * binds the child views, then shows the bars.
     */
    public VideoControlView(Builder builder) {
        super(builder.activity);
        activity = (VideoPlayActivity) builder.activity;
        player = builder.player;
        title = builder.title;
        seekControl = builder.seekControlEnabled;
        volumeControl = builder.volumeControlEnabled;
        topControlsEnabled = builder.showTopControls;
        backIconRes = builder.backIconRes;
        pauseIconRes = builder.pauseIconRes;
        playIconRes = builder.playIconRes;
        fitScreenIconRes = builder.fitScreenIconRes;
        screen100IconRes = builder.screen100IconRes;
        lockOpenIconRes = builder.lockOpenIconRes;
        lockIconRes = builder.lockIconRes;
        nextIconRes=builder.nextIconRes;
        previousIconRes=builder.previousIconRes;
        surfaceView = builder.surfaceView;

        // Switching the system to manual brightness mode requires the WRITE_SETTINGS permission,
        // and the catch below handles only SettingNotFoundException.
        Settings.System.putInt
                (activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                );
        try {
            layoutParams = activity.getWindow().getAttributes();
            // SCREEN_BRIGHTNESS runs from 0 to 255 and the window scale from 0 to 1. A setting of
            // 128 gives about 0.502.
            layoutParams.screenBrightness = Settings.System.getInt
                    (activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.F;
            activity.getWindow().setAttributes(layoutParams);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Inflates the layout and binds all child views. Everything that touches topLayout,
        // bottomLayout or the buttons, including show below, depends on this having run first.
        setAnchorView(builder.anchorView);

        show();
    }


    /**
     * Keeps the anchor for show and animateHide, but does not add this view to it; show does that.
     */
    private void setAnchorView(ViewGroup view) {
        anchorView = view;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        );

        // Clearing first keeps repeated calls from stacking several inflated layouts.
        removeAllViews();
        View v = createView();
        addView(v, frameParams);
        initVolume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both distances stay 0 until a touch down has been recorded.
        float distanceY = 0;
        float distanceX = 0;
        if (rawDownX != -1 && rawDownY != -1) {
            distanceY = event.getRawY() - rawDownY;
            distanceX = event.getRawX() - rawDownX;
        }
        // This is the ratio of vertical to horizontal travel. If dx is 0 and dy is not, it is
        // Infinity. If both are 0 it is NaN, which passes the !(angle <= 2) test below and then
        // returns false at the 8% threshold.
        float angle = Math.abs(distanceY / distanceX);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                // Resetting to -1 lets each new gesture choose volume, brightness or seek afresh.
                gestureMode = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Mode 3 shuts out the single-finger volume, brightness and seek branches for the
                // rest of the gesture. The current pinch distance becomes the zoom baseline.
                gestureMode = 3;
                secondTouchX = event.getX(1);
                secondTouchY = event.getY(1);
                zoomDistance = pointerDistance(event, 0, 1);
                break;
            case MotionEvent.ACTION_MOVE:
                // mostly vertical single-finger swipe: volume on the right half, brightness on the left
                if (!(angle <= 2) && event.getPointerCount() == 1
                        && (gestureMode == 2 || gestureMode == 1 || gestureMode == -1)) {
                    // The swipe must first cover 8% of the screen height, for example 160 px on a
                    // 2000 px screen. Below that the event is left unconsumed. The delta is
                    // negated, so an upward swipe raises the level. A touch exactly on the midline
                    // changes nothing but still consumes the event.
                    if (Math.abs(distanceY / ScreenUtils.getScreenHeight(activity, "pixel")) >= 0.08) {
                        if (event.getRawX() > ScreenUtils.getScreenWidth(activity, "pixel") / 2.0F) {
                            volumeBrightnessIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_volume));
                            adjustVolume(-distanceY / ScreenUtils.getScreenHeight(activity, "pixel"));
                        }
                        if (event.getRawX() < ScreenUtils.getScreenWidth(activity, "pixel") / 2.0F) {
                            volumeBrightnessIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_brightness));
                            adjustBrightness(-distanceY / ScreenUtils.getScreenHeight(activity, "pixel"));
                        }
                        return true;
                    }
                    return false;
                }
                // This branch is reached only if the vertical branch did not take the event. Every
                // move event more than 60 px from the down point triggers one 800 ms step, with a
                // rightward swipe seeking forward. gestureMode stays -1 here.
                if (Math.abs(distanceX) > 60.0F && (gestureMode == -1 || gestureMode == 0) && event.getPointerCount() == 1) {
                    seekByGesture(distanceX > 0);
                    break;
                }
                if (event.getPointerCount() == 2) {
                    // While locked, pinches are left unconsumed and no zoom is reported.
                    if (isLocked()) {
                        return false;
                    }
                    float moveDistance2 = pointerDistance(event, 0, 1);
                    // Zoom out when the fingers have moved closer by more than touchSlop since the
                    // last zoom step, zoom in when they have moved apart by more. Less reports
                    // nothing.
                    if (moveDistance2 - zoomDistance < -touchSlop) {
                        player.onZoomEvent("z_out");
                        zoomDistance = moveDistance2;
                    } else if (moveDistance2 - zoomDistance > touchSlop) {
                        player.onZoomEvent("z_in");
                        zoomDistance = moveDistance2;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a release within one second and under 15 dp from the down point. At
                // density 3, moving 30 px is 10 dp and still counts as a tap.
                if (System.currentTimeMillis() - touchDownTime < 1000
                        && distanceInDp(activity,
                        touchDownX, touchDownY, event.getX(), event.getY()) < 15f) {
                    toggle();
                }
                // The sentinels are reset so that the next gesture captures fresh start levels.
                // The volume and brightness readout is then hidden.
                rawDownY = -1;
                rawDownX = -1;
                startVolume = -1;
                startBrightness = -1;
                centerLayout.setVisibility(View.GONE);
                // After a swipe seek, start is called even if playback was paused before the
                // swipe.
                if (seeking) {
                    seeking = false;
                    player.start();
                    updatePlayPauseIcon();
                }
                break;
            default:
                break;
        }
        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture stream coming
        // to this view.
        return true;
    }

    /**
     * Also enables or disables the pause button and the seek bar, each only if it has been bound.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * The new title appears on the next updateProgress, not right away.
     */
    public void setVideoTitle(String videoTitle) {
        title = videoTitle;
    }

    private void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            updatePlayPauseIcon();
        }
    }

    private void toggleFullscreen() {
        if (player != null) {
            player.toggleFullscreen();
        }
    }

    /**
     * Slides the top bar up by its height and the bottom bar down by its height over 300 ms.
     * showing becomes false only when HideEndListener runs.
     */
    private void animateHide() {
        if (anchorView != null) {

            ViewAnimation.AnimationBuilder animatorCompat = ViewAnimation.of(topLayout).animate();
            animatorCompat.translateY(-topLayout.getHeight());
            animatorCompat.duration(300);
            animatorCompat = animatorCompat.andAnimate(bottomLayout);
            animatorCompat.translateY(bottomLayout.getHeight());
            animatorCompat.duration(300);
            animatorCompat.start(new HideEndListener(this));
        }
    }

    /**
     * Binds the inflated child views and attaches the listeners. Lock mode, gestures and
     * stringForTime depend on the fields set here.
     */
    @SuppressLint("WrongConstant")
    private void initViews() {
        topLayout = rootView.findViewById(R.id.layout_top);
        backButton = rootView.findViewById(R.id.top_back);
        backButton.setImageResource(backIconRes);
        if (backButton != null) {
            backButton.requestFocus();
            backButton.setOnClickListener(backListener);
        }

        titleView = rootView.findViewById(R.id.top_title);
        centerLayout = rootView.findViewById(R.id.layout_center);
        // Stays hidden until a volume or brightness swipe shows it, and ACTION_UP hides it again.
        centerLayout.setVisibility(View.GONE);
        volumeBrightnessText = rootView.findViewById(R.id.tv_volume_brightness);
        screenButton = rootView.findViewById(R.id.screens);
        volumeBrightnessIcon = rootView.findViewById(R.id.iv_volume_brightness);
        infoText = rootView.findViewById(R.id.tv_info);
        rotationButton = rootView.findViewById(R.id.ib_rotation);

        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        pauseButton = rootView.findViewById(R.id.bottom_pause);
        lockButton = rootView.findViewById(R.id.bottom_lock);
        nextButton = rootView.findViewById(R.id.bottom_next);
        previousButton = rootView.findViewById(R.id.bottom_previous);
        progressBar = rootView.findViewById(R.id.bottom_seekbar);
        viewConfiguration = ViewConfiguration.get(activity);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        if (rotationButton != null) {
            rotationButton.setOnClickListener(rotationListener);
        } else
            Toast.makeText(getContext(), "Its Null", Toast.LENGTH_SHORT).show();
        if (pauseButton != null) {
            pauseButton.setOnClickListener(pauseListener);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(nextListener);
        }
        if (screenButton != null) {
            screenButton.setOnClickListener(screenListener);
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(previousListener);
        }
        if (lockButton != null) {
            lockButton.setOnClickListener(lockListener);
        }
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(seekListener);
            // The 0 to 1000 scale matches the conversions in onProgressChanged and updateProgress.
            progressBar.setMax(1000);
        }
        totalTimeText = rootView.findViewById(R.id.bottom_time);
        currentTimeText = rootView.findViewById(R.id.bottom_time_current);
        // The formatter writes into formatBuilder, and stringForTime empties the builder before
        // each use.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    @SuppressLint("WrongConstant")
    private View createView() {
        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params come from the addView call in
        // setAnchorView.
        rootView = inflater.inflate(R.layout.media_controller, null);

        initViews();
        return rootView;
    }

    /**
     * Steps back 800 ms without clamping, so at 500 ms it passes -300 to seekTo. Setting seeking
     * makes ACTION_UP restart playback, and the info text shows the new position against the
     * duration.
     */
    private void rewind() {
        if (player != null) {
            seeking = true;
            long curPosition = player.getCurrentPosition();
            curPosition -= 800;
            player.seekTo((int) curPosition);
            updateProgress();

            String progressText = formatTimeRatio((int) curPosition, player.getDuration());
            showInfo(progressText);
            if (showing && !seeking) {
                show();
            }
        }
    }

    /**
     * Steps forward 800 ms without clamping against the duration. Otherwise it works like rewind.
     */
    private void fastForward() {
        if (player != null) {
            seeking = true;
            long curPosition = player.getCurrentPosition();
            curPosition += 800;
            player.seekTo((int) curPosition);
            updateProgress();

            String progressText = formatTimeRatio((int) curPosition, player.getDuration());
            showInfo(progressText);
            if (showing && !seeking) {
                show();
            }
        }
    }

    /**
     * audioManager and maxVolume are set only when volume control is on. adjustVolume returns
     * before using them otherwise.
     */
    private void initVolume() {
        if (volumeControl) {
            audioManager =
                    (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Returns the position in ms, or 0 when there is no player or the user is dragging. At 90000
     * of 360000 ms the bar is set to 250. A duration of 0 or less leaves the bar as it is and
     * avoids a division by zero. The buffer percentage times 10 uses the same scale, so 45 becomes
     * 450. Once playback is complete, the current-time label shows the duration.
     */
    private int updateProgress() {
        if (player == null || dragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (progressBar != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            progressBar.setSecondaryProgress(percent * 10);
        }
        if (totalTimeText != null)
            totalTimeText.setText(stringForTime(duration));
        if (currentTimeText != null) {
            currentTimeText.setText(stringForTime(position));
            if (player.isComplete()) {
                currentTimeText.setText(stringForTime(duration));
            }
        }
        titleView.setText(title);
        return position;
    }

    /**
     * Animates in only when not already showing. Every call still refreshes the progress, restarts
     * the fade timer and updates the icon. The immediate SHOW_PROGRESS refreshes once, but the
     * loop repeats only after ShowStartListener has set showing and sent another.
     */
    private void show() {
        if (!showing && anchorView != null) {
            FrameLayout.LayoutParams tlpParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            );

            // Adds itself only when the anchor has exactly two children. Once this view is the
            // third, later calls do not add it again.
            if (anchorView.getChildCount() == 2) {
                anchorView.addView(this, tlpParams);
            }
            ViewAnimation.of(topLayout).afterLayout(animatorCompat -> {
                ViewAnimation.AnimationBuilder topAnimatorCompat = animatorCompat.animate();
                topAnimatorCompat.translateY(-topLayout.getHeight(), 0);
                topAnimatorCompat.duration(300);
                ViewAnimation.AnimationBuilder bottomAnimatorCompat = topAnimatorCompat.andAnimate(bottomLayout);
                bottomAnimatorCompat.translateY(bottomLayout.getHeight(), 0);
                bottomAnimatorCompat.duration(300);
                bottomAnimatorCompat.start(new ShowStartListener());
            });
        }
        updateProgress();
        if (pauseButton != null) {
            pauseButton.requestFocus();
        }
        // removeMessages clears any queued fade but not this one, which has not been sent yet, so
        // exactly one fade is pending afterwards.
        Message msg = handler.obtainMessage(FADE_OUT);
        handler.removeMessages(FADE_OUT);
        handler.sendMessageDelayed(msg, DEFAULT_TIMEOUT);
        updatePlayPauseIcon();
        handler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Does nothing until the layout is inflated and a player is set. Otherwise it flips the flag
     * and the matching UI.
     */
    private void toggleLock() {
        if (rootView == null || player == null) {
            return;
        }
        if (locked) {
            locked = false;
            setLockedUi(false);
        } else {
            locked = true;
            setLockedUi(true);
        }
    }

    /**
     * Clears the bar, shows the play icon and seeks to 0, but does not pause the player.
     */
    public void reset() {
        progressBar.setProgress(0);
        pauseButton.setImageResource(playIconRes);
        player.seekTo(0);
    }

    /**
     * Hiding goes through a FADE_OUT 100 ms later, which replaces any pending six-second fade.
     */
    public void toggle() {
        if (isShowing()) {
            Message message = handler.obtainMessage(FADE_OUT);
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(message, 100);
        } else {
            show();
        }
    }

    /**
     * The button shows the pause icon while playing and the play icon otherwise.
     */
    public void updatePlayPauseIcon() {
        if (rootView == null || pauseButton == null || player == null) {
            return;
        }
        if (player.isPlaying()) {
            pauseButton.setImageResource(pauseIconRes);
        } else {
            pauseButton.setImageResource(playIconRes);
        }
    }

    /**
     * Passes each ms value to TimeUtils.formatTime as a decimal string and joins the two results
     * with " / ".
     */
    private String formatTimeRatio(int progress, int duration) {
        String positionString = TimeUtils.formatTime(progress + "");
        String durationString = TimeUtils.formatTime(duration + "");
        return positionString + " / " + durationString;
    }

    /**
     * Locking hides every control except the lock button. INVISIBLE keeps each view's space in the
     * layout, unlike GONE.
     */
    @SuppressLint("WrongConstant")
    private void setLockedUi(boolean locked) {
        if (locked) {
            bottomLayout.setBackgroundColor(Color.TRANSPARENT);
            topLayout.setBackgroundColor(Color.TRANSPARENT);
            lockButton.setImageResource(lockIconRes);
            pauseButton.setVisibility(INVISIBLE);
            nextButton.setVisibility(INVISIBLE);
            previousButton.setVisibility(INVISIBLE);
            progressBar.setVisibility(INVISIBLE);
            currentTimeText.setVisibility(INVISIBLE);
            totalTimeText.setVisibility(INVISIBLE);
            rotationButton.setVisibility(INVISIBLE);
            screenButton.setVisibility(INVISIBLE);
            titleView.setVisibility(INVISIBLE);
            backButton.setVisibility(INVISIBLE);
        } else {
            bottomLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            topLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            lockButton.setImageResource(lockOpenIconRes);
            pauseButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
            previousButton.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            currentTimeText.setVisibility(VISIBLE);
            totalTimeText.setVisibility(VISIBLE);
            rotationButton.setVisibility(VISIBLE);
            screenButton.setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            backButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Finds the straight-line distance in px, then converts it. dx 30 and dy 40 give 50 px, which
     * is 25 dp at density 2.
     */
    private float distanceInDp(Context context, float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return pxToDp(context, (float) Math.sqrt((dx * dx) + (dy * dy)));
    }

    private static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * 3725000 ms is 3725 s and gives 1:02:05. 65000 ms gives 01:05, because the hour field appears
     * only from one hour up.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * Captures the start level once per gesture. A window value of 0.01 or less, including the
     * negative "no override" value, is raised to 0.01, so the -1 sentinel cannot come back during
     * the gesture.
     */
    private void adjustBrightness(float delta) {
        if (startBrightness == -1) {
            startBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (startBrightness <= 0.01F) {
                startBrightness = 0.01F;
            }
        }

        centerLayout.setVisibility(View.VISIBLE);
        gestureMode = 2;
        layoutParams = activity.getWindow().getAttributes();
        // A full-screen swipe (delta 1.0) changes brightness by only 1/15. Because startBrightness
        // accumulates on every move event and the delta is measured from touch-down, the change
        // speeds up the longer the finger is held away. It stays in 0.01..1.0, since 0 could blank
        // the screen, and so a swipe back acts at once.
        startBrightness = Math.max(0.01F, Math.min(1.0F, startBrightness + delta / 15));
        layoutParams.screenBrightness = startBrightness;
        activity.getWindow().setAttributes(layoutParams);
        // Shows the level as a whole percent, so 0.5 displays as 50%.
        int percent = (int) (this.layoutParams.screenBrightness * 100.0F);
        volumeBrightnessText.setText(percent + "%");
    }

    /**
     * Unlike brightness, the start volume stays fixed for the gesture, so the level follows the
     * finger. With max 15, start 5 and a swipe up 20% of the height, delta 0.2 gives (int) 6.6 =
     * 6, so the volume becomes 11. The result is clamped to 0..max, and flags 0 set it without
     * showing the system volume UI.
     */
    private void adjustVolume(float delta) {
        // Volume swipes are ignored when volume control is off; audioManager is only set when on.
        if (!volumeControl) {
            return;
        }
        centerLayout.setVisibility(View.VISIBLE);
        gestureMode = 1;
        if (this.startVolume == -1) {
            this.startVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (this.startVolume < 0) {
                this.startVolume = 0;
            }
        }
        int volume = (int) (delta * this.maxVolume * 2.2) + this.startVolume;
        if (volume > this.maxVolume) {
            volume = this.maxVolume;
        }
        if (volume < 0) {
            volume = 0;
        }
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        this.volumeBrightnessText.setText(String.valueOf(volume));
    }

    /**
     * Returns 0 when fewer than two pointers are down. The arguments are pointer indices, not
     * pointer ids.
     */
    public float pointerDistance(MotionEvent event, int firstIndex, int secondIndex) {
        if (event.getPointerCount() < 2) {
            return 0;
        } else {
            float dx = event.getX(firstIndex) - event.getX(secondIndex);
            float dy = event.getY(firstIndex) - event.getY(secondIndex);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
    }

    /**
     * Ignored while locked or when seek control is off.
     */
    public void seekByGesture(boolean forward) {
        if (!isLocked()&&seekControl) {
            if (forward) {
                fastForward();
            } else {
                rewind();
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Each call cancels the earlier pending hide, so repeated seeks keep the text up. Alpha goes
     * back to 1 because the last fade left it at 0. The text fades 500 ms after the last call.
     */
    public void showInfo(String tips) {
        infoText.setVisibility(VISIBLE);
        infoText.setAlpha(1.0F);
        infoText.setText(tips);
        infoHandler.removeCallbacksAndMessages(null);
        infoHandler.postDelayed(new HideInfoRunnable(this), 500L);
    }

    /**
     * Runs after the hide animation. It stops the progress loop and clears showing, so the next
     * show animates in again.
     */
    private class HideEndListener implements AnimationEndListener {
        VideoControlView owner;

        HideEndListener(VideoControlView controlView) {
            owner = controlView;
        }

        @Override
        public void onEnd() {
            handler.removeMessages(SHOW_PROGRESS);
            showing = false;
        }
    }

    /**
     * Runs as the show animation starts. It marks the bars as showing and starts the progress
     * loop, which ControlHandler keeps going only while showing is true.
     */
    class ShowStartListener implements AnimationStartListener {

        @Override
        public void onStart() {
            showing = true;
            handler.sendEmptyMessage(SHOW_PROGRESS);
        }
    }

    class HideInfoRunnable implements Runnable {
        final VideoControlView owner;

        HideInfoRunnable(VideoControlView videoControlView) {
            owner = videoControlView;
        }

        @Override
        public void run() {
            // Fades the info text to transparent over 200 ms.
            ViewAnimation.AnimationBuilder animator = ViewAnimation.of(owner.infoText).animate();
            animator.alpha(0.0F);
            animator.duration(200L);
            animator.start(new HideInfoEndListener(this));
        }

        class HideInfoEndListener implements AnimationEndListener {
            final HideInfoRunnable owner;

            HideInfoEndListener(HideInfoRunnable runnable) {
                owner = runnable;
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onEnd() {
                // Hides the text once fully faded, so it no longer takes up space until the next
                // showInfo.
                owner.owner.infoText.setVisibility(GONE);
            }
        }
    }

    /**
     * Times passed through this interface are in ms, matching the 1000-based conversions above.
     * setScreenMode gets one of the four mode names, and onZoomEvent gets "z_in" or "z_out".
     */
    public interface PlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        void onBack();

        boolean isPlaying();

        int getBufferPercentage();

        boolean isComplete();

        void setScreenMode(String currentMode);

        void toggleFullscreen();

        void onZoomEvent(String zoomType);
    }
}
