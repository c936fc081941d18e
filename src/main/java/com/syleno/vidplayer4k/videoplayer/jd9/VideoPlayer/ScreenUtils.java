/*
 * Reads the display width or height from the context's display metrics. When the unit is "dp", the
 * pixel count is divided by density; any other unit, null included, returns raw pixels.
 */
package com.syleno.vidplayer4k.videoplayer.jd9.VideoPlayer;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the screen the context draws on, in "pixel" or in "dp".
 */
public class ScreenUtils {

    public static float getScreenWidth(Context context, String unit) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return inUnit(metrics.widthPixels, metrics, unit);
    }

    public static float getScreenHeight(Context context, String unit) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return inUnit(metrics.heightPixels, metrics, unit);
    }

    private static float inUnit(int pixels, DisplayMetrics metrics, String unit) {
        if ("dp".equals(unit)) {
            // Float division keeps the fraction, so 1080 pixels at density 2.625 give about 411.43
            // dp.
            return pixels / metrics.density;
        }
        return pixels;
    }
}
