/*
 * Holds the parsed ad config: three lists of promoted apps and the newest app version. There are
 * no setters or constructor, so only a field-filling parser sets these fields, and a list missing
 * from the JSON stays null.
 */
package com.crosspromo.ads.sdk.core.api.model;

import java.util.ArrayList;

/** The ad config: the apps to promote and the latest version of this app. */
public class AdData {
    private ArrayList<AppItem> appList;
    private ArrayList<AppItem> imageAds;
    private ArrayList<AppItem> bottomAds;
    /**
     * Stays 0 when the config omits it.
     */
    private int latestVersion;

    public ArrayList<AppItem> getAppList() {
        return appList;
    }

    public ArrayList<AppItem> getImageAds() {
        return imageAds;
    }

    public ArrayList<AppItem> getBottomAds() {
        return bottomAds;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    /**
     * One promoted app; the same shape serves all three lists.
     */
    public static class AppItem {
        private String appName;
        private String packageName;
        private String iconPath;

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getIconPath() {
            return iconPath;
        }
    }
}
