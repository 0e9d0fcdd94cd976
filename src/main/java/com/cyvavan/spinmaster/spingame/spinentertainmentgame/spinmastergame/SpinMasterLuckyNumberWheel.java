/*
 * Runs a guessing spin: the player picks one of five configured values, spins a ten-segment wheel,
 * and wins when the landing label matches the pick, or earns an extra spin when it lands on "+1".
 * onCreate sends request 1, whose response fills the balance and spin counters and starts the play
 * cooldown. The play button opens the value picker, with an interstitial after a set number of
 * presses. OK spins the wheel, LuckyRoundItemSelected records the outcome in fields, and closing
 * the result dialog sends request 2, whose response resets those fields. When spins run out, a
 * stored last-spin time drives an hourly countdown that clears itself and recreates the screen.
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

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.ApiResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.wheel.WheelItem;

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

public class SpinMasterLuckyNumberWheel extends AppCompatActivity implements LuckyWheelView.LuckyRoundItemSelectedListener, ResponseListener, AdCallback {

    /**
     * Ten segments built by setupWheelItems; the wheel reports 1-based indexes, so lookups use
     * index - 1.
     */
    List<WheelItem> wheelItems;

    /**
     * Set from server responses and from the stored "total_remaining" on resume; zero or less
     * makes OK open the finish dialog instead of spinning.
     */
    int remainingSpins = 0;
    /**
     * Label picked in the choose-value dialog, compared case-insensitively with the label the
     * wheel lands on.
     */
    String selectedValue = "";
    /**
     * Becomes 1 when a spin starts and returns to 0 only after a successful request 2 or 3; sent
     * with the result.
     */
    int pendingSpin = 0;
    /**
     * Reset to 0 on every spin outcome; a successful response shows a toast only when this is
     * positive.
     */
    int videoRewardSpins = 0;
    /**
     * Set to 1 only when the "+1" segment lands; sent with the result and cleared after a
     * successful submit.
     */
    int extraSpinWon = 0;

    LinearLayout playLayout;
    LuckyWheelView luckyWheel;
    ImageView spinnerDialogue;
    TextView playText, remainingText, coinBalanceText;
    LinearLayout watchVideoLayout;

    TextView moreSpinText;

    /**
     * Loaded by preloadInterstitial, shown by the play button every max-spin-count cycle,
     * destroyed in onDestroy.
     */
    InterstitialAd rewardInterstitialAd;

    private ImageView giftImage;

    ApiHelper requestBuilder;
    String taskId = "";

    ImageView backImage;
    private Runnable countdownTask;
    long dialogTimerSeconds = 0;
    /**
     * Length of the cooldown after each spin; an empty setting falls back to 10 seconds.
     */
    long playWaitSeconds = 0;

    /**
     * "0" on a loss or a "+1" landing, the landing label on a match, and "" again after a
     * successful submit.
     */
    String winAmount = "";
    /**
     * Stays "0" until request 1 returns a chance code; passed to the free spin chance screen.
     */
    String bonusSpinId = "0";
    ToggleButton soundToggle;

    /**
     * Play presses since the last interstitial; when it equals the max spin count it resets to 0
     * and the ad is shown instead of the picker.
     */
    int spinCount = 0;

    //spin information hide and show
    LinearLayout noMoreSpinLayout;

    int videoWatched = 0;
    TextView countText;
    SpinMasterLuckyNumberWheel selfRef;
    /**
     * "1" from settings shows the no-more-spin countdown; any other value keeps it hidden.
     */
    String countdownEnabled = "0";
    int extraCounter = 0;

    boolean flagUnused = false;


    /**
     * Timestamp in dateFormatPattern taken from storage; the countdown adds the configured expiry
     * hours to it.
     */
    private String lastSpinTime = "";
    private String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * Main-thread handler that reruns countdownTask every second; its callbacks are removed in
     * onStop.
     */
    private Handler uiHandler = new Handler();


    /**
     * Parses in the device's default time zone; a ParseException is printed and null is returned.
     */
    public static Date parseDate(String date) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsed = null;
        try {
            parsed = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsed;

    }

    /**
     * Removes any earlier task first so only one self-rescheduling chain ticks. Example: last spin
     * 10:00:00 with 2 expiry hours gives 12:00:00; at 11:15:30 the gap is 2,670,000 ms, which
     * splits into 0 days, 0 hours, 44 minutes and 30 seconds and shows "00:44:30".
     */
    private void startCountdown() {
        uiHandler.removeCallbacks(countdownTask);
        countdownTask = new Runnable() {

            @Override
            public void run() {
                try {
                    // Rescheduling before the work keeps the chain ticking even when parsing below
                    // throws into the catch.
                    uiHandler.postDelayed(this, 1000);
                    SimpleDateFormat formatter = new SimpleDateFormat(dateFormatPattern);
                    Date expiryTime = formatter.parse(computeExpiryTime(lastSpinTime));
                    Date presentTime = new Date();
                    if (!presentTime.after(expiryTime)) {
                        long msDiff = expiryTime.getTime() - presentTime.getTime();
                        // Whole days are subtracted out and never shown, so 26 hours remaining
                        // displays as "02:00:00".
                        long daysDiff = msDiff / (1000 * 60 * 60 * 24);
                        msDiff -= daysDiff * (1000 * 60 * 60 * 24);

                        long hoursDiff = msDiff / (1000 * 60 * 60);
                        msDiff -= hoursDiff * (1000 * 60 * 60);

                        long minutesDiff = msDiff / (1000 * 60);
                        msDiff -= minutesDiff * (1000 * 60);

                        long secondsDiff = msDiff / (1000);

                        countText.setText((("" + String.format("%02d", (hoursDiff)) + ":" + String.format("%02d", (minutesDiff)) + ":" + String.format("%02d", (secondsDiff)))));
                        // Reaching zero clears the stored time and recreate() rebuilds the screen,
                        // which sends request 1 again.
                        if (countText.getText().toString().trim().equalsIgnoreCase("00:00:00")) {
                            AppUtils.saveString(SpinMasterLuckyNumberWheel.this, Constants.KEY_LAST_SPIN_TIME, "");
                            recreate();
                        }

                    } else {
                        // Expiry already passed: cancels the run scheduled at the top of this pass
                        // and clears the stored time, without recreating.
                        uiHandler.removeCallbacks(countdownTask);
                        AppUtils.saveString(SpinMasterLuckyNumberWheel.this, Constants.KEY_LAST_SPIN_TIME, "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Zero delay makes the first tick run right away instead of after a second.
        uiHandler.postDelayed(countdownTask, 0);
    }

    AppConfig config;

    String adType = "0";

    InterstitialAd interstitialAd;
    AdView bannerAd;

    /**
     * Sends the outcome fields set by LuckyRoundItemSelected plus a fixed wheel type; request code
     * 2 routes the reply to the branch of onResponse that clears those fields and refreshes the
     * counters.
     */
    private void submitSpinResult() {
        RequestParams params = new RequestParams();
        ApiRequest apiRequest = new ApiRequest(SpinMasterLuckyNumberWheel.this, this);
        params.put(Constants.KEY_DEVICE_ID, AppUtils.getDeviceId());
        params.put(Constants.KEY_TASK_ID, taskId);
        params.put(Constants.KEY_WIN_AMOUNT, winAmount);
        params.put(Constants.KEY_PENDING_SPIN, "" + pendingSpin);
        params.put("spinwheeltype", "LuckyNumberSpin");
        params.put(Constants.KEY_EXTRA_SPIN_WON, "" + extraSpinWon);
        params.put(Constants.KEY_VIDEO_REWARD_SPINS, "" + videoRewardSpins);
        try {
            // The URL comes from ApiHelper.buildUrl on the string from getKeyTwo; any exception is
            // only printed, leaving pendingSpin at 1.
            apiRequest.send(true, ApiHelper.buildUrl(getKeyTwo(), this), params, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when no spins remain or the watch-video area is tapped; it allows exit and offers the
     * free spin chance screen.
     */
    private void showFinishDialog() {
        exitAllowed = true;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_game_finish_spin);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the two buttons close it, and each destroys the native banner
        // before dismissing.
        dialog.setCancelable(false);

        NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, dialog);
        Button yesBtn = (Button) dialog.findViewById(R.id.btn_ok);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeBannerAd.destroy();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(SpinMasterLuckyNumberWheel.this, SpinMasterFreeSpinChance.class);
                intent.putExtra(Constants.KEY_BONUS_SPIN_ID, bonusSpinId);
                intent.putExtra(Constants.KEY_TASK_ID, taskId);
                intent.putExtra("iv_get_Spin", AppUtils.getInt(SpinMasterLuckyNumberWheel.this, "iv_get_Spin", 0));
                startActivity(intent);
            }
        });

        Button noBtn = (Button) dialog.findViewById(R.id.btn_later);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeBannerAd.destroy();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        yesBtn.setClickable(false);
        // An empty setting gives 30 seconds; a non-numeric one makes parseLong throw
        // NumberFormatException.
        if (config.getSettings().getDialogTimerSeconds().equalsIgnoreCase("")) {
            dialogTimerSeconds = 30;
        } else {
            dialogTimerSeconds = Long.parseLong(config.getSettings().getDialogTimerSeconds());
        }

        yesBtn.setClickable(true);
        yesBtn.setText("Yes!");
        yesBtn.setBackground(
                getResources().getDrawable(R.drawable.game_play_bg)
        );
        // Skipping show while the activity is finishing avoids attaching a dialog to a window
        // being torn down.
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Must run after config is parsed, because it reads the choice values and max spin count from
     * settings.
     */
    private void initViews() {


        playLayout = findViewById(R.id.ll_play);
        playText = findViewById(R.id.tv_play);


        remainingText = findViewById(R.id.tv_total_remaining);
        coinBalanceText = findViewById(R.id.tv_total_coin_balance);

        moreSpinText = findViewById(R.id.tv_more_spin);
        // ORs in the underline flag so the existing paint flags are kept.
        moreSpinText.setPaintFlags(moreSpinText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        moreSpinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinMasterLuckyNumberWheel.this, SpinMasterFreeSpinChance.class);
                intent.putExtra(Constants.KEY_BONUS_SPIN_ID, bonusSpinId);
                intent.putExtra("iv_get_Spin", AppUtils.getInt(SpinMasterLuckyNumberWheel.this, "iv_get_Spin", 0));
                intent.putExtra(Constants.KEY_TASK_ID, taskId);
                startActivity(intent);
            }
        });

        giftImage = (ImageView) findViewById(R.id.iv_gift);
        spinnerDialogue = (ImageView) findViewById(R.id.spinner_dialogue);

        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinMasterLuckyNumberWheel.this, SpinMasterFreeSpinChance.class);
                intent.putExtra(Constants.KEY_BONUS_SPIN_ID, bonusSpinId);
                intent.putExtra("iv_get_Spin", AppUtils.getInt(SpinMasterLuckyNumberWheel.this, "iv_get_Spin", 0));
                intent.putExtra(Constants.KEY_TASK_ID, taskId);
                startActivity(intent);
            }
        });

        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes the screen while exitAllowed is true; OK sets it
                // false until a result response or the picker's close button sets it back.
                if (exitAllowed)
                    finish();
            }
        });


        luckyWheel = findViewById(R.id.luckyWheel);
        // Settings pack several values into one string separated by the literal "xxx".
        String[] labels = config.getSettings().getChoiceValues().split("xxx");

        List<String> categoryList = new ArrayList<>();

        for (int i = 0; i < labels.length; i++) {
            categoryList.add(labels[i]);
        }


        CharSequence[] items = categoryList.toArray(new CharSequence[categoryList.size()]);

        soundToggle = (ToggleButton) findViewById(R.id.sound);
        // Sound defaults to on when nothing has been saved.
        soundToggle.setChecked(AppUtils.getBoolean(this, Constants.KEY_SOUND_ON, true));
        soundToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppUtils.saveBoolean(SpinMasterLuckyNumberWheel.this, Constants.KEY_SOUND_ON, isChecked);
            }
        });

        luckyWheel.setLuckyRoundItemSelectedListener(this);

        spinnerDialogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseValueDialog();

            }
        });

        //Play Button
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disables play and the picker trigger at once so a double tap can't start two
                // rounds.
                playLayout.setClickable(false);
                playText.setClickable(false);
                spinnerDialogue.setClickable(false);

                // Example with max spin count 3: presses one to three raise spinCount to 1, 2, 3
                // and open the picker; press four finds 3, resets to 0 and shows the ad, and
                // onAdClosed then opens the picker. A non-numeric setting throws
                // NumberFormatException.
                if (spinCount == Integer.parseInt(config.getSettings().getMaxSpinCount())) {
                    spinCount = 0;
                    InterstitialAdHelper.showInterstitial(rewardInterstitialAd, SpinMasterLuckyNumberWheel.this, SpinMasterLuckyNumberWheel.this);
                } else {
                    spinCount++;
                    preloadInterstitial();
                    spinnerDialogue.performClick();
                }
            }
        });
    }

    /**
     * Request code 1 with only the device id; the URL comes from ApiHelper.buildUrl on getKeyOne.
     */
    private void fetchSpinData() {

        RequestParams params = new RequestParams();
        ApiRequest apiRequest = new ApiRequest(SpinMasterLuckyNumberWheel.this, this);
        params.put(Constants.KEY_DEVICE_ID, AppUtils.getDeviceId());
        try {
            apiRequest.send(true, ApiHelper.buildUrl(getKeyOne(), this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate checked by the back arrow and onBackPressed; both ignore the press while it is false.
     */
    private boolean exitAllowed = false;


    /**
     * adType "1" routes through BannerAdHelper; any other value uses AdManager.
     */
    private void setupBanner() {
        if (adType.equals("1")) {
            BannerAdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
        } else {
            AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
        }
    }

    /**
     * Loads only while spinCount is exactly 1, so each ad cycle loads near its start; every call
     * made while the count is 1 replaces the field with a new load.
     */
    private void preloadInterstitial() {
        if (spinCount == 1) {
            rewardInterstitialAd = AdManager.loadInterstitialAd(this, this);
        }
    }


    /**
     * Shows and starts the countdown only when a last-spin time is stored and countdownEnabled is
     * "1"; otherwise the no-more-spin area is hidden.
     */
    private void updateCountdownVisibility() {
        if (!(AppUtils.getString(this, Constants.KEY_LAST_SPIN_TIME, "").equalsIgnoreCase(""))) {
            lastSpinTime = AppUtils.getString(this, Constants.KEY_LAST_SPIN_TIME, "");
            if (countdownEnabled.equals("1")) {
                noMoreSpinLayout.setVisibility(View.VISIBLE);
                startCountdown();
            } else {
                noMoreSpinLayout.setVisibility(View.GONE);
            }
        } else {
            noMoreSpinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs at least ten "xxx"-separated labels; fewer makes the array access throw. Wheel indexes
     * 1 to 10 map to labels 0 to 9, and the two colors swap on each segment so neighbours differ.
     */
    private void setupWheelItems() {
        String[] arrays = config.getSettings().getWheelLabels().split("xxx");
        wheelItems = new ArrayList<>();

        WheelItem wheelItem = new WheelItem();
        wheelItem.text = arrays[0];
        wheelItem.imageRes = R.drawable.game_ic_coin;
        wheelItem.color1 = getResources().getColor(R.color.spin1);
        wheelItem.color2 = getResources().getColor(R.color.spin2);
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = arrays[1];
        wheelItem.imageRes = R.drawable.game_ic_coin;
        wheelItem.color1 = getResources().getColor(R.color.spin2);
        wheelItem.color2 = getResources().getColor(R.color.spin1);
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = arrays[2];
        wheelItem.imageRes = R.drawable.game_ic_coin;
        wheelItem.color1 = getResources().getColor(R.color.spin1);
        wheelItem.color2 = getResources().getColor(R.color.spin2);
        wheelItems.add(wheelItem);


        wheelItem = new WheelItem();
        wheelItem.text = arrays[3];
        wheelItem.imageRes = R.drawable.game_ic_coin;
        wheelItem.color1 = getResources().getColor(R.color.spin2);
        wheelItem.color2 = getResources().getColor(R.color.spin1);
        wheelItems.add(wheelItem);


        wheelItem = new WheelItem();
        wheelItem.text = arrays[4];
        wheelItem.imageRes = R.drawable.game_ic_coin;
        wheelItem.color1 = getResources().getColor(R.color.spin1);
        wheelItem.color2 = getResources().getColor(R.color.spin2);
        wheelItems.add(wheelItem);


        wheelItem = new WheelItem();
        wheelItem.text = arrays[5];
        wheelItem.imageRes = R.drawable.game_ic_coin;
        wheelItem.color1 = getResources().getColor(R.color.spin2);
        wheelItem.color2 = getResources().getColor(R.color.spin1);
        wheelItems.add(wheelItem);


        wheelItem = new WheelItem();
        wheelItem.text = arrays[6];
        wheelItem.imageRes = R.drawable.game_ic_coin;
        wheelItem.color1 = getResources().getColor(R.color.spin1);
        wheelItem.color2 = getResources().getColor(R.color.spin2);
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = arrays[7];
        wheelItem.imageRes = R.drawable.game_ic_coin;
        wheelItem.color1 = getResources().getColor(R.color.spin2);
        wheelItem.color2 = getResources().getColor(R.color.spin1);
        wheelItems.add(wheelItem);


        wheelItem = new WheelItem();
        wheelItem.text = arrays[8];
        wheelItem.imageRes = R.drawable.game_ic_coin;
        wheelItem.color1 = getResources().getColor(R.color.spin1);
        wheelItem.color2 = getResources().getColor(R.color.spin2);
        wheelItems.add(wheelItem);


        wheelItem = new WheelItem();
        wheelItem.text = arrays[9];
        wheelItem.imageRes = R.drawable.game_ic_coin;
        wheelItem.color1 = getResources().getColor(R.color.spin2);
        wheelItem.color2 = getResources().getColor(R.color.spin1);
        wheelItems.add(wheelItem);


        luckyWheel.setData(wheelItems);
    }

    /**
     * Cooldown timer started by startPlayTimer; cancelled in onDestroy.
     */
    CountDownTimer playTimer = null;

    /**
     * Greys out and locks play, then manages the stored last-spin time: with no spins left it
     * stores now only when nothing is stored, so a running countdown keeps its start; with spins
     * left it clears the time. The countdown area is refreshed either way.
     */
    @SuppressLint("NewApi")
    private void startPlayTimer() {

        playLayout.setBackground(
                getResources().getDrawable(R.drawable.game_play_bg_grey)
        );
        playLayout.setClickable(false);
        spinnerDialogue.setClickable(false);
        playText.setClickable(false);

        if (config.getSettings().getPlayWaitSeconds().equalsIgnoreCase("")) {
            playWaitSeconds = 10;
        } else {
            playWaitSeconds = Long.parseLong(config.getSettings().getPlayWaitSeconds());
        }
        if (remainingSpins == 0) {
            DateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
            Date date = new Date();
            if (AppUtils.getString(this, Constants.KEY_LAST_SPIN_TIME, "").equals("")) {
                AppUtils.saveString(this, Constants.KEY_LAST_SPIN_TIME, "" + dateFormat.format(date));
            }
            updateCountdownVisibility();
        } else {
            AppUtils.saveString(this, Constants.KEY_LAST_SPIN_TIME, "");
            updateCountdownVisibility();
        }

        playTimer = new CountDownTimer(playWaitSeconds * 1000, 1000) {

            @Override
            public void onTick(long millis) {
                // Seconds are not zero-padded, so 9 seconds left shows "00:9".
                playText.setText("00:" + millis / 1000);
                playText.setTextColor(getResources().getColor(R.color.white));
                if (remainingSpins == 0) {
                    // With no spins left every tick calls onFinish directly, restoring the PLAY
                    // look at once while the timer keeps running.
                    playTimer.onFinish();
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onFinish() {
                // Only the layout becomes clickable; the text stays unclickable so taps reach the
                // layout's listener.
                playLayout.setClickable(true);
                playText.setClickable(false);
                playText.setText("PLAY");
                playLayout.setBackground(
                        getResources().getDrawable(R.drawable.game_play_bg)
                );
                playText.setTextColor(getResources().getColor(R.color.orange_text));
            }
        }.start();
    }


    /**
     * Adds the configured expiry hours to the given timestamp and formats it back; the zero adds
     * change nothing. Example: 23:00:00 plus 2 hours gives 01:00:00 on the next day, since
     * Calendar carries into the date.
     */
    public String computeExpiryTime(String dateTime) {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(parseDate(dateTime));
        currentCalendar.add(Calendar.YEAR, 0);
        currentCalendar.add(Calendar.MONTH, 0);
        currentCalendar.add(Calendar.DAY_OF_MONTH, 0);
        currentCalendar.add(Calendar.HOUR, Integer.parseInt(config.getSettings().getExpiryHours()));
        currentCalendar.add(Calendar.MINUTE, 0);
        currentCalendar.add(Calendar.SECOND, 0);
        Date expiryTime = currentCalendar.getTime();
        DateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
        return dateFormat.format(expiryTime);
    }

    /**
     * nextInt(10) gives 0 to 9, so the result is 1 to 10, matching the wheel's 1-based indexes.
     */
    public int randomWheelIndex() {
        Random random = new Random();
        return random.nextInt(10) + 1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here skips setContentView, so no views or config are set up for this instance.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_game_lucky_wheel_choose_number);

        requestBuilder = new ApiHelper(this);

        // Exit is allowed until a spin is started from the picker.
        exitAllowed = true;

        fetchSpinData();

        handler = new Handler();

        // Settings and user data are parsed from the stored JSON before initViews and
        // setupWheelItems, which both read them.
        config = new Gson().fromJson(AppUtils.getString(this, Constants.KEY_CONFIG), AppConfig.class);

        adType = config.getSettings().getAdType();

        countdownEnabled = config.getSettings().getCountdownEnabled();

        watchVideoLayout = (LinearLayout) findViewById(R.id.ll_watchvideo);
        noMoreSpinLayout = (LinearLayout) findViewById(R.id.ll_nomorespin);
        countText = (TextView) findViewById(R.id.tv_count);
        initViews();

        setupWheelItems();

        setupBanner();

        // The watch-video area only opens the finish dialog.
        watchVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFinishDialog();
            }
        });


    }

    /**
     * The "+1" check runs first, so that segment always grants an extra spin whatever value was
     * picked; otherwise a case-insensitive match with the picked value wins the landing label.
     */
    @Override
    public void LuckyRoundItemSelected(int index) {
        if (wheelItems.get(index - 1).text.equalsIgnoreCase("+1")) {
            if (soundToggle.isChecked()) {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.winning_sound);
                // Each sound creates its own player and releases it when playback completes.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            winAmount = "0";
            videoRewardSpins = 0;
            extraSpinWon = 1;
            // On a "+1" or a loss the current balance text is passed as the coin value; on a match
            // the landing label is passed.
            showResultDialog(true, coinBalanceText.getText().toString(), true, false);
        } else if (selectedValue.equalsIgnoreCase(wheelItems.get(index - 1).text)) {
            if (soundToggle.isChecked()) {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.winning_sound);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            winAmount = wheelItems.get(index - 1).text;
            videoRewardSpins = 0;
            showResultDialog(true, wheelItems.get(index - 1).text, false, false);
        } else {
            if (soundToggle.isChecked()) {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.lossing_sound);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            winAmount = "0";
            videoRewardSpins = 0;
            showResultDialog(false, coinBalanceText.getText().toString(), false, false);
        }

        preloadInterstitial();
    }

    /**
     * isWinner picks the win or lose layout, pointWon replaces the heading with the extra-spin
     * message, and coinWonVideo shows the configured extra spin count. The close button starts the
     * cooldown and then submits the result, which is the only place submitSpinResult is called.
     */
    public void showResultDialog(boolean isWinner, String coinWon, boolean pointWon, boolean coinWonVideo) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_game_lucky_win_coin_point);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, dialog);
        ImageView iv_cong = (ImageView) dialog.findViewById(R.id.iv_cong);
        TextView tv_cong = (TextView) dialog.findViewById(R.id.tv_cong);
        TextView tv_morespin = (TextView) dialog.findViewById(R.id.tv_morespin);
        TextView tv_coins = (TextView) dialog.findViewById(R.id.tv_coins);
        Button closeButton = (Button) dialog.findViewById(R.id.btn_close);

        LinearLayout ll_win_coins = (LinearLayout) dialog.findViewById(R.id.ll_win_coins);
        LinearLayout ll_loose = (LinearLayout) dialog.findViewById(R.id.ll_loose);


        if (isWinner) {
            tv_cong.setText("" + winAmount);
            ll_win_coins.setVisibility(View.VISIBLE);
            ll_loose.setVisibility(View.GONE);
        } else {
            iv_cong.setImageResource(R.drawable.game_ic_sad_lose);
            ll_win_coins.setVisibility(View.GONE);
            ll_loose.setVisibility(View.VISIBLE);
        }

        if (pointWon) {
            tv_cong.setVisibility(View.VISIBLE);
            tv_cong.setText("Congratulation");
            tv_morespin.setVisibility(View.VISIBLE);
            tv_morespin.setText("You won 1 Spin");
        }


        if (coinWonVideo) {
            tv_morespin.setVisibility(View.VISIBLE);
            tv_morespin.setText("You can get Spin(" + config.getSettings().getExtraSpinCount() + ")");
        }
        tv_coins.setText("" + coinWon);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayTimer();
                submitSpinResult();
                nativeBannerAd.destroy();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });


        preloadInterstitial();

        // A BadTokenException from a window that is already gone is swallowed.
        try {
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
        }
        // Adds coinWon and the user's configured balance as integers, for example "25" and "100"
        // give "125"; a non-numeric value throws NumberFormatException after the dialog is shown.
        String balance = (Integer.parseInt(coinWon) + Integer.parseInt(config.getUser().getCoinBalance())) + "";
        tv_coins.setText("" + balance);
    }

    /**
     * Fills five buttons from the choice values when there are exactly five; OK stays invisible
     * until one is tapped, so a spin always uses a value picked in this dialog.
     */
    public void showChooseValueDialog() {
        final String[] labels = config.getSettings().getChoiceValues().split("xxx");

        List<String> amountList = new ArrayList<>();

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_value);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, dialog);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);

        final Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        final Button iv_5 = (Button) dialog.findViewById(R.id.iv_1);
        final Button iv_10 = (Button) dialog.findViewById(R.id.iv_2);
        final Button iv_15 = (Button) dialog.findViewById(R.id.iv_3);
        final Button iv_25 = (Button) dialog.findViewById(R.id.iv_4);
        final Button iv_50 = (Button) dialog.findViewById(R.id.iv_5);

        btn_ok.setVisibility(View.INVISIBLE);

        if (labels.length == 5) {
            iv_5.setText(labels[0]);
            iv_10.setText(labels[1]);
            iv_15.setText(labels[2]);
            iv_25.setText(labels[3]);
            iv_50.setText(labels[4]);
        } else {
            nativeBannerAd.destroy();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }


        // Closing without spinning re-enables play and exit.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeBannerAd.destroy();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                playLayout.setClickable(true);
                exitAllowed = true;
            }
        });

        iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped button turns yellow and the others green, marking a single selection.
                iv_5.setBackgroundResource(R.drawable.game_ic_dc_yellow);
                iv_10.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_15.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_25.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_50.setBackgroundResource(R.drawable.game_ic_dc_green);

                selectedValue = labels[0];
                btn_ok.setVisibility(View.VISIBLE);
            }
        });

        iv_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_5.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_10.setBackgroundResource(R.drawable.game_ic_dc_yellow);
                iv_15.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_25.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_50.setBackgroundResource(R.drawable.game_ic_dc_green);

                selectedValue = labels[1];
                btn_ok.setVisibility(View.VISIBLE);
            }
        });


        iv_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_5.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_10.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_15.setBackgroundResource(R.drawable.game_ic_dc_yellow);
                iv_25.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_50.setBackgroundResource(R.drawable.game_ic_dc_green);

                selectedValue = labels[2];
                btn_ok.setVisibility(View.VISIBLE);
            }
        });

        iv_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_5.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_10.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_15.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_25.setBackgroundResource(R.drawable.game_ic_dc_yellow);
                iv_50.setBackgroundResource(R.drawable.game_ic_dc_green);


                selectedValue = labels[3];
                btn_ok.setVisibility(View.VISIBLE);
            }
        });


        iv_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_5.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_10.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_15.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_25.setBackgroundResource(R.drawable.game_ic_dc_green);
                iv_50.setBackgroundResource(R.drawable.game_ic_dc_yellow);

                selectedValue = labels[4];
                btn_ok.setVisibility(View.VISIBLE);
            }
        });


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no spins left the picker closes and the finish dialog opens instead of a
                // spin.
                if (remainingSpins <= 0) {
                    nativeBannerAd.destroy();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showFinishDialog();
                } else {

                    // Exit stays locked until the result response arrives.
                    exitAllowed = false;

                    if (soundToggle.isChecked()) {
                        MediaPlayer mp = MediaPlayer.create(SpinMasterLuckyNumberWheel.this, R.raw.spin_rotate_sound);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }
                    pendingSpin = 1;
                    int wheelIndex = randomWheelIndex();
                    // Example: with "50" picked and a random target of 10, the wheel stops on
                    // segment 4 (label 3) instead; other picks use the random target as drawn.
                    if (selectedValue.equals("50")) {
                        if (wheelIndex != 10) {
                            luckyWheel.startLuckyWheelWithTargetIndex(wheelIndex);
                        } else {
                            luckyWheel.startLuckyWheelWithTargetIndex(4);
                        }
                    } else {
                        luckyWheel.startLuckyWheelWithTargetIndex(wheelIndex);
                    }
                }

                // Runs after either branch, so the picker always closes after OK.
                nativeBannerAd.destroy();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        try {
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
        }
    }


    /**
     * After the interstitial closes, preloads again and simulates a picker tap so the round
     * continues as if the ad had not appeared.
     */
    @Override
    public void onAdClosed() {
        try {
            preloadInterstitial();
            spinnerDialogue.performClick();
        } catch (WindowManager.BadTokenException e) {
        }
    }


    Handler handler;


    @Override
    public void onResponse(JSONObject response, int requestCode) {
        // Request 1, the initial load: on success stores balance, remaining spins and task id
        // under the keys onResume reads back.
        if (requestCode == 1) {
            Gson gson = new Gson();
            ApiResponse apiResponse = gson.fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.getStatus() == 1) {
                coinBalanceText.setText("" + apiResponse.getData().getCoinBalance());
                // parseInt throws if the server sends a non-numeric spin count.
                remainingSpins = Integer.parseInt(apiResponse.getData().getRemainingSpins());
                remainingText.setText(remainingSpins + "");
                taskId = apiResponse.getData().getTaskId();
                AppUtils.saveString(this, "tv_total_coin_balance", apiResponse.getData().getCoinBalance() + "");
                AppUtils.saveString(this, "total_remaining", apiResponse.getData().getRemainingSpins() + "");
                AppUtils.saveString(this, "task_id", apiResponse.getData().getTaskId());
                bonusSpinId = apiResponse.getData().getChanceCode();
                try {
                    // Read from the raw JSON; a missing key throws JSONException, which is caught
                    // and skips the saves that follow.
                    if (response.getInt("is_unity_video_watch") == 1) {
                        // Stored flag is forwarded as "iv_get_Spin" whenever the free spin chance
                        // screen opens.
                        AppUtils.saveInt(this, "iv_get_Spin", 1);
                        videoWatched = 1;
                    } else {
                        AppUtils.saveInt(this, "iv_get_Spin", 0);
                        videoWatched = 0;
                    }
                    AppUtils.saveInt(this, "is_hourly_scratch_watch", response.getInt("is_hourly_scratch_watch"));
                    AppUtils.saveInt(this, "hourly_scratch_min", response.getInt("hourly_scratch_min"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Starts the cooldown so PLAY becomes available once the wait ends.
                startPlayTimer();
            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), apiResponse.getMessage());
            }
        } else if (requestCode == 2) {
            Gson gson = new Gson();
            ApiResponse apiResponse = gson.fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.getStatus() == 1) {

                // A successful submit unlocks exit and clears the per-spin fields before
                // refreshing the counters.
                exitAllowed = true;

                if (videoRewardSpins > 0) {
                    Toast.makeText(this, videoRewardSpins + " Spin added as video rewards.", Toast.LENGTH_SHORT).show();
                }

                pendingSpin = 0;
                extraSpinWon = 0;
                winAmount = "";

                coinBalanceText.setText("" + apiResponse.getData().getCoinBalance());
                remainingSpins = Integer.parseInt(apiResponse.getData().getRemainingSpins());
                remainingText.setText(remainingSpins + "");
                taskId = apiResponse.getData().getTaskId();
                AppUtils.saveString(this, "tv_total_coin_balance", apiResponse.getData().getCoinBalance() + "");
                AppUtils.saveString(this, "total_remaining", apiResponse.getData().getRemainingSpins() + "");
                AppUtils.saveString(this, "task_id", apiResponse.getData().getTaskId());
            } else {
                // A failed submit still unlocks exit, but pendingSpin, extraSpinWon and winAmount
                // keep their values.
                exitAllowed = true;
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), apiResponse.getMessage());
            }
        } else if (requestCode == 3) {
            Gson gson = new Gson();
            ApiResponse apiResponse = gson.fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.getStatus() == 1) {

                if (videoRewardSpins > 0) {
                    Toast.makeText(this, videoRewardSpins + " Spin added as video rewards.", Toast.LENGTH_SHORT).show();
                }

                pendingSpin = 0;
                extraSpinWon = 0;
                winAmount = "";

                coinBalanceText.setText("" + apiResponse.getData().getCoinBalance());
                remainingSpins = Integer.parseInt(apiResponse.getData().getRemainingSpins());
                remainingText.setText(remainingSpins + "");
                taskId = apiResponse.getData().getTaskId();
                AppUtils.saveString(this, "tv_total_coin_balance", apiResponse.getData().getCoinBalance() + "");
                AppUtils.saveString(this, "total_remaining", apiResponse.getData().getRemainingSpins() + "");
                AppUtils.saveString(this, "task_id", apiResponse.getData().getTaskId());
            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), apiResponse.getMessage());
            }
        }
    }

    /**
     * Both branches need exitAllowed; adType "1" calls finish(), other types use the default back
     * handling, and a locked screen ignores the press.
     */
    @Override
    public void onBackPressed() {
        if (!adType.equals("1") && exitAllowed) {
            super.onBackPressed();
        } else if (exitAllowed) {
            finish();
        }
    }

    /**
     * Cancels the cooldown and destroys the loaded interstitial so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (rewardInterstitialAd != null) {
            rewardInterstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy(); // Call the destroy method on the banner instance

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button calls finish() and still falls through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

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

        // Values come from storage written by onResponse; the balance falls back to the configured
        // user balance and remaining spins to "0".
        coinBalanceText.setText("" + AppUtils.getString(this, "tv_total_coin_balance", config.getUser().getCoinBalance()));
        remainingSpins = Integer.parseInt(AppUtils.getString(this, "total_remaining", "0"));
        remainingText.setText(remainingSpins + "");

        // Restarts the countdown that onStop removed, if a last-spin time is still stored.
        updateCountdownVisibility();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the self-rescheduling countdown while the screen is not visible.
        uiHandler.removeCallbacks(countdownTask);
    }

    /**
     * Opaque string passed to ApiHelper.buildUrl to form the request 1 URL.
     */
    public String getKeyOne() {
        return "rzjEC/+uhNAREBlE+SrJW/mWtxDPt/aS6zlU1XUYXwVLsa1Pwan4L1atQlSOoI9F2KWV/uZWm0XhubchzhZQ4g==";
    }

    /**
     * Opaque string passed to ApiHelper.buildUrl to form the request 2 URL.
     */
    public String getKeyTwo() {
        return "rzjEC/+uhNAREBlE+SrJW6rexZba9JNdM97GdAtfhCfNmwhurf64R8NnoRroJmWRFrIY9L7UqPsmRy/tO/Yb+g==";
    }
}
