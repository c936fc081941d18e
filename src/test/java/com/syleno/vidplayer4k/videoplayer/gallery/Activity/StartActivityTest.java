/*
 * Tests StartActivity's three buttons. Video and folder each run an ad chain before opening their
 * screen, and video also sets AdManager.returnToStart for VideoActivity's back button. Back opens
 * MainActivity and finishes. Offline, a button opens its screen with no looper idle at all.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AppController;
import com.syleno.vidplayer4k.videoplayer.jd9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private StartActivity activity;

    @Before
    public void setUp() {
        AppController.loadFacebookInterstitial();
        AppController.loadAdMobInterstitial();
        // This static flag outlives a test, so it starts cleared.
        AdManager.returnToStart = false;
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the messages that setup posted, including the ad load results, before any button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoAndFolderRunTheirAdChainsAndOpenTheirScreens() {
        activity.findViewById(R.id.video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoActivity.class.getName(), nextStarted());
        // Only the video button sets this; VideoActivity reads it to decide where back leads.
        assertTrue(AdManager.returnToStart);

        activity.findViewById(R.id.folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FolderActivity.class.getName(), nextStarted());

        activity.findViewById(R.id.ic_back).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheButtonsOpenTheirScreensAtOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline there is no ad chain, so the folder screen starts at once, with no idle between
        // click and check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.folder).performClick();
        assertEquals(FolderActivity.class.getName(), nextStarted());
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
