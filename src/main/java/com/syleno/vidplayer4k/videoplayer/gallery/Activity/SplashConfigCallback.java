/*
 * Handles the reply of a Retrofit call for ad configuration on behalf of SplashActivity. A body
 * that parses into AdData is stored in AdDataHolder.adData, the activity's storeAdList() runs, and
 * the raw JSON is written to the file from FileLocator.getAdFile. A null parse result, a thrown
 * exception or a network failure each lead to loadAdConfig() instead.
 */
package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.syleno.vidplayer4k.videoplayer.jd9.Utils.AdDataHolder;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.FileLocator;

import com.crosspromo.ads.sdk.core.api.model.AdData;
import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SplashConfigCallback implements Callback<ResponseBody> {
    final SplashActivity activity;

    SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // A null body (an error reply) falls back to loadAdConfig too.
            if (response.body() != null) {
                // An OkHttp ResponseBody can be read only once, so the text is kept in str and
                // used for both the parse and the file.
                String str = response.body().string();
                AdDataHolder.adData = new Gson().fromJson(str, AdData.class);
                if (AdDataHolder.adData != null) {
                    activity.storeAdList();
                    FileLocator.writeText(FileLocator.getAdFile(activity), str);
                } else {
                    activity.loadAdConfig();
                }
            } else {
                activity.loadAdConfig();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            activity.loadAdConfig();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        try {
            t.printStackTrace();
        } catch (Exception exception) {
        }
        activity.loadAdConfig();
    }
}
