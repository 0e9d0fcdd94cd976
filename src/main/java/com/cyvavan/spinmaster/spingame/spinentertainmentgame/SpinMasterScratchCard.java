/*
 * Runs a scratch card that awards a randomly chosen star prize from the server settings, then
 * makes the user wait before the next scratch. onCreate reads the saved login response, splits the
 * prize list, picks prizeIndex and sets up the ads. onResume calls restoreTimer, which either
 * shows the card or locks it and starts a once-per-second countdown to the last scratch time plus
 * the configured wait minutes. Revealing the card posts the prize with request code 1. onResponse
 * then saves the new last scratch time, adds any win to the locally kept coin balance and shows
 * the result dialog.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cooltechworks.views.ScratchTextView;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.ScratchResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

public class SpinMasterScratchCard extends AppCompatActivity implements ResponseListener {
    ApiHelper apiHelper;
    ImageView ivBack, iv_lock;
    AppConfig loginResponse;
    ScratchTextView scratchView;
    /**
     * Filled from the scratch prize setting; prizeIndex selects one entry for this card.
     */
    int[] prizes;
    private Runnable runnable;
    TextView tv_count;

    LinearLayout ll_timer, banner_container;
    RelativeLayout rl_banner_ads;
    ImageView iv_ads;

    /**
     * Time of the last scratch in dateFormat, empty while none is saved.
     */
    private String lastScratchTime = "";
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";
    int prizeIndex = 0;
    /**
     * Bound to the looper of the thread that constructs the activity, so countdown ticks run
     * there.
     */
    private Handler mHandler = new Handler();
    /**
     * The index from AppUtils.getRandomImageIndex must fall within these four entries.
     */
    int[] adsImageId = new int[]{R.drawable.native_one, R.drawable.native_two, R.drawable.native_three, R.drawable.native_four};


    /**
     * Returns null when the text does not match, which makes addWaitTime throw inside the
     * countdown's catch.
     */
    public static Date parseDate(String date) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsed = null;

        try {
            parsed = inputFormat.parse(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return parsed;
    }

    private void startCountdown() {

        // Initialize a new Runnable
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The run reschedules itself first, so ticking continues even when later code
                    // throws.
                    mHandler.postDelayed(this, 1000);
                    SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
                    Date endDate = formatter.parse(addWaitTime(lastScratchTime));
                    Date startDate = new Date();
                    if (!startDate.after(endDate)) {
                        // Example: 3,725,000 ms left gives 0 days, 1 hour, 2 minutes and 5
                        // seconds, shown as 01:02:05; days are computed but never displayed.
                        long different = endDate.getTime() - startDate.getTime();
                        long differentDay = different / DateUtils.DAY_IN_MILLIS;
                        different = different % DateUtils.DAY_IN_MILLIS;
                        long differentHours = different / (1000 * 60 * 60) % 24;
                        different = different % (1000 * 60 * 60);
                        long differentMinutes = different / (1000 * 60) % 60;
                        long differentSeconds = different / 1000 % 60;
                        tv_count.setText(String.format("%02d", differentHours) + ":" + String.format("%02d", differentMinutes) + ":" + String.format("%02d", differentSeconds));
                        // Reaching 00:00:00 recreates the activity, whose onResume runs
                        // restoreTimer again.
                        if (tv_count.getText().toString().trim().equalsIgnoreCase("00:00:00")) {
                            recreate();
                        }
                    } else {
                        // Removing here also cancels the tick posted at the top of this run, so
                        // the countdown stops and the card unlocks.
                        mHandler.removeCallbacks(runnable);
                        scratchView.setVisibility(View.VISIBLE);
                        iv_lock.setVisibility(View.GONE);
                        ll_timer.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Execute the Runnable with a delay
        // Here 0L means don't delay the execution
        mHandler.postDelayed(runnable, 0L);
    }

    private void bindViews() {

        banner_container = findViewById(R.id.banner_container);
        iv_ads = findViewById(R.id.iv_ads);
        rl_banner_ads = findViewById(R.id.rl_banner_ads);
        ll_timer = findViewById(R.id.ll_timer);
        // The timer and the lock start hidden; restoreTimer sets their real state.
        ll_timer.setVisibility(View.GONE);
        tv_count = findViewById(R.id.tv_count);
        ivBack = findViewById(R.id.iv_back);
        iv_lock = findViewById(R.id.iv_lock);
        iv_lock.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        scratchView = findViewById(R.id.scratchTextView);
        scratchView.setVisibility(View.VISIBLE);
        scratchView.setText("Scratch\nCompletely\nto win Stars.");
        // A full reveal calls onScratchRevealed; percent changes are ignored.
        scratchView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView detectedView) {

                onScratchRevealed();
            }

            @Override
            public void onRevealPercentChangedListener(ScratchTextView textView, float percent) {
            }
        });

    }

    private void loadBanner() {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdManager.loadNativeAd(this, adContainer);
    }

    private void restoreTimer() {
        // A saved LAST_SCRATCH_TIME locks the card and starts the countdown; without one the card
        // stays open.
        if (!AppUtils.getString(SpinMasterScratchCard.this, Constants.LAST_SCRATCH_TIME, "").equalsIgnoreCase("")) {
            lastScratchTime = AppUtils.getString(SpinMasterScratchCard.this, Constants.LAST_SCRATCH_TIME, "");
            ll_timer.setVisibility(View.VISIBLE);
            scratchView.setVisibility(View.GONE);
            iv_lock.setVisibility(View.VISIBLE);
            startCountdown();
        } else {
            scratchView.setVisibility(View.VISIBLE);
            iv_lock.setVisibility(View.GONE);
            ll_timer.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the setting's scratch wait minutes to the given time; for example 10:50:00 with 15
     * minutes gives 11:05:00. A non-numeric setting throws NumberFormatException.
     */
    public String addWaitTime(String timeInsert) {
        Date date = parseDate(timeInsert);
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 0);
        c.add(Calendar.MONTH, 0);
        c.add(Calendar.YEAR, 0);
        c.add(Calendar.HOUR, 0);
        c.add(Calendar.MINUTE, Integer.parseInt(loginResponse.getSettings().getScratchWaitMinutes()));
        c.add(Calendar.SECOND, 0);
        Date myDate = c.getTime();
        SimpleDateFormat sdfDate = new SimpleDateFormat(dateFormat);
        String strDate = sdfDate.format(myDate);
        return strDate;
    }

    /**
     * Returns a uniform index from 0 to prizes.length - 1; with four prizes, bound is 3,
     * upperBound is 4 and the result falls between 0 and 3.
     */
    public int pickRandomPrize() {
        int bound = prizes.length - 1;
        Random rand = new Random(); //instance of random class
        int upperBound = bound - 0 + 1;
        int result = rand.nextInt(upperBound) + 0;
        return result;
    }

    /**
     * Builds a non-cancelable dialog carrying a native banner ad, with tv_cong showing the coin
     * count; Close destroys the ad before dismissing.
     */
    public void showResultDialog(boolean isPrize, int coins) {
        final Dialog vDialog = new Dialog(this);
        vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        vDialog.setContentView(R.layout.dialog_game_lucky_win_coin_point);
        vDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        vDialog.setCancelable(false);
        NativeBannerAd nativeAd = AdManager.loadNativeBannerAd(this, vDialog);
        final TextView tv_cong = vDialog.findViewById(R.id.tv_cong);
        ImageView ivCong = vDialog.findViewById(R.id.iv_cong);
        LinearLayout ll_win_coins = vDialog.findViewById(R.id.ll_win_coins);
        LinearLayout ll_loose = vDialog.findViewById(R.id.ll_loose);
        tv_cong.setText("" + coins);
        Button btnClose = vDialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.destroy();
                if (vDialog != null && vDialog.isShowing())
                    vDialog.dismiss();
            }
        });
        // The dialog is not shown while the activity is finishing, and a BadTokenException is
        // swallowed.
        try {
            if (!isFinishing())
                vDialog.show();

        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Sends the prize value chosen in onCreate, with request code 1 for onResponse.
     */
    public void onScratchRevealed() {
        RequestParams encodedParams = new RequestParams();
        encodedParams.put(Constants.KEY_PRIZE, prizes[prizeIndex] + "");
        ApiRequest apiRequest = new ApiRequest(this, this);
        try {
            apiRequest.send(true, ApiHelper.buildUrl(getEncryptionKey(), this), encodedParams, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject jResponse, int requestCode) {
        if (requestCode == 1) {
            Gson gson = new Gson();
            ScratchResponse scratchResponse = gson.fromJson(jResponse.toString(), ScratchResponse.class);
            // On success the server's last scratch time is saved, or the device's current time
            // when the data is null.
            if (scratchResponse.getStatus() == 1) {
                if (scratchResponse.getData() == null) {
                    final DateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
                    final Date date = new Date();
                    AppUtils.saveString(this, Constants.LAST_SCRATCH_TIME, "" + dateFormat.format(date));
                } else {
                    AppUtils.saveString(this, Constants.LAST_SCRATCH_TIME, "" + scratchResponse.getLastScratchTime());
                }
                // A nonzero prize adds to the cached tv_total_coin_balance, which falls back to
                // the login response's balance when nothing is cached; for example a cached 120
                // plus a prize of 25 stores 145.
                if (prizes[prizeIndex] != 0 && prizes[prizeIndex] != 0) {
                    AppUtils.saveString(this, "tv_total_coin_balance", "" + (Integer.parseInt(AppUtils.getString(this, "tv_total_coin_balance", "" + loginResponse.getUser().getCoinBalance())) + prizes[prizeIndex]));
                    scratchView.setText("You win\n" + prizes[prizeIndex] + "\n Stars.");
                    showResultDialog(true, prizes[prizeIndex]);
                } else {
                    // A zero prize still opens the dialog, with 0 as its coin count.
                    showResultDialog(false, prizes[prizeIndex]);
                }
            } else {
                // On refusal the time is saved the same way, and restoreTimer locks the card
                // before the alert.
                if (scratchResponse.getData() == null) {
                    final DateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
                    final Date date = new Date();
                    AppUtils.saveString(this, Constants.LAST_SCRATCH_TIME, "" + dateFormat.format(date));
                } else {
                    AppUtils.saveString(this, Constants.LAST_SCRATCH_TIME, "" + scratchResponse.getLastScratchTime());
                }
                restoreTimer();
                AppUtils.showAlert(this, "Alert", scratchResponse.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_scratch_card);
        apiHelper = new ApiHelper(this);
        Gson gson = new Gson();
        // Needs the LOGIN_RESPONSE saved by a successful registration.
        loginResponse = gson.fromJson(AppUtils.getString(SpinMasterScratchCard.this, Constants.LOGIN_RESPONSE), AppConfig.class);
        // Prize values arrive as one string separated by "xxx".
        String[] coins = loginResponse.getSettings().getScratchPrizes().split("xxx");
        // Example: "10xxx0xxx50" becomes 10, 0 and 50; any piece that is not an integer throws
        // NumberFormatException.
        prizes = new int[coins.length];
        for (int i = 0; i < coins.length; i++) {
            prizes[i] = Integer.parseInt(coins[i]);
        }
        // The prize is fixed once per creation, before the user scratches.
        prizeIndex = pickRandomPrize();
        bindViews();
        // Custom ads off ("0") uses AdManager's native ad. Otherwise users with country IN, or
        // everyone when custom ads for all is "1", get a random custom image, and the rest get the
        // native ad.
        if (loginResponse.getSettings().getCustomAdsEnabled().equalsIgnoreCase("0")) {
            rl_banner_ads.setVisibility(View.GONE);
            banner_container.setVisibility(View.VISIBLE);
            loadBanner();
        } else {
            if (loginResponse.getUser().getCountryCode().equalsIgnoreCase("IN")) {
                rl_banner_ads.setVisibility(View.VISIBLE);
                iv_ads.setImageResource(adsImageId[AppUtils.getRandomImageIndex()]);
                banner_container.setVisibility(View.GONE);
            } else {
                if (loginResponse.getSettings().getCustomAdsForAll().equalsIgnoreCase("1")) {
                    rl_banner_ads.setVisibility(View.VISIBLE);
                    iv_ads.setImageResource(adsImageId[AppUtils.getRandomImageIndex()]);
                    banner_container.setVisibility(View.GONE);
                } else {
                    banner_container.setVisibility(View.VISIBLE);
                    loadBanner();
                    rl_banner_ads.setVisibility(View.GONE);
                }
            }
        }
        iv_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AppUtils.customAdUrl only when some app can handle the view intent.
                Uri uri = Uri.parse(AppUtils.customAdUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isRootedOrVpn(SpinMasterScratchCard.this)) {
            AppUtils.showRootVpnAlert(SpinMasterScratchCard.this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        // A screen created on a rooted device or behind a VPN has no layout to restore.
        if (scratchView != null) {
            restoreTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown while the screen is hidden; onResume's restoreTimer restarts it.
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Returns a fixed string that ApiHelper.buildUrl uses to build the scratch request URL.
     */
    public String getEncryptionKey() {
        return "rzjEC/+uhNAREBlE+SrJW92N/9BDtHmsfm2fApWr6pybnabOaInnTt0Nlsc8q3MRSbOBzQURZ8VT7UCwlDP2XQ==";
    }
}
