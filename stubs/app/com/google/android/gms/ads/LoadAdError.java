// Stand-in for Google AdMob (not served here): the error a failed load reports. The stand-in's loads never fail.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
