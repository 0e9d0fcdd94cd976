/*
 * Runs a one-off bonus wheel of ten slots. On launch a dialog offers the spin, and accepting it
 * starts a 15-second wait; after that the play button lets the user watch a rewarded video from
 * whichever of three ad networks is ready. A fully watched video spins the wheel to a random slot,
 * and the wheel's selection callback shows a win dialog whose button posts the result to the
 * server with request code 3. A successful response adds the won value to the locally stored
 * "total_remaining" count and closes the screen, with the prize list, the last won value and the
 * ad objects held in fields shared by all these callbacks.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AppLovinVideoWatch;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.ApiResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.wheel.WheelItem;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

/**
 * The activity is its own listener for the wheel's selection, the API response and Unity ad
 * events, so those callbacks all read and write the same fields below.
 */
public class SpinMasterTenSpinChance extends Activity implements LuckyWheelView.LuckyRoundItemSelectedListener, ResponseListener, IUnityAdsListener {

    LuckyWheelView luckyWheel;
    List<WheelItem> prizes;
    LinearLayout playLayout, playViewLayout;
    TextView playLabel;
    ImageView backButton;
    AdView adView;
    private RewardedVideoAd rewardedVideoAd;
    private AppLovinIncentivizedInterstitial applovinAd;
    ApiHelper requestSigner;
    AppConfig settings;
    CountDownTimer countDownTimer;
    int attempts = 0;
    /**
     * Placement checked before a Unity video is shown and matched again in onUnityAdsFinish;
     * onUnityAdsReady only ever rewrites it with the same "rewardedVideo" value.
     */
    private String unityPlacementId = "rewardedVideo";
    private int freeSpinsLeft;
    private int freeSpinsUsed, spinIndex;
    private String selectedPrize;
    boolean unityInitialized = false;
    /**
     * Built at field initialisation with this activity as its context; its rewarded video is
     * requested in onCreate and shown from the play click.
     */
    final StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Starts as "0" so the parseInt in onResponse has a number even before the wheel has landed;
     * LuckyRoundItemSelected overwrites it with the winning slot's text.
     */
    String lastPrizeValue = "0";

    /**
     * Builds the report of a finished bonus spin: fixed flags mark it as a free-spin-chance win,
     * the prize and extra-spin fields are sent as "0", and the won amount travels only in
     * SPIN_VALUE.
     */
    private void sendSpinRequest(String prizeValue) {
        RequestParams params = new RequestParams();
        ApiRequest request = new ApiRequest(this, this);
        params.put(Constants.USER_ID, AppUtils.getUserId());
        params.put(Constants.TASK_ID, AppUtils.getString(this, "task_id"));
        params.put(Constants.KEY_PRIZE, "0");
        params.put(Constants.KEY_SPIN_STATE, "0");
        params.put("is_win_free_spin", "1");
        params.put("freespinchance", "Win10FreeSpinChance");
        params.put(Constants.KEY_EXTRA_SPIN_WON, "0");
        params.put(Constants.SPIN_VALUE, prizeValue + "");

        // Request code 3 is handled in onResponse
        try {
            // The first argument to buildUrl is the fixed string from getSecretKey; any exception
            // while building or sending is only printed, and no message or retry follows.
            request.send(true, ApiHelper.buildUrl(getSecretKey(), this), params, 3);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the opening offer. The dialog cannot be cancelled by back or outside touch, so the
     * user must choose: OK starts the countdown that later enables the play button, while the
     * other button closes the activity.
     */
    private void showRewardDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_spin_reward_alert);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);

