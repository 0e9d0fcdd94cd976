/*
 * Signs the user in with a Google account and sends them on according to the server's answer.
 * onCreate preloads an AppLovin rewarded ad, builds a GoogleApiClient that requests the email and
 * an ID token, and registers a OneSignal handler that stores the push ID. Tapping the Google
 * button shows a progress dialog and opens the sign-in picker. onActivityResult passes a
 * successful account to sendLogin, which posts the account fields, device ID and push ID as
 * request type 1. onResponse then does one of three things: it caches the details and opens the
 * country list or home screen, opens registration for an unknown account, or shows the server's
 * message.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import org.json.JSONObject;

public class SpinMasterLogin extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
        ResponseListener {

    /**
     * Tags the picker launch; onActivityResult handles results only for this code.
     */
    private static final int signInRequestCode = 7;
    private GoogleApiClient googleApiClient;
    /**
     * Kept by sendLogin so that onResponse can pass the account to openRegister when the server
     * asks for registration.
     */
    GoogleSignInAccount signInAccount;
    ImageView googleSignInButton;
    TextView policyText;
    ApiHelper apiHelper;
    LinearLayout helpLayout;
    SweetAlertDialog loadingDialog;
    JSONObject jsonObject;
    /**
     * Set by sendLogin and saved as the login type. Only 2 adds account fields or leads to
     * registration.
     */
    int loginType = 0;
    /**
     * Created and preloaded in onCreate.
     */
    private AppLovinIncentivizedInterstitial rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isRootedOrVpn(SpinMasterLogin.this)) {
            AppUtils.showRootVpnAlert(SpinMasterLogin.this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_game_login_screen);
        rewardedAd = AppLovinIncentivizedInterstitial.create(this);
        rewardedAd.preload(null);
        apiHelper = new ApiHelper(SpinMasterLogin.this);
        initViews();

        buildGoogleClient();
        initNotifications();

        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

    }

    /**
     * Passes the account to the register screen with an empty referral code and login type 2. It
     * finishes this screen so back does not return here. A null display name or email is passed as
     * the text "null", because of the "" + concatenation.
     */
    private void openRegister(GoogleSignInAccount acct) {
        String photoString = "";
        if (acct.getPhotoUrl() != null) {
            photoString = "" + acct.getPhotoUrl().toString();
        }

        Intent intent = new Intent(SpinMasterLogin.this, SpinMasterRegisterScreen.class);
        intent.putExtra(Constants.NAME, "" + acct.getDisplayName());
        intent.putExtra(Constants.EMAIL, "" + acct.getEmail());
        intent.putExtra(Constants.PROFILE_IMAGE, "" + photoString);
        intent.putExtra(Constants.REFERRAL_CODE, "");
        intent.putExtra(Constants.GOOGLE_ID, acct.getId());
        intent.putExtra("id_token", acct.getIdToken());
        intent.putExtra(Constants.LOGIN_TYPE, 2);
        this.startActivity(intent);
        SpinMasterLogin.this.finish();
    }

    /**
     * Stores the type, JSON object and account in fields before sending, because the reply arrives
     * later in onResponse.
     */
    private void sendLogin(int type, GoogleSignInAccount acct, JSONObject jsonObject) {
        this.loginType = type;
        this.jsonObject = jsonObject;
        this.signInAccount = acct;
        RequestParams rp = new RequestParams();
        ApiRequest apiRequest = new ApiRequest(SpinMasterLogin.this, this);

        // Account fields are sent only for type 2; the device ID and push ID are sent on every
        // call.
        if (loginType == 2) {
            String photoString = "";
            if (acct.getPhotoUrl() != null) {
                photoString = "" + acct.getPhotoUrl().toString();
            }
            rp.put(Constants.NAME, acct.getDisplayName());
            rp.put(Constants.EMAIL, acct.getEmail());
            rp.put(Constants.PROFILE_IMAGE, "" + photoString);
            // The Google ID token goes to the server under the name user_app_id.
            rp.put("user_app_id", acct.getIdToken());
            rp.put(Constants.GOOGLE_ID, acct.getId());
        }
        rp.put(Constants.DEVICE_ID, AppUtils.getDeviceId(SpinMasterLogin.this));
        // Sends the value initNotifications stored, if its OneSignal callback has already run.
        rp.put(Constants.PUSH_ID, AppUtils.getString(this, Constants.PUSH_ID));

        try {
            apiRequest.send(true, ApiHelper.buildUrl(getApiKey(), SpinMasterLogin.this), rp, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNotifications() {
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                // Saves the registration ID under PUSH_ID, where sendLogin later reads it.
                AppUtils.saveString(SpinMasterLogin.this, Constants.PUSH_ID, registrationId);
            }
        });
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // A successful result without an account does nothing and shows no alert.
            if (acct != null) {
                sendLogin(2, acct, null);
            }
        } else {
            // An error alert is shown for any failed sign-in result.
            new SweetAlertDialog(SpinMasterLogin.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Something went wrong!")
                    .show();
        }
    }

    private void buildGoogleClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();
        // Auto-manage ties the client to this activity, and a connection failure is reported to
        // onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(SpinMasterLogin.this).enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void startSignIn() {
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#311247"));
        loadingDialog.setTitleText("Loading");
        // The dialog cannot be cancelled by the user; onActivityResult dismisses it after the
        // picker returns.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The result comes back to onActivityResult with signInRequestCode.
        startActivityForResult(signInIntent, signInRequestCode);
    }

    public void initViews() {
        googleSignInButton = (ImageView) findViewById(R.id.iv_gplus);
        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSignIn();
            }
        });
        policyText = (TextView) findViewById(R.id.policy);
        helpLayout = (LinearLayout) findViewById(R.id.tv_more_help);

        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy policy page in a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
                startActivity(browserIntent);
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help screen without finishing this one, so back returns here.
                Intent intent = new Intent(SpinMasterLogin.this, SpinMasterLoginHelp.class);
                SpinMasterLogin.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onResponse(JSONObject response, int reqType) {
        if (reqType == 1) {

            AppConfig loginResponse = new Gson().fromJson(response.toString(), AppConfig.class);
            // The outer status must be 1. Then loginStatus 1 means logged in, 2 means the account
            // needs registration, and any other value shows the message.
            if (loginResponse.getStatus() == 1) {
                // Saved on every status 1 reply, before the branch on loginStatus.
                AppUtils.saveString(SpinMasterLogin.this, "is_daily_spin_jp_show", "" + loginResponse.getDailySpinJpShow());
                if (loginResponse.getLoginStatus() == 1) {
                    AppConfig appConfig = new Gson().fromJson(response.toString(), AppConfig.class);
                    // Store User Details Data
                    AppUtils.saveString(SpinMasterLogin.this, Constants.USER_DETAILS, response.toString());

                    // Store Login Type
                    AppUtils.saveString(SpinMasterLogin.this, Constants.LOGIN_TYPE, "" + loginType);

                    // Save Login Session
                    AppUtils.saveBoolean(SpinMasterLogin.this, Constants.IS_LOGGED_IN, true);

                    // A null or empty country code sends the user to choose a country before the
                    // home screen.
                    if (TextUtils.isEmpty(appConfig.getUser().getCountryCode())) {
                        startActivity(new Intent(SpinMasterLogin.this, SpinMasterCountryList.class));
                        finish();
                        return;
                    }

                    if (appConfig.getUser().getCountryCode().equals("")) {
                        startActivity(new Intent(SpinMasterLogin.this, SpinMasterCountryList.class));
                        finish();
                        return;
                    }

                    // Other screens read this static value; for example, the buy-spin screen uses
                    // it to pick the India rate.
                    AppUtils.countryCode = appConfig.getUser().getCountryCode();

                    startActivity(new Intent(SpinMasterLogin.this, SpinMasterHomeScreen.class));
                    SpinMasterLogin.this.finish();
                } else if (loginResponse.getLoginStatus() == 2) {
                    // Registration needs the saved account, which only a type 2 login sets.
                    if (loginType == 2) {
                        openRegister(signInAccount);
                    }
                } else {
                    AppUtils.showAlert(SpinMasterLogin.this, getResources().getString(R.string.msg_oops), loginResponse.getMessage());
                }
            } else {
                AppUtils.showAlert(SpinMasterLogin.this, getResources().getString(R.string.msg_oops), loginResponse.getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Shows the connection failure, including the ConnectionResult text, in a short toast.
        Toast.makeText(this, "Connection Failed." + connectionResult, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == signInRequestCode) {
            // A cancelled picker skips handling, and the dialog is still
            // dismissed below.
            if (resultCode == RESULT_OK) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            }
        }

        // Runs for every request code, so the loading dialog closes whether sign-in succeeded,
        // failed or was cancelled.
        if (loadingDialog.isShowing()) {
            if (loadingDialog != null) {
                loadingDialog.dismissWithAnimation();
            }
        }
    }

    /**
     * Encoded login endpoint, passed to ApiHelper.buildUrl.
     */
    public String getApiKey() {
        return "rzjEC/+uhNAREBlE+SrJW6YJ3fyHjCUIBwoHjRMYhKfJm48kRkYFZnaZT7W80svYCEwO8qPeupDrUfal9vD3lA==";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again on each resume but only shows the alert; the screen stays open.
        if (AppUtils.isRootedOrVpn(SpinMasterLogin.this)) {
            AppUtils.showRootVpnAlert(SpinMasterLogin.this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
