/*
 * Runs a screen where the user earns free spin chances by watching reward or interstitial ads,
 * then records the earned spins with the server. onCreate parses the stored config into
 * spinConfig, decides which option cards to show, and preloads whichever ad networks the
 * configured reward type needs. It also asks the server for a video delay. Each ad completion,
 * whether from Unity Ads, AppLovin, a Google rewarded ad, the RewardCallback or the AdCallback,
 * leads to one claim method that posts with its own request code. onResponse switches on that
 * code, updates the saved "total_remaining" count and opens a result dialog whose close button
 * ends the activity.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget.SpinMasterTextViewBold;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AppLovinVideoWatch;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.RewardCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.ApiResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.DelayResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Activity that is also the HTTP listener, the Unity Ads listener and the reward and interstitial
 * callback, so every async result comes back into this one object and shares its fields.
 */
public class SpinMasterFreeSpinChance extends AppCompatActivity implements ResponseListener, IUnityAdsListener, RewardCallback, AdCallback{

    /**
     * Built from the saved config JSON in onCreate and read by nearly every handler, so no click
     * or callback here works unless onCreate got past the root/VPN check.
     */
    AppConfig spinConfig;
    /**
     * Unity placement ids; onUnityAdsReady writes the same ids back, and onUnityAdsFinish compares
     * against these fields to pick which claim to send.
     */
    private String spinVideoPlacement = "5SpinVideo";
    private String twoSpinPlacement = "win2freespin";
    private String videoPlacement = "video";
    /**
     * Option cards bound in initViews or onCreate; fourSpinCard is bound to R.id.card_win_spin_ten
     * and opens SpinMasterFourSpinChance.
     */
    CardView hourlyScratchCard, earnSpinCard, winSpinCard, twoSpinCard, fourSpinCard, tenSpinCard, fifteenSpinCard, scratchDelayCard;
    ImageView backButton;

    /**
     * Set to true by claimFreeSpins and checked before the Unity "video" claim, so a repeated
     * COMPLETED event cannot claim a second time; nothing in this class sets it back to false.
     */
    boolean freeSpinRewarded = false;

    /**
     * Only one of these reward ads is created, chosen by getRewardAdType: rewardedAd for "1" and
     * rewardedVideoAd for "3"; interstitialAd is assigned only by loadInterstitial.
     */
    private RewardedAd rewardedAd;
    private RewardedVideoAd rewardedVideoAd;
    private AppLovinIncentivizedInterstitial appLovinAd;
    InterstitialAd interstitialAd;

    Dialog dialog;
    /**
     * Seconds the Watch button stays locked: the configured watch delay, or 30 when that setting
     * is blank.
     */
    long watchDelaySeconds = 0;
    /**
     * Countdown timers kept in fields so that onDestroy can cancel them.
     */
    CountDownTimer unityCountDown, hourlyScratchTimer, googleDelayCountDown;
    CardView unityDelayCard, googleDelayCard, getSpinCard;
    SpinMasterTextViewBold unityDelayTimer, googleDelayTimer, scratchDelayTimer;
    /**
     * Set to 1 by the Google rewarded ad's onUserEarnedReward and read when that ad closes; each
     * earn-card click resets it to 0.
     */
    int rewardEarned = 0;
    /**
     * Payload for submitEarnedSpins; callers fill these in before sending, and the code 3 response
     * reads pendingSpins to decide whether anything was won.
     */
    private int rewardSpins, rewardCoins, pendingSpins;
    String rewardType;
    ApiHelper urlBuilder;

    /**
     * Mirror of the saved int "iv_get_Spin": 1 means the get-spin path is open and shows the Unity
     * delay card plus the ten and fifteen spin cards. Responses 3 and 310 set both the field and
     * the saved value back to 0.
     */
    int getSpinState = 0;
    int hourlyScratchWatched = 0;
    int hourlyScratchMinutes = 0;

    LinearLayout otherOptionLayout;
    /**
     * Limits parsed from config strings in onCreate; Integer.parseInt throws NumberFormatException
     * if the config holds a non-numeric value.
     */
    int spinLimit = 0;
    int freeLimit = 0;
    int userLimit = 0;
    int dailyRemaining = 0;

