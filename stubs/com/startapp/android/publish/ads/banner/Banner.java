// Stand-in for StartApp's Banner: an ad service that is not rebuilt here. No ad fills it, so it
// stays empty.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Activity activity) {
        super(activity);
    }
}
