// Stand-in for Facebook Audience Network (not served here): the callbacks of an interstitial: loaded, dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDismissed(Ad ad);
}
