/*
 * Keeps one AppLovin incentivized interstitial in a static field. Each loadAd call creates and
 * preloads a new one, replacing the old one, and getAd returns null before the first load.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;

/**
 * Only the latest preloaded interstitial is kept for getAd; InterstitialAdHelper shows it when no
 * Facebook interstitial is loaded.
 */
public class AppLovinAds {
    static AppLovinIncentivizedInterstitial ad;

    public static void loadAd(Activity activity) {
        ad = AppLovinIncentivizedInterstitial.create(activity);
        ad.preload(null);
    }

    public static AppLovinIncentivizedInterstitial getAd() {
        return ad;
    }
}
