// Stand-in for Google AdMob (not served here): the banner size.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}
