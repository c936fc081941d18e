/*
 * Opens a store listing, either for one package or for the developer's app list. Each call first
 * tries the store app's market: URI and falls back to the matching web URL when no activity can
 * handle the first intent.
 */
package com.syleno.vidplayer4k.videoplayer.jd9.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Store pages: the store app when there is one, else its web page. */
public class AppLinks {
    static final String DEVELOPER = "Syleno";

    public static void openPlayStore(Activity activity, String packageName) {
        open(activity, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void openMoreApps(Activity activity) {
        open(activity, "market://search?q=pub:" + DEVELOPER,
                "https://play.google.com/store/apps/developer?id=" + DEVELOPER);
    }

    private static void open(Activity activity, String storeUri, String webUrl) {
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles market:
            // URIs, and the catch then starts the web URL instead. If that second start also finds
            // no handler, its exception reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
