/*
 * Starts StartApp video loads. loadVideoAd keeps its ad in a static field that getAd returns
 * later, while loadRewardedVideoAd hands its ad straight back without storing it.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class StartAppVideoAds {
    /**
     * Null until loadVideoAd first runs; each call replaces it.
     */
    static StartAppAd ad;

    public static StartAppAd loadVideoAd(Activity activity){
        ad = new StartAppAd(activity);
        ad.loadAd(StartAppAd.AdMode.VIDEO);
        return ad;
    }
    public static StartAppAd loadRewardedVideoAd(Activity activity){
        StartAppAd rewardedVideo = new StartAppAd(activity);
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);

        return rewardedVideo;
    }

    public static StartAppAd getAd() {
        return ad;
    }
}
