// Stand-in for Google AdMob (not served here): the reward a watched video earns; nobody reads from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
