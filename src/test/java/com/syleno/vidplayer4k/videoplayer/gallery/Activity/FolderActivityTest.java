/*
 * Robolectric tests of the folder list screen. Setup writes sized files under emulated shared
 * storage, starts the activity and reads its list view. Tests tap or check rows, press the action
 * mode's details or delete items and the dialog buttons, then check row texts, dialog texts,
 * started intents and which files remain on disk.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionBarContextView;

import com.syleno.vidplayer4k.videoplayer.adsconfig.AppController;
import com.syleno.vidplayer4k.videoplayer.jd9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    private FolderActivity activity;
    private ListView list;

    @Before
    public void setUp() throws IOException {
        AppController.loadFacebookInterstitial();
        // Runs each AsyncTask's background work on the calling thread at once, so idling the main
        // looper is enough for results to land.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Two videos in Movies, whose extension case differs, plus a non-video that deletes must
        // leave, and one video in Camera. The byte sizes feed the sums checked in the details
        // dialogs.
        video("Movies/a.mp4", 1000);
        video("Movies/b.MKV", 2000);
        video("Movies/notes.txt", 50);
        video("Camera/c.3gp", 500);
        activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        idle();
        list = activity.findViewById(R.id.listview);
    }

    @Test
    public void listsFoldersOpensOneAndDeletesTheSelectedOne() {
        // Camera sorts before Movies, and notes.txt is not counted, so Movies shows 2 videos.
        assertEquals(Arrays.asList("Camera 1 video", "Movies 2 videos"), rows(list));

        // With nothing selected, a click on row 1 (Movies) opens the video list and passes the
        // folder's path and name as extras.
        shadowOf(list).performItemClick(1);
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(file("Movies").getPath(), opened.getStringExtra("path"));
        assertEquals("Movies", opened.getStringExtra("name"));

        list.setItemChecked(1, true);
        clickAction(R.id.menu_delete);
        dialogClick(R.id.btn_ok);
        idle();
        assertFalse(file("Movies/a.mp4").exists() || file("Movies/b.MKV").exists());
        assertTrue(file("Movies/notes.txt").exists() && file("Camera/c.3gp").exists());
        assertEquals(Arrays.asList("Camera 1 video"), rows(list));
    }

    @Test
    public void detailsFollowTheSelectionAndCancelDeletesNothing() {
        list.setItemChecked(1, true);
        clickAction(R.id.menu_details);
        // One selected folder gives folder details: 1000 + 2000 = 3000 bytes, and 3000 / 1024 ≈
        // 2.93 shows as 2.9 KB.
        assertEquals(Arrays.asList("Movies", file("Movies").getPath(), "2", "2.9 KB"),
                dialogTexts(R.id.folder_name, R.id.folder_path, R.id.total_videos, R.id.size));
        dialogClick(R.id.btn_ok);

        // While a selection is active, a row click toggles the row instead of opening it, so
        // Camera joins and 2 are selected.
        shadowOf(list).performItemClick(0);
        assertEquals("2 selected", contextBar().getTitle().toString());
        clickAction(R.id.menu_details);
        // Several selected folders give another dialog: 3000 + 500 = 3500 bytes, and 3500 / 1024 ≈
        // 3.42 shows as 3.4 KB.
        assertEquals(Arrays.asList("2", "3.4 KB"), dialogTexts(R.id.total_selected, R.id.video_size));
        dialogClick(R.id.btn_ok);

        // Clicking Movies again unchecks it and leaves Camera alone. Cancelling the delete must
        // keep its file and both rows.
        shadowOf(list).performItemClick(1);
        assertEquals("1 selected", contextBar().getTitle().toString());
        clickAction(R.id.menu_delete);
        dialogClick(R.id.btn_cancel);
        idle();
        assertTrue(file("Camera/c.3gp").exists());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aConfirmedDeleteKeepsItsFoldersWhenANewSelectionStartsBeforeItRuns() {
        // Queues background tasks instead of running them, so the confirmed delete is still
        // pending when row 0 starts a new selection.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        list.setItemChecked(1, true);
        clickAction(R.id.menu_delete);
        dialogClick(R.id.btn_ok);
        list.setItemChecked(0, true);
        assertEquals(2, list.getAdapter().getCount());
        // Running the queued delete afterwards must remove Movies, the folder confirmed, and not
        // Camera, the folder selected later.
        background.forEach(Runnable::run);
        idle();
        assertFalse(file("Movies/a.mp4").exists());
        assertTrue(file("Camera/c.3gp").exists());
        assertEquals(Arrays.asList("Camera 1 video"), rows(list));
    }

    /**
     * Runs each task already due on the paused main looper, without moving its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Resolves paths against the directory Environment reports as shared storage.
     */
    static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** A file of that many bytes; sparse, so large sizes cost no disk. */
    static void video(String path, long size) throws IOException {
        File file = file(path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
    }

    /** Each row's texts, joined by spaces. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh row view from the adapter and expects every child to be a TextView;
            // any other child type throws ClassCastException.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                // Children "Movies" and "2 videos" give "Movies 2 videos".
                text.append(c > 0 ? " " : "").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private ActionBarContextView contextBar() {
        return activity.findViewById(androidx.appcompat.R.id.action_mode_bar);
    }

    /** Taps the action mode's menu item with this id, as shown in the action bar. */
    private void clickAction(int id) {
        // Fails, naming the id, when no ActionMenuItemView in the action mode bar carries that id.
        assertTrue("no action " + id, clickItem(contextBar(), id));
    }

    private static boolean clickItem(View view, int id) {
        // Searches depth-first: a matching item is clicked and its performClick result returned,
        // otherwise children are tried in order until one returns true.
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickItem(((ViewGroup) view).getChildAt(i), id)) {
                return true;
            }
        }
        return false;
    }

    private static void dialogClick(int id) {
        // Acts on the dialog shown most recently, so each call must follow the action that opened
        // that dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static List<String> dialogTexts(int... ids) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // Each id must name a TextView in that dialog; an id it lacks makes findViewById
            // return null and throws here.
            texts.add(((TextView) dialog.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
