/*
 * Builds AdMob views and ads from the ad unit ids in string resources, each with a request that
 * lists the test devices. loadBannerAd puts a new banner into the container, and
 * loadInterstitialAd starts loading and returns at once. The returned ad is therefore usually not
 * loaded yet, which is why the caller checks isLoaded before showing it.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob ads. The caller shows the returned interstitial itself (isLoaded, setAdListener, show).
 * Requests from the test devices below get test ads.
 */
public class BannerAdHelper {
    public static final String FIRST_TEST_DEVICE = "test-device-1";
    public static final String SECOND_TEST_DEVICE = "test-device-2";
    public static final String THIRD_TEST_DEVICE = "test-device-3";
    public static final String FOURTH_TEST_DEVICE = "test-device-4";
    public static final String FIFTH_TEST_DEVICE = "test-device-5";

    public static void loadBannerAd(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_admob));
        // Clearing first means repeated calls for the same container leave one banner in it, not a
        // growing stack of them.
        layout.removeAllViews();
        layout.addView(adView);
        // The load runs asynchronously; the banner is already in the layout and fills in when an
        // ad arrives.
        adView.loadAd(buildAdRequest());
    }

    public static InterstitialAd loadInterstitialAd(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_admob));
        interstitialAd.loadAd(buildAdRequest());
        return interstitialAd;
    }

    /**
     * Each load gets a fresh request with all five test ids added in the same order.
     */
    private static AdRequest buildAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice(FIRST_TEST_DEVICE).addTestDevice(SECOND_TEST_DEVICE)
                .addTestDevice(THIRD_TEST_DEVICE).addTestDevice(FOURTH_TEST_DEVICE)
                .addTestDevice(FIFTH_TEST_DEVICE).build();
    }
}
