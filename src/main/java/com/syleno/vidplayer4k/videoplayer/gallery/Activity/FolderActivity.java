/*
 * Folders load on a worker thread through LoadFoldersTask, whose onPostExecute builds the
 * FolderAdapter and attaches it to the list, so adapter stays null until then. Taps and back
 * presses branch on NetworkUtil.isNetworkAvailable(): online they go to showAdOnItemClick or
 * showAdOnBack with the ad callback classes, and offline they navigate at once. Selection state
 * lives in the activity's selectedPaths and selectedFolders. MultiChoiceListener fills them while
 * the action mode is open, and DeleteFoldersTask reads them when OK is pressed in the delete
 * dialog. A banner is added to adContainer on each online resume and cleared in onStop.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.crosspromo.ads.sdk.core.util.NetworkUtil;
import com.syleno.vidplayer4k.videoplayer.jd9.R;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.FolderLoader;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.SizeFormatter;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.startapp.android.publish.adsCommon.StartAppAd;

import app.media.video.player.core.adapter.FolderAdapter;
import app.media.video.player.core.model.VideoFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists video folders, opens one in VideoActivity, and lets the user select several for deletion
 * or a details dialog. When the network is available, item taps and back presses go through an
 * interstitial first.
 */
public class FolderActivity extends AppCompatActivity {

    private ListView listView;
    private FolderAdapter adapter;
    private List<VideoFolder> folders = new ArrayList<>();
    AppCompatActivity context;

    private List<VideoFolder> selectedFolders = new ArrayList<>();
    private List<String> selectedPaths = new ArrayList<>();
    private RelativeLayout adContainer;
    int selectedIndex;

    /**
     * Online, the back press goes to showAdOnBack(true), the AdMob branch; offline it opens
     * StartActivity and finishes this screen. super.onBackPressed() is called on neither path, so
     * leaving this screen always goes through these steps.
     */
    public void onBackPressed() {
        if (NetworkUtil.isNetworkAvailable()) {
            this.showAdOnBack(true);
        } else {
            this.startActivity(new Intent(this.getApplicationContext(), StartActivity.class));
            this.finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_folder);
        this.findViewById(R.id.ic_back).setOnClickListener(new BackClickListener(this));
        (new LoadFoldersTask()).execute();
        this.context = this;
        // listView is looked up after the load task starts, which works because onPostExecute, the
        // step that sets its adapter, runs on the main thread and so cannot run before onCreate
        // returns.
        this.listView = this.findViewById(R.id.listview);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        // Multiple-choice modal, so a long press starts the action mode handled by
        // MultiChoiceListener.
        this.listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.listView.setMultiChoiceModeListener(new MultiChoiceListener(this));
        // adContainer has to be set here, before onResume, because loadAdView adds banners into
        // it.
        this.adContainer = this.findViewById(R.id.adView);
    }

    public void onResume() {
        super.onResume();

        try {
            // Offline, no banner is requested; any exception from the check or the ad call is
            // caught so it cannot stop the screen from resuming.
            if (NetworkUtil.isNetworkAvailable()) {
                // The flags (true, false, false) select the first branch of loadAdView, the banner
                // from AdManager.createFacebookBanner.
                this.loadAdView(true, false, false);
            }

        } catch (Exception e) {
        }

    }

    public void onStop() {
        super.onStop();

        try {
            // Each online resume adds another banner view, so emptying the container here keeps
            // views from piling up over stop/start cycles.
            this.adContainer.removeAllViews();
        } catch (Exception e) {
        }

    }

    /**
     * index is a position in folders, the list LoadFoldersTask replaced with the loaded one;
     * VideoActivity receives that folder's path and name as the "path" and "name" extras.
     */
    final void openFolder(int index) {
        Intent intent = new Intent(this.getApplicationContext(), VideoActivity.class);
        intent.putExtra("path", this.folders.get(index).getPath());
        intent.putExtra("name", this.folders.get(index).getName());
        this.startActivity(intent);
    }

