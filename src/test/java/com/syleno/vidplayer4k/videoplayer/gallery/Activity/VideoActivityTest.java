/*
 * Tests VideoActivity's list against a fixed tree of files made by FolderActivityTest's helpers. A
 * path extra limits the list to one folder; with none, videos from every folder are listed. Rows
 * show the name and a size scaled by 1024. A tap passes the list and the tapped position to
 * VideoPlayActivity. Back goes to StartActivity once after its video button, and to FolderActivity
 * otherwise.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import static com.syleno.vidplayer4k.videoplayer.gallery.Activity.FolderActivityTest.file;
import static com.syleno.vidplayer4k.videoplayer.gallery.Activity.FolderActivityTest.idle;
import static com.syleno.vidplayer4k.videoplayer.gallery.Activity.FolderActivityTest.rows;
import static com.syleno.vidplayer4k.videoplayer.gallery.Activity.FolderActivityTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AppController;
import com.syleno.vidplayer4k.videoplayer.jd9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void setUp() throws IOException {
        AppController.loadFacebookInterstitial();
        AdManager.returnToStart = false;
        // Runs AsyncTask work on the calling thread, so the scan has finished by the time setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Sizes trace to rows: 1536 / 1024 = 1.5 KB, 5 << 20 gives 5.0 MB, 3 << 30 gives 3.0 GB,
        // and 500 stays 500 B.
        video("Movies/a.mp4", 1536);
        video("Movies/b.MKV", 5L << 20);
        // A non-video extension and a file under a dot folder are never listed, as both asserted
        // lists show.
        video("Movies/notes.txt", 10);
        video("Camera/.trash/old.mp4", 10);
        video("clip.webm", 500);
        video("Download/big.ts", 3L << 30);
    }

    @Test
    public void listsTheFoldersVideosAndPlaysTheTappedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("path", file("Movies").getPath()).putExtra("name", "Movies");
        VideoActivity activity = open(intent);
        assertEquals("Movies", title(activity));
        ListView list = activity.findViewById(R.id.listview);
        // b.MKV is listed, so the extension match ignores case.
        assertEquals(Arrays.asList("a.mp4 1.5 KB", "b.MKV 5.0 MB"), rows(list));

        // Item 1 is b.MKV, and the play intent carries the whole folder list plus that index, not
        // just the tapped path.
        shadowOf(list).performItemClick(1);
        idle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Arrays.asList(file("Movies/a.mp4").getPath(), file("Movies/b.MKV").getPath()),
                play.getStringArrayListExtra("videos"));
        assertEquals(1, play.getIntExtra("position", -1));
    }

    @Test
    public void withoutExtrasListsEveryVideo() {
        VideoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class));
        assertEquals("All videos", title(activity));
        // Without a path, videos from every folder are gathered into one name-ordered list.
        assertEquals(Arrays.asList("a.mp4 1.5 KB", "b.MKV 5.0 MB", "big.ts 3.0 GB", "clip.webm 500 B"),
                rows(activity.findViewById(R.id.listview)));
    }

    @Test
    public void backGoesToTheStartScreenOnceAfterItsVideoButtonElseToFolders() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.video).performClick();
        idle();
        // Opens the very intent the start screen sent, after its video button set returnToStart.
        VideoActivity activity = open(shadowOf(start).getNextStartedActivity());
        activity.findViewById(R.id.ic_back).performClick();
        idle();
        assertEquals(StartActivity.class.getName(), nextStarted(activity));
        // Back uses up the flag, so a later back from this screen goes to folders.
        assertFalse(AdManager.returnToStart);
        assertTrue(activity.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline skips the ad chain, so back at 417 starts FolderActivity with no idle.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = open(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class));
        activity.onBackPressed();
        assertEquals(FolderActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    private static VideoActivity open(Intent intent) {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String title(VideoActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static String nextStarted(VideoActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
