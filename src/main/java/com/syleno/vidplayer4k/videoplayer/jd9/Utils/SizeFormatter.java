package com.syleno.vidplayer4k.videoplayer.jd9.Utils;

import java.util.Locale;

/**
 * Human-readable file sizes: "512 B", "1.5 KB", "2.0 GB".
 */
public final class SizeFormatter {
    private static final String[] UNITS = {"KB", "MB", "GB"};

    private SizeFormatter() {
    }

    /**
     * si picks decimal units (1 KB = 1000 bytes); otherwise they are binary (1 KB = 1024 bytes).
     * Above bytes, one decimal is shown; GB is the largest unit.
     */
    public static String format(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        double value = bytes;
        int index = -1;
        while (value >= unit && index < UNITS.length - 1) {
            value /= unit;
            index++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[index]);
    }
}