    /**
     * The flags are tested in order and the first true one wins, so (false, true, true) gives the
     * AdMob large banner, and all false falls back to the StartApp banner. The native branch hands
     * adContainer itself to AdManager instead of adding a returned view. Any exception is caught
     * and ignored.
     */
    final void loadAdView(boolean useFacebook, boolean useAdMob, boolean useNativeAd) {
        try {
            if (useFacebook) {
                this.adContainer.addView(AdManager.createFacebookBanner(this.getApplicationContext(), new FolderAdListener(this)));
            } else if (useAdMob) {
                this.adContainer.addView(AdManager.loadAdMobLargeBanner(this.getApplicationContext(), new FolderAdErrorCallback(this)));
            } else if (useNativeAd) {
                AdManager.loadNativeBannerAd(this.getApplicationContext(), this.adContainer, new FolderNativeAdListener(this));
            } else {
                this.adContainer.addView(AdManager.createStartAppBanner(this));
            }
        } catch (Exception e) {
        }

    }

    /**
     * useAdMob wins over useFacebook. If the Facebook interstitial is not loaded, this calls
     * itself once with (false, true) and shows AdMob through FolderAdCloseCallback.
     */
    public void showAdOnItemClick(boolean useFacebook, boolean useAdMob) {
        if (useAdMob) {
            AdManager.showAdMobInterstitial(new FolderAdCloseCallback(this));
        } else if (useFacebook) {
            if (AdManager.facebookInterstitial.isAdLoaded()) {
                AdManager.showFacebookInterstitial(new FolderInterstitialCallback(this));
            } else {
                this.showAdOnItemClick(false, true);
            }
        } else {
            // With both flags false, the StartApp interstitial is shown in automatic mode with
            // FolderAdDisplayListener.
            AdManager.showStartAppAd(this, StartAppAd.AdMode.AUTOMATIC, new FolderAdDisplayListener(this));
        }

    }

    /**
     * true shows the AdMob interstitial with FolderAdStartCallback; false shows the StartApp
     * interstitial with FolderAdStartDisplayListener. onBackPressed only passes true.
     */
    public void showAdOnBack(boolean useAdMob) {
        if (useAdMob) {
            AdManager.showAdMobInterstitial(new FolderAdStartCallback(this));
        } else {
            AdManager.showStartAppAd(this, StartAppAd.AdMode.AUTOMATIC, new FolderAdStartDisplayListener(this));
        }

    }

    class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        final FolderActivity folderActivity;

        ItemLongClickListener(FolderActivity activity) {
            this.folderActivity = activity;
        }

        /**
         * Returns false, so this listener does not consume the long press.
         */
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            return false;
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        final FolderActivity folderActivity;

        ItemClickListener(FolderActivity activity) {
            this.folderActivity = activity;
        }

        /**
         * Online, the tapped position is kept in selectedIndex and showAdOnItemClick(true, false)
         * takes the Facebook path, which falls back to AdMob itself if that interstitial is not
         * loaded; offline the folder opens straight away.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (NetworkUtil.isNetworkAvailable()) {
                FolderActivity.this.selectedIndex = i;
                FolderActivity.this.showAdOnItemClick(true, false);
            } else {
                FolderActivity.this.openFolder(i);
            }

        }
    }

    /**
     * Deletes the folders selected when the task was made off the main thread, then drops them
     * from the list and refreshes it on the main thread.
     */
    private class DeleteFoldersTask extends AsyncTask<Void, Void, Void> {
        /**
         * Bound when the task is constructed in the delete dialog's OK handler, so the background
         * delete and the adapter update both use the paths selected at that moment.
         */
        private final List<String> selectedPaths = FolderActivity.this.selectedPaths;

        public DeleteFoldersTask() {
        }

