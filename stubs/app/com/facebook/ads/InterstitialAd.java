// Stand-in for Facebook Audience Network (not served here): a full-screen ad. A load succeeds at once (see LoadingAd);
// show() plays it through on the main looper: onInterstitialDismissed.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd extends LoadingAd<InterstitialAdListener> {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        loaded = true;
        load(config.listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Only onInterstitialDismissed is posted here; the real ad also reports
     * onInterstitialDisplayed and onLoggingImpression while it is on screen.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        post(shown -> shown.onInterstitialDismissed(this));
    }

    @Override
    public void destroy() {
        super.destroy();
        loaded = false;
    }

    public static class LoadAdConfig {
        InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        /** Nothing is fetched here, so there is nothing to cache. */
        public LoadAdConfig withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
