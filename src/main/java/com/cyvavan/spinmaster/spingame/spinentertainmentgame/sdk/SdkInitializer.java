/*
 * Wraps a single Unity Ads initialization call, passing the given key as the game id and the
 * shared test-mode flag from AppUtils.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.sdk;

import android.content.Context;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.unity3d.ads.UnityAds;

/**
 * Starts Unity Ads once for the app, with the app key as its game id, before any screen loads a
 * Unity placement.
 */
public class SdkInitializer {
    public static void initialize(Context context, String appKey) {
        UnityAds.initialize(context, appKey, AppUtils.UNITY_TEST_MODE, true);
    }
}
