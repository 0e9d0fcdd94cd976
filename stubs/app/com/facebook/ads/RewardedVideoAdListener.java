// Stand-in for Facebook Audience Network (not served here): the callbacks of a rewarded video: loaded, played to the end, closed.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
