/*
 * Runs a ten-slice prize wheel screen: it reads a cached JSON configuration, picks which prize
 * labels to paint on the wheel, and lets the user spin while spins remain. Each spin is a round
 * trip. A tap, or a closing interstitial, starts the wheel at an index from pickWinningIndex; the
 * wheel's selection callback records the prize and shows a win dialog; that dialog's button posts
 * the result and starts a cool-down before the next tap. Every server reply arrives through
 * onResponse, keyed by request code 1, 2 or 555, and updates the counters, the on-screen balance
 * and the preference values that onResume reads back. A completed rewarded video from either ad
 * network leads to the daily bonus request, and when spins run out a stored start time drives a
 * countdown until the screen recreates itself.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.RewardCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.ApiResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget.SpinMasterButton;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.wheel.WheelItem;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

/**
 * Serves as its own listener for the wheel, the network layer, both ad networks and the reward
 * callback, so every callback runs against the fields below and mutates them directly.
 */
public class SpinMasterLuckyWheel extends AppCompatActivity implements IUnityAdsListener, LuckyWheelView.LuckyRoundItemSelectedListener, ResponseListener, AdCallback, RewardCallback {

    /**
     * Static, so the value survives across instances of this screen; it is replaced from every
     * successful spin-info or spin-result reply and is forwarded in intents to the free-spin
     * chance screen.
     */
    public static String taskId = "";
    /**
     * Mirrors the server's is_unity_video_watch flag from the spin-info reply; the same value is
     * also cached under "iv_get_Spin" for the chance screen.
     */
    int unityVideoWatched = 0;
    int remainingSpins = 0;
    /**
     * Set to 1 just before the wheel starts turning and back to 0 once a spin result is accepted,
     * so the value sent with requestSpin reflects whether a spin was played.
     */
    int spinState = 0;
    /**
     * Sent with each spin result; the reply handler shows a toast only when it is positive, and
     * LuckyRoundItemSelected resets it to 0 for every landing.
     */
    int videoRewardSpins = 0;
    /**
     * Becomes 1 only when the wheel lands on a "+1" slice and is cleared after a successful
     * spin-result reply.
     */
    int extraSpinWon = 0;
    ToggleButton soundToggle;
    TextView coinBalanceText;
    TextView remainingText;
    InterstitialAd interstitialAd;
    /**
     * Holds the label of the slice just landed on, or "0" for a "+1" slice; it goes to the server
     * as the prize and is cleared after the reply.
     */
    String prizeText = "";
    /**
     * Taken from the spin-info reply and passed on to the free-spin chance screen from every entry
     * point that opens it.
     */
    String chanceCode = "0";
    List<WheelItem> prizeItems;
    AppConfig appConfig;
    ApiHelper apiHelper;
    /**
     * Length in seconds of the cool-down after each spin; falls back to 10 when the configured
     * value is empty.
     */
    long playSeconds = 0;
    CountDownTimer playTimer = null;
    /**
     * Counts taps toward the interstitial cadence; it resets to 0 each time it reaches the
     * configured spin limit.
     */
    int spinCount = 0;
    Dialog videoDialog;
    LuckyWheelView wheelView;
    LinearLayout playLayout;
    LinearLayout watchVideoLayout;
    LinearLayout noMoreSpinLayout;
    TextView playText;
    TextView countText;
    TextView moreSpinText;
    ImageView backImage;
    ImageView plusImage;
    RewardedVideoAd rewardedVideoAd;
    Handler uiHandler;
    /**
     * Only "1" makes the no-more-spins countdown appear; it keeps "0" when prize mode is "0",
     * because only the other branch of onCreate reads the configured flag.
     */
    String timerFlag = "0";
    long watchSeconds = 0;
    private Runnable countdownRunnable;
    private ImageView giftImage;
    /**
     * Stored start time of the lock-out, in dateFormatPattern form; the countdown adds the
     * configured hours to it on each tick.
     */
    private String endTimeText = "";
    private String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Drives the once-a-second countdown runnable on the main thread; removed in onStop and
     * re-posted through refreshEndTime in onResume.
     */
    private Handler handler = new Handler();
    /**
     * Placement used both for readiness checks before showing a Unity video and for matching the
     * finish callback that grants the daily spin.
     */
    private String unityPlacementId = "oneTimeDaily";
    /**
     * Gates leaving the screen: back navigation only works while this is true. It starts true,
     * turns false when play is tapped, and turns true again when the spin result comes back or the
     * finish dialog opens.
     */
    private boolean spinFinished = false;
    /**
     * "1" routes the banner through BannerAdHelper and makes back call finish(); any other value
     * uses AdManager and super.onBackPressed().
     */
    String adMode = "0";

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string; on a ParseException it prints the trace and returns
     * null instead of throwing.
     */
    public static Date parseDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date parsed = null;

        try {
            parsed = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsed;
    }

