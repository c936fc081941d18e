package com.syleno.vidplayer4k.videoplayer.jd9.Utils;

import com.crosspromo.ads.sdk.core.api.model.AdData;

import java.util.ArrayList;

/** The ad config of this run, loaded by the splash screen. */
public class AdDataHolder {
    public static AdData adData;
    public static ArrayList<AdData.AppItem> appList;
}
