/*
 * Tests VideoPlayActivity with Robolectric's ShadowMediaPlayer. open() registers each fake file
 * with a duration, so playback position moves only as the main looper's clock is moved by idle.
 * Touches are built as MotionEvents in screen pixels and sent to the window's decor view; swipe
 * turns shares of the screen into pixels. The tests cover play, pause, next, seeking, screen
 * modes, lock, volume swipes, pinch zoom, the time texts and the end of a video. `activity` is set
 * by open(), so each test must call it first.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syleno.vidplayer4k.videoplayer.jd9.R;
import com.syleno.vidplayer4k.videoplayer.jd9.VideoPlayer.VideoControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    private VideoPlayActivity activity;

    @Test
    public void playsPausesResumesAndGoesToTheNextVideo() throws IOException {
        open(120_000, "a.mp4", "b.mp4");
        assertEquals("a.mp4", text(R.id.top_title));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // The registered files have no preparation delay, so playback is already running after
        // open's idle.
        assertTrue(activity.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(R.id.bottom_pause));

        click(R.id.bottom_pause);
        assertFalse(activity.isPlaying());
        assertEquals(R.drawable.ic_play, icon(R.id.bottom_pause));
        click(R.id.bottom_pause);
        assertTrue(activity.isPlaying());

        // Three seconds of clock move the player at least 3 000 ms in.
        idle(Duration.ofSeconds(3));
        assertTrue(activity.getCurrentPosition() >= 3_000);
        click(R.id.bottom_next);
        idle(Duration.ZERO);
        assertEquals("b.mp4", text(R.id.top_title));
        assertTrue(activity.isPlaying());
        // The next video starts from its beginning, so its position is still below the 3 000 ms
        // reached before.
        assertTrue(activity.getCurrentPosition() < 3_000);
        // The list stops at its last video.
        click(R.id.bottom_next);
        assertEquals("b.mp4", text(R.id.top_title));
        assertEquals("Last video of the list", text(R.id.tv_info));
    }

    @Test
    public void seekBarMoveSeeksToThatShareOfTheDuration() throws IOException {
        open(200_000, "a.mp4");
        SeekBar bar = activity.findViewById(R.id.bottom_seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // The expected 50 000 ms on a 200 000 ms video means the bar has 1000 steps: 250 / 1000 ×
        // 200 000 = 50 000, shown as 00:50.
        listener.onProgressChanged(bar, 250, true);
        listener.onStopTrackingTouch(bar);
        idle(Duration.ZERO);
        // Plays on from there; the host's frames move its clock a little.
        assertTrue(Math.abs(activity.getCurrentPosition() - 50_000) < 500);
        assertEquals("00:50", text(R.id.bottom_time_current));
        assertEquals(250, bar.getProgress());
    }

    @Test
    public void screenModeButtonCyclesThroughTheModes() throws IOException {
        open(60_000, "a.mp4");
        // Five clicks on a cycle of four modes wrap back to Crop. The button always shows the icon
        // of the mode a further click would pick.
        String[] names = {"Crop", "Stretch", "100%", "Fit Screen", "Crop"};
        int[] nextIcons = {R.drawable.ic_stretch, R.drawable.ic_100, R.drawable.ic_fit_screen,
                R.drawable.ic_crop, R.drawable.ic_stretch};
        assertEquals(R.drawable.ic_crop, icon(R.id.screens));
        for (int i = 0; i < names.length; i++) {
            click(R.id.screens);
            assertEquals(names[i], text(R.id.tv_info));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_info).getVisibility());
            assertEquals(nextIcons[i], icon(R.id.screens));
        }
        // The mode notice hides itself within a second.
        idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_info).getVisibility());
    }

    @Test
    public void lockHidesTheControlsAndUnlockShowsThem() throws IOException {
        open(60_000, "a.mp4");
        int[] controls = {R.id.bottom_pause, R.id.bottom_next, R.id.bottom_previous, R.id.bottom_seekbar,
                R.id.bottom_time, R.id.bottom_time_current, R.id.screens, R.id.ib_rotation, R.id.top_title,
                R.id.top_back};
        // Locking leaves only the lock button visible, with the closed-lock icon.
        click(R.id.bottom_lock);
        for (int id : controls) {
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_lock).getVisibility());
        assertEquals(R.drawable.ic_lock, icon(R.id.bottom_lock));
        click(R.id.bottom_lock);
        for (int id : controls) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(R.drawable.ic_lock_open, icon(R.id.bottom_lock));
    }

    @Test
    public void verticalSwipeOnTheRightHalfChangesTheVolumeWithinItsBounds() throws IOException {
        open(60_000, "a.mp4");
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // A tenth of the height up: 0.1 * max * 2.2 steps.
        swipe(0.75F, 0.6F, 0.75F, 0.5F);
        assertEquals(5 + (int) (0.1F * max * 2.2), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // An upward swipe of 0.55 of the height asks for more than max steps and stops at max; the
        // long swipe down likewise stops at 0.
        swipe(0.75F, 0.75F, 0.75F, 0.2F);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(max), text(R.id.tv_volume_brightness));
        swipe(0.75F, 0.2F, 0.75F, 0.75F);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The centre volume box is hidden once the finger lifts.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_center).getVisibility());

        // Built with volume control off, the same swipe leaves the volume alone.
        View noVolume = new VideoControlView.Builder(activity, activity).setVolumeControl(false)
                .build(new FrameLayout(activity));
        swipe(noVolume, 0.75F, 0.75F, 0.75F, 0.2F);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aTapThatDriftsAFewPixelsNeitherSeeksNorResumes() throws IOException {
        open(60_000, "a.mp4");
        idle(Duration.ofSeconds(2));
        click(R.id.bottom_pause);
        int position = activity.getCurrentPosition();
        // A 3% drift sideways is too short to count as a seek and is not treated as a plain tap
        // either, so the video stays paused at the same position.
        swipe(0.5F, 0.5F, 0.53F, 0.5F);
        assertFalse(activity.isPlaying());
        assertEquals(position, activity.getCurrentPosition());
    }

    @Test
    public void pinchZoomsInAndOutWhileFingersMovingAlikeDoNot() throws IOException {
        open(60_000, "a.mp4");
        View surface = activity.findViewById(R.id.surface_view);
        int width = surface.getLayoutParams().width;
        touch(screen(), MotionEvent.ACTION_DOWN, 100, 200);
        // The pointer index goes in the action's high bits, so this is finger 1 coming down beside
        // finger 0.
        touch(screen(), MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 200, 200);
        // Both fingers move down together and stay 100 px apart, so the spacing is unchanged and
        // the surface is not resized.
        touch(screen(), MotionEvent.ACTION_MOVE, 100, 260, 200, 260);
        assertEquals(width, surface.getLayoutParams().width);
        // Spacing grows from 100 to 140 px, which enlarges the surface; going back to 100 px
        // restores its first width.
        touch(screen(), MotionEvent.ACTION_MOVE, 100, 260, 240, 260);
        assertTrue(surface.getLayoutParams().width > width);
        touch(screen(), MotionEvent.ACTION_MOVE, 100, 260, 200, 260);
        assertEquals(width, surface.getLayoutParams().width);
    }

    @Test
    public void timeTextsShowPositionDurationAndTheEnd() throws IOException {
        open(3_723_000, "a.mp4");
        // 3 723 000 ms is 1 h 2 min 3 s. Durations of an hour or more show the hour.
        assertEquals("1:02:03", text(R.id.bottom_time));
        idle(Duration.ofSeconds(83));
        click(R.id.bottom_pause); // also brings back the controls, which had hidden themselves
        assertEquals("01:23", text(R.id.bottom_time_current));
        // A leftward swipe seeks back a step (0.8 s), tells where it got to, and plays on.
        swipe(0.6F, 0.5F, 0.2F, 0.5F);
        assertEquals("01:22 / 1:02:03", text(R.id.tv_info));
        assertTrue(activity.isPlaying());
        // Moving the clock far past the remaining time runs the video to its end.
        idle(Duration.ofSeconds(3_723));
        assertTrue(activity.isComplete());
        // At the end, a tap shows the current time at the full duration and the play icon.
        tap();
        assertEquals("1:02:03", text(R.id.bottom_time_current));
        assertEquals(R.drawable.ic_play, icon(R.id.bottom_pause));
    }

    private void open(int durationMs, String... names) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(dir, name);
            // One byte is enough: the fake player takes its duration from the registered media
            // info, not from the file.
            Files.write(file.toPath(), new byte[] {0});
            // MediaInfo takes the duration and a preparation delay of 0, so prepare completes on
            // the next idle.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
            paths.add(file.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putStringArrayListExtra("videos", paths).putExtra("position", 0);
        activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        idle(Duration.ZERO);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        // idleFor runs what falls due while the clock moves; the plain idle then runs anything
        // those messages posted at the final time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Gives the drawable resource the button's image was made from, so icons compare by
        // resource id.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void tap() {
        swipe(0.5F, 0.5F, 0.5F, 0.5F);
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    /** A one-finger gesture from one point to another, given as shares of the screen. */
    private void swipe(float fromX, float fromY, float toX, float toY) {
        swipe(screen(), fromX, fromY, toX, toY);
    }

    private void swipe(View target, float fromX, float fromY, float toX, float toY) {
        // Shares are scaled by the display size, so 0.75 of the width always lands on the right
        // half whatever the screen.
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        float w = screen.widthPixels;
        float h = screen.heightPixels;
        touch(target, MotionEvent.ACTION_DOWN, fromX * w, fromY * h);
        // A single move event carries the whole distance, so each swipe is one jump from start
        // point to end point.
        touch(target, MotionEvent.ACTION_MOVE, toX * w, toY * h);
        touch(target, MotionEvent.ACTION_UP, toX * w, toY * h);
        // Runs the messages the gesture posted before the caller checks anything.
        idle(Duration.ZERO);
    }

    /** One touch event; finger i stands at xy[2i], xy[2i + 1], in pixels. */
    private static void touch(View target, int action, float... xy) {
        // Each finger takes two values, so xy.length / 2 is the finger count and an odd last value
        // is ignored.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = xy[2 * i];
            places[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both now, so each event looks like the first of its
        // gesture.
        long t = SystemClock.uptimeMillis();
        // The fields after the coordinates are meta state, buttons, x and y precision, device,
        // edge flags, the touchscreen source and the event flags.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, action, fingers.length, fingers, places,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
