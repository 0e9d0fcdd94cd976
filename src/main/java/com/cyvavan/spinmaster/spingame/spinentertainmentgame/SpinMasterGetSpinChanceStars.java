/*
 * Lets a signed-in user trade coins for extra spin chances. loadUserInfo reads the cached user
 * details to get the spin coin rate and the daily limit, and fills the views. Typing a count shows
 * its coin cost as count times rate. The convert button checks the count and then shows an
 * interstitial; onAdClosed calls buySpin, which posts the coin total and spin count. When
 * onResponse gets request type 1 back, it saves the returned user and refreshes the screen. The
 * convert button stays disabled while a purchase is pending, and it is enabled again after each
 * failed check and each type 1 reply.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.InputRangeFilter;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import org.json.JSONObject;

/**
 * Screen for trading coins for extra spin chances. The purchase request is only sent from
 * onAdClosed, after the interstitial ad reports completion.
 */
public class SpinMasterGetSpinChanceStars extends AppCompatActivity implements ResponseListener, AdCallback {

    TextView coinsText, coinRateText, rateInrText, minimumCoinText, convertInrText, noteText;
    TextView successCoinText, successInrText;
    ImageView happinessImage;
    LinearLayout successLayout;
    EditText spinInput;
    Button convertButton;
    ImageView backButton;
    int coinRate = 0;
    /**
     * Coin cost of one spin, used by the preview; it is parsed as an int from spinCoinRate and
     * held as a float, so a rate of "6" gives 6.0.
     */
    float inrRate = 0;
    /**
     * The highest count a purchase may have. It stays 0 until loadUserInfo finds cached details,
     * and until then every positive count fails the last check.
     */
    int dailySpinChances = 0;
    /**
     * loadUserInfo overwrites this with the spin chances per day, so 50 applies only when no user
     * details are cached.
     */
    int maxSpin = 50; // maximum spin
    ApiHelper apiHelper;
    AppConfig userResponse;
    InterstitialAd interstitialAd;
    /**
     * Rate string chosen by country in loadUserInfo; it stays empty when no details are cached.
     */
    String spinCoinRate = "";
    /**
     * "1" selects BannerAdHelper and the finish-on-back path; "0" stays in force when no user
     * details are cached.
     */
    String adType = "0";

