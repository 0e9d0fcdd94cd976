// Stand-in for Facebook Audience Network (not served here): the callbacks of an interstitial: loaded, displayed, dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
