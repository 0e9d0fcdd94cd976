// Stand-in for Facebook Audience Network (not served here): a small native ad with an icon (placeholder texts).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Clicks lead nowhere here, so the views are not tracked. */
    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }
}
