/*
 * Copies the SDK's fully-watched flag into a public field when playback ends; the field is false
 * until then.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * The playback listener of a rewarded AppLovin video: notes whether the video was watched to its
 * end, which the screen checks when the ad is hidden before giving the reward.
 */
public class AppLovinVideoWatch implements AppLovinAdVideoPlaybackListener {
    public boolean fullyWatched;

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        // This is overwritten on every ended playback, so an instance reused across videos keeps
        // only the latest result.
        this.fullyWatched = fullyWatched;
    }
}
