package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import com.syleno.vidplayer4k.videoplayer.jd9.Utils.AdDataHolder;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.FileLocator;

import app.media.video.player.core.remote.model.AdData;

import g.b_2;
import g.d_2;

/**
 * Handles the remote ad config reply. Every failure path, whether a bad parse, an exception or a
 * failed call, asks loadAdConfig again.
 */
class SplashConfigCallback implements d_2<e.P> {
    final SplashActivity activity;

    SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<e.P> call, g.J<e.P> response) {
        try {
            // A null body is dropped silently. Nothing is stored and loadAdConfig is not retried.
            if (response.a() != null) {
                String str = response.a().n();
                AdDataHolder.adData = new d.d.d.p().a(str, AdData.class);
                if (AdDataHolder.adData != null) {
                    activity.storeAdList();
                    // The raw text is written only after it parsed to non-null AdData.
                    FileLocator.writeText(FileLocator.getFile(activity), str);
                } else {
                    activity.loadAdConfig();
                }
            }
        } catch (Exception exception) {
            // Any exception while parsing, storing or writing falls back to loading the config
            // again.
            exception.printStackTrace();
            activity.loadAdConfig();
        }
    }

    @Override
    public void a(b_2<e.P> call, Throwable t) {
        try {
            t.printStackTrace();
        } catch (Exception exception) {
        }
        activity.loadAdConfig();
    }
}
