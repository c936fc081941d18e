// Stand-in for AdMob's banner AdView: an ad service that is not rebuilt here. A load reports no
// fill to its listener and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context, String adUnitId) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequest.reportNoFill(listener);
    }
}