        // The native banner is loaded into this dialog and destroyed in both button handlers, so
        // each way out of the dialog releases it.
        final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(SpinMasterTenSpinChance.this, dialog);

        Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_title);
        TextView lableTextView = (TextView) dialog.findViewById(R.id.tv_lable);

        titleTextView.setText("Win 10 Free Spin");
        lableTextView.setText("Watch video to play win 10 free spin wheel to get free spin chance");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
                nativeBannerAd.destroy();

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button maybeLaterButton = (Button) dialog.findViewById(R.id.btn_later);

        maybeLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeBannerAd.destroy();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                finish();
            }
        });

        // Showing is skipped while the activity is finishing, so no dialog is attached to a window
        // that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Binds views and the play-button logic; it must run after setContentView and before
     * initPrizes, which hands the prize list to the wheel found here.
     */
    private void initViews() {
        playLayout = (LinearLayout) findViewById(R.id.ll_play);
        playViewLayout = (LinearLayout) findViewById(R.id.ll_play_view);
        playLabel = (TextView) findViewById(R.id.tv_play);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        luckyWheel = (LuckyWheelView) findViewById(R.id.luckyWheel);
        luckyWheel.setLuckyRoundItemSelectedListener(this);

        // Tries ad networks in a fixed priority, Unity then AppLovin then StartApp, showing the
        // first ready one and hiding the play button. If none is ready the click does nothing and
        // the button stays. Each path spins the wheel only after a completed video; for Unity that
        // happens in onUnityAdsFinish rather than here.
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UnityAds.isReady(unityPlacementId)) {
                    UnityAds.show(SpinMasterTenSpinChance.this, unityPlacementId);
                    playLayout.setVisibility(View.GONE);
                } else if (applovinAd.isAdReadyToDisplay()) {
                    final AppLovinVideoWatch videoWatch = new AppLovinVideoWatch();
                    applovinAd.show(SpinMasterTenSpinChance.this, null, videoWatch, new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            // The fully watched flag is read when the ad closes; a skipped or
                            // partly watched video leaves the wheel still and the play button
                            // hidden.
                            if (videoWatch.fullyWatched) {
                                luckyWheel.startLuckyWheelWithTargetIndex(getRandomNumber());
                            }
                        }
                    });
                    playLayout.setVisibility(View.GONE);
                } else if (startAppAd.isReady()) {
                    startAppAd.showAd();
                    playLayout.setVisibility(View.GONE);
                    // The video listener is attached after showAd is called; the wheel spins from
                    // onVideoCompleted.
                    startAppAd.setVideoListener(new VideoListener() {

                        @Override
                        public void onVideoCompleted() {
                            luckyWheel.startLuckyWheelWithTargetIndex(getRandomNumber());
                        }

                    });
                }

            }
        });

    }


    private void loadBannerAd() {
        LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        AdManager.loadBannerAd(this, bannerContainer);
    }


    /**
     * Fills ten slots in order. The wheel's index 1..10 maps to list positions 0..9, so the sixth
     * and tenth slots (positions 5 and 9) carry "10" and the other eight carry "1". Colour pairs
     * alternate between spin1 and spin2 so neighbouring slots differ, and any change to the slot
     * count must be matched by the range in getRandomNumber.
     */
    private void initPrizes() {

        prizes = new ArrayList<>();

        WheelItem item1 = new WheelItem();
        item1.text = "1";
        item1.imageRes = R.drawable.ic_game_spin_win_spin;
        item1.color1 = getResources().getColor(R.color.spin1);
        item1.color2 = getResources().getColor(R.color.spin2);
        prizes.add(item1);


        WheelItem item2 = new WheelItem();
        item2.text = "1";
        item2.imageRes = R.drawable.ic_game_spin_win_spin;
        item2.color1 = getResources().getColor(R.color.spin2);
        item2.color2 = getResources().getColor(R.color.spin1);
        prizes.add(item2);

        WheelItem item3 = new WheelItem();
        item3.text = "1";
        item3.imageRes = R.drawable.ic_game_spin_win_spin;
        item3.color1 = getResources().getColor(R.color.spin1);
        item3.color2 = getResources().getColor(R.color.spin2);
        prizes.add(item3);

        WheelItem item4 = new WheelItem();
        item4.text = "1";
        item4.imageRes = R.drawable.ic_game_spin_win_spin;
        item4.color1 = getResources().getColor(R.color.spin2);
        item4.color2 = getResources().getColor(R.color.spin1);
        prizes.add(item4);

        WheelItem item5 = new WheelItem();
        item5.text = "1";
        item5.imageRes = R.drawable.ic_game_spin_win_spin;
        item5.color1 = getResources().getColor(R.color.spin1);
        item5.color2 = getResources().getColor(R.color.spin2);
        prizes.add(item5);

        WheelItem item6 = new WheelItem();
        item6.text = "10";
        item6.imageRes = R.drawable.ic_game_spin_win_spin;
        item6.color1 = getResources().getColor(R.color.spin2);
        item6.color2 = getResources().getColor(R.color.spin1);
        prizes.add(item6);

        WheelItem item7 = new WheelItem();
        item7.text = "1";
        item7.imageRes = R.drawable.ic_game_spin_win_spin;
        item7.color1 = getResources().getColor(R.color.spin1);
        item7.color2 = getResources().getColor(R.color.spin2);
        prizes.add(item7);

        WheelItem item8 = new WheelItem();
        item8.text = "1";
        item8.imageRes = R.drawable.ic_game_spin_win_spin;
        item8.color1 = getResources().getColor(R.color.spin2);
        item8.color2 = getResources().getColor(R.color.spin1);
        prizes.add(item8);

        WheelItem item9 = new WheelItem();
        item9.text = "1";
        item9.imageRes = R.drawable.ic_game_spin_win_spin;
        item9.color1 = getResources().getColor(R.color.spin1);
        item9.color2 = getResources().getColor(R.color.spin2);
        prizes.add(item9);

        WheelItem item10 = new WheelItem();
        item10.text = "10";
        item10.imageRes = R.drawable.ic_game_spin_win_spin;
        item10.color1 = getResources().getColor(R.color.spin2);
        item10.color2 = getResources().getColor(R.color.spin1);
        prizes.add(item10);

        luckyWheel.setData(prizes);

    }

    @Override
    public void LuckyRoundItemSelected(int index) {

        // The wheel reports a 1-based index, hence the minus one; index 6 gives position 5, whose
        // text is "10". That text is kept in lastPrizeValue, which is what onResponse later adds
        // to the stored total.
        int position = index - 1;
        selectedPrize = prizes.get(position).text;
        lastPrizeValue = prizes.get(position).text;
        showWinDialog(true, prizes.get(position).text, false, false);
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        // Only request code 3, the one sendSpinRequest uses, is handled; responses with other
        // codes are ignored.
        if (requestCode == 3) {
            Gson gson = new Gson();
            ApiResponse apiResponse = gson.fromJson(response.toString(), ApiResponse.class);

            if (apiResponse.getStatus().intValue() == 1) {
                // The stored total is kept as a string, with a missing key read as "0"; with "3"
                // stored and lastPrizeValue "10", the value saved back is "13".
                int totalRemaining = Integer.parseInt(AppUtils.getString(this, "total_remaining", "0")) + Integer.parseInt(lastPrizeValue);
                AppUtils.saveString(this, "total_remaining", totalRemaining + "");
                freeSpinsLeft = 0;
                freeSpinsUsed = 0;
                selectedPrize = "";
                // On success the local counters are cleared and the screen closes; on a non-1
                // status the server's message is shown in an alert and the activity stays open.
                finish();
            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), apiResponse.getMessage());
            }
        }
    }

    /**
     * Returns 1..10 inclusive to match the wheel's 1-based slots: nextInt(10) yields 0..9, so a
     * draw of 5 becomes target index 6. A new Random is built on each call.
     */
    public int getRandomNumber() {
        int max = 10;
        return new Random().nextInt(max) + 1;
    }


    /**
     * Initialises Unity Ads, requests the "rewardedVideo" placement, then registers this activity
     * for ready and finish events; onDestroy removes the listener again.
     */
    public void initUnityAds() {
        unityInitialized = true;
        UnityAds.setDebugMode(false);
        UnityAds.addListener(null);
        UnityAds.initialize(this, AppUtils.UNITY_GAME_ID, AppUtils.UNITY_TEST_MODE, true);
        UnityAds.load("rewardedVideo");
        UnityAds.addListener(this);
    }

    /**
     * Shows the result of a spin, with prizeValue being the winning slot's text. The dialog cannot
     * be cancelled, so its button is the only way on, and that button both sends the result to the
     * server and releases the native banner.
     */
    public void showWinDialog(final boolean isWin, final String prizeValue, final boolean isFreeSpinValue, final boolean isDouble) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_game_win_chance);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);

        final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(SpinMasterTenSpinChance.this, dialog);
        TextView prizeText = (TextView) dialog.findViewById(R.id.tv_cong);
        TextView coinsText = (TextView) dialog.findViewById(R.id.tv_coins);
        Button okButton = (Button) dialog.findViewById(R.id.btn_close);
        prizeText.setText("" + prizeValue);


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSpinRequest(prizeValue + "");
                nativeBannerAd.destroy();

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Shows the prize plus the coin balance from the settings parsed in onCreate; a prize of
        // "10" with a balance of "250" displays "260". Both values must parse as integers.
        String coinString = "" + (Integer.parseInt(prizeValue) + Integer.parseInt(settings.getUser().getCoinBalance()));
        coinsText.setText("" + coinString);


        if (!isFinishing()) {
            dialog.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a device flagged as rooted or using a VPN only an alert is shown: no layout is set
        // and none of the wheel or ad setup below runs.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_game_win_ten_spin);
            requestSigner = new ApiHelper(this);

            attempts = 0;
            Gson gson = new Gson();
            // Settings are parsed from the JSON string stored under Constants.SETTINGS;
            // showWinDialog later reads the coin balance from this object.
            settings = gson.fromJson(AppUtils.getString(this, Constants.SETTINGS), AppConfig.class);
            initViews();
            initUnityAds();

            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });

            // The AppLovin ad is created and preloaded after initViews; the play click handler
            // reads it only when clicked, and the play button stays disabled until the countdown
            // ends.
            applovinAd = AppLovinIncentivizedInterstitial.create(this);
            applovinAd.preload(null);


            // initPrizes needs the luckyWheel bound by initViews; showRewardDialog runs last, so
            // the offer appears once everything it leads to has been set up.
            initPrizes();
            loadBannerAd();
            showRewardDialog();
        }

    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching views after the activity is
        // gone, and removing the Unity listener stops finish events from spinning this wheel.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        UnityAds.removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The root/VPN check repeats on every resume, so a change made while the activity was in
        // the background still raises the alert.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs a 15-second countdown with one-second ticks, and every tick greys out and disables the
     * play button. On finish the button is enabled only if at least one of the three ad networks
     * has a video ready. Otherwise it stays grey with "Try Again", and no new countdown is started
     * from here.
     */
    public void startCountdown() {
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                playLayout.setBackgroundResource(R.drawable.game_play_bg_grey);
                playLayout.setClickable(false);
                // Gives the seconds within the current minute: with 14200 ms left, toSeconds gives
                // 14 and whole minutes give 0, so the label reads "Wait 14 Sec".
                String hms = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                playLabel.setText("Wait " + hms + " Sec");
            }

            @SuppressLint("NewApi")
            @Override
            public void onFinish() {

                if (!UnityAds.isReady(unityPlacementId) && !startAppAd.isReady() && !applovinAd.isAdReadyToDisplay()) {
                    playLayout.setBackgroundResource(R.drawable.game_play_bg_grey);
                    playLayout.setClickable(false);
                    playLabel.setText("Try Again");

                    playLabel.setTextColor(getResources().getColor(R.color.white));
                } else {
                    playLayout.setClickable(true);
                    playLayout.setBackgroundResource(R.drawable.game_play_bg);
                    playLabel.setText("Watch & Play");
                    // The play view is shown only in this ready branch, so it appears once a video
                    // can actually be offered.
                    playViewLayout.setVisibility(View.VISIBLE);
                    playLabel.setTextColor(getResources().getColor(R.color.orange_text));
                }
            }
        }.start();
    }


    /**
     * Returns a fixed string that sendSpinRequest passes as the first argument to
     * ApiHelper.buildUrl, so changing it changes the URL built for every spin report.
     */
    public String getSecretKey() {
        return "rzjEC/+uhNAREBlE+SrJW6rexZba9JNdM97GdAtfhCfNmwhurf64R8NnoRroJmWRFrIY9L7UqPsmRy/tO/Yb+g==";
    }


    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Only a completed video on the tracked placement spins the wheel; a skipped or failed one
        // leaves the wheel still with the play button already hidden.
        if (placementId.equals(unityPlacementId) && finishState == UnityAds.FinishState.COMPLETED) {

            luckyWheel.startLuckyWheelWithTargetIndex(getRandomNumber());

        }
    }

    @Override
    public void onUnityAdsReady(final String placementId) {
        // The ready callback is moved to the UI thread before the field is written, because the
        // play click handler reads unityPlacementId on that thread.
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (placementId.equals("rewardedVideo")) {
                    unityPlacementId = placementId;
                }
            }
        });
    }


}
