// Stand-in for Unity Ads (not served here): the static ad API. load(placement) succeeds at once and
// onUnityAdsReady is posted on the main looper; show() plays the placement through: onUnityAdsStart,
// then onUnityAdsFinish with COMPLETED (SKIPPED when a test has the user skip it). A shown placement is used up
// until it is loaded again. A listener hears every placement until it is removed.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
    /**
     * No ERROR state, which Unity Ads has; a show here only completes or is skipped.
     */
    public enum FinishState {
        SKIPPED,
        COMPLETED
    }

    /** The stand-in's loads and shows never fail. */
    public enum UnityAdsError {
    }

    /** Set by a test: the user skips the next placement shown. */
    public static boolean skipNextShow;
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static final Set<String> readyPlacements = new HashSet<>();

    public static void setDebugMode(boolean debugMode) {
    }

    public static synchronized void addListener(IUnityAdsListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public static synchronized void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void initialize(Context context, String gameId, boolean testMode, boolean loadPerPlacement) {
    }

    public static synchronized void load(String placementId) {
        readyPlacements.add(placementId);
        post(() -> {
            for (IUnityAdsListener listener : liveListeners()) listener.onUnityAdsReady(placementId);
        });
    }

    public static synchronized boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /**
     * The activity is ignored and no ad screen opens, unlike Unity Ads, which plays the ad in its
     * own activity.
     */
    public static synchronized void show(Activity activity, String placementId) {
        if (!readyPlacements.remove(placementId)) return;
        FinishState result = skipNextShow ? FinishState.SKIPPED : FinishState.COMPLETED;
        skipNextShow = false;
        post(() -> {
            for (IUnityAdsListener listener : liveListeners()) listener.onUnityAdsStart(placementId);
            for (IUnityAdsListener listener : liveListeners()) listener.onUnityAdsFinish(placementId, result);
        });
    }

    private static synchronized List<IUnityAdsListener> liveListeners() {
        return new ArrayList<>(listeners);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