        protected Void doInBackground(Void... voids) {
            new FolderLoader(FolderActivity.this).deleteFolders(this.selectedPaths);
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            // The adapter is changed only here, on the main thread, after deleteFolders has
            // returned; notifyDataSetChanged then redraws the list without the removed rows.
            FolderActivity.this.adapter.removeFolders(this.selectedPaths);
            FolderActivity.this.adapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
    }

    class BackClickListener implements View.OnClickListener {
        final FolderActivity folderActivity;

        BackClickListener(FolderActivity activity) {
            this.folderActivity = activity;
        }

        public void onClick(View v) {
            // Sends the toolbar back icon through onBackPressed, so it gets the same ad or offline
            // handling as the system back key.
            FolderActivity.this.onBackPressed();
        }
    }

    private class LoadFoldersTask extends AsyncTask<Void, Void, Void> {
        public LoadFoldersTask() {
        }

        protected Void doInBackground(Void... voids) {
            FolderLoader folderLoader = new FolderLoader(FolderActivity.this);
            folderLoader.loadFolders();
            // folders is written on the worker thread and first read in onPostExecute, which
            // AsyncTask runs only after doInBackground completes.
            FolderActivity.this.folders = folderLoader.getFolders();
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            // Until this runs the list has no adapter or rows, so the click and selection
            // handlers, which read folders and adapter, cannot fire earlier.
            FolderActivity.this.adapter = new FolderAdapter(FolderActivity.this, FolderActivity.this.folders);
            FolderActivity.this.listView.setAdapter(FolderActivity.this.adapter);
            super.onPostExecute(aVoid);
        }
    }

    class MultiChoiceListener implements AbsListView.MultiChoiceModeListener {
        /**
         * Counts checked rows for the action-mode title; it is reset when the mode is created and
         * when a delete is confirmed.
         */
        private int checkedCount = 0;
        final FolderActivity folderActivity;

        MultiChoiceListener(FolderActivity activity) {
            this.folderActivity = activity;
        }

        /**
         * Both menu items only open a dialog here, and the method returns false on every path.
         */
        public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.menu_delete: {
                    final Dialog deleteDialog;
                    View view1 = LayoutInflater.from(folderActivity).inflate(R.layout.dialog_box_delete, null);
                    final TextView message = view1.findViewById(R.id.message);
                    final TextView title = view1.findViewById(R.id.title_text);
                    title.setText(folderActivity.getResources().getString(R.string.delete_folder));
                    message.setText(folderActivity.getResources().getString(R.string.this_will_delete_folder));
                    final Button ok = view1.findViewById(R.id.btn_ok);
                    final Button cancel = view1.findViewById(R.id.btn_cancel);
                    deleteDialog = new Dialog(folderActivity);
                    deleteDialog.setContentView(view1);
                    deleteDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                    deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The platform title divider is looked up by resource name; getIdentifier
                    // gives 0 when no such id exists, so the view may be null, and it is checked
                    // before being made transparent.
                    View divider = deleteDialog
                            .findViewById(deleteDialog.getContext().getResources()
                                    .getIdentifier("android:id/titleDivider", null, null));
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    deleteDialog.show();
                    deleteDialog.show();
                    // OK resets the count, starts a DeleteFoldersTask that takes the current
                    // selectedPaths, closes the dialog, then finishes the action mode, which runs
                    // onDestroyActionMode to clear the adapter's selection.
                    ok.setOnClickListener(v -> {
                        this.checkedCount = 0;
                        new DeleteFoldersTask().execute();
                        deleteDialog.dismiss();
                        actionMode.finish();
                    });
                    // Cancel only closes the dialog; the action mode and the selection stay as
                    // they were.
                    cancel.setOnClickListener(v -> deleteDialog.dismiss());
                    break;
                }
                case R.id.menu_details: {
                    View view;
                    Button okBtn;
                    // Exactly one selected folder gets the single-folder layout with name, path,
                    // video count and size; any other count gets the summary layout.
                    if (folderActivity.selectedFolders.size() == 1) {
                        view = LayoutInflater.from(folderActivity).inflate(R.layout.dialog_box_details_folder, null);
                        TextView folderPath = view.findViewById(R.id.folder_path);
                        TextView videoCount = view.findViewById(R.id.total_videos);
                        TextView folderSize = view.findViewById(R.id.size);
                        okBtn = view.findViewById(R.id.btn_ok);
                        ((TextView) view.findViewById(R.id.folder_name)).setText(folderActivity.selectedFolders.get(0).getName());
                        folderPath.setText(folderActivity.selectedFolders.get(0).getPath());
                        // Locale.US keeps the count in ASCII digits whatever the device locale is.
                        videoCount.setText(String.format(Locale.US, "%d", folderActivity.selectedFolders.get(0).getVideoCount()));
                        folderSize.setText(SizeFormatter.format(folderActivity.selectedFolders.get(0).getSize(), false));
                    } else {
                        view = LayoutInflater.from(folderActivity).inflate(R.layout.dialog_box_details_multiple_folder, null);
                        TextView folderSize = view.findViewById(R.id.video_size);
                        okBtn = view.findViewById(R.id.btn_ok);
                        ((TextView) view.findViewById(R.id.total_selected)).setText("" + folderActivity.selectedFolders.size());
                        // Sizes are summed in a long before formatting. For example, folders of
                        // 1,500 and 2,500 give 4,000, which is passed to SizeFormatter.format with
                        // false.
                        long size = 0L;
                        for (int i = 0; i < folderActivity.selectedFolders.size(); ++i) {
                            size += folderActivity.selectedFolders.get(i).getSize();
                        }
                        folderSize.setText(SizeFormatter.format(size, false));
                    }
                    final Dialog folderDialog = new Dialog(folderActivity);
                    folderDialog.setContentView(view);
                    folderDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                    folderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    View divider = folderDialog
                            .findViewById(folderDialog.getContext().getResources()
                                    .getIdentifier("android:id/titleDivider", null, null));
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    folderDialog.show();
                    okBtn.setOnClickListener(v -> folderDialog.dismiss());
                    break;
                }
                default:
                    break;
            }

