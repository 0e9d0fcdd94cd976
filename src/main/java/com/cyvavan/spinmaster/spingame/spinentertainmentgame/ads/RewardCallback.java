/*
 * Reports when a rewarded video closes, and whether its reward was earned.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads;

public interface RewardCallback {
    public void onRewardClosed(boolean rewardEarned);
}
