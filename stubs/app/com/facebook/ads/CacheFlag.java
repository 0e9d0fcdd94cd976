// Stand-in for Facebook Audience Network (not served here): what to cache before an interstitial counts as loaded. Nothing is fetched here.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
