/*
 * Picks the first ready ad from three networks, checked in a fixed order. The AppLovin and
 * StartApp paths call back from their hidden listeners, and the fallback calls back directly. The
 * Facebook path does not call the callback here, so that ad's own listener has to carry it.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Shows the interstitial that AdManager.loadInterstitialAd prepared, in its order: the Facebook ad
 * (its dismissal reaches the callback that AdManager was given), else the preloaded AppLovin ad,
 * else the preloaded StartApp video. With none loaded the callback runs at once.
 */
public class InterstitialAdHelper {
    public static void showInterstitial(InterstitialAd interstitialAd, Activity activity, final AdCallback callback) {
        AppLovinIncentivizedInterstitial appLovinAd = AppLovinAds.getAd();
        StartAppAd startAppAd = StartAppVideoAds.getAd();
        // The null check lets callers pass no Facebook ad; an ad that is not loaded falls through
        // to the next network.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (appLovinAd != null && appLovinAd.isAdReadyToDisplay()) {
            // Only the display listener is given, so the callback runs when the ad is hidden, not
            // when it appears.
            appLovinAd.show(activity, null, null, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    callback.onAdClosed();
                }
            });
        } else if (startAppAd != null && startAppAd.isReady()) {
            // The StartApp listener likewise resumes the screen only on hide.
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    callback.onAdClosed();
                }
            });
        } else {
            // With nothing ready, the callback runs synchronously inside this call, before
            // showInterstitial returns.
            callback.onAdClosed();
        }
    }
}
