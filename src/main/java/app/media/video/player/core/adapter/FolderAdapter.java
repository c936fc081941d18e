/*
 * Feeds a folder list view from the caller's own list of folders and keeps the selection in a
 * sparse map keyed by row position, not by folder. getView reuses the recycled row or inflates a
 * new one, fills in the name and the video count, and tints the row when its position is selected.
 * Selection changes notify the list at once. removeFolders edits the shared list without
 * notifying, so the caller can batch removals and then refresh.
 */
package app.media.video.player.core.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syleno.vidplayer4k.videoplayer.jd9.R;

import java.util.Iterator;
import java.util.List;

import app.media.video.player.core.model.VideoFolder;

/**
 * Rows of the folder list: the folder's name and how many videos it holds. Selected rows get a
 * tinted background.
 */
public class FolderAdapter extends BaseAdapter {
    /**
     * ARGB with alpha 0x40, so the row stays visible under the tint.
     */
    private static final int SELECTED_COLOR = 0x401565C0;

    private final Activity activity;
    /** The caller's list itself, so removals show in both. */
    private final List<VideoFolder> folders;
    private final SparseBooleanArray selected = new SparseBooleanArray();

    public FolderAdapter(Activity activity, List<VideoFolder> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a removal the same id names another folder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.row_folder, parent, false);
        VideoFolder folder = folders.get(position);
        int count = folder.getVideoCount();
        ((TextView) row.findViewById(R.id.folder_title)).setText(folder.getName());
        ((TextView) row.findViewById(R.id.folder_count)).setText(count + (count == 1 ? " video" : " videos"));
        // A recycled row may still carry an old tint, so unselected rows are set to 0, which is
        // fully transparent.
        row.setBackgroundColor(selected.get(position) ? SELECTED_COLOR : 0);
        return row;
    }

    public void setSelected(int position, boolean isSelected) {
        if (isSelected) {
            selected.put(position, true);
        } else {
            // Deleting, rather than storing false, keeps only selected positions in the map.
            selected.delete(position);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    /** Drops the folders with these paths. It does not notify; the caller does. */
    public void removeFolders(List<String> paths) {
        // Removing through the iterator keeps the loop valid while the list shrinks.
        for (Iterator<VideoFolder> it = folders.iterator(); it.hasNext(); ) {
            if (paths.contains(it.next().getPath())) {
                it.remove();
            }
        }
    }
}
