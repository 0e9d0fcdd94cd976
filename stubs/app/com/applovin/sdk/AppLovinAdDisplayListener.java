// Stand-in for the AppLovin SDK (not served here): the callbacks of showing an ad: displayed, then hidden.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
