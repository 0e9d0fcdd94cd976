// Stand-in for the AppLovin SDK (not served here): the ad view size.
package com.applovin.sdk;

public enum AppLovinAdSize {
    BANNER
}
