/*
 * Static store of ad unit ids, preloaded interstitials and flags shared across screens.
 * AppController loads the interstitials into the static fields, and the show methods here attach
 * the caller's listener and show the ad. When no ad is loaded, they call that listener's failure
 * callback at once instead. Each StartApp ad is created, loaded and shown inside a single call.
 * The banner factories return a view that is already loading, and the caller adds it to its
 * container.
 */
package com.syleno.vidplayer4k.videoplayer.adsconfig;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * The ads of all screens over the three networks. An interstitial that is not loaded reports
 * failure to its listener, so the caller's fallback chain goes on.
 */
public class AdManager {
    static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-interstitial";
    static final String ADMOB_BANNER_ID = "ca-app-pub-banner";
    static final String FB_INTERSTITIAL_ID = "fb-interstitial";
    static final String FB_BANNER_ID = "fb-banner";
    static final String FB_NATIVE_ID = "fb-native";
    static final String FB_NATIVE_BANNER_ID = "fb-native-banner";

    /** Set by the start screen's Video button: the video list then returns there, once. */
    public static boolean returnToStart;
    /** Index of the image ad shown on the main screen. */
    public static int imageAdIndex;
    /**
     * Kept with updateAvailable so other screens can read both.
     */
    public static int latestVersion;
    public static boolean updateAvailable;
    public static InterstitialAd facebookInterstitial;
    static com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /** The ad config names the latest version; a newer one than this app's is an update. */
    public static void setLatestVersion(Context context, int version) {
        latestVersion = version;
        try {
            // For example, a config of 12 with an installed versionCode of 10 gives true; a config
            // of 10 gives false.
            updateAvailable = version > context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app cannot look up its own package, no update is reported.
            updateAvailable = false;
        }
    }

    public static void showAdMobInterstitial(AdListener listener) {
        // One shared instance serves every screen, so it is shown only once loaded.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            // The listener is set at show time, so each call replaces the previous screen's
            // callbacks on the shared ad.
            adMobInterstitial.setAdListener(listener);
            adMobInterstitial.show();
        } else {
            // The failure is reported synchronously, so the caller's fallback runs inside this
            // call.
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static void showFacebookInterstitial(InterstitialAdListener listener) {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.setAdListener(listener);
            facebookInterstitial.show();
        } else {
            // Same synchronous NO_FILL path as AdMob, so the caller's chain moves to its next
            // network.
            listener.onError(facebookInterstitial, com.facebook.ads.AdError.NO_FILL);
        }
    }

    public static void showStartAppAd(Activity activity, StartAppAd.AdMode mode, AdDisplayListener listener) {
        // A new StartApp ad is made for every call, and showAd comes right after loadAd; the
        // listener learns whether it appeared.
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(mode);
        startAppAd.showAd(listener);
    }

    public static void loadNativeAd(Context context, ViewGroup container, NativeAdListener listener) {
        NativeAd nativeAd = new NativeAd(context, FB_NATIVE_ID);
        nativeAd.setAdListener(listener);
        // The ad object is not kept here; it reaches the caller only through the listener.
        nativeAd.loadAd();
    }

    public static void loadNativeBannerAd(Context context, ViewGroup container, NativeAdListener listener) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(context, FB_NATIVE_BANNER_ID);
        nativeBannerAd.setAdListener(listener);
        nativeBannerAd.loadAd();
    }

    public static View loadAdMobLargeBanner(Context context, AdListener listener) {
        AdView adView = new AdView(context, ADMOB_BANNER_ID);
        adView.setAdListener(listener);
        // Returned while it is still loading; the caller adds it to a container.
        adView.loadAd();
        return adView;
    }

    public static View createFacebookBanner(Context context, com.facebook.ads.AdListener listener) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, FB_BANNER_ID);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    public static View createStartAppBanner(Activity activity) {
        // Created without a listener, so nothing reports its load result.
        return new Banner(activity);
    }
}
