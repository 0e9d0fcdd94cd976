// Stand-in for the StartApp SDK (not served here): a full-screen (video) ad. A load succeeds at once (onReceiveAd
// posted on the main looper); showAd() plays it through on the main looper: the video listener's
// onVideoCompleted, then the display listener's adHidden. A shown ad is used up until the next load.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        VIDEO,
        REWARDED_VIDEO
    }

    private boolean ready;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    /** The stand-in shows no splash ad anyway. */
    public static void disableSplash() {
    }

    public void loadAd(AdMode adMode) {
        loadAd(adMode, null);
    }

    /**
     * adMode is ignored; StartApp fetches the ad over the network, which can fail.
     */
    public void loadAd(AdMode adMode, AdEventListener listener) {
        ready = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveAd(this));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(AdDisplayListener listener) {
        if (!ready) return;
        ready = false;
        // Nothing appears on screen, unlike StartApp's full-screen ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (videoListener != null) videoListener.onVideoCompleted();
            if (listener != null) listener.adHidden(this);
        });
    }
}
