package com.syleno.vidplayer4k.videoplayer.jd9.Utils;

import java.util.Locale;

/**
 * Clock texts of the player.
 */
public class TimeUtils {

    /**
     * Milliseconds as whole seconds in the player's style: "83000" gives "01:23", "3723000" gives
     * "1:02:03". Negative or unreadable values show as "00:00".
     */
    public static String formatTime(String millis) {
        long timeMs;
        try {
            timeMs = Math.max(0L, Long.parseLong(millis.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            timeMs = 0L;
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
