// Stand-in for Facebook Audience Network (not served here): a native ad with media and body text (placeholder texts).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdBodyText() {
        return "This is a placeholder ad.";
    }

    /** Clicks lead nowhere here, so the views are not tracked. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }
}
