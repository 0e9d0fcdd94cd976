/*
 * Collects what a new user still needs after sign-in and registers them with the server: country,
 * an email when the intent carries none, a mobile number and a referral code. A tap on submit
 * checks the mobile number and shows an interstitial ad. Only when that ad closes does onAdClosed
 * run submitRegistration, which validates country and email and posts the request with request
 * code 1. onResponse handles that code: on status 1 it stores the login response and the logged-in
 * flag and opens SpinMasterHomeScreen; otherwise it signs out of Google and shows the server
 * message. countryCode and tempEmail are filled by onCreate, the spinner and onClick before
 * submission reads them.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.rilixtech.CountryCodePicker;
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

/**
 * Acts as its own click, spinner-selection, network-response, Google connection-failure and ad
 * callback, so every event comes back into this activity.
 */
public class SpinMasterRegisterScreen extends AppCompatActivity implements View.OnClickListener, ResponseListener, AdapterView.OnItemSelectedListener, GoogleApiClient.OnConnectionFailedListener,AdCallback {


    EditText etMobile, etEmail, etReferral;
    ImageView btnSubmit;
    ApiHelper apiHelper;
    private GoogleApiClient googleApiClient;
    Spinner spnCountry;
    CountryCodePicker ccp;

    ArrayList<Country> countryArrayList = new ArrayList<>();
    InterstitialAd interstitialAd;


    /**
     * Set from the SIM in onCreate or from the spinner choice; it stays empty until one of those
     * runs, and submitRegistration rejects it while empty.
     */
    String countryCode = "";
    /**
     * Upper-cased ISO code of the SIM provider; an empty value makes onCreate show the country
     * spinner instead.
     */
    String simCountryCode = "";
View view_line;
    /**
     * Taken from the intent extra when it has one, otherwise copied from etEmail on each click.
     */
    String tempEmail = "";

