package com.crosspromo.ads.sdk.core.api.model;

/** The update dialog shows once per run of the app. */
public class UpdateState {
    public static boolean dialogShown;
}
