// Stand-in for the AppLovin SDK (not served here): the playback listener that a rewarded show() takes; it hears
// whether the video was watched to the end.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
