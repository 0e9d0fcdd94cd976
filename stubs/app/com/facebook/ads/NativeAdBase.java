// Stand-in for Facebook Audience Network (not served here): what native ads share. A load succeeds at once (see
// LoadingAd) and the text getters give a plain placeholder text.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase extends LoadingAd<NativeAdListener> {
    public enum MediaCacheFlag {
        ALL
    }

    protected NativeAdBase(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    /**
     * Only onAdLoaded is posted here; onMediaDownloaded never is, though the real ad calls it once
     * its media has been downloaded.
     */
    public void loadAd(LoadAdConfig config) {
        load(config.listener);
    }

    public String getAdvertiserName() {
        return "Sample advertiser";
    }

    public String getAdSocialContext() {
        return "Placeholder ad";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void unregisterView() {
    }

    public static class LoadAdConfig {
        NativeAdListener listener;

        /** Nothing is fetched here, so there is nothing to cache. */
        public LoadAdConfig withMediaCacheFlag(MediaCacheFlag mediaCacheFlag) {
            return this;
        }

        public LoadAdConfig withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
