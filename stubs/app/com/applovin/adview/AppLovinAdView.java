// Stand-in for the AppLovin SDK (not served here): a banner view. A plain ViewGroup; loadNextAd() succeeds at once
// and adReceived is posted on the main looper.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    private AppLovinAdLoadListener listener;

    /**
     * The size is ignored here; the real view lays its banner out at that size.
     */
    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        listener = adLoadListener;
    }

    public void loadNextAd() {
        AppLovinAd ad = new AppLovinAd() {
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.adReceived(ad);
        });
    }
}
