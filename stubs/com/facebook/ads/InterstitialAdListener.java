// Stand-in for Facebook Audience Network's InterstitialAdListener: an ad service that is not
// rebuilt here.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
