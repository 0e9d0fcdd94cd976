// Stand-in for the AppLovin SDK (not served here): a loaded ad, handed to the listeners.
package com.applovin.sdk;

public interface AppLovinAd {
}