    /**
     * Checks run in the order country, email present, email format, and the first failure shows an
     * alert and sends nothing; for example countryCode "IN" with tempEmail "" stops at "Please
     * enter your email".
     */
    private void submitRegistration() {
        if (countryCode.equals("") || countryCode.equals("placeholder")) {
            AppUtils.showAlert(this, "Error", "Please select your country");
        } else if (tempEmail.equals("")) {
            AppUtils.showAlert(this, "Error", "Please enter your email");
        } else if (!AppUtils.isValidEmail(tempEmail)) {
            AppUtils.showAlert(this, "Error", "Please enter valid email");
        } else {
            // The body mixes sign-in data passed in the intent (name, photo, id token) with this
            // screen's fields and the stored device and push ids.
            RequestParams encodedParams = new RequestParams();
            ApiRequest apiRequest = new ApiRequest(this, this);
            encodedParams.put(Constants.USER_NAME, getIntent().getStringExtra(Constants.USER_NAME));
            encodedParams.put(Constants.EMAIL, tempEmail);
            encodedParams.put("country_code", countryCode);
            encodedParams.put(Constants.USER_PHOTO, getIntent().getStringExtra(Constants.USER_PHOTO));
            encodedParams.put("user_app_id", getIntent().getStringExtra("id_token"));
            if (!getIntent().getStringExtra(Constants.REFERRAL_CODE).equalsIgnoreCase("")) {
                encodedParams.put(Constants.REFERRAL_CODE, getIntent().getStringExtra(Constants.REFERRAL_CODE));
            }
            // The dial code comes from the picker that bindViews linked to etMobile, separate from
            // the ISO countryCode.
            encodedParams.put("mobile_code", ccp.getSelectedCountryCode());
            encodedParams.put(Constants.MOBILE, etMobile.getText().toString().trim());
            encodedParams.put(Constants.REFERRAL_CODE, "" + etReferral.getText().toString().trim());
            encodedParams.put(Constants.DEVICE_ID, AppUtils.getDeviceId(SpinMasterRegisterScreen.this));
            encodedParams.put(Constants.PUSH_ID, AppUtils.getString(SpinMasterRegisterScreen.this, Constants.PUSH_ID));
            try {
                // Request code 1 is the value onResponse matches. Any exception while sending is
                // only printed, so the user sees no alert.
                apiRequest.send(true, ApiHelper.buildUrl(getEncryptionKey(), this), encodedParams, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after setContentView. It also routes submit clicks and spinner selections back to
     * this activity and links the picker to the mobile field.
     */
    private void bindViews() {
        etMobile = findViewById(R.id.et_mobile);
        etEmail = findViewById(R.id.et_email);
        view_line = findViewById(R.id.view_line);
        etReferral = findViewById(R.id.et_referral);
        btnSubmit = findViewById(R.id.btn_submit);

        spnCountry = findViewById(R.id.spn_country);
        ccp = findViewById(R.id.ccp);
        btnSubmit.setOnClickListener(this);
        spnCountry.setOnItemSelectedListener(this);
        ccp.registerPhoneNumberTextView(etMobile);
    }

    /**
     * Signs the account out through the auto-managed client built in onCreate; the result callback
     * does nothing.
     */
    private void signOutGoogle() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {

            }
        });
    }

    private void loadBanner() {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdManager.loadBannerAd(this, adContainer);
    }


    /**
     * Reads an asset file into a string.
     *
     * @param path asset path
     * @return the file content, or an empty string if it cannot be read
     */
    public String readAsset(String path) {
        String json = "";
        try {
            InputStream is = getAssets().open(path);
            // The buffer is sized from available() and filled by a single read. An IOException
            // leaves json empty, so onCreate's JSONArray parse throws and the spinner gets no
            // adapter.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer);
        } catch (IOException ex) {
        }
        return json;
    }

    /**
     * The ad is kept so onClick can show it; this activity is the AdCallback whose onAdClosed
     * submits.
     */
    void loadInterstitial() {
        interstitialAd = AdManager.loadInterstitialAd(this, this);
    }

    @Override
    public void onResponse(JSONObject jResponse, int requestCode) {
        // Only request code 1, the registration call, is handled.
        if (requestCode == 1) {
            Gson gson = new Gson();
            AppConfig registerResponse = gson.fromJson(jResponse.toString(), AppConfig.class);
            if (registerResponse.getStatus() == 1) {
                // The server's country code goes into the static AppUtils.countryCode. The raw
                // JSON is saved as LOGIN_RESPONSE, which SpinMasterScratchCard later parses back
                // into AppConfig.
                AppUtils.countryCode = registerResponse.getUser().getCountryCode();
                AppUtils.saveString(this, Constants.LOGIN_RESPONSE, jResponse.toString());
                AppUtils.saveBoolean(this, Constants.IS_LOGGED_IN, true);
                // USER_ID comes from the intent extra, defaulting to 0, and is stored as text.
                AppUtils.saveString(this, Constants.USER_ID, "" + getIntent().getIntExtra(Constants.USER_ID, 0));
                Intent mainActivity = new Intent(SpinMasterRegisterScreen.this, SpinMasterHomeScreen.class);
                startActivity(mainActivity);
                // Finishing removes this screen, so back does not return to registration.
                finish();
            } else {
                signOutGoogle();
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), registerResponse.getMessage());
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Submission waits until the interstitial has closed.
        submitRegistration();
    }

    @Override
    public void onClick(View view) {
        // When sign-in supplied no email, the typed text is copied into tempEmail on every click,
        // before the button is checked.
        if (TextUtils.isEmpty(getIntent().getStringExtra(Constants.EMAIL)) || getIntent().getStringExtra(Constants.EMAIL).equals("")){
            tempEmail=etEmail.getText().toString().trim();
        }
        if (R.id.btn_submit == view.getId()) {
            // Only a valid mobile number leads to the interstitial; the request itself is sent
            // later from onAdClosed.
            if (AppUtils.isValidMobile(etMobile.getText().toString().trim())) {
                InterstitialAdHelper.showInterstitial(interstitialAd, this, this);
            } else {
                Toast.makeText(this, "Please enter valid mobile", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a rooted device or behind a VPN only the alert is shown and no layout is set, so none
        // of the fields below are initialized.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_game_register_user);
            apiHelper = new ApiHelper(this);

            // The client is auto-managed by this activity and is what signOutGoogle acts on.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            GoogleApiClient.Builder mGoogleApiClientBuilder = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso);
            googleApiClient = mGoogleApiClientBuilder.build();
            bindViews();
            // The email field and its line show only when the intent has no email; otherwise that
            // email becomes tempEmail and both are hidden.
            if (TextUtils.isEmpty(getIntent().getStringExtra(Constants.EMAIL)) || getIntent().getStringExtra(Constants.EMAIL).equals("")){
                etEmail.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }else {
                etEmail.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                tempEmail=getIntent().getStringExtra(Constants.EMAIL);
            }


            loadBanner();
            loadInterstitial();


            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Get the ISO country code of the SIM provider.
            simCountryCode = tm.getSimCountryIso();
            // Convert the country code(2 digits) to upper case.
            simCountryCode = simCountryCode.toUpperCase();
            // Without a SIM country the user picks from countries.json, and each entry needs name,
            // dial_code and code. A missing key throws JSONException, which ends the loop before
            // any adapter is set.
            if (simCountryCode.equals("")) {
                spnCountry.setVisibility(View.VISIBLE);
                try {
                    JSONArray jsonArray = new JSONArray(readAsset("countries.json"));
                    for (int k = 0; k < jsonArray.length(); k++) {
                        Country temp = new Country();
                        temp.setName(jsonArray.getJSONObject(k).getString("name"));
                        temp.setDialCode(jsonArray.getJSONObject(k).getString("dial_code"));
                        temp.setCode(jsonArray.getJSONObject(k).getString("code"));
                        countryArrayList.add(temp);
                    }
                    // An empty list leaves the spinner without an adapter, so countryCode stays
                    // empty and submission shows an alert.
                    if (countryArrayList.size() > 0) {
                        CountryAdapter countryAdapter = new CountryAdapter(SpinMasterRegisterScreen.this, countryArrayList);
                        spnCountry.setAdapter(countryAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With a SIM country the spinner hides and that code is used directly; for example
                // "in" becomes "IN".
                spnCountry.setVisibility(View.GONE);
                countryCode = simCountryCode;
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes countryArrayList in the same order the adapter received it.
        countryCode = countryArrayList.get(position).getCode();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The root and VPN check repeats on every resume, not only at creation.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    /**
     * Returns a fixed string that ApiHelper.buildUrl uses to build the registration request URL.
     */
    public String getEncryptionKey() {
        return "rzjEC/+uhNAREBlE+SrJW7NBP04RSjf2tZbQn2cvNTexaFYvZbUs2j8twztuiUejnXCFADANztlxrMProlKrgw==";
    }
}
