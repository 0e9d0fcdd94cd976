// Stand-in for Facebook Audience Network (not served here): the loading that the interstitial, the rewarded video and
// the native ads share. A load succeeds at once: onAdLoaded is posted on the main looper, and so is every later
// callback, which goes to the last listener given unless the ad has been destroyed by then.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

abstract class LoadingAd<L extends AdListener> implements Ad {
    L listener;

    void load(L adListener) {
        listener = adListener;
        post(loaded -> loaded.onAdLoaded(this));
    }

    void post(Consumer<L> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) callback.accept(listener);
        });
    }

    public void destroy() {
        listener = null;
    }
}
