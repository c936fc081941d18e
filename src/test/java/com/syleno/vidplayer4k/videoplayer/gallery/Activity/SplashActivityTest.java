/*
 * Tests SplashActivity's config loading from a MockWebServer. On success it saves the body to the
 * ad file, fills AdDataHolder and flags a newer version, then opens MainActivity after a delay.
 * Offline, or when the call fails or its body does not parse, it reads the saved file instead. The
 * network reply arrives on OkHttp's thread, so the tests poll with waitFor. Each test starts with
 * no saved file and no parsed config.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.AdDataHolder;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.FileLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Sample config shared with MainActivityTest: latest version 2, one app, two image ads and two
     * bottom ads, each pointing at an icon path on the promo server.
     */
    static final String CONFIG = "{\"latestVersion\":2,"
            + "\"appList\":[{\"appName\":\"Photo\",\"packageName\":\"com.example.photo\",\"iconPath\":\"p.png\"}],"
            + "\"imageAds\":[{\"appName\":\"Photo\",\"packageName\":\"com.example.photo\",\"iconPath\":\"p.png\"},"
            + "{\"appName\":\"Music\",\"packageName\":\"com.example.music\",\"iconPath\":\"m.png\"}],"
            + "\"bottomAds\":[{\"appName\":\"Music\",\"packageName\":\"com.example.music\",\"iconPath\":\"m.png\"},"
            + "{\"appName\":\"Notes\",\"packageName\":\"com.example.notes\",\"iconPath\":\"n.png\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh server.
     */
    private final MockWebServer server = new MockWebServer();
    private File adFile;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("promo.url", server.url("/").toString());
        AdDataHolder.adData = null;
        AdDataHolder.appList = null;
        adFile = FileLocator.getAdFile(app);
        // Deleting the saved config keeps one test's file from feeding the fallback in another.
        adFile.delete();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("promo.url");
        server.shutdown();
    }

    @Test
    public void onlineLoadsAndSavesTheConfigThenOpensTheMainScreen() throws Exception {
        server.enqueue(new MockResponse().setBody(CONFIG));
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("/ads/" + app.getPackageName() + ".json", server.takeRequest().getPath());
        // CONFIG is plain ASCII, so its byte count equals its char count and a full length means
        // the whole body has been written.
        waitFor(() -> adFile.length() == CONFIG.length());

        assertEquals(CONFIG, new String(Files.readAllBytes(adFile.toPath()), StandardCharsets.UTF_8));
        assertEquals("com.example.photo", AdDataHolder.appList.get(0).getPackageName());
        assertTrue(AdManager.updateAvailable);
        // The main screen is not opened yet; it waits on a delayed message that only the 5-second
        // clock move releases.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertMainOpened(activity);
    }

    @Test
    public void offlineReadsTheSavedConfigAndOpensTheMainScreenAtOnce() throws Exception {
        FileLocator.writeText(adFile, CONFIG);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Checked right after setup with no waiting, so the offline path reads the saved file on
        // the main thread.
        assertEquals(1, AdDataHolder.appList.size());
        assertEquals(0, server.getRequestCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertMainOpened(activity);
    }

    @Test
    public void aFailedCallOrABodyThatDoesNotParseFallsBackToTheSavedConfig() throws Exception {
        FileLocator.writeText(adFile, CONFIG);
        // The malformed body must not replace the saved file, which is checked byte for byte
        // below.
        server.enqueue(new MockResponse().setBody("{not json"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> AdDataHolder.appList != null);
        assertEquals(CONFIG, new String(Files.readAllBytes(adFile.toPath()), StandardCharsets.UTF_8));

        // Cleared so the next waitFor can only pass through the second fallback load.
        AdDataHolder.appList = null;
        // A stopped server makes the call itself fail, the other fallback case.
        server.shutdown();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> AdDataHolder.appList != null);
        assertNotNull(AdDataHolder.adData.getImageAds());
    }

    private static void assertMainOpened(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // The promo server answers on OkHttp's thread.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, so about 5 seconds in all. The final assert turns
        // a timeout into a failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
