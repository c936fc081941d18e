// Stand-in for Facebook Audience Network's NativeBannerAd: an ad service that is not rebuilt here.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
