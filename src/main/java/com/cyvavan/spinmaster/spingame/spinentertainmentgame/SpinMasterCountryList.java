/*
 * Activity that gets a country code from the user, or from stored data, and submits it before the
 * home screen opens. onCreate stops early on a rooted or VPN device. Otherwise it reads the saved
 * server response and fills the spinner from the countries.json asset when the stored code is
 * empty. Pressing submit shows an interstitial, and only onAdClosed calls submitCountry, which
 * sends the code as request 1. A reply with status 1 saves the response, a login flag and the
 * country, then opens SpinMasterHomeScreen and finishes this screen.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter.CountryAdapter;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.Country;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpinMasterCountryList extends AppCompatActivity implements View.OnClickListener, ResponseListener, AdapterView.OnItemSelectedListener, AdCallback {
    Button submitButton, exitButton;
    ApiHelper apiHelper;
    Spinner countrySpinner;
    ArrayList<Country> countries = new ArrayList<>();
    /**
     * Starts empty and is set either by onItemSelected from the spinner or by onCreate from the
     * stored code.
     */
    String selectedCode = "";
    /**
     * Parsed from the stored response in onCreate; only the user's country code is read from it.
     */
    private AppConfig config;
    /**
     * Set by loadInterstitial and handed to InterstitialAdHelper when submit is pressed.
     */
    InterstitialAd interstitialAd;

    private void submitCountry() {

        // Only the exact code "placeholder" triggers the alert; any other value, an empty string
        // included, goes on to the request.
        if (selectedCode.equals("placeholder")) {

            AppUtils.showAlert(SpinMasterCountryList.this, "Error", "Please select your country");

        } else {
            RequestParams requestParams = new RequestParams();
            ApiRequest apiRequest = new ApiRequest(SpinMasterCountryList.this, SpinMasterCountryList.this);
            requestParams.put("country_code", selectedCode);
            try {
                // Request code 1 lets onResponse recognise this reply. The URL comes from
                // ApiHelper.buildUrl with getPayloadKey. Any exception here is only printed, and
                // no alert is shown.
                apiRequest.send(true, ApiHelper.buildUrl(getPayloadKey(),SpinMasterCountryList.this),requestParams, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindViews() {
        submitButton = findViewById(R.id.btn_submit);
        exitButton = findViewById(R.id.btn_exit);
        countrySpinner = findViewById(R.id.spn_country);
        submitButton.setOnClickListener(this);
        countrySpinner.setOnItemSelectedListener(this);

    }

    private void loadBanner() {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdManager.loadBannerAd(this, adContainer);
    }

    /**
     * Reads the whole asset into a String with the platform default charset, sizing the buffer
     * from available(). An IOException returns an empty string, which the JSONArray parse in
     * onCreate rejects with a JSONException.
     */
    public String readAsset(String path) {
        String json = "";
        try {
            InputStream is = getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer);
        } catch (IOException ex) {
            return "";
        }
        return json;
    }

    void loadInterstitial() {
        // The activity passes itself as the AdCallback, so closing this ad leads to onAdClosed and
        // then submitCountry.
        interstitialAd = AdManager.loadInterstitialAd(this, this);
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        // Only request code 1, the country submit, is handled; replies with other codes are
        // ignored.
        if (requestCode == 1) {
            Gson gson = new Gson();
            AppConfig appConfig = gson.fromJson(response.toString(), AppConfig.class);
            // With status 1 the country code returned for the user replaces AppUtils.countryCode
            // before the response is saved. Any other status shows the server's message instead.
            if (appConfig.getStatus() == 1) {
                AppUtils.countryCode = appConfig.getUser().getCountryCode();
                AppUtils.saveString(SpinMasterCountryList.this, Constants.RESPONSE_KEY , response.toString());
                AppUtils.saveBoolean(SpinMasterCountryList.this, Constants.IS_LOGGED_IN_KEY , true);
                // Saves the country that was chosen and sent.
                AppUtils.saveString(SpinMasterCountryList.this, Constants.COUNTRY_KEY , selectedCode);
                Intent intent = new Intent(SpinMasterCountryList.this, SpinMasterHomeScreen.class);
                startActivity(intent);
                // finish removes this screen, so going back from the home screen does not return
                // to country selection.
                finish();
            } else {
                AppUtils.showAlert(SpinMasterCountryList.this,
                        getResources().getString(R.string.msg_oops),appConfig.getMessage());
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Submission is chained to the ad's close callback, so the request goes out only once the
        // ad reports it has closed.
        submitCountry();
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            // A submit click does not send anything itself; it shows the interstitial, and the
            // request follows in onAdClosed.
            InterstitialAdHelper.showInterstitial(interstitialAd, this, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // On a rooted or VPN device an alert is shown and onCreate returns before setContentView.
        // Because of that, no views, ads, listeners or stored config are set up.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(SpinMasterCountryList.this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_input_country_code);
        apiHelper = new ApiHelper(this);
        bindViews();
        loadBanner();
        loadInterstitial();
        Gson gson = new Gson();
        // Needs a response saved earlier under RESPONSE_KEY; the user's country code in it
        // decides which branch runs below.
        config = gson.fromJson(AppUtils.getString(this, Constants.RESPONSE_KEY) , AppConfig.class);
        AppUtils.countryCode = config.getUser().getCountryCode();
        // An empty code shows the country picker. Otherwise the spinner is hidden and the code
        // itself becomes selectedCode.
        if (AppUtils.countryCode.equals("")) {
            countrySpinner.setVisibility(View.VISIBLE);
            try {
                JSONArray jSONArray = new JSONArray(readAsset("countries.json"));
                for (int i = 0;i < jSONArray.length(); i++) {
                    Country country = new Country();
                    country.setName(jSONArray.getJSONObject(i).getString("name"));
                    country.setDialCode(jSONArray.getJSONObject(i).getString("dial_code"));
                    country.setCode(jSONArray.getJSONObject(i).getString("code"));
                    countries.add(country);
                }
                // If the asset is empty or fails to parse, the spinner gets no adapter,
                // onItemSelected never fires, and selectedCode stays empty.
                if (countries.size() > 0) {
                    CountryAdapter countryAdapter = new CountryAdapter(this, countries);
                    countrySpinner.setAdapter(countryAdapter);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            countrySpinner.setVisibility(View.GONE);
            selectedCode = AppUtils.countryCode;
        }
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the adapter listing countries in list order. For example, position 0 gives the
        // code of the first entry in countries.json.
        selectedCode = countries.get(position).getCode();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The check repeats on every resume but only shows the alert; unlike onCreate it stops
        // nothing.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(SpinMasterCountryList.this, getResources().getString(R.string.msg_alert_root_vpn));
        }

    }

    // Encoded key handed to ApiHelper.buildUrl for the request address
    public String getPayloadKey() {
        return "rzjEC/+uhNAREBlE+SrJW4/MPC9xyBlcwchzSfcUpLB0AZ2QarhgOZnN7MEDHO4nTOOBHsYCViya77rS139rLA==";
    }
}