    /**
     * Reports the outcome of the last spin with the current task id, prize label, spin state,
     * extra-spin flag and video-reward count; the reply comes back to onResponse with request code
     * 2.
     */
    private void requestSpin() {
        RequestParams requestParams = new RequestParams();
        ApiRequest mApiRequest = new ApiRequest(this, this);
        requestParams.put(Constants.KEY_DEVICE_ID, AppUtils.getDeviceId());
        requestParams.put(Constants.KEY_TASK_ID, taskId);
        requestParams.put(Constants.KEY_PRIZE, prizeText);
        requestParams.put(Constants.KEY_SPIN_STATE, spinState + "");
        requestParams.put("spinwheeltype", "LuckySpin");
        requestParams.put(Constants.KEY_EXTRA_SPIN_WON, extraSpinWon + "");
        requestParams.put(Constants.KEY_VIDEO_REWARD_SPINS, videoRewardSpins + "");


        try {
            // The endpoint is built from spinKey by ApiHelper.buildUrl; any exception while
            // sending is only printed, so the screen then waits with no reply.
            mApiRequest.send(true, ApiHelper.buildUrl(spinKey(), this), requestParams, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the bonus spins granted for watching a rewarded video; it sends the configured
     * rewarded-video spin count and chance code "1", and the reply comes back as request code 555.
     */
    private void requestDailySpin() {
        RequestParams requestParams = new RequestParams();
        ApiRequest mApiRequest = new ApiRequest(this, this);
        requestParams.put(Constants.KEY_DEVICE_ID, AppUtils.getDeviceId());
        requestParams.put(Constants.KEY_TASK_ID, taskId);
        requestParams.put("freespinchance", "OneTimeDaily");
        requestParams.put(Constants.KEY_VIDEO_REWARD_SPINS, appConfig.getSettings().getRewardedVideoSpin());
        requestParams.put(Constants.KEY_CHANCE_CODE, "1");
        try {
            mApiRequest.send(true, ApiHelper.buildUrl(dailySpinKey(), this), requestParams, 555);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the time left until the lock-out ends and clears the stored start time when it is
     * over. Each tick recomputes the end from endTimeText, so a change in the configured hours
     * takes effect at once.
     */
    private void startEndTimeCountdown() {
        // Drops any runnable from an earlier call so repeated refreshEndTime calls never leave two
        // countdowns ticking.
        handler.removeCallbacks(countdownRunnable);
        countdownRunnable = new Runnable() {
            public void run() {

                try {
                    // Rescheduling happens before any parsing, so a tick that throws is logged and
                    // the next tick still runs.
                    handler.postDelayed(this, 1000);
                    SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
                    String finalEndtime = computeEndTime(endTimeText);
                    Date endDate = dateFormat.parse(finalEndtime);
                    Date currentDate = new Date();
                    // Once the end has passed, the loop stops and the stored start is blanked,
                    // which lets refreshEndTime hide the no-more-spins layout next time.
                    if (currentDate.after(endDate)) {
                        handler.removeCallbacks(countdownRunnable);
                        AppUtils.saveString(SpinMasterLuckyWheel.this, Constants.KEY_LAST_SPIN_TIME, "");

                    } else {
                        long diff = endDate.getTime() - currentDate.getTime();

                        // Hours are taken modulo 24 and days are not shown; for example 90,061,000
                        // ms (one day, one hour, one minute, one second) displays as 01:01:01.
                        long mHrs = diff / (60 * 60 * 1000) % 24;
                        long mMin = diff / (60 * 1000) % 60;
                        long mSec = diff / 1000 % 60;
                        long diffDays = diff / (24 * 60 * 60 * 1000);

                        countText.setText(String.format("%02d", mHrs) + ":" + String.format("%02d", mMin) + ":" + String.format("%02d", mSec));

                        // The exact-zero display is treated as the end: the stored start is
                        // blanked and the activity is recreated, so onCreate fetches fresh spin
                        // info.
                        if (countText.getText().toString().trim().equalsIgnoreCase("00:00:00")) {
                            AppUtils.saveString(SpinMasterLuckyWheel.this, Constants.KEY_LAST_SPIN_TIME, "");
                            recreate();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A zero delay runs the first tick on the next pass of the message loop, so the label
        // fills in almost at once.
        handler.postDelayed(countdownRunnable, 0);
    }

    /**
     * Shown when a tap finds no spins left or from the watch-video row. Marking spinFinished here
     * lets the user leave the screen even though no spin result is pending.
     */
    private void showFinishDialog() {
        spinFinished = true;
        final Dialog popup = new Dialog(SpinMasterLuckyWheel.this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.dialog_game_finish_spin);
        popup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setCancelable(false);
        // The native banner is tied to this dialog and is destroyed by whichever button closes it.
        final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, popup);

        SpinMasterButton okButton = (SpinMasterButton) popup.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeBannerAd.destroy();
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                // OK leads to the chance screen, carrying the chance code, the task id and the
                // cached Unity-video flag.
                Intent intent = new Intent(SpinMasterLuckyWheel.this, SpinMasterFreeSpinChance.class);
                intent.putExtra(Constants.KEY_CHANCE_CODE, chanceCode);
                intent.putExtra(Constants.KEY_TASK_ID, taskId);
                intent.putExtra("iv_get_Spin", AppUtils.getInt(SpinMasterLuckyWheel.this, "iv_get_Spin", 0));
                startActivity(intent);
            }
        });

        SpinMasterButton cancelButton = (SpinMasterButton) popup.findViewById(R.id.btn_later);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeBannerAd.destroy();
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });


        // Showing a dialog on a finishing activity would fail, so the dialog is skipped in that
        // state.
        if (!isFinishing())
            popup.show();
    }

    /**
     * Binds the main views and wires their listeners; it must run after setContentView and before
     * any prize loader, because those loaders call setData on wheelView.
     */
    private void initViews() {
        playLayout = (LinearLayout) findViewById(R.id.ll_play);
        plusImage = (ImageView) findViewById(R.id.iv_plus);
        playText = (TextView) findViewById(R.id.tv_play);
        remainingText = (TextView) findViewById(R.id.tv_total_remaining);
        coinBalanceText = (TextView) findViewById(R.id.tv_total_coin_balance);
        moreSpinText = (TextView) findViewById(R.id.tv_more_spin);
        moreSpinText.setPaintFlags(moreSpinText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        moreSpinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinMasterLuckyWheel.this, SpinMasterFreeSpinChance.class);
                intent.putExtra(Constants.KEY_CHANCE_CODE, chanceCode);
                intent.putExtra(Constants.KEY_TASK_ID, taskId);
                intent.putExtra("iv_get_Spin", AppUtils.getInt(SpinMasterLuckyWheel.this, "iv_get_Spin", 0));
                startActivity(intent);

            }
        });
        giftImage = (ImageView) findViewById(R.id.iv_gift);
        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinMasterLuckyWheel.this, SpinMasterFreeSpinChance.class);
                intent.putExtra(Constants.KEY_CHANCE_CODE, chanceCode);
                intent.putExtra(Constants.KEY_TASK_ID, taskId);
                intent.putExtra("iv_get_Spin", AppUtils.getInt(SpinMasterLuckyWheel.this, "iv_get_Spin", 0));
                startActivity(intent);
            }
        });
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the toolbar icon is ignored while a spin is still unresolved, matching
                // onBackPressed.
                if (spinFinished) {
                    finish();
                }

            }
        });

        wheelView = (LuckyWheelView) findViewById(R.id.luckyWheel);
        soundToggle = (ToggleButton) findViewById(R.id.sound);
        // The sound preference defaults to on; every sound in this screen checks the toggle rather
        // than the stored value.
        soundToggle.setChecked(AppUtils.getBoolean(this, Constants.KEY_SOUND, true));
        soundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.saveBoolean(SpinMasterLuckyWheel.this, Constants.KEY_SOUND, isChecked);

            }
        });

        wheelView.setLuckyRoundItemSelectedListener(this);

        playLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start another spin; startPlayCountdown's
                // timer re-enables it later.
                playLayout.setClickable(false);
                playText.setClickable(false);
                spinFinished = false;
                // With a limit of 3, taps one to three raise spinCount to 1, 2 and 3 and spin. Tap
                // four sees 3 equal to 3, resets the count and shows the interstitial, and the
                // spin then starts from onAdClosed. A non-numeric limit throws
                // NumberFormatException here.
                if (spinCount == Integer.parseInt(appConfig.getSettings().getSpinLimit())) {
                    spinCount = 0;
                    InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterLuckyWheel.this, SpinMasterLuckyWheel.this);
                } else {
                    spinCount++;
                    // Runs after the increment, so the interstitial is requested right after the
                    // first counted tap and has time to load before the limit is reached.
                    loadInterstitial();
                    // With no spins left the tap opens the finish dialog instead of turning the
                    // wheel.
                    if (remainingSpins <= 0) {
                        showFinishDialog();
                    } else {
                        if (soundToggle.isChecked()) {
                            MediaPlayer mp = MediaPlayer.create(SpinMasterLuckyWheel.this, R.raw.spin_rotate_sound);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                        }
                        // Marked as in play before the wheel starts so the result sent later
                        // reports a played spin.
                        spinState = 1;
                        wheelView.startLuckyWheelWithTargetIndex(pickWinningIndex());
                    }
                }
            }
        });

    }

    /**
     * Fetches the balance, remaining spins, task id, chance code and video flags for this device;
     * the reply is handled under request code 1.
     */
    private void requestSpinInfo() {

        RequestParams requestParams = new RequestParams();
        ApiRequest mApiRequest = new ApiRequest(this, this);
        requestParams.put(Constants.KEY_DEVICE_ID, AppUtils.getDeviceId());

        try {
            mApiRequest.send(true, ApiHelper.buildUrl(spinInfoKey(), this), requestParams, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both helpers place the banner into the same container; adMode only chooses which helper
     * fills it.
     */
    private void loadBanner() {
        if (adMode.equals("1")) {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.banner_container);
            BannerAdHelper.loadBannerAd(this, adLayout);

        } else {
            AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
        }
    }

    /**
     * Loads only when spinCount is exactly 1, so one interstitial is prepared per cycle of the
     * spin limit rather than on every spin.
     */
    private void loadInterstitial() {
        if (spinCount == 1) {
            interstitialAd = AdManager.loadInterstitialAd(this, this);
        }
    }

    /**
     * Shows the no-more-spins countdown only when a lock-out start is stored and the timer flag is
     * "1"; in every other case the layout is hidden and no countdown starts.
     */
    private void refreshEndTime() {

        if (!AppUtils.getString(this, Constants.KEY_LAST_SPIN_TIME, "").equalsIgnoreCase("")) {

            endTimeText = AppUtils.getString(this, Constants.KEY_LAST_SPIN_TIME, "");

            if (timerFlag.equals("1")) {
                noMoreSpinLayout.setVisibility(View.VISIBLE);
                startEndTimeCountdown();
            } else {
                noMoreSpinLayout.setVisibility(View.GONE);
            }

        } else {
            noMoreSpinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the wheel from the configured list, used for country code IN or when no regional rule
     * applies.
     */
    private void loadConfiguredPrizes() {

        String prizeListIn = appConfig.getSettings().getPrizeListIn();
        // Labels are separated by "xxx"; a list such as "5xxx10xxx20..." yields "5", "10", "20".
        // At least ten pieces are required, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String prizeListAmount[] = prizeListIn.split("xxx");
        prizeItems = new ArrayList<>();
        WheelItem wheelItem1 = new WheelItem();
        wheelItem1.text = prizeListAmount[0];
        wheelItem1.imageRes = R.drawable.game_ic_coin;
        // Slices alternate the spin1/spin2 colour pair, swapping order on each slice, so
        // neighbouring slices never share the same first colour.
        wheelItem1.color1 = getResources().getColor(R.color.spin1);
        wheelItem1.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem1);
        WheelItem wheelItem2 = new WheelItem();
        wheelItem2.text = prizeListAmount[1];
        wheelItem2.imageRes = R.drawable.game_ic_coin;
        wheelItem2.color1 = getResources().getColor(R.color.spin2);
        wheelItem2.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem2);
        WheelItem wheelItem3 = new WheelItem();
        wheelItem3.text = prizeListAmount[2];
        wheelItem3.imageRes = R.drawable.game_ic_coin;
        wheelItem3.color1 = getResources().getColor(R.color.spin1);
        wheelItem3.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem3);
        WheelItem wheelItem4 = new WheelItem();
        wheelItem4.text = prizeListAmount[3];
        wheelItem4.imageRes = R.drawable.game_ic_coin;
        wheelItem4.color1 = getResources().getColor(R.color.spin2);
        wheelItem4.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem4);
        WheelItem wheelItem5 = new WheelItem();
        wheelItem5.text = prizeListAmount[4];
        wheelItem5.imageRes = R.drawable.game_ic_coin;
        wheelItem5.color1 = getResources().getColor(R.color.spin1);
        wheelItem5.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem5);
        WheelItem wheelItem6 = new WheelItem();
        wheelItem6.text = prizeListAmount[5];
        wheelItem6.imageRes = R.drawable.game_ic_coin;
        wheelItem6.color1 = getResources().getColor(R.color.spin2);
        wheelItem6.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem6);
        WheelItem wheelItem7 = new WheelItem();
        wheelItem7.text = prizeListAmount[6];
        wheelItem7.imageRes = R.drawable.game_ic_coin;
        wheelItem7.color1 = getResources().getColor(R.color.spin1);
        wheelItem7.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem7);
        WheelItem wheelItem8 = new WheelItem();
        wheelItem8.text = prizeListAmount[7];
        wheelItem8.imageRes = R.drawable.game_ic_coin;
        wheelItem8.color1 = getResources().getColor(R.color.spin2);
        wheelItem8.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem8);
        WheelItem wheelItem9 = new WheelItem();
        wheelItem9.text = prizeListAmount[8];
        wheelItem9.imageRes = R.drawable.game_ic_coin;
        wheelItem9.color1 = getResources().getColor(R.color.spin1);
        wheelItem9.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem9);
        WheelItem wheelItem10 = new WheelItem();
        wheelItem10.text = prizeListAmount[9];
        wheelItem10.imageRes = R.drawable.game_ic_coin;
        wheelItem10.color1 = getResources().getColor(R.color.spin2);
        wheelItem10.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem10);

        // Sends the slices to the wheel; list order is slice order, which LuckyRoundItemSelected
        // relies on when it maps a 1-based position back to an entry.
        wheelView.setData(prizeItems);

    }

    /**
     * Used when the prize mode is "0"; the labels are fixed here and the last two slices are 10
     * and 15 rather than 9 and 10.
     */
    private void loadDefaultPrizes() {

        prizeItems = new ArrayList<>();
        WheelItem wheelItem1 = new WheelItem();
        wheelItem1.text = "1";
        wheelItem1.imageRes = R.drawable.game_ic_coin;
        wheelItem1.color1 = getResources().getColor(R.color.spin1);
        wheelItem1.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem1);
        WheelItem wheelItem2 = new WheelItem();
        wheelItem2.text = "2";
        wheelItem2.imageRes = R.drawable.game_ic_coin;
        wheelItem2.color1 = getResources().getColor(R.color.spin2);
        wheelItem2.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem2);
        WheelItem wheelItem3 = new WheelItem();
        wheelItem3.text = "3";
        wheelItem3.imageRes = R.drawable.game_ic_coin;
        wheelItem3.color1 = getResources().getColor(R.color.spin1);
        wheelItem3.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem3);
        WheelItem wheelItem4 = new WheelItem();
        wheelItem4.text = "4";
        wheelItem4.imageRes = R.drawable.game_ic_coin;
        wheelItem4.color1 = getResources().getColor(R.color.spin2);
        wheelItem4.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem4);
        WheelItem wheelItem5 = new WheelItem();
        wheelItem5.text = "5";
        wheelItem5.imageRes = R.drawable.game_ic_coin;
        wheelItem5.color1 = getResources().getColor(R.color.spin1);
        wheelItem5.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem5);
        WheelItem wheelItem6 = new WheelItem();
        wheelItem6.text = "6";
        wheelItem6.imageRes = R.drawable.game_ic_coin;
        wheelItem6.color1 = getResources().getColor(R.color.spin2);
        wheelItem6.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem6);
        WheelItem wheelItem7 = new WheelItem();
        wheelItem7.text = "7";
        wheelItem7.imageRes = R.drawable.game_ic_coin;
        wheelItem7.color1 = getResources().getColor(R.color.spin1);
        wheelItem7.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem7);
        WheelItem wheelItem8 = new WheelItem();
        wheelItem8.text = "8";
        wheelItem8.imageRes = R.drawable.game_ic_coin;
        wheelItem8.color1 = getResources().getColor(R.color.spin2);
        wheelItem8.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem8);
        WheelItem wheelItem9 = new WheelItem();
        wheelItem9.text = "10";
        wheelItem9.imageRes = R.drawable.game_ic_coin;
        wheelItem9.color1 = getResources().getColor(R.color.spin1);
        wheelItem9.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem9);
        WheelItem wheelItem10 = new WheelItem();
        wheelItem10.text = "15";
        wheelItem10.imageRes = R.drawable.game_ic_coin;
        wheelItem10.color1 = getResources().getColor(R.color.spin2);
        wheelItem10.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem10);

        wheelView.setData(prizeItems);

    }

    /**
     * Same ten-slice layout as loadConfiguredPrizes, but fed from the list for other regions,
     * which has the same "xxx" separator and ten-item minimum.
     */
    private void loadRegionalPrizes() {
        String prizeListOther = appConfig.getSettings().getPrizeListOther();
        String prizeListAmount[] = prizeListOther.split("xxx");
        prizeItems = new ArrayList<>();
        WheelItem wheelItem1 = new WheelItem();
        wheelItem1.text = prizeListAmount[0];
        wheelItem1.imageRes = R.drawable.game_ic_coin;
        wheelItem1.color1 = getResources().getColor(R.color.spin1);
        wheelItem1.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem1);
        WheelItem wheelItem2 = new WheelItem();
        wheelItem2.text = prizeListAmount[1];
        wheelItem2.imageRes = R.drawable.game_ic_coin;
        wheelItem2.color1 = getResources().getColor(R.color.spin2);
        wheelItem2.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem2);
        WheelItem wheelItem3 = new WheelItem();
        wheelItem3.text = prizeListAmount[2];
        wheelItem3.imageRes = R.drawable.game_ic_coin;
        wheelItem3.color1 = getResources().getColor(R.color.spin1);
        wheelItem3.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem3);
        WheelItem wheelItem4 = new WheelItem();
        wheelItem4.text = prizeListAmount[3];
        wheelItem4.imageRes = R.drawable.game_ic_coin;
        wheelItem4.color1 = getResources().getColor(R.color.spin2);
        wheelItem4.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem4);
        WheelItem wheelItem5 = new WheelItem();
        wheelItem5.text = prizeListAmount[4];
        wheelItem5.imageRes = R.drawable.game_ic_coin;
        wheelItem5.color1 = getResources().getColor(R.color.spin1);
        wheelItem5.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem5);
        WheelItem wheelItem6 = new WheelItem();
        wheelItem6.text = prizeListAmount[5];
        wheelItem6.imageRes = R.drawable.game_ic_coin;
        wheelItem6.color1 = getResources().getColor(R.color.spin2);
        wheelItem6.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem6);
        WheelItem wheelItem7 = new WheelItem();
        wheelItem7.text = prizeListAmount[6];
        wheelItem7.imageRes = R.drawable.game_ic_coin;
        wheelItem7.color1 = getResources().getColor(R.color.spin1);
        wheelItem7.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem7);
        WheelItem wheelItem8 = new WheelItem();
        wheelItem8.text = prizeListAmount[7];
        wheelItem8.imageRes = R.drawable.game_ic_coin;
        wheelItem8.color1 = getResources().getColor(R.color.spin2);
        wheelItem8.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem8);
        WheelItem wheelItem9 = new WheelItem();
        wheelItem9.text = prizeListAmount[8];
        wheelItem9.imageRes = R.drawable.game_ic_coin;
        wheelItem9.color1 = getResources().getColor(R.color.spin1);
        wheelItem9.color2 = getResources().getColor(R.color.spin2);
        prizeItems.add(wheelItem9);
        WheelItem wheelItem10 = new WheelItem();
        wheelItem10.text = prizeListAmount[9];
        wheelItem10.imageRes = R.drawable.game_ic_coin;
        wheelItem10.color1 = getResources().getColor(R.color.spin2);
        wheelItem10.color2 = getResources().getColor(R.color.spin1);
        prizeItems.add(wheelItem10);

        wheelView.setData(prizeItems);
    }

    /**
     * Starts the cool-down after a spin and records or clears the lock-out start depending on
     * whether spins remain. It is called from the spin-info reply and from the win dialog's
     * continue button.
     */
    @SuppressLint("NewApi")
    private void startPlayCountdown() {
        playLayout.setBackground(getResources().getDrawable(R.drawable.game_play_bg_grey));
        playLayout.setClickable(false);
        // An empty setting means 10 seconds; any other value must parse as a long.
        if (appConfig.getSettings().getPlaySeconds().equalsIgnoreCase("")) {
            playSeconds = 10L;
        } else {
            playSeconds = Long.parseLong(appConfig.getSettings().getPlaySeconds());
        }

        // The current time is written only if no start is already stored, so repeated calls while
        // out of spins keep the original lock-out end instead of pushing it later.
        if (remainingSpins == 0) {
            DateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
            Date date = new Date();
            if (AppUtils.getString(SpinMasterLuckyWheel.this, Constants.KEY_LAST_SPIN_TIME, "").equals("")) {
                AppUtils.saveString(SpinMasterLuckyWheel.this, Constants.KEY_LAST_SPIN_TIME, "" + dateFormat.format(date));
                refreshEndTime();
            } else {
                refreshEndTime();
            }

        } else {
            // Having spins again clears any stored lock-out, and refreshEndTime then hides the
            // countdown layout.
            AppUtils.saveString(SpinMasterLuckyWheel.this, Constants.KEY_LAST_SPIN_TIME, "");
            refreshEndTime();
        }
        // The timer ticks each second for playSeconds seconds and always ends by re-enabling the
        // play button.
        playTimer = new CountDownTimer(playSeconds * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Seconds are not zero-padded, so 7 seconds left reads "00:7".
                playText.setText("00:" + millisUntilFinished / 1000);
                playText.setTextColor(getResources().getColor(R.color.white));
                // When no spins remain, each tick runs the finish step early, so the button
                // becomes tappable at once and a tap reaches the finish dialog; the timer itself
                // keeps ticking.
                if (remainingSpins == 0) {
                    playTimer.onFinish();

                }
            }

            @SuppressLint("NewApi")
            public void onFinish() {
                playLayout.setClickable(true);
                playText.setText("SPIN");
                playLayout.setBackground(getResources().getDrawable(R.drawable.game_play_bg));
                playText.setTextColor(getResources().getColor(R.color.orange_text));
            }
        }.start();
    }

    /**
     * Adds the configured number of hours to the given start and formats the result in
     * dateFormatPattern. The zero-valued adds leave the time unchanged; for example 22:30:00 with
     * 3 hours becomes 01:30:00 on the next day.
     */
    public String computeEndTime(String startTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(parseDate(startTime));
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        cal.add(Calendar.DAY_OF_MONTH, 0);
        cal.add(Calendar.HOUR, Integer.parseInt(appConfig.getSettings().getEndTimeHours()));
        cal.add(Calendar.MINUTE, 0);
        cal.add(Calendar.SECOND, 0);

        Date toTime = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern);

        return sdf.format(toTime);
    }

    /**
     * Chooses the slice the wheel will stop on, as a 1-based index. The draw gives 1 to 9, and the
     * bias setting then moves some results onto neighbouring slices.
     */
    public int pickWinningIndex() {
        Random random = new Random();
        // nextInt(9) gives 0 to 8, so adding 1 gives 1 to 9.
        int index = random.nextInt(9) + 1;
        String prizeBias = appConfig.getSettings().getPrizeBias();
        // With bias "1", a draw of 9 becomes 8, so 8 comes up with twice the weight of the others
        // (two draws in nine).
        if (prizeBias.equals("1")) {
            if (index == 9) {
                index--;
            }
        } else if (prizeBias.equals("2")) {

            // With bias "2", draws of 2 become 1 and draws of 6 become 7, so slices 2 and 6 are
            // never chosen while 1 and 7 each take two draws in nine.
            if (index == 2) {
                index--;
            }
            if (index == 6) {
                index++;
            }
        }
        return index;
    }

    /**
     * Called by the wheel when it stops; the position is 1-based, hence the minus one when reading
     * prizeItems. A "+1" slice is recorded as an extra spin with prize "0", and any other slice
     * stores its label as the prize.
     */
    @Override
    public void LuckyRoundItemSelected(int position) {
        if (prizeItems.get(position - 1).text.equalsIgnoreCase("+1")) {
            if (soundToggle.isChecked()) {
                MediaPlayer mp = MediaPlayer.create(SpinMasterLuckyWheel.this, R.raw.winning_sound);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            // Reported as prize "0" with extraSpinWon 1, so the server grants a spin instead of
            // coins.
            prizeText = "0";
            videoRewardSpins = 0;
            extraSpinWon = 1;
            showWinDialog(true, coinBalanceText.getText().toString(), true, false);
        } else {
            if (soundToggle.isChecked()) {
                MediaPlayer mp = MediaPlayer.create(SpinMasterLuckyWheel.this, R.raw.winning_sound);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            prizeText = prizeItems.get(position - 1).text;
            videoRewardSpins = 0;
            showWinDialog(true, coinBalanceText.getText().toString(), false, false);
        }
        // Keeps the interstitial preload in step with spinCount after each landing.
        loadInterstitial();

    }

    /**
     * Only a rewarded close leads to the daily bonus request; a skipped video grants nothing.
     */
    @Override
    public void onRewardClosed(boolean isRewarded) {
        if (isRewarded) {
            requestDailySpin();
        }
    }


    /**
     * Starts Unity Ads and requests the "oneTimeDaily" placement. This screen is registered as a
     * listener so its ready and finish callbacks fire, and onDestroy removes it again.
     */
    public void initUnityAds() {
        UnityAds.setDebugMode(false);
        UnityAds.addListener(null);
        UnityAds.initialize(this, AppUtils.UNITY_GAME_ID, AppUtils.UNITY_TEST_MODE, true);
        UnityAds.load("oneTimeDaily");
        UnityAds.addListener(this);
    }

    /**
     * Shows the result of a spin and, through its continue button, drives the next step of the
     * loop. Continue starts the cool-down and sends the result (request code 2) before the dialog
     * closes.
     */
    public void showWinDialog(boolean isWin, String coinBalance, boolean isExtraSpin, boolean isVideoReward) {
        final Dialog popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.dialog_game_lucky_win_coin_point);
        popup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setCancelable(false);
        final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, popup);
        ImageView imageHeader = (ImageView) popup.findViewById(R.id.iv_cong);
        TextView congHeader = (TextView) popup.findViewById(R.id.tv_cong);
        TextView moreSpinText = (TextView) popup.findViewById(R.id.tv_morespin);
        TextView coinBalanceText = (TextView) popup.findViewById(R.id.tv_coins);
        SpinMasterButton continueButton = (SpinMasterButton) popup.findViewById(R.id.btn_close);
        LinearLayout winLayout = (LinearLayout) popup.findViewById(R.id.ll_win_coins);
        LinearLayout loseLayout = (LinearLayout) popup.findViewById(R.id.ll_loose);

        // A win shows the prize label in the header; a loss swaps in the sad image and the lose
        // layout.
        if (isWin) {
            congHeader.setText(prizeText + "");
            winLayout.setVisibility(View.VISIBLE);
            loseLayout.setVisibility(View.GONE);
        } else {
            imageHeader.setImageResource(R.drawable.game_ic_sad_lose);
            winLayout.setVisibility(View.GONE);
            loseLayout.setVisibility(View.VISIBLE);
        }
        // An extra spin replaces the prize header with the congratulation text and shows the
        // won-spin line.
        if (isExtraSpin) {
            congHeader.setVisibility(View.VISIBLE);
            congHeader.setText("Congratulation");
            moreSpinText.setVisibility(View.VISIBLE);
            moreSpinText.setText("You won 1 Spin");
        }
        // The video-reward line names the configured rewarded-video spin count.
        if (isVideoReward) {
            moreSpinText.setVisibility(View.VISIBLE);
            moreSpinText.setText("You can get " + appConfig.getSettings().getRewardedVideoSpin() + " Spin");
        }
        coinBalanceText.setText(coinBalance + "");
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the cool-down begins and the result is posted from this one tap,
                // so a spin counts only after the user closes the dialog.
                startPlayCountdown();
                requestSpin();
                nativeBannerAd.destroy();
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }

            }
        });
        // A BadTokenException from a window that is no longer valid is swallowed so the balance
        // calculation below still runs.
        try {
            if (!isFinishing())
                popup.show();
        } catch (WindowManager.BadTokenException e) {

        }

        // Adds the passed balance to the user's balance from the cached config; for example "120"
        // and "30" give "150". Either value must be a plain integer, or Integer.parseInt throws.
        String totalPointBalance = (Integer.parseInt(coinBalance) + Integer.parseInt(appConfig.getUser().getCoinBalance())) + "";
        coinBalanceText.setText(totalPointBalance + "");

    }

    /**
     * Handles all three request codes. Each reply is parsed into ApiResponse with Gson; a status
     * other than 1 shows the server message in an alert.
     */
    @Override
    public void onResponse(JSONObject response, int requestCode) {
        // Spin-info reply: caches the balance, remaining spins and task id in preferences, updates
        // the fields and starts the first cool-down.
        if (requestCode == 1) {

            ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.getStatus() == 1) {
                AppUtils.saveString(SpinMasterLuckyWheel.this, "tv_total_coin_balance", apiResponse.getData().getCoinBalance() + "");
                AppUtils.saveString(SpinMasterLuckyWheel.this, "total_remaining", apiResponse.getData().getRemainingSpins() + "");
                AppUtils.saveString(SpinMasterLuckyWheel.this, "task_id", apiResponse.getData().getTaskId());
                coinBalanceText.setText(apiResponse.getData().getCoinBalance() + "");
                remainingSpins = Integer.parseInt(apiResponse.getData().getRemainingSpins());
                remainingText.setText(remainingSpins + "");
                taskId = apiResponse.getData().getTaskId();
                chanceCode = apiResponse.getData().getChanceCode();
                // The plus button, which opens the rewarded-video offer, appears only when the
                // spin status is "0" and the config allows it; otherwise it stays hidden.
                if (apiResponse.getData().getSpinStatus().equals("0")) {
                    if (appConfig.getSettings().getShowPlusButton().equals("1")) {
                        plusImage.setVisibility(View.VISIBLE);
                    } else {
                        plusImage.setVisibility(View.GONE);
                    }

                } else {
                    plusImage.setVisibility(View.GONE);
                }

                try {
                    // These keys are read straight from the raw JSON; a missing key raises
                    // JSONException, which skips the rest of the block but not the cool-down
                    // below.
                    if (response.getInt("is_unity_video_watch") == 1) {
                        AppUtils.saveInt(SpinMasterLuckyWheel.this, "iv_get_Spin", 1);
                        unityVideoWatched = 1;
                    } else {
                        unityVideoWatched = 0;
                        AppUtils.saveInt(SpinMasterLuckyWheel.this, "iv_get_Spin", 0);
                    }
                    AppUtils.saveInt(this, "is_hourly_scratch_watch", response.getInt("is_hourly_scratch_watch"));
                    AppUtils.saveInt(this, "hourly_scratch_min", response.getInt("hourly_scratch_min"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Starting the cool-down here also records or clears the lock-out start according
                // to the spin count just received.
                startPlayCountdown();
            } else {
                AppUtils.showAlert(SpinMasterLuckyWheel.this, getResources().getString(R.string.msg_oops), apiResponse.getMessage());
            }
        } else if (requestCode == 2) {

            // Spin-result reply: on success it resets the per-spin state and refreshes balance,
            // spins and task id both on screen and in preferences.
            ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.getStatus() == 1) {
                // Set on both success and failure so the user can leave the screen once the server
                // has answered.
                spinFinished = true;
                if (videoRewardSpins > 0) {
                    Toast.makeText(this, videoRewardSpins + " Spin added as video rewards.", Toast.LENGTH_SHORT).show();
                }
                // Clearing these prevents the next spin's report from carrying the previous
                // extra-spin flag or prize.
                extraSpinWon = 0;
                prizeText = "";
                spinState = 0;
                coinBalanceText.setText(apiResponse.getData().getCoinBalance() + "");
                remainingSpins = Integer.parseInt(apiResponse.getData().getRemainingSpins());
                remainingText.setText(remainingSpins + "");
                taskId = apiResponse.getData().getTaskId();
                AppUtils.saveString(SpinMasterLuckyWheel.this, "tv_total_coin_balance", apiResponse.getData().getCoinBalance() + "");
                AppUtils.saveString(SpinMasterLuckyWheel.this, "total_remaining", apiResponse.getData().getRemainingSpins() + "");
                AppUtils.saveString(SpinMasterLuckyWheel.this, "task_id", apiResponse.getData().getTaskId());
            } else {
                spinFinished = true;
                AppUtils.showAlert(SpinMasterLuckyWheel.this, getResources().getString(R.string.msg_oops), apiResponse.getMessage());
            }
        } else if (requestCode == 555) {
            // Daily-bonus reply: it stores the new values, then reads them back from preferences
            // to update the screen, falling back to the config balance or "0" when nothing is
            // stored.
            ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);

            if (apiResponse.getStatus() == 1) {
                AppUtils.saveString(SpinMasterLuckyWheel.this, "tv_total_coin_balance", apiResponse.getData().getCoinBalance() + "");
                AppUtils.saveString(SpinMasterLuckyWheel.this, "total_remaining", apiResponse.getData().getRemainingSpins() + "");
                AppUtils.saveString(SpinMasterLuckyWheel.this, "task_id", apiResponse.getData().getTaskId());
                String coins = "tv_total_coin_balance " + apiResponse.getData().getCoinBalance();
                String remaining = "total_remaining " + apiResponse.getData().getRemainingSpins();
                coinBalanceText.setText(AppUtils.getString(SpinMasterLuckyWheel.this, "tv_total_coin_balance", appConfig.getUser().getCoinBalance()) + "");
                remainingSpins = Integer.parseInt(AppUtils.getString(SpinMasterLuckyWheel.this, "total_remaining", "0"));
                remainingText.setText(remainingSpins + "");
                // The bonus is one-time, so the plus button is hidden after it is granted.
                plusImage.setVisibility(View.GONE);

                // Shows the configured rewarded-video spin count as the amount won.
                showChanceDialog(true, appConfig.getSettings().getRewardedVideoSpin(), false, true);
            } else {

                AppUtils.showAlert(SpinMasterLuckyWheel.this, getResources().getString(R.string.msg_oops), apiResponse.getMessage());
            }
        }
    }

    /**
     * Shows a granted bonus in its own layout; the header is the reward amount and the balance
     * line is that amount added to the config balance.
     */
    public void showChanceDialog(boolean isWin, String rewardAmount, boolean isExtraSpin, boolean isVideoReward) {
        final Dialog popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.dialog_game_win_chance);
        popup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setCancelable(false);
        ImageView imageHeader = (ImageView) popup.findViewById(R.id.iv_cong);
        TextView congHeader = (TextView) popup.findViewById(R.id.tv_cong);
        TextView moreSpinText = (TextView) popup.findViewById(R.id.tv_morespin);
        TextView coinBalanceText = (TextView) popup.findViewById(R.id.tv_coins);
        Button continueButton = (Button) popup.findViewById(R.id.btn_close);
        final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, popup);

        // The header shows the raw amount string, which must also parse as an integer for the
        // total below.
        congHeader.setText(rewardAmount);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeBannerAd.destroy();
                if (popup != null) {
                    popup.dismiss();
                }

            }
        });
        try {
            if (!isFinishing())
                popup.show();
        } catch (WindowManager.BadTokenException e) {

        }

        // For example a reward of "5" on a config balance of "100" shows "105".
        String totalPointBalance = (Integer.parseInt(rewardAmount) + Integer.parseInt(appConfig.getUser().getCoinBalance())) + "";
        coinBalanceText.setText(totalPointBalance + "");

    }

    /**
     * Called when an interstitial is dismissed. It finishes the tap that triggered the ad, either
     * opening the finish dialog or starting the spin exactly as the play listener would have.
     */
    @Override
    public void onAdClosed() {
        try {
            loadInterstitial();
            // Spins are checked after the ad because the tap that showed it skipped this check.
            if (remainingSpins <= 0) {
                showFinishDialog();
            } else {
                if (soundToggle.isChecked()) {
                    MediaPlayer mp = MediaPlayer.create(SpinMasterLuckyWheel.this, R.raw.spin_rotate_sound);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
                spinState = 1;
                wheelView.startLuckyWheelWithTargetIndex(pickWinningIndex());
            }
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Back is ignored until spinFinished is true; the two branches differ only in whether they
     * leave through super or finish(), chosen by adMode.
     */
    @Override
    public void onBackPressed() {
        if (!adMode.equals("1")) {
            if (spinFinished) {
                super.onBackPressed();
            }
        } else if (spinFinished) {
            finish();
        }

    }

    /**
     * Builds the screen, loads the cached configuration and chooses the prize set. A rooted device
     * or active VPN shows an alert and stops before the layout is set, leaving all views null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_lucky_wheel_spin);
        apiHelper = new ApiHelper(this);
        // Starts true so the user can leave before the first spin.
        spinFinished = true;
        requestSpinInfo();

        uiHandler = new Handler();
        Gson gson = new Gson();
        String configJson = AppUtils.getString(this, Constants.KEY_CONFIG);
        // The config is the JSON cached under KEY_CONFIG; everything below reads settings and user
        // data from it.
        appConfig = gson.fromJson(configJson, AppConfig.class);
        adMode = appConfig.getSettings().getAdMode();
        watchVideoLayout = (LinearLayout) findViewById(R.id.ll_watchvideo);
        noMoreSpinLayout = (LinearLayout) findViewById(R.id.ll_nomorespin);
        countText = (TextView) findViewById(R.id.tv_count);

        initViews();


        // Prize mode "0" uses the fixed labels. Otherwise the regional setting decides: "0" means
        // country IN gets the configured list and others the regional one; empty means the
        // configured list; any other value is a list of country codes.
        if (appConfig.getSettings().getPrizeMode().equals("0")) {
            loadDefaultPrizes();
        } else {
            String regionalPrizes = appConfig.getSettings().getRegionalPrizes();
            // The timer flag and the shared country code are set only on this branch.
            timerFlag = appConfig.getSettings().getTimerFlag();
            AppUtils.countryCode = appConfig.getUser().getCountryCode();
            if (regionalPrizes.equals("0")) {
                if (AppUtils.countryCode.equals("IN")) {
                    loadConfiguredPrizes();
                } else {
                    loadRegionalPrizes();
                }
            } else if (regionalPrizes.equals("") || regionalPrizes.equals(null) || regionalPrizes.length() == 0) {
                loadConfiguredPrizes();
            } else {
                // Codes are separated by "xxxx"; for "USxxxxGB" a user in GB gets the regional
                // prizes and a user in FR the configured ones.
                String allowedRegionalPrizes[] = regionalPrizes.split("xxxx");
                if (allowedRegionalPrizes.length != 0) {
                    int check = 0;
                    for (int i = 0; i < allowedRegionalPrizes.length; i++) {
                        if (AppUtils.countryCode.equals(allowedRegionalPrizes[i])) {
                            check = 1;
                            break;
                        }
                    }
                    if (check == 1) {
                        loadRegionalPrizes();
                    } else {
                        loadConfiguredPrizes();
                    }
                } else {
                    loadConfiguredPrizes();
                }
            }
        }


        // Loaded after the prize set so the banner container is filled once the layout is bound.
        loadBanner();

        // The watch-video row opens the same finish dialog as running out of spins.
        watchVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishDialog();
            }
        });

        // Offers a rewarded video for bonus spins. It loads the ad from both networks up front and
        // keeps the watch button locked for a countdown so the ads have time to load.
        plusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardedVideoAd = AdManager.loadRewardedVideoAd(SpinMasterLuckyWheel.this, SpinMasterLuckyWheel.this);
                initUnityAds();
                videoDialog = new Dialog(SpinMasterLuckyWheel.this);
                videoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                videoDialog.setContentView(R.layout.dialog_spin_the_wheel_gplus_video);
                videoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                videoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                videoDialog.setCancelable(false);

                final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(SpinMasterLuckyWheel.this, videoDialog);

                final Button watchButton = (Button) videoDialog.findViewById(R.id.btn_ok);

                watchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rewarded video from AdManager takes precedence; Unity is tried only
                        // if that ad is not loaded, and a toast appears if neither is ready.
                        if (rewardedVideoAd.isAdLoaded()) {
                            rewardedVideoAd.show();
                        } else if (UnityAds.isReady(unityPlacementId)) {
                            UnityAds.show(SpinMasterLuckyWheel.this, unityPlacementId);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please try after some time...", Toast.LENGTH_SHORT).show();
                        }

                        nativeBannerAd.destroy();
                        if (videoDialog != null && videoDialog.isShowing()) {
                            videoDialog.dismiss();
                        }


                    }
                });
                Button maybeLater = (Button) videoDialog.findViewById(R.id.btn_later);
                maybeLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeBannerAd.destroy();
                        if (videoDialog != null && videoDialog.isShowing()) {
                            videoDialog.dismiss();
                        }


                    }
                });


                // Kept unclickable until the countdown ends; an empty setting means 30 seconds.
                watchButton.setClickable(false);
                if (appConfig.getSettings().getWatchSeconds().equalsIgnoreCase("")) {
                    watchSeconds = 30L;
                } else {
                    watchSeconds = Long.parseLong(appConfig.getSettings().getWatchSeconds());
                }
                new CountDownTimer(watchSeconds * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        watchButton.setText("00:" + millisUntilFinished / 1000);
                    }

                    @SuppressLint("NewApi")
                    public void onFinish() {

                        watchButton.setClickable(true);
                        watchButton.setText("WATCH!");
                        watchButton.setBackground(getResources().getDrawable(R.drawable.ic_box_bg));

                    }
                }.start();

                // The dialog is shown after the countdown starts, so the button already displays
                // the remaining time.
                if (videoDialog != null) {
                    videoDialog.show();
                }
            }
        });

    }

    /**
     * Stops the cool-down timer and removes the Unity listener so no callback reaches this
     * instance after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (playTimer != null) {
            playTimer.cancel();
        }
        UnityAds.removeListener(this);
    }


    /**
     * The toolbar home item closes the screen without checking spinFinished.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Reloads the cached balance and spin count each time the screen returns, which picks up
     * changes made on the chance screen, then restarts the lock-out countdown if one applies.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        // A screen created on a rooted device or behind a VPN has no layout to refresh.
        if (coinBalanceText == null) {
            return;
        }
        // The config balance is only a fallback for when nothing has been cached yet.
        coinBalanceText.setText(AppUtils.getString(this, "tv_total_coin_balance", appConfig.getUser().getCoinBalance()) + "");
        remainingSpins = Integer.parseInt(AppUtils.getString(this, "total_remaining", "0"));
        remainingText.setText(remainingSpins + "");
        refreshEndTime();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The countdown is stopped while the screen is hidden; onResume restarts it through
     * refreshEndTime.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    /**
     * Updates the placement on the UI thread, and only for "oneTimeDaily", so the shown placement
     * always matches the one checked in onUnityAdsFinish.
     */
    @Override
    public void onUnityAdsReady(final String placementId) {
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (placementId.equals("oneTimeDaily"))
                    unityPlacementId = placementId;
            }
        });
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }

    /**
     * Only a fully watched video on the tracked placement grants the daily spin; skipped or
     * errored plays grant nothing.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (placementId.equals(unityPlacementId) && finishState == UnityAds.FinishState.COMPLETED) {
            requestDailySpin();
        }
    }

    /**
     * These three strings are passed to ApiHelper.buildUrl to form the endpoint for each request;
     * their content is not interpreted here.
     */
    public String spinInfoKey() {
        return "rzjEC/+uhNAREBlE+SrJW/mWtxDPt/aS6zlU1XUYXwVLsa1Pwan4L1atQlSOoI9F2KWV/uZWm0XhubchzhZQ4g==";
    }

    public String dailySpinKey() {
        return "rzjEC/+uhNAREBlE+SrJW+8mGZLmZutQmzYty7cnKk0cVfu0vP7KBbqw2RzpQJlQfU2PFFx7g6xYO9cLMQoX0g==";
    }

    public String spinKey() {
        return "rzjEC/+uhNAREBlE+SrJW6rexZba9JNdM97GdAtfhCfNmwhurf64R8NnoRroJmWRFrIY9L7UqPsmRy/tO/Yb+g==";
    }
}