    /**
     * The posted coin value is the formatted preview text, such as "30.00" for 5 spins at rate 6,
     * not a value computed again here.
     */
    private void buySpin() {
        RequestParams rp = new RequestParams();
        rp.put("coin", convertInrText.getText().toString().trim());
        rp.put("spin", spinInput.getText().toString().trim());

        // This activity is passed as both the context and the ResponseListener, so the reply comes
        // back to onResponse.
        ApiRequest apiRequest = new ApiRequest(SpinMasterGetSpinChanceStars.this,this);
        try {
            // Request type 1 is the only type onResponse handles. An exception is only printed,
            // with no alert to the user.
            apiRequest.send(true, ApiHelper.buildUrl(getApiKey(), SpinMasterGetSpinChanceStars.this), rp, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning before setContentView means no views, ads or listeners are set up on this
        // path.
        if (AppUtils.isRootedOrVpn(SpinMasterGetSpinChanceStars.this)) {
            AppUtils.showRootVpnAlert(SpinMasterGetSpinChanceStars.this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_game_get_spin_chance_coins);
        apiHelper = new ApiHelper(SpinMasterGetSpinChanceStars.this);
        // Reads the user details JSON cached at login; null when none is stored, as in loadUserInfo.
        userResponse = new Gson().fromJson(AppUtils.getString(this, Constants.USER_DETAILS), AppConfig.class);
        if (userResponse != null) {
            adType = userResponse.getSettings().getAdType();
        }

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();

        // Reads the balance stored under the key that onResponse writes after a purchase, with the
        // cached user's balance passed as the third argument. loadUserInfo then replaces this text
        // when details are cached.
        coinsText.setText("" + AppUtils.getString(SpinMasterGetSpinChanceStars.this, "tv_total_coin_balance", userResponse == null ? "" : userResponse.getUser().getCoinBalance()));

        // This must run after initViews, because it writes to the views and sets the input filter.
        loadUserInfo();

        //Ads
        loadBannerAd();
        // Loads the interstitial ahead of time, so the convert button can pass this field to
        // showInterstitial.
        loadInterstitialAd();

        convertButton.setClickable(true);
        convertButton.setEnabled(true);
    }

    private void initViews() {
        coinsText = (TextView) findViewById(R.id.tv_coins);
        coinRateText = (TextView) findViewById(R.id.tv_coin_rate);
        rateInrText = (TextView) findViewById(R.id.tv_rate_inr);
        minimumCoinText = (TextView) findViewById(R.id.tv_minimum_coin);
        convertButton = (Button) findViewById(R.id.tv_convert);
        convertInrText = (TextView) findViewById(R.id.tv_convert_inr);
        noteText = (TextView) findViewById(R.id.ct_note);

        successCoinText = (TextView) findViewById(R.id.tv_success_coin);
        successInrText = (TextView) findViewById(R.id.tv_success_inr);
        happinessImage = (ImageView) findViewById(R.id.iv_happiness);
        successLayout = (LinearLayout) findViewById(R.id.ll_sucess);
        spinInput = (EditText) findViewById(R.id.et_transfer);
        spinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field skips the update, so the preview keeps its last value after the
                // field is cleared.
                if (!spinInput.getText().toString().trim().equalsIgnoreCase("")) {
                    float inputSpins = Float.parseFloat(spinInput.getText().toString());
                    // Example: an input of 5 with inrRate 6.0 shows "30.00".
                    convertInrText.setText(String.format("%.2f", (inputSpins * inrRate)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first, so repeated taps cannot queue a second ad or purchase. Each
                // rejection below enables it again.
                convertButton.setClickable(false);
                convertButton.setEnabled(false);
                if (spinInput.getText().toString().trim().equals("")) {
                    AppUtils.showAlert(SpinMasterGetSpinChanceStars.this, getResources().getString(R.string.msg_alert), "Enter Valid Spin ");
                    convertButton.setClickable(true);
                    convertButton.setEnabled(true);
                    return;
                }
                // Checks run in order: empty, above maxSpin, below 1, then against dailySpinChances.
                int currentSpin = Integer.parseInt(spinInput.getText().toString().trim());
                // After loadUserInfo, maxSpin and dailySpinChances hold the same value. With a
                // limit of 10, an input of 12 stops here.
                if (currentSpin > maxSpin) {
                    AppUtils.showAlert(SpinMasterGetSpinChanceStars.this, getResources().getString(R.string.msg_alert), "Maximum value for Buy Spin is " + maxSpin);
                    convertButton.setClickable(true);
                    convertButton.setEnabled(true);
                    return;
                }

                if (spinInput.getText().toString().trim().equalsIgnoreCase("") || Integer.parseInt(spinInput.getText().toString().trim()) < 1) {
                    AppUtils.showAlert(SpinMasterGetSpinChanceStars.this, getResources().getString(R.string.msg_alert), "Please enter valid coin");
                    convertButton.setClickable(true);
                    convertButton.setEnabled(true);
                } else {
                    // Only this branch shows the ad. The purchase follows later through
                    // onAdClosed.
                    if (Integer.parseInt(spinInput.getText().toString()) <= dailySpinChances) {
                        // The button stays disabled from here until onResponse handles the
                        // purchase reply.
                        InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterGetSpinChanceStars.this, SpinMasterGetSpinChanceStars.this);
                    } else {
                        // Example: with dailySpinChances 10, an input of 11 reaches this alert
                        // only when maxSpin is greater than 10.
                        AppUtils.showAlert(SpinMasterGetSpinChanceStars.this, getResources().getString(R.string.msg_alert), "Please required minimum coin is " + dailySpinChances);
                        convertButton.setClickable(true);
                        convertButton.setEnabled(true);
                    }
                }
            }
        });
    }

    private void loadBannerAd() {
        // Ad type "1" uses BannerAdHelper; any other value uses AdManager.
        if (adType.equals("1")) {
            BannerAdHelper.loadBannerAd(SpinMasterGetSpinChanceStars.this, (LinearLayout) findViewById(R.id.banner_container));
        } else {
            AdManager.loadBannerAd(SpinMasterGetSpinChanceStars.this, (LinearLayout) findViewById(R.id.banner_container));
        }
    }

    private void loadInterstitialAd() {
        // Passes this activity as the AdCallback, so closing the ad reaches onAdClosed.
        interstitialAd = AdManager.loadInterstitialAd(SpinMasterGetSpinChanceStars.this, SpinMasterGetSpinChanceStars.this);
    }

    /**
     * Parses the stored details again on each call, so after a purchase it shows whatever the
     * store holds at that point.
     */
    private void loadUserInfo() {
        AppConfig userDetailsResponse = new Gson().fromJson(AppUtils.getString(SpinMasterGetSpinChanceStars.this, Constants.USER_DETAILS), AppConfig.class);
        if (userDetailsResponse != null) {
            // AppUtils.countryCode is a static value set by the login screen; "IN" selects the
            // India rate.
            if (AppUtils.countryCode.equals("IN")) {
                spinCoinRate = userDetailsResponse.getSettings().getSpinCoinRateIndia();
            } else {
                spinCoinRate = userDetailsResponse.getSettings().getSpinCoinRate();
            }
        }
        if (userDetailsResponse != null) {
            rateInrText.setText("" + spinCoinRate);
            coinsText.setText("" + userDetailsResponse.getUser().getCoinBalance());
            noteText.setText("Note :Please input your coin in multiple of Spin coin rate of " + spinCoinRate);
            coinRateText.setText("1");
            minimumCoinText.setText("You can get " + userDetailsResponse.getSettings().getSpinChancePerDay() + " Spin Chance per day");
            // Both limits come from the spin chances per day; a non-numeric value throws
            // NumberFormatException.
            dailySpinChances = maxSpin = Integer.parseInt(userDetailsResponse.getSettings().getSpinChancePerDay());
            // Limits typing according to InputRangeFilter, with "1" and the settings' max spin as
            // its bounds.
            spinInput.setFilters(new InputFilter[]{new InputRangeFilter("1", userDetailsResponse.getSettings().getMaxSpin())});

            coinRate = Integer.parseInt(spinCoinRate);
            // A rate such as "2.5" would throw NumberFormatException here, because it is parsed as
            // an int.
            inrRate = Integer.parseInt(spinCoinRate);
        }
    }

    @Override
    public void onResponse(JSONObject response, int reqType) {
        if (reqType == 1) {
            AppConfig appConfig = new Gson().fromJson(response.toString(), AppConfig.class);
            if (appConfig.getStatus() == 1) {
                AppUtils.saveUserData(SpinMasterGetSpinChanceStars.this, appConfig.getUser());
                // Reads the count before the field is cleared, so the message names the count that
                // was bought.
                successCoinText.setText("Successfully Buy " + spinInput.getText().toString().trim() + " Spin.");
                successInrText.setText("Yeah ! I got it Spin ");
                successLayout.setVisibility(View.VISIBLE);
                spinInput.setText("");
                // Fills the views again from the cached details after the returned user has been
                // saved.
                loadUserInfo();
                convertButton.setClickable(true);
                convertButton.setEnabled(true);
                // Stores the new balance under the key that onCreate shows on the next visit.
                AppUtils.saveString(SpinMasterGetSpinChanceStars.this, "tv_total_coin_balance", appConfig.getUser().getCoinBalance());
            } else {
                AppUtils.showAlert(SpinMasterGetSpinChanceStars.this, getResources().getString(R.string.msg_alert), appConfig.getMessage());
                convertButton.setClickable(true);
                convertButton.setEnabled(true);
            }
        }
    }

    /**
     * Encoded endpoint, passed to ApiHelper.buildUrl before each request.
     */
    public String getApiKey() {
        return "rzjEC/+uhNAREBlE+SrJW6Xkj1JT51JHrRZjzNr8xkhXDGR+Js7+y0u7HgYoOsyNxe0XHkRuwXRIg/1dAfRwRA==";
    }

    @Override
    public void onAdClosed() {
        // buySpin runs only from here, so no purchase is sent unless the ad reports that it
        // closed.
        buySpin();
    }

    @Override
    public void onBackPressed() {
        // With ad type "1" the back key finishes the screen, as the on-screen back arrow does.
        if (!adType.equals("1")) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again on each resume but only shows the alert; the screen stays open.
        if (AppUtils.isRootedOrVpn(SpinMasterGetSpinChanceStars.this)) {
            AppUtils.showRootVpnAlert(SpinMasterGetSpinChanceStars.this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
