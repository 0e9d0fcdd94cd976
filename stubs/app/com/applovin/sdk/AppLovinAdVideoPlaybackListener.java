// Stand-in for the AppLovin SDK (not served here): the playback listener that a rewarded show() takes: told when the
// video begins and when it ends, and whether it was watched to its end.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