    /**
     * Asks the server whether the earn-spin video is on a cooldown; the reply arrives in
     * onResponse as request code 22.
     */
    private void checkVideoDelay(){

        RequestParams requestParams = new RequestParams();

        ApiRequest apiRequest = new ApiRequest(this, this);

        try {
            apiRequest.send(true, ApiHelper.buildUrl(getDelayEndpoint(), this),requestParams,22);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the earned-spin claim as request code 3. rewardType, rewardSpins, rewardCoins and
     * pendingSpins must be set first, because they are copied into the request here.
     */
    private void submitEarnedSpins(){

        RequestParams requestParams=new RequestParams();

        ApiRequest apiRequest=new ApiRequest(this, this);

        requestParams.put(Constants.KEY_USER_ID, AppUtils.getUserId());
        requestParams.put(Constants.KEY_TASK_ID, AppUtils.getString(this, "task_id"));
        requestParams.put(Constants.KEY_PRIZE, rewardType);
        requestParams.put(Constants.KEY_SPIN_STATE, ""+rewardSpins);
        requestParams.put("is_unity_video","1");
        requestParams.put("freespinchance","EarnFreeSpinChance");
        requestParams.put(Constants.KEY_EXTRA_SPIN_WON, ""+rewardCoins);
        requestParams.put(Constants.KEY_SPIN_COUNT, ""+pendingSpins);

        try {
            apiRequest.send(true, ApiHelper.buildUrl(getSpinEndpoint(), this),requestParams,3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the reward for a completed free-spin video as request code 1, using the configured
     * free spin count. It marks freeSpinRewarded first so that the Unity finish path cannot claim
     * again.
     */
    private void claimFreeSpins(){
        freeSpinRewarded =true;
        RequestParams requestParams=new RequestParams();

        ApiRequest apiRequest=new ApiRequest(this, this);

        requestParams.put(Constants.KEY_USER_ID, AppUtils.getUserId());
        requestParams.put(Constants.KEY_TASK_ID, AppUtils.getString(this, "task_id"));
        requestParams.put(Constants.KEY_PRIZE, "0");
        requestParams.put(Constants.KEY_SPIN_STATE, "0");
        requestParams.put("freespinchance","GetFreeSpinChance");
        requestParams.put(Constants.KEY_EXTRA_SPIN_WON, "0");
        requestParams.put(Constants.KEY_SPIN_COUNT, spinConfig.getSettings().getFreeSpinCount());
        requestParams.put(Constants.KEY_IS_FREE_CHANCE, "1");

        try {
            apiRequest.send(true, ApiHelper.buildUrl(getSpinEndpoint(), this),requestParams,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims a fixed 3 spins as request code 309. This is the fallback reward reached through
     * onAdClosed after an interstitial shows because no reward ad was ready.
     */
    private void claimAdErrorSpins(){
        RequestParams requestParams=new RequestParams();

        ApiRequest apiRequest=new ApiRequest(this, this);

        requestParams.put(Constants.KEY_USER_ID, AppUtils.getUserId());
        requestParams.put(Constants.KEY_TASK_ID, AppUtils.getString(this, "task_id"));
        requestParams.put(Constants.KEY_PRIZE, "0");
        requestParams.put(Constants.KEY_SPIN_STATE, "0");
        requestParams.put("freespinchance","3FreeSpinChanceAdError");
        requestParams.put(Constants.KEY_EXTRA_SPIN_WON, "0");
        requestParams.put(Constants.KEY_SPIN_COUNT, "3");
        requestParams.put(Constants.KEY_IS_FREE_CHANCE, "1");

        try {
            apiRequest.send(true, ApiHelper.buildUrl(getSpinEndpoint(), this),requestParams,309);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims a fixed 2 spins as request code 2, after the Unity "win2freespin" placement
     * completes.
     */
    private void claimTwoFreeSpins(){
        RequestParams requestParams=new RequestParams();

        ApiRequest apiRequest=new ApiRequest(this, this);

        requestParams.put(Constants.KEY_USER_ID, AppUtils.getUserId());
        requestParams.put(Constants.KEY_TASK_ID, AppUtils.getString(this, "task_id"));
        requestParams.put(Constants.KEY_PRIZE, "0");
        requestParams.put(Constants.KEY_SPIN_STATE, "0");
        requestParams.put("freespinchance","Win2FreeSpinChance");
        requestParams.put(Constants.KEY_EXTRA_SPIN_WON, "0");
        requestParams.put(Constants.KEY_SPIN_COUNT, "2");

        try {
            apiRequest.send(true, ApiHelper.buildUrl(getSpinEndpoint(), this),requestParams,2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Claims a fixed 2 spins flagged as a Unity video, as request code 310; its success response
     * also clears the saved get-spin state.
     */
    private void claimUnityErrorSpins(){

        RequestParams requestParams=new RequestParams();

        ApiRequest apiRequest=new ApiRequest(this, this);

        requestParams.put(Constants.KEY_USER_ID, AppUtils.getUserId());
        requestParams.put(Constants.KEY_TASK_ID, AppUtils.getString(this, "task_id"));
        requestParams.put(Constants.KEY_PRIZE, "0");
        requestParams.put(Constants.KEY_SPIN_STATE, "0");
        requestParams.put("freespinchance","2FreeSpinChanceAdErrorUnity");
        requestParams.put(Constants.KEY_EXTRA_SPIN_WON, "0");
        requestParams.put(Constants.KEY_SPIN_COUNT, "2");
        requestParams.put("is_unity_video", "1");

        try {
            apiRequest.send(true, ApiHelper.buildUrl(getSpinEndpoint(), this),requestParams,310);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanner(){
        // Fills the banner container from the content view, so it must run after setContentView.
        AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
    }

    /**
     * Binds the views and wires the earn-spin and hourly-scratch cards; must run after
     * setContentView, and before any code that touches these fields.
     */
    private void initViews() {
        getSpinCard = findViewById(R.id.iv_get_Spin);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        earnSpinCard = findViewById(R.id.iv_earn_spin);

        winSpinCard = findViewById(R.id.card_win_spin);
        fourSpinCard = findViewById(R.id.card_win_spin_ten);
        fifteenSpinCard = findViewById(R.id.card_win_fifteen_spin);

        tenSpinCard = findViewById(R.id.card_win_ten_spin);
        twoSpinCard = findViewById(R.id.card_win_spin_two);
        hourlyScratchCard = findViewById(R.id.iv_leader_board);

        googleDelayCard = findViewById(R.id.rl_google_delay);
        unityDelayCard = findViewById(R.id.rl_unity_delay);

        googleDelayTimer = findViewById(R.id.ct_google_delay_timer);
        unityDelayTimer = findViewById(R.id.ct_unity_delay_timer);
        scratchDelayTimer = findViewById(R.id.ct_scratch_delay_timer);

        scratchDelayCard = findViewById(R.id.cv_scratch_delay);

        // Earn flow: starts loading the configured reward ad, then shows a confirm dialog whose
        // Watch button stays locked for the watch delay.
        earnSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled at once so repeated taps cannot stack dialogs; only the Later button
                // enables it again, so after Watch the card stays disabled for the rest of this
                // activity.
                earnSpinCard.setEnabled(false);
                // Type "1" (Google rewarded ad): the load callbacks do nothing, so whether the ad
                // is ready is only checked by isLoaded when Watch is pressed.
                if(spinConfig.getSettings().getRewardAdType().equalsIgnoreCase("1")){
                    rewardEarned = 0;
                    RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                        @Override
                        public void onRewardedAdLoaded() {

                        }

                        @Override
                        public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {

                        }
                    };
                    rewardedAd.loadAd(new AdRequest.Builder()
                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                            .addTestDevice(BannerAdHelper.FIRST_TEST_DEVICE)
                            .addTestDevice(BannerAdHelper.SECOND_TEST_DEVICE).addTestDevice(BannerAdHelper.THIRD_TEST_DEVICE)
                            .addTestDevice(BannerAdHelper.FOURTH_TEST_DEVICE).addTestDevice(BannerAdHelper.FIFTH_TEST_DEVICE).build(), adLoadCallback);

                }

                // Type "3" only resets the flag here; its rewarded video is loaded when the delay
                // response (code 22) reports delay type 1.
                if(spinConfig.getSettings().getRewardAdType().equalsIgnoreCase("3")){
                    rewardEarned = 0;
                }

                // Type "2" (Unity): if the spin-video placement is not ready, an interstitial is
                // loaded so the Watch handler has a fallback.
                if(spinConfig.getSettings().getRewardAdType().equalsIgnoreCase("2")) {
                    if (!UnityAds.isReady(spinVideoPlacement)) {
                        loadInterstitial();
                    }
                }
                // Stored in the shared dialog field, which the two-spin flow also overwrites; the
                // button handlers dismiss whatever that field holds.
                dialog = new Dialog(SpinMasterFreeSpinChance.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_game_g_video);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);

                // Native banner placed in the dialog; both buttons destroy it before dismissing.
                NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(SpinMasterFreeSpinChance.this, dialog);

                Button btnOk = dialog.findViewById(R.id.btn_ok);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Shows the ad matching the configured type. When that reward ad is not
                        // ready, each branch falls back to the interstitial, whose close reaches
                        // onAdClosed and claims 3 spins.
                        if(spinConfig.getSettings().getRewardAdType().equalsIgnoreCase("1")){
                            if(rewardedAd.isLoaded()){
                                RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        rewardEarned = 1;

                                    }

                                    @Override
                                    public void onRewardedAdOpened() {

                                    }

                                    @Override
                                    public void onRewardedAdClosed() {
                                        // The claim is sent only if onUserEarnedReward fired
                                        // before the close; closing early leaves rewardEarned at 0
                                        // and claims nothing.
                                        if(rewardEarned == 1) {
                                            claimFreeSpins();
                                        }
                                    }

                                    @Override
                                    public void onRewardedAdFailedToShow(AdError adError) {

                                    }
                                };
                                rewardedAd.show(SpinMasterFreeSpinChance.this, rewardedAdCallback);
                            }
                            else {
                                InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterFreeSpinChance.this, SpinMasterFreeSpinChance.this);
                            }

                        }else if(spinConfig.getSettings().getRewardAdType().equalsIgnoreCase("3")){

                            if(rewardedVideoAd.isAdLoaded()){
                                // Completion of this rewarded video comes back through the
                                // callbacks this activity gave AdManager.loadRewardedVideoAd.
                                rewardedVideoAd.show();
                            }
                            else {
                                InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterFreeSpinChance.this, SpinMasterFreeSpinChance.this);
                            }

                        }else if(spinConfig.getSettings().getRewardAdType().equalsIgnoreCase("2")){

                            if(UnityAds.isReady(videoPlacement)){
                                // Completion comes back in onUnityAdsFinish, which claims through
                                // claimFreeSpins once.
                                UnityAds.show(SpinMasterFreeSpinChance.this, videoPlacement);
                            }
                            else {
                                InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterFreeSpinChance.this, SpinMasterFreeSpinChance.this);
                            }

                        }

                        // The banner is destroyed even when an ad is now on screen, because the
                        // dialog it lives in is about to close.
                        nativeBannerAd.destroy();

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                Button btnLater = dialog.findViewById(R.id.btn_later);
                btnLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        earnSpinCard.setEnabled(true);

                        nativeBannerAd.destroy();

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                // Locked until the countdown's onFinish makes it clickable again.
                btnOk.setClickable(false);

                // A blank setting gives 30 seconds; any other value goes through Long.parseLong
                // and throws if it is not a number.
                if(spinConfig.getSettings().getWatchDelay().equalsIgnoreCase("")){
                    watchDelaySeconds = 30;
                }else {
                    watchDelaySeconds = Long.parseLong(spinConfig.getSettings().getWatchDelay());
                }

                // The watch button stays locked until the delay has run out
                new CountDownTimer(watchDelaySeconds*1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds with no zero padding: 29500 ms shows "00:29", and 9500 ms
                        // shows "00:9".
                        btnOk.setText("00:" + millisUntilFinished / 1000);
                    }

                    @Override
                    @SuppressLint("NewApi")
                    public void onFinish() {
                        // Unlocks the button and swaps its label and background once the delay has
                        // run out.
                        btnOk.setClickable(true);
                        btnOk.setText("Watch!");
                        btnOk.setBackground(getResources().getDrawable(R.drawable.ic_box_bg));
                    }
                }.start();

                if (dialog != null) {
                    // Shown after the timer starts, so the first tick's text is already set when
                    // the dialog appears.
                    dialog.show();
                }
            }
        });

        hourlyScratchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the hourly scratch screen; on return, onResume refreshes this card from
                // the saved flags.
                Intent intent = new Intent(SpinMasterFreeSpinChance.this, SpinMasterHourlyScratchChanceActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadInterstitial() {
        // Passes this activity as the AdCallback, so closing the interstitial triggers onAdClosed.
        interstitialAd = AdManager.loadInterstitialAd(this, this);
    }

    /**
     * Starts Unity Ads and requests all three placements; adding this activity as listener last
     * routes ready and finish events to onUnityAdsReady and onUnityAdsFinish.
     */
    public void initUnityAds(){
        UnityAds.setDebugMode(false);
        UnityAds.addListener(null);
        UnityAds.initialize(this, AppUtils.UNITY_GAME_ID , AppUtils.UNITY_TEST_MODE.booleanValue(), true);

        UnityAds.load("5SpinVideo");
        UnityAds.load("video");
        UnityAds.load("win2freespin");

        UnityAds.addListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before setContentView, which leaves every view field null; onResume checks
        // hourlyScratchCard for this case.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, this.getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_game_free_spin_chance_screen);

        urlBuilder=new ApiHelper(this);

        otherOptionLayout = findViewById(R.id.ll_other_option);

        // The config is stored as a JSON string and mapped by Gson onto AppConfig; if nothing was
        // saved, spinConfig is not usable and the lines below fail.
        String config=AppUtils.getString(this, Constants.KEY_CONFIG);
        Gson gson=new Gson();
        spinConfig=gson.fromJson(config, AppConfig.class);

        spinLimit = Integer.parseInt(spinConfig.getSettings().getSpinLimit());
        freeLimit = Integer.parseInt(spinConfig.getSettings().getFreeLimit());
        userLimit = Integer.parseInt(spinConfig.getUser().getUserLimit());
        dailyRemaining = Integer.parseInt(spinConfig.getUser().getDailyRemaining());

        // The other-options row is hidden when the setting is "0". Otherwise the user's limit is
        // compared with freeLimit when the country code is "IN", and with spinLimit for other
        // codes.
        if(spinConfig.getSettings().getOtherOptionsEnabled().equals("0")){
            otherOptionLayout.setVisibility(View.GONE);
        }
        else {
            if(spinConfig.getUser().getCountryCode().equals("IN")){
                // Hidden only when both hold. For example, freeLimit 10, userLimit 10 and
                // dailyRemaining 0 hide the row, while dailyRemaining 1 falls through to the
                // visible flag.
                if(freeLimit>=userLimit && dailyRemaining<=0) {
                    otherOptionLayout.setVisibility(View.GONE);
                }
                else {
                    if(spinConfig.getSettings().getOtherOptionsVisible().equals("1")){
                        otherOptionLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        otherOptionLayout.setVisibility(View.GONE);
                    }
                }
            }
            else {
                if(spinLimit>=userLimit && dailyRemaining<=0) {
                    otherOptionLayout.setVisibility(View.GONE);
                }
                else {
                    if(spinConfig.getSettings().getOtherOptionsVisible().equals("1")){
                        otherOptionLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        otherOptionLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Views must be bound before the saved state below changes their visibility.
        loadBanner();
        initViews();

        getSpinState = AppUtils.getInt(this, "iv_get_Spin", 0);
        // State 1: the get-spin card waits behind the 15 second Unity delay card, and the ten and
        // fifteen spin options are shown.
        if(getSpinState == 1){
            getSpinCard.setVisibility(View.GONE);
            unityDelayCard.setVisibility(View.VISIBLE);
            unityDelayCard.setEnabled(false);
            unityDelayTimer.setEnabled(false);
            startUnityDelayTimer();
            tenSpinCard.setVisibility(View.VISIBLE);
            fifteenSpinCard.setVisibility(View.VISIBLE);

        }else {
            // INVISIBLE keeps the get-spin card's space in the layout, while the GONE cards take
            // no space.
            getSpinCard.setVisibility(View.INVISIBLE);
            tenSpinCard.setVisibility(View.GONE);
            fifteenSpinCard.setVisibility(View.GONE);

            unityDelayCard.setVisibility(View.GONE);

        }

        // Sent after the views are bound, because the code 22 response toggles earnSpinCard and
        // googleDelayCard.
        checkVideoDelay();

        if(spinConfig.getSettings().getRewardAdType().equals("3")){
            rewardedVideoAd = AdManager.loadRewardedVideoAd(this, this);
        }

        // Unity is started whenever the get-spin path is open, or the reward type is not "3",
        // since both of those flows show Unity placements.
        if(getSpinState == 1 || !spinConfig.getSettings().getRewardAdType().equals("3")){
            initUnityAds();
        }

        if(spinConfig.getSettings().getRewardAdType().equals("1")){
            // Created with the ad unit from the rv_video string resource; the ad itself is loaded
            // only when the earn card is tapped.
            rewardedAd = new RewardedAd(this,
                    getString(R.string.rv_video));
        }

        winSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinMasterFreeSpinChance.this, SpinMasterSpinWinFromSpin.class);
                // Forwards the saved task id so the next screen claims against the same task.
                intent.putExtra(Constants.KEY_TASK_ID, AppUtils.getString(SpinMasterFreeSpinChance.this, "task_id"));
                startActivity(intent);
            }
        });

        // Always created and preloaded; it is the get-spin fallback when Unity's spin video is not
        // ready, and the Unity delay timer checks it too.
        appLovinAd = AppLovinIncentivizedInterstitial.create(this);

        appLovinAd.preload(null);

        // Get-spin flow: a confirm dialog whose Watch button prefers Unity's spin video, then
        // AppLovin. If neither is ready, the dialog just closes with no ad and no claim.
        getSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialogAlert = new Dialog(SpinMasterFreeSpinChance.this);
                dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogAlert.setContentView(R.layout.dialog_spin_reward_alert);
                dialogAlert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogAlert.setCancelable(false);

                NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(SpinMasterFreeSpinChance.this, dialogAlert);

                Button btnOk = dialogAlert.findViewById(R.id.btn_ok);
                TextView txtTitle = dialogAlert.findViewById(R.id.tv_title);
                TextView txtLabel = dialogAlert.findViewById(R.id.tv_lable);

                txtTitle.setText("Earn Free Spin Chance");
                txtLabel.setText("Watch video to get free spin chance to play game");

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dialog is removed before the full-screen ad starts, so the ad is not
                        // shown over it.
                        nativeBannerAd.destroy();

                        if (dialogAlert != null && dialogAlert.isShowing()) {
                            dialogAlert.dismiss();
                        }

                        if (UnityAds.isReady(spinVideoPlacement)) {
                            UnityAds.show(SpinMasterFreeSpinChance.this, spinVideoPlacement);
                        }
                        else if (appLovinAd.isAdReadyToDisplay()) {
                            // Passed as the playback listener; its fullyWatched flag is read when
                            // the ad is hidden.
                            final AppLovinVideoWatch videoWatch = new AppLovinVideoWatch();
                            appLovinAd.show(SpinMasterFreeSpinChance.this, null, videoWatch, new AppLovinAdDisplayListener() {
                                @Override
                                public void adDisplayed(AppLovinAd ad) {

                                }

                                @Override
                                public void adHidden(AppLovinAd ad) {
                                    // A video closed before the end grants nothing and leaves the
                                    // cards as they were.
                                    if (!videoWatch.fullyWatched) {
                                        return;
                                    }
                                    // Same reward steps as the Unity spin-video finish: hide the
                                    // options, reset the payload, take the spin count from
                                    // getEarnSpinCount, and send as request code 3.
                                    getSpinCard.setVisibility(View.INVISIBLE);
                                    tenSpinCard.setVisibility(View.GONE);
                                    fifteenSpinCard.setVisibility(View.GONE);
                                    rewardSpins = 0;
                                    rewardCoins = 0;
                                    rewardType = "0";
                                    pendingSpins = Integer.parseInt(spinConfig.getSettings().getEarnSpinCount());
                                    submitEarnedSpins();
                                }
                            });
                        }
                    }
                });

                Button btnLater = dialogAlert.findViewById(R.id.btn_later);
                btnLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        nativeBannerAd.destroy();

                        if (dialogAlert != null && dialogAlert.isShowing()) {
                            dialogAlert.dismiss();
                        }
                    }
                });

                // Avoids showing a dialog while the activity is finishing, when the window may no
                // longer accept it.
                if (!isFinishing()) {
                    dialogAlert.show();
                }
            }
        });

        fourSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinMasterFreeSpinChance.this, SpinMasterFourSpinChance.class);
                intent.putExtra(Constants.KEY_TASK_ID, AppUtils.getString(SpinMasterFreeSpinChance.this, "task_id"));
                startActivity(intent);
            }
        });

        // Two-spin flow: like the earn flow, but it only uses the Unity "win2freespin" placement,
        // and completion claims 2 spins in onUnityAdsFinish.
        twoSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                twoSpinCard.setEnabled(false);
                dialog = new Dialog(SpinMasterFreeSpinChance.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_game_two_chance_video);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);

                NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(SpinMasterFreeSpinChance.this, dialog);

                Button btnOk = dialog.findViewById(R.id.btn_ok);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // If the placement is not ready, the card is enabled again and a toast
                        // asks the user to retry; there is no fallback ad here.
                        if(UnityAds.isReady(twoSpinPlacement)){
                            UnityAds.show(SpinMasterFreeSpinChance.this, twoSpinPlacement);
                        }
                        else {
                            twoSpinCard.setEnabled(true);
                            Toast.makeText(SpinMasterFreeSpinChance.this, "Please Try After Some Time", Toast.LENGTH_SHORT).show();
                        }

                        nativeBannerAd.destroy();

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                Button btnLater = dialog.findViewById(R.id.btn_later);
                btnLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        twoSpinCard.setEnabled(true);
                        nativeBannerAd.destroy();

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // Same lock as the earn dialog: blank delay means 30 seconds, and the countdown
                // unlocks Watch when it finishes.
                btnOk.setClickable(false);

                if(spinConfig.getSettings().getWatchDelay().equalsIgnoreCase("")){
                    watchDelaySeconds = 30;
                }else {
                    watchDelaySeconds = Long.parseLong(spinConfig.getSettings().getWatchDelay());
                }

                new CountDownTimer(watchDelaySeconds*1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows whole seconds left, unpadded: 4200 ms displays "00:4".
                        btnOk.setText("00:" + millisUntilFinished / 1000);
                    }

                    @Override
                    @SuppressLint("NewApi")
                    public void onFinish() {
                        btnOk.setClickable(true);
                        btnOk.setText("Watch!");
                        btnOk.setBackground(getResources().getDrawable(R.drawable.ic_box_bg));
                    }
                }.start();

                if (dialog != null) {
                    dialog.show();
                }
            }
        });

        tenSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinMasterFreeSpinChance.this, SpinMasterTenSpinChance.class);
                intent.putExtra(Constants.KEY_TASK_ID, AppUtils.getString(SpinMasterFreeSpinChance.this, "task_id"));
                startActivity(intent);
            }
        });

        fifteenSpinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinMasterFreeSpinChance.this, SpinMasterFifteenSpinChance.class);
                intent.putExtra(Constants.KEY_TASK_ID, AppUtils.getString(SpinMasterFreeSpinChance.this, "task_id"));
                startActivity(intent);
            }
        });
    }

    /**
     * RewardCallback result: only a rewarded close claims the configured free spins, through
     * request code 1.
     */
    @Override
    public void onRewardClosed(boolean rewarded) {
        if (rewarded) {
            claimFreeSpins();
        }
    }

    /**
     * Fixed string handed to ApiHelper.buildUrl to form the target of the delay request, code 22.
     */
    public String getDelayEndpoint() {
        return "rzjEC/+uhNAREBlE+SrJW6LE3rkxGMHXLtkc7P0mAnhtCYhghY0SMb/CSSjmWhdH6VGNm7gp2OoAJS6Ylctp0Q==";
    }

    /**
     * Fixed string handed to ApiHelper.buildUrl for every spin claim, codes 1, 2, 3, 309 and 310.
     */
    public String getSpinEndpoint() {
        return "rzjEC/+uhNAREBlE+SrJW6rexZba9JNdM97GdAtfhCfNmwhurf64R8NnoRroJmWRFrIY9L7UqPsmRy/tO/Yb+g==";
    }

    /**
     * Shows the won or lost layout and a coin total equal to wonSpins plus the coin balance from
     * the config loaded in onCreate; closing it always finishes the activity.
     */
    public void showResultDialog(boolean isWon, String wonSpins, boolean chanceAvailable, boolean finishActivity) {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_game_win_chance);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, dialog);
        ImageView imgCong = dialog.findViewById(R.id.iv_cong);
        TextView txtCong = dialog.findViewById(R.id.tv_cong);

        TextView txtNote = dialog.findViewById(R.id.tv_morespin);
        TextView txtTotalCoins = dialog.findViewById(R.id.tv_coins);
        Button close = dialog.findViewById(R.id.btn_close);
        LinearLayout linearLayoutWon = dialog.findViewById(R.id.ll_win_coins);
        LinearLayout linearLayoutLoose = dialog.findViewById(R.id.ll_loose);

        // wonSpins must be an integer string, because it is also parsed for the total below.
        txtCong.setText(""+wonSpins);

        if(isWon){
            linearLayoutWon.setVisibility(View.VISIBLE);
            linearLayoutLoose.setVisibility(View.GONE);

        }else {
            // Lost case: swaps in the sad image and shows the lose layout instead of the win
            // layout.
            imgCong.setImageResource(R.drawable.game_ic_sad_lose);

            linearLayoutWon.setVisibility(View.GONE);
            linearLayoutLoose.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nativeBannerAd.destroy();

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Every successful claim therefore ends this screen once its dialog is closed.
                finish();

            }
        });
        // Example: wonSpins "2" with coin balance "150" shows "152"; the balance comes from
        // config, not from the server reply.
        String coins= spinConfig.getUser().getCoinBalance();
        int coinValue=Integer.parseInt(coins);
        String totalCoins=""+(Integer.parseInt(wonSpins)+coinValue);

        txtTotalCoins.setText(""+totalCoins);

        if (!isFinishing()) {
            dialog.show();
        }

    }

    @Override
    protected void onDestroy() {

        // Releases the ad and cancels all three timers so no tick touches views after destroy.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        if (unityCountDown != null) {
            unityCountDown.cancel();
        }
        if (hourlyScratchTimer != null) {
            hourlyScratchTimer.cancel();
        }
        if (googleDelayCountDown != null) {
            googleDelayCountDown.cancel();
        }
        // Unity Ads keeps listeners beyond this activity, so removing this one stops later ready
        // or finish events from reaching a destroyed screen.
        UnityAds.removeListener(this);

        super.onDestroy();
    }

    /**
     * Dispatches on the request code set by the sender. Each branch maps the JSON with Gson, acts
     * only when status is 1, and otherwise shows the server message in an alert.
     */
    @Override
    public void onResponse(JSONObject response, int reqCode) {

        if(reqCode==1){

            Gson gson=new Gson();

            ApiResponse spinResponse=gson.fromJson(response.toString(), ApiResponse.class);

            if(spinResponse.getStatus()==1){

                // Code 1: stores the remaining count the server returned, and shows the configured
                // free spin count as the amount won.
                AppUtils.saveString(this, "total_remaining",""+spinResponse.getData().getRemainingSpins());
                showResultDialog(true, spinConfig.getSettings().getFreeSpinCount(), false, false);

            }else{
                AppUtils.showAlert(this,this.getResources().getString(R.string.msg_oops),spinResponse.getMessage());
            }
        }

        if(reqCode==2){
            Gson gson=new Gson();

            ApiResponse spinResponse=gson.fromJson(response.toString(), ApiResponse.class);

            if(spinResponse.getStatus()==1){

                // Code 2: adds 2 to the locally saved count instead of using the server's value; a
                // saved "5" becomes "7", and a missing value counts as "0".
                AppUtils.saveString(this, "total_remaining",(""+(Integer.parseInt(AppUtils.getString(this, "total_remaining","0"))
                        + Integer.parseInt("2"))));

                String coinBalance = "tv_total_coin_balance "+AppUtils.getString(this, "tv_total_coin_balance",spinConfig.getUser().getCoinBalance());
                String remaining = "total_remaining "+AppUtils.getString(this, "total_remaining","0");

                showResultDialog(true, "2", false, false);

            }else{
                AppUtils.showAlert(this,this.getResources().getString(R.string.msg_oops),spinResponse.getMessage());
            }
        }

        // Code 22: delay type 1 opens the earn card right away, and delay type 2 hides it behind a
        // countdown; any other type leaves both cards unchanged.
        if(reqCode==22){
            Gson gson=new Gson();

            DelayResponse delayResponse=gson.fromJson(response.toString(), DelayResponse.class);

            if(delayResponse.getStatus()==1){
                if(delayResponse.getDelayType()==1){
                    if(spinConfig.getSettings().getRewardAdType().equals("3")){
                        // For type "3", this is the only place the rewarded video is loaded.
                        rewardedVideoAd.loadAd();
                    }

                    googleDelayCard.setVisibility(View.GONE);
                    earnSpinCard.setVisibility(View.VISIBLE);
                }
                if(delayResponse.getDelayType()==2){
                    earnSpinCard.setVisibility(View.GONE);
                    googleDelayCard.setVisibility(View.VISIBLE);

                    // Runs for the server's delay minutes: 2 minutes gives 120000 ms. The card
                    // returns when the countdown finishes.
                    googleDelayCountDown = new CountDownTimer(delayResponse.getDelayMinutes()*60*1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Hours, then minutes and seconds within the hour: 3725000 ms gives 1
                            // h, 62-60=2 m, 3725-3720=5 s, shown as "01:02:05".
                            googleDelayTimer.setText(String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                        }

                        @Override
                        @SuppressLint("NewApi")
                        public void onFinish() {
                            googleDelayCard.setVisibility(View.GONE);
                            earnSpinCard.setVisibility(View.VISIBLE);
                        }
                    }.start();

                }
            }else{
                AppUtils.showAlert(this,this.getResources().getString(R.string.msg_oops),delayResponse.getMessage());
            }
        }

        // Code 3: the win steps run only when pendingSpins is above 0, but every successful reply
        // resets the rest of the reward payload.
        if (reqCode == 3) {
            Gson gson = new Gson();
            ApiResponse spinResponse = gson.fromJson(response.toString(), ApiResponse.class);

            if (spinResponse.getStatus() == 1) {

                if (pendingSpins > 0) {
                    AppUtils.saveString(this, "total_remaining", ""+spinResponse.getData().getRemainingSpins());
                    // Clears the saved get-spin state so that the next onCreate starts in state 0.
                    AppUtils.saveInt(this, "iv_get_Spin", 0);
                    getSpinState = 0;
                    getSpinCard.setVisibility(View.INVISIBLE);
                    showResultDialog(true, ""+pendingSpins, false, false);
                }
                rewardSpins = 0;
                rewardCoins = 0;
                rewardType = "";

            } else {
                AppUtils.showAlert(this, this.getResources().getString(R.string.msg_oops), spinResponse.getMessage());
            }
        }

        // Code 309: adds the fixed 3 fallback spins to the saved count, for example "4" becomes
        // "7".
        if(reqCode==309){

            Gson gson=new Gson();

            ApiResponse spinResponse=gson.fromJson(response.toString(), ApiResponse.class);

            if(spinResponse.getStatus()==1){

                AppUtils.saveString(this, "total_remaining",(""+(Integer.parseInt(AppUtils.getString(this, "total_remaining","0"))
                        + Integer.parseInt("3"))));

                String coinBalance = "tv_total_coin_balance "+AppUtils.getString(this, "tv_total_coin_balance",spinConfig.getUser().getCoinBalance());
                String remaining = "total_remaining "+AppUtils.getString(this, "total_remaining","0");

                showResultDialog(true, "3", false, false);

            }else{
                AppUtils.showAlert(this,this.getResources().getString(R.string.msg_oops),spinResponse.getMessage());
            }
        }

        // Code 310: adds 2 to the saved count and also closes the get-spin path by clearing its
        // saved state and hiding the Unity delay card.
        if(reqCode==310){

            Gson gson=new Gson();

            ApiResponse spinResponse=gson.fromJson(response.toString(), ApiResponse.class);

            if(spinResponse.getStatus()==1){

                AppUtils.saveString(this, "total_remaining",(""+(Integer.parseInt(AppUtils.getString(this, "total_remaining","0"))
                        + Integer.parseInt("2"))));

                AppUtils.saveInt(this, "iv_get_Spin", 0);
                getSpinState = 0;
                unityDelayCard.setVisibility(View.INVISIBLE);

                String coinBalance = "tv_total_coin_balance "+AppUtils.getString(this, "tv_total_coin_balance",spinConfig.getUser().getCoinBalance());
                String remaining = "total_remaining "+AppUtils.getString(this, "total_remaining","0");

                showResultDialog(true, "2", false, false);

            }else{
                AppUtils.showAlert(this,this.getResources().getString(R.string.msg_oops),spinResponse.getMessage());
            }
        }

    }

    /**
     * AdCallback close of any interstitial loaded through loadInterstitial claims 3 spins, whether
     * or not the ad was watched to the end.
     */
    @Override
    public void onAdClosed() {
        claimAdErrorSpins();
    }

    /**
     * 15 second wait before the get-spin card appears; onUnityAdsReady for the spin video can
     * cancel it early and show the card.
     */
    public void startUnityDelayTimer() {
        unityCountDown = new CountDownTimer(15*1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Minutes within the hour and seconds: 14000 ms shows "00:14".
                unityDelayTimer.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            @Override
            @SuppressLint("NewApi")
            public void onFinish() {
                // If neither Unity's spin video nor AppLovin is ready when time runs out, the
                // delay card stays up with a retry message and the get-spin card is removed from
                // the layout.
                if (!UnityAds.isReady(spinVideoPlacement) && !appLovinAd.isAdReadyToDisplay()) {
                    unityDelayTimer.setText("Try after some time");
                    getSpinCard.setVisibility(View.GONE);
                    unityDelayCard.setEnabled(false);
                    unityDelayTimer.setEnabled(false);
                }else {
                    unityDelayCard.setVisibility(View.GONE);
                    getSpinCard.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    /**
     * Counts down the hourly scratch wait; any earlier timer is cancelled first, because onResume
     * calls this on every resume.
     */
    public void startHourlyScratchTimer() {
        if (hourlyScratchTimer != null) {
            hourlyScratchTimer.cancel();
        }
        hourlyScratchTimer = null;
        // Length is the saved "hourly_scratch_min" value, 60 by default, which is 3600000 ms; each
        // resume restarts it from that full length.
        hourlyScratchTimer = new CountDownTimer(AppUtils.getInt(this, "hourly_scratch_min", 60)*60*1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                scratchDelayTimer.setText(String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            @Override
            @SuppressLint("NewApi")
            public void onFinish() {
                // When the wait ends, the scratch card takes the place of the delay card; the
                // saved watch flag is not changed here.
                hourlyScratchCard.setVisibility(View.VISIBLE);
                scratchDelayCard.setVisibility(View.GONE);
                scratchDelayTimer.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check runs on every resume, so a device that becomes rooted or VPN-connected is
        // caught even after onCreate.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, this.getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        // A screen created on a rooted device or behind a VPN has no layout to refresh.
        if (hourlyScratchCard == null) {
            return;
        }

        // A saved flag of 1 shows the scratch card; any other value shows the delay card and
        // starts the countdown.
        hourlyScratchWatched = AppUtils.getInt(this, "is_hourly_scratch_watch", 0);
        hourlyScratchMinutes = AppUtils.getInt(this, "hourly_scratch_min", 60);
        if(hourlyScratchWatched==1){
            hourlyScratchCard.setVisibility(View.VISIBLE);
            scratchDelayCard.setVisibility(View.GONE);
            scratchDelayTimer.setVisibility(View.GONE);
        }else{
            hourlyScratchCard.setVisibility(View.GONE);
            scratchDelayCard.setVisibility(View.VISIBLE);
            scratchDelayTimer.setVisibility(View.VISIBLE);
            startHourlyScratchTimer();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This ID represents the Home or Up button.
        if (item.getItemId() == android.R.id.home) {
            // The Home/Up action closes this screen; the super call still runs afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callbacks may arrive off the main thread, and this one touches views, so the work is posted
     * to the UI thread.
     */
    @Override
    public void onUnityAdsReady(String placementId) {
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (placementId) {
                    case "video":
                        videoPlacement = placementId;
                        break;

                    case "5SpinVideo":
                        spinVideoPlacement = placementId;
                        // With the get-spin path open, a ready spin video ends the 15 second wait
                        // early and shows the get-spin card.
                        if (getSpinState != 0) {
                            if (unityCountDown != null) {
                                unityCountDown.cancel();
                            }
                            unityDelayCard.setVisibility(View.GONE);
                            getSpinCard.setVisibility(View.VISIBLE);
                        }
                        break;

                    case "win2freespin":
                        twoSpinPlacement = placementId;
                        break;
                }
            }
        });
    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    /**
     * Three independent checks on the finished placement; only COMPLETED grants anything, so a
     * skipped or failed video sends no claim.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Spin video: same steps as the AppLovin hidden handler, ending in request code 3 with the
        // configured earn spin count.
        if (placementId.equals(spinVideoPlacement) && finishState == UnityAds.FinishState.COMPLETED) {
            //reward user

            getSpinCard.setVisibility(View.INVISIBLE);
            tenSpinCard.setVisibility(View.GONE);
            fifteenSpinCard.setVisibility(View.GONE);
            rewardSpins = 0;
            rewardCoins = 0;
            rewardType = "0";
            pendingSpins = Integer.parseInt(spinConfig.getSettings().getEarnSpinCount());
            submitEarnedSpins();

        }

        if (placementId.equals(videoPlacement) && finishState == UnityAds.FinishState.COMPLETED) {
            //reward user
            if(!freeSpinRewarded){
                freeSpinRewarded = true;
                claimFreeSpins();
            }
        }

        if (placementId.equals(twoSpinPlacement) && finishState == UnityAds.FinishState.COMPLETED) {
            //reward user
            claimTwoFreeSpins();

        }

    }

    /**
     * Errors are ignored, so a failed Unity ad sends no claim and changes no view.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
