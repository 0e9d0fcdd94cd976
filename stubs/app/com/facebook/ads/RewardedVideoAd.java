// Stand-in for Facebook Audience Network (not served here): a rewarded video. A load succeeds at once (see LoadingAd);
// show() plays the video to the end on the main looper: onRewardedVideoCompleted, then
// onRewardedVideoClosed (closeNextEarly: closed only). loadAd() with no config loads again with the last listener.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends LoadingAd<RewardedVideoAdListener> {
    /** A test sets this to have the next video closed before its end. */
    public static boolean closeNextEarly;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        loaded = true;
        load(config.listener);
    }

    public void loadAd() {
        loaded = true;
        load(listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        boolean watched = !closeNextEarly;
        closeNextEarly = false;
        // No onLoggingImpression is posted here; the real video logs its impression when it is
        // shown.
        post(shown -> {
            if (watched) shown.onRewardedVideoCompleted();
            shown.onRewardedVideoClosed();
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        loaded = false;
    }

    public static class LoadAdConfig {
        RewardedVideoAdListener listener;

        public LoadAdConfig withAdListener(RewardedVideoAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
