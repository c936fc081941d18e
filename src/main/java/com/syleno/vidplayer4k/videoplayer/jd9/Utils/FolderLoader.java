package com.syleno.vidplayer4k.videoplayer.jd9.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.media.video.player.core.model.VideoFolder;

/**
 * Finds video files on shared storage by their extension, skipping hidden files and folders, and
 * groups them by the folder that holds them. Both the folder list and the video list scan through
 * here.
 */
public class FolderLoader {
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "mkv", "avi", "3gp", "webm", "mov", "flv", "wmv", "m4v", "ts"));
    private static final Comparator<File> BY_NAME =
            (a, b) -> compare(a.getName(), a.getPath(), b.getName(), b.getPath());

    private final List<VideoFolder> folders = new ArrayList<>();

    /** The scan reads files only, so the context is not kept. */
    public FolderLoader(Context context) {
    }

    /** Scans shared storage; getFolders then returns its folders sorted by name. */
    public void loadFolders() {
        Map<String, VideoFolder> byPath = new LinkedHashMap<>();
        for (File video : listVideos(null)) {
            File parent = video.getParentFile();
            VideoFolder folder = byPath.get(parent.getPath());
            if (folder == null) {
                folder = new VideoFolder(parent.getName(), parent.getPath());
                byPath.put(parent.getPath(), folder);
            }
            folder.addVideo(video.length());
        }
        folders.clear();
        folders.addAll(byPath.values());
        Collections.sort(folders, (a, b) -> compare(a.getName(), a.getPath(), b.getName(), b.getPath()));
    }

    public List<VideoFolder> getFolders() {
        return folders;
    }

    /**
     * The videos directly in folderPath, or every video on shared storage when it is null, sorted
     * by file name.
     */
    public List<File> listVideos(String folderPath) {
        List<File> videos = new ArrayList<>();
        if (folderPath == null) {
            collect(Environment.getExternalStorageDirectory(), videos, true);
        } else {
            collect(new File(folderPath), videos, false);
        }
        Collections.sort(videos, BY_NAME);
        return videos;
    }

    /** Deletes the video files directly in each of these folders; other files stay. */
    public void deleteFolders(List<String> paths) {
        for (String path : paths) {
            for (File video : listVideos(path)) {
                video.delete();
            }
        }
    }

    private static void collect(File dir, List<File> out, boolean recursive) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                if (recursive) {
                    collect(file, out, true);
                }
            } else if (isVideo(file.getName())) {
                out.add(file);
            }
        }
    }

    /** By name ignoring case, then by path. */
    private static int compare(String nameA, String pathA, String nameB, String pathB) {
        int byName = nameA.compareToIgnoreCase(nameB);
        return byName != 0 ? byName : pathA.compareTo(pathB);
    }

    private static boolean isVideo(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 && VIDEO_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
