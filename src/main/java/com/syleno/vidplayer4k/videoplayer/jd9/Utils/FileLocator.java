/*
 * Gives the app-private file where the ad config is saved, and writes text to a file as UTF-8,
 * replacing whatever it held before.
 */
package com.syleno.vidplayer4k.videoplayer.jd9.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileLocator {
    /** The last ad config received, read when offline. */
    public static File getAdFile(Context context) {
        return new File(context.getFilesDir(), "ad_data.json");
    }

    public static void writeText(File file, String text) throws IOException {
        // Without the append flag the stream truncates the file first. Try-with-resources closes
        // it even when write throws, and the IOException still reaches the caller.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
