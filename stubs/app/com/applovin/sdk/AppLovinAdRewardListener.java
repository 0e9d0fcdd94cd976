// Stand-in for the AppLovin SDK (not served here): the reward listener that a rewarded show() takes. The app
// passes null, so it has no methods here.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
