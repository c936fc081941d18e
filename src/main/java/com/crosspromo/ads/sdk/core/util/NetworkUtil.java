/*
 * Reports whether the device has an active, connected network. It goes through the application
 * context that AppController stores, so it needs AppController.onCreate to have run first.
 */
package com.crosspromo.ads.sdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syleno.vidplayer4k.videoplayer.adsconfig.AppController;

public class NetworkUtil {
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
