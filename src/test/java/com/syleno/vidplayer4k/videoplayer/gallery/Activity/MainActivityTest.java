/*
 * Checks MainActivity against the sample config from SplashActivityTest. The tests cover the
 * bottom app grid and its icons fetched from a MockWebServer, the rotating image ad, the store
 * links, the Start button's ad chain, the one-time update dialog and the exit prompt. The ad
 * classes keep their state in static fields that outlive a test, so setUp puts every such field
 * back to a known value before each activity is built. Started activities are read back in order
 * from the activity's shadow.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.crosspromo.ads.sdk.core.api.model.AdData;
import com.crosspromo.ads.sdk.core.api.model.UpdateState;
import com.google.gson.Gson;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AppController;
import com.syleno.vidplayer4k.videoplayer.jd9.R;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.AdDataHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The promo image's zoom animation never ends: frames run only as the clock is moved.
        ShadowChoreographer.setPaused(true);
        // The Facebook ads library in this build ends every load by posting NO_FILL to the main
        // looper, so the failure arrives on the first idle after this call.
        AppController.loadFacebookInterstitial();
        AppController.loadAdMobInterstitial();
        // Static fields outlive each test, so they are reset here: the parsed sample config, the
        // first image ad, no update pending and the update dialog not yet shown.
        AdDataHolder.adData = new Gson().fromJson(SplashActivityTest.CONFIG, AdData.class);
        AdManager.imageAdIndex = 0;
        AdManager.updateAvailable = false;
        UpdateState.dialogShown = false;
    }

    @Test
    public void listsTheBottomAppsOpensTheImageAdAndStartRunsTheAdChain() throws Exception {
        MockWebServer server = new MockWebServer();
        // Points the promo URL at the mock server, so the image ad and icon requests land on it
        // and can be recorded below.
        System.setProperty("promo.url", server.url("/").toString());
        // With two image ads, index 1 plus one wraps to 0 when onResume moves the ad on, so the
        // Photo ad is the one shown and tapped below.
        AdManager.imageAdIndex = 1;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewAdBottom);
        // Two children match the two bottomAds entries in the config, Music and then Notes.
        assertEquals(2, grid.getChildCount());
        assertEquals("Notes", ((TextView) grid.getChildAt(1).findViewById(R.id.txtAppName)).getText().toString());

        // The image ad and the bottom icons load from the config's server.
        Set<String> asked = new HashSet<>();
        // Collects distinct paths until three are seen or a request takes over 5 seconds. The set
        // drops repeats such as m.png, which the config uses for both an image ad and a bottom
        // icon.
        for (RecordedRequest request; asked.size() < 3 && (request = server.takeRequest(5, TimeUnit.SECONDS)) != null; )
            asked.add(request.getPath());
        System.clearProperty("promo.url");
        server.shutdown();
        assertEquals(Set.of("/p.png", "/m.png", "/n.png"), asked);

        // onResume moved the image ad on, past the last one to the first; a tap opens it and moves on.
        assertEquals(0, AdManager.imageAdIndex);
        activity.findViewById(R.id.imgAd).performClick();
        // Each nextStarted call consumes one started intent, so these checks must follow the
        // clicks in the same order.
        assertEquals("market://details?id=com.example.photo", nextStarted(activity).getDataString());
        assertEquals(1, AdManager.imageAdIndex);

        grid.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.music", nextStarted(activity).getDataString());
        activity.findViewById(R.id.Rate_us).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(activity).getDataString());

        // The Start button shows its interstitials first, and StartActivity is only launched after
        // the idle lets the queued ad callbacks run.
        activity.findViewById(R.id.Start).performClick();
        idle();
        assertEquals(StartActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void theUpdateDialogShowsOnceAndOnlyForANewerVersion() {
        // Version 1 is not newer than the app's, so no dialog appears. Version 2 is newer and
        // brings up the update dialog.
        AdManager.setLatestVersion(app, 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        AdManager.setLatestVersion(app, 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(update.isShowing());

        // Clears the recorded latest dialog, so the null check that follows sees only this third
        // launch. The once-shown flag set by the second launch stays set.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksBeforeLeavingOnlyWhenThereIsAConfig() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a config loaded, back opens an exit dialog instead of finishing, and only its
        // positive button ends the activity.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        ((AlertDialog) exit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        // Without a config there is no exit dialog, so back finishes at once.
        AdDataHolder.adData = null;
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    // Frames (and so the messages queued behind a layout) run only as the clock moves.
    private static void idle() {
        // Moving the clock 100 ms also runs any delayed message that falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Intent nextStarted(MainActivity activity) {
        // Returns null when no start is pending.
        return shadowOf(activity).getNextStartedActivity();
    }
}
