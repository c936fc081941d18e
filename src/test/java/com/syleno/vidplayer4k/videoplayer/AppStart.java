package com.syleno.vidplayer4k.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Stream;

/**
 * The host's part of starting the app on this machine, which has no device: Robolectric plays the
 * phone. Not a test; run it as the README says:
 * mvn -B test -Dtest=AppStart [-Dvideos=DIR] [-Dpromo.url=URL] [-Dseconds=N]
 * It copies DIR onto the emulated shared storage, launches the manifest's launcher activity, runs
 * the main looper for N seconds (8 by default) as a phone would, starts each activity the app asks
 * for, and prints each one it reaches with a PNG of its screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final long VIDEO_DURATION_MS = 60_000;
    private int screens;

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow the clock, as on a phone
        Application app = RuntimeEnvironment.getApplication();
        String videos = System.getProperty("videos");
        if (videos != null) {
            pushVideos(Paths.get(videos), Environment.getExternalStorageDirectory().toPath());
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app, launchers.get(0).activityInfo.name);
        Activity activity = open(launch);
        long steps = Long.getLong("seconds", 8) * 10;
        for (long step = 0; step < steps; step++) {
            Thread.sleep(100); // lets the network thread answer, as on a phone
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = open(next);
            } else if (next != null) {
                System.out.println("Intent: " + next.getAction() + " " + next.getData());
            }
        }
        screenshot(activity);
    }

    // As pushing videos onto a phone; the player can play what Robolectric knows the length of.
    private static void pushVideos(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(target.toString()),
                            new ShadowMediaPlayer.MediaInfo((int) VIDEO_DURATION_MS, 0));
                }
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Activity: " + type.getSimpleName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screenshot(activity);
        return activity;
    }

    private void screenshot(Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", ++screens + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
