/*
 * Loads ads from several networks into caller-supplied views and settles which network to use from
 * a JSON config that AppUtils stores under Constants.APP_CONFIG and Gson parses again on each
 * banner or interstitial load. For banner and native slots, the container first gets a shimmering
 * "Loading Ads..." placeholder, and the listener swaps the ad view in when the load succeeds.
 * Native loads pass to renderNativeAd or renderNativeBannerAd, which inflate a layout, fill it
 * from the ad's metadata and register clickable views. Interstitial and rewarded loaders return
 * the ad for the caller to show later and report closing through AdCallback or RewardCallback. The
 * static fields hold whatever the most recent call set, so overlapping calls share them.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.shimmer.ShimmerController;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.shimmer.ShimmerTextView;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.unity3d.services.core.misc.ViewUtilities;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class AdManager {
    /**
     * Parsed settings from the most recent loadBannerAd or loadInterstitialAd call, and null when
     * Gson yields nothing for the stored string.
     */
    private static AppConfig adConfig;
    /**
     * Set only by loadBannerAd ("0" when there is no config) and read later in the Facebook banner
     * error listener: "1" falls back to StartApp and any other value to AppLovin.
     */
    private static String displayFlag;
    /**
     * loadInterstitialAd declares a local of the same name and returns it rather than assigning
     * this field.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Shared by every rewarded ad: each loadRewardedVideoAd resets it to false, a completed video
     * sets it true, and the close callback reports it.
     */
    static boolean rewardEarned;

    /**
     * The request that loadNativeAd made most recently; onAdLoaded compares the delivered ad
     * against it.
     */
    public static NativeAd nativeAd;
    /**
     * Replaced on every render by the layout that renderNativeAd or renderNativeBannerAd has just
     * inflated.
     */
    public static LinearLayout adLayout;
    /**
     * The layout must already have layout params, because its height is assigned directly. With
     * bannerFlag "1", a bannerNetworkFlag of "0" picks AppLovin and any other value picks
     * Facebook, which falls back to another network on error.
     */
    public static void loadBannerAd(final Activity activity, final LinearLayout layout){

        Gson gson = new Gson();
        adConfig = gson.fromJson(
                AppUtils.getString(activity, Constants.APP_CONFIG),
                AppConfig.class);
        // The check on the next branch also hides the banner for any value other than "1", so a
        // missing config or a flag of "2" hides it too.
        if (adConfig != null && adConfig.getSettings().getBannerFlag().equals("0")) layout.setVisibility(View.GONE);
        if (adConfig != null) {
            displayFlag = adConfig.getSettings().getFbMainAdsDisplayFlag();
        } else {
            displayFlag = "0";
        }
        if (adConfig == null || !adConfig.getSettings().getBannerFlag().equals("1")){
            layout.setVisibility(View.GONE);
        }else {
            if (adConfig != null && adConfig.getSettings().getBannerNetworkFlag().equals("0")) {
                // AppLovin ads are displayed
                layout.removeAllViews();
                // Fixes the slot at 60 dp, converted to pixels; the redraw and relayout calls make
                // the new height take effect.
                layout.getLayoutParams().height = (int) ViewUtilities.pxFromDp(activity, 60);
                layout.postInvalidate();
                layout.requestLayout();
                layout.setBackgroundColor(Color.parseColor("#91d5fb"));
                layout.setGravity(Gravity.BOTTOM);
                // Placeholder shown while the load is in progress; the shimmer is stopped only in
                // a success listener.
                ShimmerTextView loadingText = new ShimmerTextView(activity);
                loadingText.setText("Loading Ads...");
                loadingText.setPadding(10, 0, 10, 0);
                loadingText.setTextSize(12);
                RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ViewUtilities.pxFromDp(activity, 60));
                loadingText.setTextColor(Color.BLACK);
                loadingText.setLayoutParams(loadingParams);
                loadingText.setGravity(Gravity.CENTER);
                final ShimmerController shimmer = new ShimmerController();
                shimmer.start(loadingText);
                layout.addView(loadingText);

                // The view is not attached until adReceived fires; on failure nothing changes, so
                // the placeholder keeps shimmering.
                final AppLovinAdView appLovinView = new AppLovinAdView(AppLovinAdSize.BANNER,activity);
                appLovinView.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        shimmer.stop();
                        // Clears the placeholder so that the ad view becomes the layout's only
                        // child.
                        layout.removeAllViews();
                        layout.addView(appLovinView);
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        String msg = "AppLovinAdViewBanner failedToReceiveAd" + errorCode;

                    }
                });
                appLovinView.loadNextAd();
            } else {
                // Facebook banner is displayed
                layout.removeAllViews();
                layout.getLayoutParams().height = (int) ViewUtilities.pxFromDp(activity, 60);
                layout.postInvalidate();
                layout.requestLayout();
                layout.setBackgroundColor(Color.parseColor("#91d5fb"));
                layout.setGravity(Gravity.BOTTOM);
                ShimmerTextView loadingText = new ShimmerTextView(activity);
                loadingText.setText("Loading Ads...");
                loadingText.setPadding(10, 0, 10, 0);
                loadingText.setTextSize(12);
                RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ViewUtilities.pxFromDp(activity, 60));
                loadingText.setTextColor(Color.BLACK);
                loadingText.setLayoutParams(loadingParams);
                loadingText.setGravity(Gravity.CENTER);
                final ShimmerController shimmer = new ShimmerController();
                shimmer.start(loadingText);
                layout.addView(loadingText);

                // Requests a 50-high Facebook banner inside the 60 dp slot, which is
                // bottom-aligned by the gravity set above.
                final AdView adView = new AdView(activity,activity.getString( R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
                adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
                    @Override
                    public void onError(final Ad ad, AdError error) {

                        String msg = "Facebok banner ad code " + error.getErrorCode() + " with " + error.getErrorMessage();

                        // displayFlag is read when the error arrives, so a later loadBannerAd call
                        // can change which fallback runs.
                        if (displayFlag.equals("1")) {
                            String flagMsg = "fb_main_ads_display_flag " + displayFlag;
                            // Startapp
                            final BannerStandard startappBanner = new Banner(activity);

                            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            shimmer.stop();
                            layout.removeAllViews();
                            layout.addView(startappBanner, bannerParameters);
                            startappBanner.setBannerListener(new BannerListener() {
                                @Override
                                public void onReceiveAd(View view) {
                                }

                                @Override
                                public void onFailedToReceiveAd(View view) {
                                }

                                @Override
                                public void onClick(View view) {
                                }
                            });

                        } else {
                            // AppLovin
                            final AppLovinAdView appLovinView = new AppLovinAdView(AppLovinAdSize.BANNER, activity);
                            appLovinView.setAdLoadListener(new AppLovinAdLoadListener() {
                                @Override
                                public void adReceived(AppLovinAd ad) {
                                    shimmer.stop();
                                    layout.removeAllViews();
                                    layout.addView(appLovinView);
                                }

                                @Override
                                public void failedToReceiveAd(int errorCode) {
                                    String msg = "AppLovinAdViewBanner failedToReceiveAd" + errorCode;
                                }
                            });
                            appLovinView.loadNextAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // On success the Facebook view replaces the placeholder.
                        shimmer.stop();
                        layout.removeAllViews();
                        layout.addView(adView);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build());
            }
        }
    }

    /**
     * Expects a loaded NativeAd and a container; unregisterView first drops any earlier binding so
     * the ad can be registered against the freshly inflated views. The container is cleared, so
     * repeated renders replace the old unit rather than stacking.
     */
    public static void renderNativeAd(final Activity activity,NativeAd nativeAd,LinearLayout nativeParent){
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeParent.removeAllViews();
        // The AdOptionsView below is given this NativeAdLayout as its wrapper, so the inflated
        // unit must sit inside it.
        NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
        nativeParent.addView(nativeAdLayout);

        // Inflate the Ad view.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false and added explicitly on the next line, so the cast
        // applies to the inflated LinearLayout itself.
        adLayout = (LinearLayout) inflater.inflate(R.layout.ad_unified_fb, nativeAdLayout, false);
        nativeAdLayout.addView(adLayout);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Index 0 places the AdChoices icon first in its container.
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Returns the Facebook interstitial only when fullFbFlag is "1", and otherwise null. AppLovin
     * loads in addition when fullApFlag is also "1". Without the Facebook flag, AppLovin takes
     * precedence over StartApp: fb "0", ap "0", su "1" loads a StartApp video and returns null.
     */
    public static InterstitialAd loadInterstitialAd(final Activity activity, final AdCallback callback){
        Gson gson = new Gson();
        adConfig = gson.fromJson(
                AppUtils.getString(activity, Constants.APP_CONFIG),
                AppConfig.class);
        if (adConfig != null && adConfig.getSettings().getFullFbFlag().equals("1")) {
            String fbFlagMsg = "getFull_fb_flag " + adConfig.getSettings().getFullFbFlag();
            String apFlagMsg = "getFull_ap_flag " + adConfig.getSettings().getFullApFlag();
            String suFlagMsg = "getFull_su_flag " + adConfig.getSettings().getFullSuFlag();
            // Facebook Ads
            final InterstitialAd interstitialAd = new InterstitialAd(activity, activity.getString(R.string.interstitial_fb));
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(new AbstractAdListener(){
                                @Override
                                public void onAdLoaded(Ad ad) {
                                    super.onAdLoaded(ad);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    super.onError(ad, adError);
                                    String msg = "Fb full failed with "+adError.getErrorMessage();
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    super.onInterstitialDismissed(ad);
                                    // The callback fires only on dismissal; a load error does not
                                    // invoke it, so a caller waiting on onAdClosed hears nothing
                                    // when the load fails.
                                    callback.onAdClosed();
                                }
                            })
                            .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                            .build());
            // An AppLovin ad is requested alongside the Facebook one, so both networks may end up
            // loaded.
            if (adConfig != null && adConfig.getSettings().getFullApFlag().equals("1")){
                AppLovinAds.loadAd(activity);

            }
            return interstitialAd;


        }else {
            if (adConfig != null && adConfig.getSettings().getFullApFlag().equals("1")){
                AppLovinAds.loadAd(activity);
            }else if (adConfig != null && adConfig.getSettings().getFullSuFlag().equals("1")){
                StartAppVideoAds.loadVideoAd(activity);
            }

        }
        // Callers receive null whenever Facebook is not the interstitial network; a StartApp video
        // started here is reachable through StartAppVideoAds.getAd.
        return  null;
    }

    /**
     * Always uses Facebook and ignores the config flags; it makes the container 255 dp high and
     * puts the shimmering placeholder in it until a load arrives.
     */
    public static void loadNativeAd(final Activity activity,final LinearLayout layout){
        layout.removeAllViews();
        layout.getLayoutParams().height = (int) ViewUtilities.pxFromDp(activity, 255);
        layout.postInvalidate();
        layout.requestLayout();
        layout.setBackgroundColor(Color.parseColor("#91d5fb"));
        layout.setGravity(Gravity.BOTTOM);
        ShimmerTextView loadingText = new ShimmerTextView(activity);
        loadingText.setText("Loading Ads...");
        loadingText.setPadding(10, 0, 10, 0);
        loadingText.setTextSize(14);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ViewUtilities.pxFromDp(activity, 255));
        loadingText.setTextColor(Color.BLACK);
        loadingText.setLayoutParams(loadingParams);
        loadingText.setGravity(Gravity.CENTER);
        final ShimmerController shimmer = new ShimmerController();
        shimmer.start(loadingText);
        layout.addView(loadingText);

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(activity, activity.getString(R.string.native_fb));

        // Set up a listener for the loaded ad message
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets

            }

            // On error the placeholder stays in place and keeps shimmering.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                shimmer.stop();
                // The shimmer stops and the container is cleared before the identity check, so a
                // stale callback still empties the slot.
                layout.removeAllViews();
                if (nativeAd != null && nativeAd == ad){

                    AdManager.renderNativeAd(activity,nativeAd,layout);

                }
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        }).build());
    }

    /**
     * The dialog must contain a native_banner_ad_container NativeAdLayout. Unlike renderNativeAd,
     * the container is not cleared first, so each call appends one more inflated unit.
     */
    static void renderNativeBannerAd(final Activity activity, NativeBannerAd nativeBannerAd, Dialog dialog){
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        NativeAdLayout nativeParent = dialog.findViewById(R.id.native_banner_ad_container);
        // Create native UI using the ad metadata.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit_bottom, nativeParent, false);
        nativeParent.addView(adLayout);

        // Add the AdChoices icon

        FrameLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        // Anchors the AdChoices options to the dialog's NativeAdLayout that holds the inflated
        // unit.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeParent);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adLayout,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Returns before the load completes; the caller must show the ad once it has loaded. Resetting
     * rewardEarned here also resets it for any rewarded ad loaded earlier.
     */
    public static RewardedVideoAd loadRewardedVideoAd(final Activity activity, final RewardCallback callback){
        // Instantiate a RewardedVideoAd object.
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, activity.getString(R.string.rewarded_video_fb));
        rewardEarned = false;

        RewardedVideoAdListener listener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                rewardEarned = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed
                callback.onRewardClosed(rewardEarned);
            }
        };

        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
        return rewardedVideoAd;
    }

    /**
     * The dialog must contain a ShimmerTextView with id txt_adsloading and the native banner
     * container; the ad is returned at once so the caller keeps a reference while loading runs.
     */
    public static NativeBannerAd loadNativeBannerAd(final Activity activity, final Dialog dialog){
        // Instantiate a NativeBannerAd object.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, activity.getString(R.string.native_banner_fb));
        final ShimmerTextView loadingText = dialog.findViewById(R.id.txt_adsloading);
        final ShimmerController shimmer = new ShimmerController();
        shimmer.start(loadingText);

        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                shimmer.stop();
                // Hides the placeholder before the unit is rendered into the dialog.
                loadingText.setVisibility(View.GONE);
                AdManager.renderNativeBannerAd(activity,nativeBannerAd,dialog);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        }).build());
        return nativeBannerAd;
    }
}