            return false;
        }

        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // checkedCount restarts at zero so the title counts only this mode's checks.
            checkedCount = 0;
            // each selection starts empty; new lists leave a running delete task its own
            folderActivity.selectedPaths = new ArrayList<>();
            folderActivity.selectedFolders = new ArrayList<>();
            folderActivity.getMenuInflater().inflate(R.menu.menu_cab_folders, menu);
            // Returning true lets the action mode start with the inflated menu_cab_folders items.
            return true;
        }

        public void onDestroyActionMode(ActionMode actionMode) {
            // Only the adapter's marks are cleared; selectedPaths and selectedFolders keep their
            // contents until the next onCreateActionMode replaces them.
            folderActivity.adapter.clearSelection();
        }

        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // false tells the framework the menu was not changed.
            return false;
        }

        /**
         * A check adds the row's path and VideoFolder to the two selection lists, and an uncheck
         * removes them with List.remove, which drops the first equal entry. Example: check rows 0
         * and 3, then uncheck row 0; checkedCount goes 1, 2, 1 and the title reads "1 selected".
         */
        public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
            if (checked) {
                ++this.checkedCount;
                folderActivity.selectedPaths.add(((VideoFolder) folderActivity.adapter.getItem(position)).getPath());
                folderActivity.selectedFolders.add((VideoFolder) folderActivity.adapter.getItem(position));
            } else {
                folderActivity.selectedPaths.remove(((VideoFolder) folderActivity.adapter.getItem(position)).getPath());
                folderActivity.selectedFolders.remove(folderActivity.adapter.getItem(position));
                --this.checkedCount;
            }

            // The adapter is told as well, and onDestroyActionMode relies on its clearSelection to
            // undo these marks.
            folderActivity.adapter.setSelected(position, checked);
            actionMode.setTitle(this.checkedCount + " selected");
        }
    }
}
