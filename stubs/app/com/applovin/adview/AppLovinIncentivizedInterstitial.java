// Stand-in for the AppLovin SDK (not served here): a rewarded full-screen video. preload() succeeds at once (the app
// passes no load listener); show() plays it through on the main looper: adDisplayed, the playback's start and
// end (fully watched), then adHidden.
// A shown ad is used up until the next preload.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinIncentivizedInterstitial {
    /** A test sets this to have the next video closed half-way, not fully watched. */
    public static boolean closeEarly;
    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        ad = new AppLovinAd() {
        };
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        AppLovinAd shown = ad;
        if (shown == null) return;
        ad = null;
        boolean watched = !closeEarly;
        closeEarly = false;
        if (displayListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                displayListener.adDisplayed(shown);
                if (playbackListener != null) {
                    playbackListener.videoPlaybackBegan(shown);
                    playbackListener.videoPlaybackEnded(shown, watched ? 100 : 50, watched);
                }
                displayListener.adHidden(shown);
            });
        }
    }
}
