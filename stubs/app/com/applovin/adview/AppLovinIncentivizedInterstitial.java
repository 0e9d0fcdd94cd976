// Stand-in for the AppLovin SDK (not served here): a rewarded full-screen video. preload() succeeds at once (the app
// passes no load listener); show() plays it through on the main looper: adDisplayed, the video's begin and end
// (watched to its end), then adHidden. A shown ad is used up until the next preload.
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
    /** Set by a test: the user closes the next video shown before its end. */
    public static boolean closeNextEarly;
    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * The listener is ignored here and never hears of the load; the real preload reports
     * adReceived or failedToReceiveAd to it.
     */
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
        boolean fullyWatched = !closeNextEarly;
        closeNextEarly = false;
        // With no display listener nothing is posted, so the playback listener hears nothing
        // either; the real ad still plays. The reward listener is never called here.
        if (displayListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                displayListener.adDisplayed(shown);
                if (playbackListener != null) {
                    playbackListener.videoPlaybackBegan(shown);
                    playbackListener.videoPlaybackEnded(shown, fullyWatched ? 100 : 40, fullyWatched);
                }
                displayListener.adHidden(shown);
            });
        }
    }
}
