/*
 * Runs a daily wheel spin that the user unlocks by watching a rewarded video, then reports the
 * prize to the server. onCreate builds the wheel from the stored config and opens a prompt.
 * Accepting the prompt posts request code 1, and a successful reply starts a 15 second countdown
 * that enables the play button if a Unity Ads or AppLovin video is ready. A fully watched video
 * spins the wheel to a random slot, the landing slot opens a result dialog, and closing that
 * dialog posts request code 3 with the prize. onResponse routes both replies by code, and the
 * backAllowed flag, the pending reward strings and the wheel items are shared across these
 * callbacks.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AppLovinVideoWatch;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.ApiResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.wheel.WheelItem;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

/**
 * Serves as its own wheel listener, server-reply listener and Unity Ads listener, so every
 * callback below reads and writes this one instance's fields.
 */
public class SpinMasterDailySpinActivity extends AppCompatActivity implements LuckyWheelView.LuckyRoundItemSelectedListener, ResponseListener, IUnityAdsListener {
    LuckyWheelView wheelView;
    /**
     * Holds ten slots that loadWheelItems fills in wheel order; LuckyRoundItemSelected maps the
     * wheel's 1-based index into this list.
     */
    List<WheelItem> wheelItems;
    LinearLayout playButton;
    LinearLayout playViewLayout;
    TextView playLabel;
    AppConfig appSettings;
    ApiHelper apiHelper;
    ImageView backButton;
    AdView bannerAdView;
    /**
     * Kept so onDestroy can cancel it before later ticks touch the views of a destroyed screen.
     */
    CountDownTimer countDownTimer;

    int spinAttempts = 0;
    /**
     * Placement passed to UnityAds.isReady and show, and matched in onUnityAdsFinish so that
     * results for other placements are ignored.
     */
    private String unityPlacementId = "video";
    /**
     * Amounts from the last sendSpinReward call, held as strings until the code 3 reply adds them
     * to the stored totals; after a send of type "1" or "2", only one of the pair is nonzero.
     */
    String pendingCoinReward = "0";
    String pendingChanceReward = "0";
    /**
     * Gates the back icon. It is cleared while a video is showing and set again when a video is
     * skipped, when no video is ready, or when the reward reply arrives.
     */
    private boolean backAllowed = false;
    /**
     * Read from config in onCreate; the value "1" selects BannerAdHelper for banners and makes
     * onBackPressed ignore the system back key.
     */
    String adNetworkFlag = "0";
    private int rewardCount;
    private int bonusCount;
    private int pendingCount;
    private String selectedPrize;
    private AppLovinIncentivizedInterstitial appLovinAd;

