/*
 * Runs a screen where the user picks a spin amount from a radio group, watches an interstitial ad,
 * and then buys that many spins through the API, after which the coin balance and a success banner
 * are shown. Setup reads the config JSON saved in preferences for the balance, ad mode and rates,
 * then loads the banner and the interstitial. A convert click stores the chosen amount and type in
 * fields, shows the ad, and the ad's close callback sends the request. The reply comes back in
 * onResponse under request code 1, which refreshes the balance and the rate texts.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class SpinMasterRedDiamondSpinActivity extends AppCompatActivity implements ResponseListener, AdCallback {
    TextView coinRateText, rateInrText, minimumCoinText, convertButton, convertInrText, noteText;
    TextView coinsText, successCoinText, successInrText;
    ApiHelper apiHelper;
    /**
     * Both are set from the same integer parsed from the configured rate, and rateFloat drives the
     * live conversion shown while typing.
     */
    int rateInt = 0;
    float rateFloat = 0;
    LinearLayout successLayout;
    ImageView  happinessImage,backButton;
    AppConfig config;
    EditText transferEdit;
    /**
     * The 50 is only a starting value; loadConfig replaces both fields with the daily spin chance
     * from the config.
     */
    int spinChances = 0,maxSpinChances=50;
    String rate = "";
    RadioGroup radioGroup;
    RadioButton selectedRadio;
    /**
     * The convert click writes selectedAmount and selectedType, and requestSpin reads them later,
     * once the ad has closed; appMode stays "0" until onCreate reads it from the config.
     */
    String selectedAmount ="", selectedType="",appMode = "0";
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a rooted device or an active VPN, the method returns before the layout is set, so no
        // views, ads or listeners are created.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(SpinMasterRedDiamondSpinActivity.this, this.getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_red_diamond_spin);

        apiHelper = new ApiHelper(this);
        // The balance, mode and rates all come from the config JSON saved in preferences, so this
        // screen shows whatever was last stored there.
        config = new Gson().fromJson(AppUtils.getString(this, Constants.PREF_CONFIG), AppConfig.class);
        appMode = config.getSettings().getMode();

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bindViews();

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        coinsText.setText("" + config.getUser().getCoinBalance());
        loadConfig();
        loadBanner();
        loadInterstitial();
        // The button is enabled here and again after every reply, success or failure.
        convertButton.setClickable(true);
        convertButton.setEnabled(true);
  
    }

    private void bindViews() {
        coinsText = findViewById(R.id.tv_coins);
        coinRateText = findViewById(R.id.tv_coin_rate);
        rateInrText = findViewById(R.id.tv_rate_inr);
        minimumCoinText = findViewById(R.id.tv_minimum_coin);
        convertButton = findViewById(R.id.tv_convert);
        convertInrText = findViewById(R.id.tv_convert_inr);
        noteText = findViewById(R.id.ct_note);
        successCoinText = findViewById(R.id.tv_success_coin);
        successInrText = findViewById(R.id.tv_success_inr);
        happinessImage = findViewById(R.id.iv_happiness);
        successLayout = findViewById(R.id.ll_sucess);

        transferEdit = findViewById(R.id.et_transfer);
        transferEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty or blank input leaves the previous converted value on screen. Otherwise
                // the coins are multiplied by the rate, so 25 coins at a rate of 10 shows
                // "250.00".
                if (!transferEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    float transferCoin =  Float.parseFloat(transferEdit.getText().toString());
                    convertInrText.setText(String.format("%.2f", transferCoin * rateFloat));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        convertButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                selectedRadio = (RadioButton) findViewById(selectedId);

                // The label of the checked radio button becomes both the amount sent as "spin" and
                // the text echoed into the transfer field.
                selectedAmount = ""+selectedRadio.getText().toString();

                transferEdit.setText(selectedAmount);
                // The label picks the coin type: "25" sends type "1", and any other label, such as
                // "50", sends type "2".
                if (selectedRadio.getText().toString().equals("25")) {
                    selectedType = "1";
                } else {
                    selectedType = "2";
                }

                // the spin is requested once the interstitial reports back through onAdClosed()
                InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterRedDiamondSpinActivity.this,SpinMasterRedDiamondSpinActivity.this);

            }
        });
    }

    private void loadBanner() {
        // Mode "1" loads the banner through BannerAdHelper; every other mode goes through
        // AdManager.
        if (appMode.equals("1")) {
            LinearLayout bannerContainer = findViewById(R.id.banner_container);
            BannerAdHelper.loadBannerAd(this, bannerContainer);
        } else {
            LinearLayout bannerContainer = findViewById(R.id.banner_container);
            AdManager.loadBannerAd(this, bannerContainer);
        }
    }

    private void loadInterstitial() {
        // This activity is passed in as the callback, so closing the ad calls onAdClosed below.
        interstitialAd = AdManager.loadInterstitialAd(this, this);
    }

    @Override
    public void onAdClosed() {
        // This is the only caller of requestSpin, so no purchase is sent unless the interstitial
        // reports that it closed.
        requestSpin();
    }

    private void requestSpin() {
        // The request carries the coin type, the spin amount and the "RedSpinChance" tag, and
        // request code 1 routes the reply to the case in onResponse.
        RequestParams params = new RequestParams();
        params.put("coin", selectedType);
        params.put("spin", selectedAmount);
        params.put("freespinchance", "RedSpinChance");
        ApiRequest request = new ApiRequest(SpinMasterRedDiamondSpinActivity.this, this);
        try {
            request.send(true, ApiHelper.buildUrl("", this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadConfig() {
        // Re-reading from preferences lets this method run again after a purchase and pick up
        // whatever config is stored by then.
        AppConfig response = new Gson().fromJson(AppUtils.getString(SpinMasterRedDiamondSpinActivity.this, Constants.PREF_CONFIG), AppConfig.class);
        if (response != null) {
            rate = response.getSettings().getRate();

            coinRateText.setText(response.getSettings().getCoinRateText());
        }
        if (response != null) {
            rateInrText.setText("" + rate);
            noteText.setText("Note :Please input your Stars in multiple of Spin Chance rate of " + rate);
            minimumCoinText.setText("You can get " + response.getSettings().getSpinChance() + " Spin Chance per day");

            // Integer.parseInt throws NumberFormatException, so the spin chance and the rate must
            // be stored as whole-number strings, such as "5" and not "5.0".
            spinChances = Integer.parseInt(response.getSettings().getSpinChance());
            maxSpinChances = Integer.parseInt(response.getSettings().getSpinChance());

            // Typed input is limited by a filter built with the bounds "1" and the configured
            // maximum coins.
            transferEdit.setFilters(new InputFilter[]{new InputRangeFilter("1",
                    response.getSettings().getMaxCoins())});

            rateInt = Integer.parseInt(rate);
            rateFloat = Integer.parseInt(rate);
        }
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        switch (requestCode) {
            case 1:
                AppConfig result = new Gson().fromJson(response.toString(), AppConfig.class);
                // A status of 1 means success; any other status shows the server's message, and
                // the balance and input stay as they were.
                if (result.getStatus() == 1) {
                    AppUtils.saveUserData(SpinMasterRedDiamondSpinActivity.this, result.getUser());
                    coinsText.setText("" + result.getUser().getCoinBalance());

                    // The success text reads the transfer field before it is cleared two lines
                    // below, so this order keeps the bought amount in the message.
                    successCoinText.setText("Successfully Buy " + transferEdit.getText().toString().trim() + " Spin.");
                    successInrText.setText("Yeah ! I got it Spin ");
                    successLayout.setVisibility(View.VISIBLE);
                    transferEdit.setText("");
                    // The rate and note texts are reloaded from preferences once the new user data
                    // has been saved.
                    loadConfig();
                    convertButton.setClickable(true);
                    convertButton.setEnabled(true);

                } else {
                    AppUtils.showAlert(SpinMasterRedDiamondSpinActivity.this, getResources().getString(R.string.msg_alert), result.getMessage());
                    convertButton.setClickable(true);
                    convertButton.setEnabled(true);
                }

                break;
        }

    }

    @Override
    public void onBackPressed() {
        // while the app mode is "1" the back key finishes the screen, as the back arrow does
        if (!appMode.equals("1"))
            super.onBackPressed();
        else
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every return to the screen, but it only shows an alert and does not
        // close the activity.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(SpinMasterRedDiamondSpinActivity.this, this.getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
