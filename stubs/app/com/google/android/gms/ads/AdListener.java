// Stand-in for Google AdMob (not served here): the callbacks of a banner or interstitial, for callers to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