    /**
     * Posts the won prize as request code 3 and records it in the pending fields. Type "1" is a
     * spin chance: the leading plus is stripped and the rest is sent as the chance amount, so "+3"
     * sends chance 3 and coin 0. Type "2" sends the value unchanged as coins, so "50" sends coin
     * 50 and chance 0. Any other type sends neither amount and leaves the pending fields
     * unchanged.
     */
    private void sendSpinReward(String coin, String chanceType) {

        RequestParams params = new RequestParams();
        ApiRequest apiRequest = new ApiRequest(this, this);
        params.put(Constants.USER_ID, AppUtils.getUserId());
        // Reads the task id stored by the code 1 reply, so this call depends on that reply having
        // arrived first.
        params.put(Constants.TASK_ID, AppUtils.getString(this, "task_id"));
        params.put(Constants.PLAY_TYPE, "0");
        params.put("freespinchance", "jackpot");
        params.put(Constants.BONUS_AMOUNT, "0");
        if (chanceType.equalsIgnoreCase("1")) {
            coin = coin.replace("+", "");
            params.put(Constants.COIN_AMOUNT, "0");
            params.put(Constants.CHANCE_AMOUNT, "" + coin);
            pendingCoinReward = "0";
            pendingChanceReward = coin;
        }
        if (chanceType.equalsIgnoreCase("2")) {
            params.put(Constants.COIN_AMOUNT, coin);
            params.put(Constants.CHANCE_AMOUNT, "0");
            pendingCoinReward = coin;
            pendingChanceReward = "0";
        }
        try {
            // onResponse uses request code 3 to tell this reply apart from the daily-spin request;
            // a failure to send is only logged.
            apiRequest.send(true, ApiHelper.buildUrl("",this), params, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a prompt that cannot be cancelled, so the user must choose. Accepting starts the
     * server request and the banner, and declining closes the activity.
     */
    private void showWatchVideoDialog() {

        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_spin_reward_alert);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);

        // Creates a native banner tied to this dialog; each button destroys it before dismissing,
        // so it does not outlive the dialog.
        final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, alertDialog);

        Button btnOk = (Button) alertDialog.findViewById(R.id.btn_ok);
        TextView titleText = (TextView) alertDialog.findViewById(R.id.tv_title);
        TextView labelText = (TextView) alertDialog.findViewById(R.id.tv_lable);
        titleText.setText("Daily Spin Win");
        labelText.setText("Watch video to play daily spin win wheel to get free stars & spin chance");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDailySpin();
                loadBannerAd();
                nativeBannerAd.destroy();
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        Button btnLater = alertDialog.findViewById(R.id.btn_later);
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeBannerAd.destroy();
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                finish();
            }
        });

        // Skips showing the dialog when the activity is finishing, because the dialog could not
        // attach to a window that is going away.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Looks up the views and wires the back icon and the play button; it must run before
     * loadWheelItems, which fills wheelView.
     */
    private void bindViews() {

        playButton = findViewById(R.id.ll_play);
        playViewLayout =  findViewById(R.id.ll_play_view);
        playLabel = (TextView) findViewById(R.id.tv_play);
        backButton =  findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backAllowed) {
                    finish();
                }
            }
        });

        wheelView =  findViewById(R.id.luckyWheel);
        wheelView.setLuckyRoundItemSelectedListener(this);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tries Unity Ads first and falls back to AppLovin only when no Unity video is
                // ready. If neither is ready, nothing plays and back is re-enabled.
                if(UnityAds.isReady(unityPlacementId)) {
                    backAllowed = false;
                    UnityAds.show(SpinMasterDailySpinActivity.this, unityPlacementId);
                    // Hides the button so the video cannot be started twice; onUnityAdsFinish
                    // shows it again if the video was not completed.
                    playButton.setVisibility(View.GONE);
                } else {
                    if (appLovinAd.isAdReadyToDisplay()) {
                        backAllowed=false;
                        final AppLovinVideoWatch videoWatch = new AppLovinVideoWatch();
                        appLovinAd.show(SpinMasterDailySpinActivity.this, null, videoWatch, new AppLovinAdDisplayListener() {
                            @Override public void adDisplayed(AppLovinAd ad) {}
                            @Override public void adHidden(AppLovinAd ad) {
                                // Spins the wheel only when the video was fully watched; closing
                                // the video early just re-enables back.
                                if (videoWatch.fullyWatched) {
                                    wheelView.startLuckyWheelWithTargetIndex(pickRandomPrize());
                                } else {
                                    backAllowed = true;
                                }
                            }
                        });
                    }
                    else{
                        backAllowed=true;
                    }
                }
            }
        });
    }

    /**
     * Sends request code 1 with only the user id; its reply supplies the task id and balances used
     * later and starts the countdown.
     */
    private void requestDailySpin() {

        RequestParams params = new RequestParams();
        ApiRequest apiRequest = new ApiRequest(this, this);
        params.put(Constants.USER_ID, AppUtils.getUserId());

        try {
            apiRequest.send(true, ApiHelper.buildUrl("",this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the banner loader from adNetworkFlag; both loaders fill the same container.
     */
    private void loadBannerAd() {
        if(adNetworkFlag.equals("1")) {
            BannerAdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
        } else {
            AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
        }
    }

    /**
     * Splits the configured prize string on "xxx" and needs at least ten pieces, otherwise the
     * indexing below throws. Slots alternate the two spin colours so that neighbours differ. A
     * piece starting with "+" is later treated as spin chances, and any other piece as coins.
     */
    private void loadWheelItems() {

        String prizes = appSettings.getSettings().getDailySpinValues();
        String[] prizeAmounts = prizes.split("xxx");
        wheelItems = new ArrayList<>();

        WheelItem w1 = new WheelItem();
        w1.text = prizeAmounts[0];
        w1.imageRes = R.drawable.ic_game_daily_spin;
        w1.color1 = getResources().getColor(R.color.spin1);
        w1.color2 = getResources().getColor(R.color.spin2);
        wheelItems.add(w1);

        WheelItem w2 = new WheelItem();
        w2.text = prizeAmounts[1];
        w2.imageRes = R.drawable.ic_game_daily_spin;
        w2.color1 = getResources().getColor(R.color.spin2);
        w2.color2 = getResources().getColor(R.color.spin1);
        wheelItems.add(w2);

        WheelItem w3 = new WheelItem();
        w3.text = prizeAmounts[2];
        w3.imageRes = R.drawable.ic_game_daily_spin;
        w3.color1 = getResources().getColor(R.color.spin1);
        w3.color2 = getResources().getColor(R.color.spin2);
        wheelItems.add(w3);

        WheelItem w4 = new WheelItem();
        w4.text = prizeAmounts[3];
        w4.imageRes = R.drawable.ic_game_daily_spin;
        w4.color1 = getResources().getColor(R.color.spin2);
        w4.color2 = getResources().getColor(R.color.spin1);
        wheelItems.add(w4);

        WheelItem w5 = new WheelItem();
        w5.text = prizeAmounts[4];
        w5.imageRes = R.drawable.ic_game_daily_spin;
        w5.color1 = getResources().getColor(R.color.spin1);
        w5.color2 = getResources().getColor(R.color.spin2);
        wheelItems.add(w5);

        WheelItem w6 = new WheelItem();
        w6.text = prizeAmounts[5];
        w6.imageRes = R.drawable.ic_game_daily_spin;
        w6.color1 = getResources().getColor(R.color.spin2);
        w6.color2 = getResources().getColor(R.color.spin1);
        wheelItems.add(w6);

        WheelItem w7 = new WheelItem();
        w7.text = prizeAmounts[6];
        w7.imageRes = R.drawable.ic_game_daily_spin;
        w7.color1 = getResources().getColor(R.color.spin1);
        w7.color2 = getResources().getColor(R.color.spin2);
        wheelItems.add(w7);

        WheelItem w8 = new WheelItem();
        w8.text = prizeAmounts[7];
        w8.imageRes = R.drawable.ic_game_daily_spin;
        w8.color1 = getResources().getColor(R.color.spin2);
        w8.color2 = getResources().getColor(R.color.spin1);
        wheelItems.add(w8);

        WheelItem w9 = new WheelItem();
        w9.text = prizeAmounts[8];
        w9.imageRes = R.drawable.ic_game_daily_spin;
        w9.color1 = getResources().getColor(R.color.spin1);
        w9.color2 = getResources().getColor(R.color.spin2);
        wheelItems.add(w9);

        WheelItem w10 = new WheelItem();
        w10.text = prizeAmounts[9];
        w10.imageRes = R.drawable.ic_game_daily_spin;
        w10.color1 = getResources().getColor(R.color.spin2);
        w10.color2 = getResources().getColor(R.color.spin1);
        wheelItems.add(w10);

        // Hands the list to the wheel in this order, which defines the 1-based index the wheel
        // reports back.
        wheelView.setData(wheelItems);
    }

    /**
     * nextInt(10) gives 0 to 9, and adding 1 shifts the result to 1 to 10, which matches the
     * wheel's 1-based numbering of the ten slots.
     */
    public int pickRandomPrize() {
        return new Random().nextInt(10) + 1;
    }

    /**
     * Initialises Unity Ads, loads the "video" placement and then registers this activity for
     * ready and finish callbacks; onDestroy removes the listener.
     */
    public void initUnityAds() {
        UnityAds.setDebugMode(false);
        UnityAds.addListener(null);
        UnityAds.initialize(this, AppUtils.UNITY_GAME_ID, AppUtils.UNITY_TEST_MODE, true);
        UnityAds.load("video");
        UnityAds.addListener(this);
    }

    /**
     * Shows the landing slot's value and a projected balance, with winValue alone driving the
     * content. Closing this dialog sends the reward, and it is the only path in this class to
     * request code 3.
     */
    public void showWinDialog(boolean isWon, String winValue, boolean isCongrats, boolean isBonus) {

        final Dialog alertDialog = new Dialog(this);

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_game_lucky_win_coin_point);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, alertDialog);

        ImageView imageView = (ImageView) alertDialog.findViewById(R.id.imgv_type);
        TextView tvCongrats = (TextView) alertDialog.findViewById(R.id.tv_cong);
        TextView tvCoin = (TextView) alertDialog.findViewById(R.id.tv_coins);
        TextView tvLable = (TextView) alertDialog.findViewById(R.id.txt_lable);
        Button btnClose = (Button) alertDialog.findViewById(R.id.btn_close);
        LinearLayout winCoinsLayout = (LinearLayout) alertDialog.findViewById(R.id.ll_win_coins);
        LinearLayout looseLayout = (LinearLayout) alertDialog.findViewById(R.id.ll_loose);

        final String freeSpinType;
        // A "+" prefix marks spin chances (type "1") and anything else marks coins (type "2");
        // this type decides which amount sendSpinReward fills.
        if (winValue.startsWith("+")) {
            winCoinsLayout.setVisibility(View.VISIBLE);
            looseLayout.setVisibility(View.GONE);
            tvLable.setText(getString(R.string.you_won_chance));
            imageView.setBackgroundResource(R.drawable.game_ic_coin);
            freeSpinType = "1";
        } else {
            winCoinsLayout.setVisibility(View.VISIBLE);
            looseLayout.setVisibility(View.GONE);
            tvLable.setText(getString(R.string.you_won_coins));
            imageView.setBackgroundResource(R.drawable.ic_game_spin);
            freeSpinType = "2";
        }

        tvCongrats.setText("" + winValue);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSpinReward("" + winValue, freeSpinType);
                nativeBannerAd.destroy();
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

            }
        });

        // Adds the parsed prize to the coin balance from config; for example, "50" with a balance
        // of "200" shows 250. A value that does not parse as an integer throws here.
        String scoreBalance = (Integer.parseInt(winValue) + Integer.parseInt(appSettings.getUser().getCoinBalance())) + "";
        tvCoin.setText("" + scoreBalance);
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Runs for 15 seconds in one-second ticks, keeping the play button grey and disabled. When it
     * finishes, it enables play only if a video is ready; otherwise the button stays disabled and
     * shows Try Again.
     */
    public void showCountDown() {

        countDownTimer = new CountDownTimer(15000, 1000) {
            @SuppressLint("NewApi")
            public void onTick(long millisUntilFinished) {
                playButton.setBackgroundResource(R.drawable.game_play_bg_grey);
                playButton.setClickable(false);
                // Computes the seconds within the current minute: for 14500 ms left, 14 seconds
                // minus 0 minutes gives "14". Because the timer starts at 15000 ms, this equals
                // the remaining seconds.
                String secondsText = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                playLabel.setText("Wait " + secondsText + " Sec");
            }
            public void onFinish() {
                // Checks video readiness once, at finish; if no video is ready then, nothing in
                // this method enables the button later.
                if (UnityAds.isReady(unityPlacementId) || appLovinAd.isAdReadyToDisplay()) {
                    playButton.setClickable(true);
                    playButton.setBackgroundResource(R.drawable.game_play_bg);
                    playLabel.setText("Watch & Play");
                    playLabel.setTextColor(SpinMasterDailySpinActivity.this.getResources().getColor(R.color.orange_text));
                    playViewLayout.setVisibility(View.VISIBLE);
                } else {
                    playButton.setBackgroundResource(R.drawable.game_play_bg_grey);
                    playButton.setClickable(false);
                    playLabel.setText("Try Again");
                }
            }
        }.start();
    }

    /**
     * Called when the wheel stops. The index is 1-based, so target 1 from pickRandomPrize reads
     * item 0, and the slot text is also kept in selectedPrize.
     */
    @Override
    public void LuckyRoundItemSelected(int index) {
        int itemIndex = index - 1;
        selectedPrize = wheelItems.get(itemIndex).text;
        showWinDialog(true, wheelItems.get(itemIndex).text, false, false);
    }

    /**
     * Routes server replies by request code. A successful code 1 reply starts the countdown and
     * stores the coin balance, remaining spins, task id and two scratch settings, and a failed one
     * shows the server message. A successful code 3 reply stores the updated totals and closes the
     * screen; a code 3 reply re-enables back whether or not it succeeds.
     */
    @Override
    public void onResponse(JSONObject response, int apiRequestCode) {
        if (apiRequestCode == 1) {
            Gson gson = new Gson();
            ApiResponse apiResponse = gson.fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.getStatus() == 1) {

                // Starts the countdown before the values are stored, so a JSON error in the
                // scratch fields below does not stop it.
                showCountDown();

                AppUtils.saveString(this, "tv_total_coin_balance", "" + apiResponse.getData().getCoinBalance());
                AppUtils.saveString(this, "total_remaining", "" + apiResponse.getData().getRemainingSpins());

                AppUtils.saveString(this, "task_id", apiResponse.getData().getTaskId());
                try {
                    // Reads these two settings from the raw JSON rather than the parsed object; a
                    // missing key is logged, and the values already saved above stay saved.
                    AppUtils.saveInt(this, "is_hourly_scratch_watch", response.getInt("is_hourly_scratch_watch"));
                    AppUtils.saveInt(this, "hourly_scratch_min", response.getInt("hourly_scratch_min"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), apiResponse.getMessage());
            }
        }

        if (apiRequestCode == 3) {
            Gson gson = new Gson();
            ApiResponse apiResponse = gson.fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.getStatus() == 1) {
                backAllowed = true;
                AppUtils.saveString(this, "is_daily_spin_jp_show", "" + apiResponse.getDailySpinJpShow());
                // Adds pendingCoinReward to the stored balance, falling back to the config balance
                // when none is stored; for example, stored "200" plus pending "50" saves "250".
                AppUtils.saveString(this, "tv_total_coin_balance", "" + (Integer.parseInt(AppUtils.getString(this, "tv_total_coin_balance", appSettings.getUser().getCoinBalance())) + Integer.parseInt(pendingCoinReward)));

                // Does the same for spin chances: stored "2" plus pending "3" saves "5", starting
                // from "0" when nothing is stored.
                AppUtils.saveString(this, "total_remaining", "" + (Integer.parseInt(AppUtils.getString(this, "total_remaining", "0")) + Integer.parseInt(pendingChanceReward)));

                String coinBalanceText = "tv_total_coin_balance " + AppUtils.getString(this, "tv_total_coin_balance", appSettings.getUser().getCoinBalance());
                String remainingText = "total_remaining " + AppUtils.getString(this, "total_remaining", "0");
                rewardCount = 0;
                bonusCount = 0;
                selectedPrize = "";
                // Closes the screen once the reward reply succeeds.
                finish();
            } else {
                backAllowed = true;
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), apiResponse.getMessage());
            }
        }
    }

    /**
     * Ignores the system back key when adNetworkFlag is "1"; the back icon follows backAllowed
     * instead.
     */
    @Override
    public void onBackPressed() {
        if(!adNetworkFlag.equals("1")) {
            super.onBackPressed();
        }
    }

    /**
     * On a rooted or VPN device, only the alert is shown and no layout or state is set up.
     * Otherwise the config must be parsed before adNetworkFlag and loadWheelItems use it, and
     * bindViews must run before loadWheelItems fills the wheel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((AppUtils.isRootedOrVpn(SpinMasterDailySpinActivity.this))) {
            AppUtils.showRootVpnAlert(SpinMasterDailySpinActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {

            setContentView(R.layout.activity_daily_spin_win_spin);
            apiHelper = new ApiHelper(this);
            spinAttempts = 0;
            backAllowed = true;
            appSettings = new Gson().fromJson(AppUtils.getString(this, Constants.CONFIG_KEY), AppConfig.class);
            adNetworkFlag=appSettings.getSettings().getAdNetworkFlag();
            bindViews();
            initUnityAds();
            // Creates and preloads the AppLovin ad so the play button's fallback has a video; the
            // countdown's onFinish also checks its readiness.
            appLovinAd = AppLovinIncentivizedInterstitial.create(this);
            appLovinAd.preload(null);
            loadWheelItems();
            showWatchVideoDialog();

        }
    }

    /**
     * Releases the banner, cancels the countdown and unregisters this activity from Unity Ads
     * callbacks.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (bannerAdView != null) bannerAdView.destroy();
        if (countDownTimer != null) countDownTimer.cancel();
        UnityAds.removeListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Repeats the root/VPN check each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ((AppUtils.isRootedOrVpn(SpinMasterDailySpinActivity.this))) {
            AppUtils.showRootVpnAlert(SpinMasterDailySpinActivity.this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Counts only results for the tracked placement. A completed video spins the wheel to a random
     * slot. A skipped or failed video shows its finish state as a toast, re-enables back and
     * restores the play button.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        if (placementId.equals(unityPlacementId)) {
            if (result == UnityAds.FinishState.COMPLETED) {
                wheelView.startLuckyWheelWithTargetIndex(pickRandomPrize());
            } else {
                String res = "" + result;
                Toast.makeText(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).show();
                backAllowed = true;
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the UI thread and records the placement id when the "video" placement becomes ready;
     * other ids are ignored.
     */
    @Override
    public void onUnityAdsReady(final String placementId) {
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (placementId) {
                    case "video":
                        unityPlacementId = placementId;
                        break;
                }
            }
        });
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }
}
