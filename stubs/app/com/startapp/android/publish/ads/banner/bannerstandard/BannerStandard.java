// Stand-in for the StartApp SDK (not served here): a banner view. A plain ViewGroup that loads at once:
// onReceiveAd is posted on the main looper.
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

public class BannerStandard extends FrameLayout {
    private BannerListener listener;

    public BannerStandard(Context context) {
        super(context);
        // Only onReceiveAd fires, once; StartApp also reports failures and clicks.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onReceiveAd(this);
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }
}
