/*
 * Lets a user send a help query to the server, write an email instead, or open the help history
 * screen. onCreate reads the stored user details into userInfo, binds the views, loads the banner
 * and interstitial ads, and enables submit only when the user's total earning is above 5000. A
 * query whose trimmed length is within range first shows the interstitial. onAdClosed then calls
 * submitQuery, and the server's reply comes back to onResponse. On success, onResponse takes 50
 * off the locally stored coin balance and clears the input.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasteruserhelp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.StatusResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget.SpinMasterTextViewRegular;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import org.json.JSONObject;

public class SpinMasterHelp extends AppCompatActivity implements ResponseListener, AdCallback {
    ImageView backButton;
    ApiHelper helper;
    TextView problemLabel, alertText;
    SpinMasterTextViewRegular historyButton;
    EditText queryInput;
    Button submitButton;
    /**
     * Parsed from the PREF_USER_DETAILS preference in onCreate; read for the earning threshold
     * there and as the default coin balance in onResponse.
     */
    AppConfig userInfo;
    LinearLayout emailLayout;
    /**
     * Assigned by loadInterstitial and handed to InterstitialAdHelper.showInterstitial on submit;
     * sending the query depends on this ad's close callback.
     */
    InterstitialAd interstitialAd;

    /**
     * Sends the trimmed query as PARAM_QUERY with request type 1. It runs only from onAdClosed.
     * If building the address or posting fails, the error is only printed.
     */
    private void submitQuery() {
        RequestParams map = new RequestParams();
        ApiRequest httpPostRequest = new ApiRequest(this, this);
        // The text is read at send time, after the ad has closed, and is trimmed the same way as
        // in the length check on the submit button.
        map.put(Constants.PARAM_QUERY, queryInput.getText().toString().trim());
        try {
            String encodedKey = getEncodedKey();
            String key = ApiHelper.buildUrl(encodedKey, this);
            // Request type 1 is what onResponse checks before mapping the reply to StatusResponse.
            httpPostRequest.send(true, key, map, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        problemLabel = findViewById(R.id.tv_my_problem);
        alertText = findViewById(R.id.txt_alert);
        queryInput = findViewById(R.id.et_query);
        submitButton = findViewById(R.id.btn_submit);
        historyButton = findViewById(R.id.btn_show_history);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both bounds are strict and apply to the trimmed text: 20 characters is rejected
                // and 21 accepted, 500 is rejected and 499 accepted. Leading and trailing spaces
                // don't count toward the length.
                if (queryInput.getText().toString().trim().length() > 20 && queryInput.getText().toString().trim().length() < 500) {
                    // The query is sent once the interstitial ad is dismissed.
                    InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterHelp.this, SpinMasterHelp.this);
                } else {
                    // Input outside the range only shows this error dialog; no ad is shown and
                    // nothing is sent.
                    new SweetAlertDialog(SpinMasterHelp.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please enter your message between 20 to 500 character long")
                            .show();
                }
            }
        });

        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinMasterHelp.this, SpinMasterGetHelpHistory.class);
                startActivity(intent);
            }
        });
    }

    private void loadBanner() {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        AdManager.loadBannerAd(this, adContainer);
    }


    /**
     * Called once from onCreate with this activity as the AdCallback, which is how the ad's close
     * event reaches onAdClosed.
     */
    private void loadInterstitial() {
        interstitialAd = AdManager.loadInterstitialAd(this, this);
    }

    /**
     * Builds a plain-text body from the device's ANDROID_ID, the stored user id,
     * AppUtils.getSerialNumber and a store page address built from getPackageName, then opens a
     * chooser so the user can pick an email app.
     */
    public void sendEmail() {
        String emailBody = "Spin Master - The Entertainment Game Problem is";
        emailBody = emailBody + "\n\n";

        emailBody = emailBody + "User Limp Bost Ser ID :" + (Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));

        emailBody = emailBody + "\n";

        emailBody = emailBody + "Coin Lgonel Bser SFID :" + AppUtils.getUserId(this);

        emailBody = emailBody + "\n";

        emailBody = emailBody + "Spin LbSerial Text :" + AppUtils.getSerialNumber();

        emailBody = emailBody + "\n";

        emailBody = emailBody + "App Link :" + "https://play.google.com/store/apps/details?id=" + getPackageName();

        // ACTION_SEND with the message/rfc822 type limits the chooser to apps that handle
        // email-style messages.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Spin Master - The Entertainment Game");
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody + "\n\n\n" + "Type From Here");
        emailIntent.setType("message/rfc822");

        // If startActivity throws ActivityNotFoundException, a short toast is shown and the
        // activity keeps running.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject, int requestType) {
        if (requestType == 1) {
            // Only request type 1 is mapped, into StatusResponse; replies of other types are
            // ignored.
            StatusResponse statusResponse = new Gson().fromJson(jsonObject.toString(), StatusResponse.class);
            if (statusResponse.getStatus() == 1) {
                // Reads the stored balance, passing userInfo's coin balance as the default
                // argument, subtracts 50 and saves the result as a string; for example, a stored
                // "120" becomes "70". Integer.parseInt throws NumberFormatException if the value
                // read is not a whole number.
                AppUtils.saveString(this, "tv_total_coin_balance", "" + (Integer.parseInt(AppUtils.getString(this, "tv_total_coin_balance", userInfo.getUser().getCoinBalance())) - 50));
                AppUtils.showAlert(this, getResources().getString(R.string.msg_success), statusResponse.getMessage());
                // With the field cleared, another tap on submit fails the length check until new
                // text is typed.
                queryInput.setText("");
            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), statusResponse.getMessage());
            }
        }
    }

    @Override
    public void onAdClosed() {
        // This is the only place submitQuery is called, so a query is sent only after the
        // interstitial reports that it closed.
        submitQuery();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On root or VPN the alert is shown and setup stops: the views stay unbound and userInfo
        // stays null.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, this.getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_game_user_help);
            helper = new ApiHelper(this);
            backButton = findViewById(R.id.iv_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpinMasterHelp.this.finish();
                }
            });
            Gson gson = new Gson();
            String userDetail = AppUtils.getString(this, Constants.PREF_USER_DETAILS);
            // The earning check below calls userInfo.getUser() directly, so the stored details
            // must parse into an object that has a user.
            userInfo = gson.fromJson(userDetail, AppConfig.class);
            bindViews();
            loadBanner();
            loadInterstitial();
            emailLayout = findViewById(R.id.email);
            emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendEmail();
                }
            });
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.game_play_bg_grey);
            // Total earning is stored as a string and parsed as a double. Only values strictly
            // above 5000 enable submit, so exactly "5000" leaves the button disabled and shows
            // alertText.
            if (Double.parseDouble(userInfo.getUser().getTotalEarning()) > 5000f) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.game_play_bg);
                submitButton.setTextColor(SpinMasterHelp.this.getResources().getColor(R.color.orange_text));
                alertText.setVisibility(View.GONE);
            } else {
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.game_play_bg_grey);
                submitButton.setTextColor(SpinMasterHelp.this.getResources().getColor(R.color.white));
                alertText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isRootedOrVpn(SpinMasterHelp.this)) {
            // Only shows the alert on each resume; the activity stays open.
            AppUtils.showAlert(SpinMasterHelp.this, this.getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    // Encoded request endpoint, resolved by ApiHelper.buildUrl before use.
    public String getEncodedKey() {
        return "rzjEC/+uhNAREBlE+SrJW425cdbT5Putn6GK5BXYzxleBD+PpjP2gA/bbQY/Xo18vDBQ8Qw39HEuOsW5XdaqQw==";
    }
}
