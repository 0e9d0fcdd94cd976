// Stand-in for Google AdMob (not served here): the error a rewarded ad reports when it can't be shown. The
// stand-in's ads always show.
package com.google.android.gms.ads;

public class AdError {
}
