/*
 * Runs a one-shot bonus wheel that pays out free spins after the user watches a rewarded video.
 * Creation shows an intro dialog, and accepting it starts a 15-second wait before the play button
 * can be used. A tap plays the first ready video from Unity, AppLovin or StartApp, and only a
 * completed view spins the wheel to a random slot. The landing slot opens a result dialog whose
 * close button posts the spin count to the server. A successful reply adds that count to the
 * locally stored remaining-spin total and closes the screen.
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

public class SpinMasterFifteenSpinChance extends Activity implements ResponseListener, IUnityAdsListener, LuckyWheelView.LuckyRoundItemSelectedListener {
    LuckyWheelView luckyWheel;
    LinearLayout playLayout, playViewLayout;
    TextView playText;
    ImageView backButton;
    /**
     * Set to 0 in onCreate and not read anywhere in this class.
     */
    int pendingState = 0;

    AppConfig spinConfig;
    CountDownTimer countDownTimer;
    /**
     * Reset to 0 after a successful server reply; attemptCount is never assigned here.
     */
    private int winCount = 0, lossCount = 0, attemptCount;

    /**
     * Unity placement used for isReady, show, load and for matching finish callbacks;
     * onUnityAdsFinish ignores any other placement.
     */
    private String videoPlacementId = "rewardedVideo";

    AdView bannerAd;

    ApiHelper serverRequest;
    private AppLovinIncentivizedInterstitial appLovinAd;
    /**
     * Built with the activity as context at field initialisation, so it exists before onCreate
     * runs.
     */
    final StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Holds the ten wheel slots in display order; LuckyRoundItemSelected reads it with a 1-based
     * index.
     */
    List<WheelItem> spinItems;
    /**
     * spinValue starts at "0" and is overwritten by each wheel result; onResponse adds it to the
     * stored total.
     */
    String  spinValue = "0",selectedValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A rooted or VPN device only gets the alert: no layout is inflated and no views, ads or
        // wheel are set up, so every view field stays null.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));

        } else {
            setContentView(R.layout.activity_game_win_fifteen_spin);

            serverRequest = new ApiHelper(this);
            pendingState = 0;
            // Settings JSON cached under KEY_SETTINGS is parsed once here; showWinDialog later
            // reads the user's coin balance from it.
            spinConfig = new Gson().fromJson(AppUtils.getString(SpinMasterFifteenSpinChance.this, Constants.KEY_SETTINGS), AppConfig.class);
            // Views must be bound before setupWheelItems, which hands the item list to luckyWheel.
            initViews();
            initUnityAds();

            // The StartApp rewarded video is requested up front so startAppAd.isReady() can become
            // true before the countdown ends; both load callbacks are empty.
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                }
            });

            // The AppLovin video is preloaded for the same reason and is later shown only if
            // isAdReadyToDisplay() reports true.
            appLovinAd = AppLovinIncentivizedInterstitial.create(this);
            appLovinAd.preload(null);

            setupWheelItems();
            loadBanner();

            // The intro dialog comes last, so the countdown can only start after the ads above
            // have begun loading.
            showRewardAlert();
        }
    }

    /**
     * Builds a non-cancelable dialog, so the user must pick a button: the play button starts the
     * countdown, and the later button closes the whole activity.
     */
    private void showRewardAlert() {
        final Dialog rewardDialog = new Dialog(this);
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardDialog.setContentView(R.layout.dialog_spin_reward_alert);
        rewardDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rewardDialog.setCancelable(false);

        // Native banner attached to the dialog; both buttons destroy it before dismissing.
        final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(SpinMasterFifteenSpinChance.this, rewardDialog);

        Button playBtn = (Button) rewardDialog.findViewById(R.id.btn_ok);
        TextView title = (TextView) rewardDialog.findViewById(R.id.tv_title);
        TextView lable = (TextView) rewardDialog.findViewById(R.id.tv_lable);

        title.setText("Win 15 Free Spin");
        lable.setText("Watch video to play win 15 free spin wheel to get free spin chance");

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
                nativeBannerAd.destroy();

                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.dismiss();
                }
            }
        });
        Button laterBtn = (Button) rewardDialog.findViewById(R.id.btn_later);
        laterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeBannerAd.destroy();

                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.dismiss();
                }

                SpinMasterFifteenSpinChance.this.finish();
            }
        });

        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            rewardDialog.show();
        }
    }

    private void initViews() {
        playLayout = (LinearLayout) findViewById(R.id.ll_play);
        playViewLayout = (LinearLayout) findViewById(R.id.ll_play_view);
        playText = (TextView) findViewById(R.id.tv_play);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity receives the wheel's landing callback in LuckyRoundItemSelected.
        luckyWheel = (LuckyWheelView) findViewById(R.id.luckyWheel);
        luckyWheel.setLuckyRoundItemSelectedListener(this);

        // Try each ad network in turn; a completed video spins the wheel
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first ready network is used, in the order Unity, AppLovin, StartApp; if
                // none is ready the tap does nothing and the button stays visible. For Unity the
                // spin starts later in onUnityAdsFinish.
                if (UnityAds.isReady(videoPlacementId)) {
                    UnityAds.show(SpinMasterFifteenSpinChance.this, videoPlacementId);
                    // The play button is hidden as soon as a video is shown, so one session yields
                    // at most one spin.
                    playLayout.setVisibility(View.GONE);
                } else if (appLovinAd.isAdReadyToDisplay()) {
                    final AppLovinVideoWatch videoWatch = new AppLovinVideoWatch();
                    appLovinAd.show(SpinMasterFifteenSpinChance.this, null, videoWatch, new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            // AppLovinVideoWatch records whether the reward video was fully
                            // watched; a skipped video closes without spinning.
                            if (videoWatch.fullyWatched) {
                                luckyWheel.startLuckyWheelWithTargetIndex(randomWheelIndex());
                            }
                        }
                    });
                    playLayout.setVisibility(View.GONE);
                } else if (startAppAd.isReady()) {
                    startAppAd.showAd();
                    playLayout.setVisibility(View.GONE);
                    // The listener is attached right after showAd and spins the wheel only on
                    // video completion.
                    startAppAd.setVideoListener(new VideoListener() {
                        @Override
                        public void onVideoCompleted() {
                            luckyWheel.startLuckyWheelWithTargetIndex(randomWheelIndex());
                        }
                    });
                }
            }
        });
    }

    private void loadBanner() {
        LinearLayout bannerAdContainer = (LinearLayout) findViewById(R.id.banner_container);
        AdManager.loadBannerAd(this, bannerAdContainer);
    }

    /**
     * Ten slots with alternating colour pairs; slots 3 and 6 read "15" and the other eight read
     * "1", so a uniform pick lands on 15 two times in ten. The text must be an integer string
     * because it is later passed to Integer.parseInt.
     */
    private void setupWheelItems() {
        spinItems = new ArrayList<>();

        WheelItem wheelItem1 = new WheelItem();
        wheelItem1.text = "1";
        wheelItem1.imageRes = R.drawable.ic_game_spin_win_spin;
        wheelItem1.color1 = getResources().getColor(R.color.spin1);
        wheelItem1.color2 = getResources().getColor(R.color.spin2);
        spinItems.add(wheelItem1);

        WheelItem wheelItem2 = new WheelItem();
        wheelItem2.text = "1";
        wheelItem2.imageRes = R.drawable.ic_game_spin_win_spin;
        wheelItem2.color1 = getResources().getColor(R.color.spin2);
        wheelItem2.color2 = getResources().getColor(R.color.spin1);
        spinItems.add(wheelItem2);

        WheelItem wheelItem3 = new WheelItem();
        wheelItem3.text = "15";
        wheelItem3.imageRes = R.drawable.ic_game_spin_win_spin;
        wheelItem3.color1 = getResources().getColor(R.color.spin1);
        wheelItem3.color2 = getResources().getColor(R.color.spin2);
        spinItems.add(wheelItem3);

        WheelItem wheelItem4 = new WheelItem();
        wheelItem4.text = "1";
        wheelItem4.imageRes = R.drawable.ic_game_spin_win_spin;
        wheelItem4.color1 = getResources().getColor(R.color.spin2);
        wheelItem4.color2 = getResources().getColor(R.color.spin1);
        spinItems.add(wheelItem4);

        WheelItem wheelItem5 = new WheelItem();
        wheelItem5.text = "1";
        wheelItem5.imageRes = R.drawable.ic_game_spin_win_spin;
        wheelItem5.color1 = getResources().getColor(R.color.spin1);
        wheelItem5.color2 = getResources().getColor(R.color.spin2);
        spinItems.add(wheelItem5);

        WheelItem wheelItem6 = new WheelItem();
        wheelItem6.text = "15";
        wheelItem6.imageRes = R.drawable.ic_game_spin_win_spin;
        wheelItem6.color1 = getResources().getColor(R.color.spin2);
        wheelItem6.color2 = getResources().getColor(R.color.spin1);
        spinItems.add(wheelItem6);

        WheelItem wheelItem7 = new WheelItem();
        wheelItem7.text = "1";
        wheelItem7.imageRes = R.drawable.ic_game_spin_win_spin;
        wheelItem7.color1 = getResources().getColor(R.color.spin1);
        wheelItem7.color2 = getResources().getColor(R.color.spin2);
        spinItems.add(wheelItem7);

        WheelItem wheelItem8 = new WheelItem();
        wheelItem8.text = "1";
        wheelItem8.imageRes = R.drawable.ic_game_spin_win_spin;
        wheelItem8.color1 = getResources().getColor(R.color.spin2);
        wheelItem8.color2 = getResources().getColor(R.color.spin1);
        spinItems.add(wheelItem8);

        WheelItem wheelItem9 = new WheelItem();
        wheelItem9.text = "1";
        wheelItem9.imageRes = R.drawable.ic_game_spin_win_spin;
        wheelItem9.color1 = getResources().getColor(R.color.spin1);
        wheelItem9.color2 = getResources().getColor(R.color.spin2);
        spinItems.add(wheelItem9);

        WheelItem wheelItem10 = new WheelItem();
        wheelItem10.text = "1";
        wheelItem10.imageRes = R.drawable.ic_game_spin_win_spin;
        wheelItem10.color1 = getResources().getColor(R.color.spin2);
        wheelItem10.color2 = getResources().getColor(R.color.spin1);
        spinItems.add(wheelItem10);

        // The wheel draws these items in list order, so list position matches slot position.
        luckyWheel.setData(spinItems);
    }

    /**
     * Returns a 1-based slot from 1 to 10, because nextInt(10) yields 0..9. For example, 2 becomes
     * 3, and LuckyRoundItemSelected maps that to spinItems.get(2), which is "15". The range
     * depends on the list holding exactly ten items.
     */
    public int randomWheelIndex() {
        Random random = new Random();
        int index = random.nextInt(10) + 1;
        return index;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home/up action closes the screen, then the event still goes on to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any earlier listener slot is cleared with null, the SDK is initialised, the rewarded
     * placement is requested, and then this activity is registered for ready and finish callbacks.
     */
    public void initUnityAds() {
        UnityAds.setDebugMode(false);
        UnityAds.addListener(null);
        UnityAds.initialize(this, AppUtils.UNITY_GAME_ID, AppUtils.UNITY_TEST_MODE, true);
        UnityAds.load(videoPlacementId);
        UnityAds.addListener(SpinMasterFifteenSpinChance.this);
    }

    /**
     * Counts down 15 s in 1 s ticks. Each tick keeps the play button grey and unclickable and
     * shows the remaining seconds within the minute. For example, 14,000 ms gives 14 − 0·60, shown
     * as "Wait 14 Sec".
     */
    public void startCountdown() {
        countDownTimer = new CountDownTimer(15000, 1000) {
            @SuppressLint("NewApi")
            public void onTick(long millisUntilFinished) {

                playLayout.setBackgroundResource(R.drawable.game_play_bg_grey);
                playLayout.setClickable(false);
                String hms = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                playText.setText("Wait " + hms + " Sec");
            }

            public void onFinish() {
                // When the wait ends, the button turns active if any of the three networks has a
                // video ready. Otherwise it stays grey and unclickable with "Try Again", and
                // nothing here restarts the timer.
                if (UnityAds.isReady(videoPlacementId) || startAppAd.isReady() || appLovinAd.isAdReadyToDisplay()) {
                    playLayout.setClickable(true);
                    playLayout.setBackgroundResource(R.drawable.game_play_bg);
                    playText.setText("Watch & Play");
                    playText.setTextColor(getResources().getColor(R.color.orange_text));
                    playViewLayout.setVisibility(View.VISIBLE);
                } else {
                    playLayout.setBackgroundResource(R.drawable.game_play_bg_grey);
                    playLayout.setClickable(false);
                    playText.setText("Try Again");
                    playText.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The root/VPN check is repeated on every resume, so the alert also appears when returning
        // to the screen.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(SpinMasterFifteenSpinChance.this, getResources().getString(R.string.msg_alert_root_vpn));

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views after destruction, and
     * the Unity listener is removed so the static SDK no longer calls back into this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        UnityAds.removeListener(this);
    }

    @Override
    public void onUnityAdsReady(final String zoneId) {
        // Unity may call from a background thread, so the field is written on the UI thread; only
        // the "rewardedVideo" zone is stored.
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (zoneId) {
                    case "rewardedVideo":
                        videoPlacementId = zoneId;
                        break;
                }
            }

        });
    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Only a COMPLETED finish on the tracked placement spins the wheel; skipped or errored
        // videos give nothing.
        if (placementId.equals(videoPlacementId)) {
            if (finishState == UnityAds.FinishState.COMPLETED) {
                luckyWheel.startLuckyWheelWithTargetIndex(randomWheelIndex());
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }

    /**
     * Passed to ApiHelper.buildUrl in sendSpinResult to build the request URL.
     */
    public String getRequestKey() {
        return "rzjEC/+uhNAREBlE+SrJW6rexZba9JNdM97GdAtfhCfNmwhurf64R8NnoRroJmWRFrIY9L7UqPsmRy/tO/Yb+g==";
    }

    /**
     * The wheel reports a 1-based index, the same as randomWheelIndex produces, so 1 is subtracted
     * to read spinItems. The slot text becomes both the displayed amount and the value later
     * credited.
     */
    @Override
    public void LuckyRoundItemSelected(int index) {
        selectedValue = spinItems.get(index-1).text;
        spinValue = spinItems.get(index-1).text;

        // The boolean flags are not read inside showWinDialog.
        showWinDialog(true, spinItems.get(index-1).text, false, false);
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        // Request code 3 is the one sendSpinResult uses, so only the spin-result reply is handled.
        if (requestCode == 3) {
            ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.getStatus() == 1) {
                // Adds the won spins to the stored total, which is kept as a string and defaults
                // to "0". For example, a stored "5" plus spinValue "15" saves "20". A non-numeric
                // stored value would make parseInt throw.
                int totalSpin = Integer.parseInt(AppUtils.getString(this, "total_remaining", "0"));
                int winSpinAmount = Integer.parseInt(spinValue);
                AppUtils.saveString(this, "total_remaining", "" + (totalSpin + winSpinAmount));
                winCount = 0;
                lossCount = 0;
                selectedValue = "";
                // The activity closes only after a successful reply; a failure shows the server
                // message and keeps the screen open.
                finish();

            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), apiResponse.getMessage());
            }
        }
    }

    /**
     * Shows the win amount and a projected balance. Because the dialog is non-cancelable, the
     * close button is the only way out, and it also triggers the server call.
     */
    public void showWinDialog(boolean isWin, final String amount, final boolean free_start_win, final boolean isBonusAmount) {
        final Dialog dialog = new Dialog(SpinMasterFifteenSpinChance.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_game_win_chance);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

       final NativeBannerAd nativeBannerAd= AdManager.loadNativeBannerAd(SpinMasterFifteenSpinChance.this,dialog);

        TextView txtCongrats = (TextView) dialog.findViewById(R.id.tv_cong);
        TextView txtCoins = (TextView) dialog.findViewById(R.id.tv_coins);
        Button btnClose = (Button) dialog.findViewById(R.id.btn_close);

        txtCongrats.setText("" + amount);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result is sent before the dialog is dismissed; crediting happens only when
                // onResponse receives status 1.
                sendSpinResult("" + amount);

                nativeBannerAd.destroy();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Projected balance is the win plus the cached coin balance. For example, "15" plus "100"
        // shows "115". Both strings must parse as integers, and nothing here saves this sum.
        final String newBalance = "" + (Integer.parseInt(amount) + Integer.parseInt(spinConfig.getUser().getCoinBalance()));
        txtCoins.setText("" + newBalance);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Posts the spin count as the prize while prize, spin-state and extra-spin fields are sent as
     * "0" and the free-spin flag as "1". The request code 3 routes the reply back to onResponse.
     */
    @SuppressLint("StaticFieldLeak")
    private void sendSpinResult(final String winAmount) {
        RequestParams params = new RequestParams();
        ApiRequest apiRequest = new ApiRequest(SpinMasterFifteenSpinChance.this, this);


        params.put(Constants.PARAM_USER_ID, AppUtils.getUserId());
        params.put(Constants.PARAM_TASK_ID, AppUtils.getString(SpinMasterFifteenSpinChance.this, "task_id"));
        params.put(Constants.KEY_PRIZE, "0");
        params.put(Constants.KEY_SPIN_STATE, "0");
        params.put("is_win_free_spin", "1");
        params.put("freespinchance", "Win15FreeSpinChance");
        params.put(Constants.KEY_EXTRA_SPIN_WON, "0");
        params.put(Constants.PARAM_SPIN_COUNT, "" + winAmount);

        try {
            // Any exception while building or sending is only printed, so no reply arrives,
            // nothing is credited and the screen stays open.
            apiRequest.send(true, ApiHelper.buildUrl(getRequestKey(), SpinMasterFifteenSpinChance.this), params, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
