/*
 * Collects a PayPal email and an id for one payout option chosen from SpinMasterOutUser's static
 * list, then sends a payout request. The option comes in as an index extra, and its amount and
 * coin cost fill the labels. Submitting runs as a chain: the tap shows an interstitial, onAdClosed
 * calls validateAndSubmit, which checks the static balance against the coin cost and then the
 * email, and submitPayout posts the request with flag 1. onResponse acts only on that flag and
 * reports the server's status and msg.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget.SpinMasterEditText;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget.SpinMasterTextViewRegular;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SpinMasterOutDetails extends AppCompatActivity implements ResponseListener, AdCallback {
    SpinMasterTextViewRegular payUsdText, payCoinsText;
    SpinMasterEditText paypalEmailInput, ffIdInput;
    ImageView submitButton;
    ApiHelper apiHelper;
    int itemIndex;
    ImageView backButton;
    /**
     * Set by loadInterstitial during onCreate and handed to InterstitialAdHelper on each submit
     * tap.
     */
    InterstitialAd interstitialAd;
    AppConfig playerData;
    String bannerFlag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_expance_out_details);
        apiHelper = new ApiHelper(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // -1 marks a missing extra. In that case, or when the list no longer holds the index, a
        // toast appears, the amount labels stay unset and submit is hidden.
        itemIndex = getIntent().getIntExtra(Constants.POSITION_EXTRA, -1);
        playerData = new Gson().fromJson(AppUtils.getString(SpinMasterOutDetails.this, Constants.USER_DATA_KEY), AppConfig.class);

        bannerFlag = playerData.getSettings().getBannerFlag();

        // Both ad calls need bannerFlag and this activity as the callback, so they follow the
        // settings parse.
        setupBanner();
        // Passing this as the callback is what routes onAdClosed back to validateAndSubmit.
        loadInterstitial();
        payUsdText = findViewById(R.id.ct_pay_usd);
        payCoinsText = findViewById(R.id.tv_paycoins);
        paypalEmailInput = findViewById(R.id.et_paypal_email);
        submitButton = findViewById(R.id.btn_submit);
        ffIdInput = findViewById(R.id.et_id);
        // payoutItems and balance are static fields filled by SpinMasterOutUser in the same
        // process; a screen restored in a new process finds the list empty.
        if (itemIndex != -1 && SpinMasterOutUser.payoutItems.size() > itemIndex) {
            payUsdText.setText("" + SpinMasterOutUser.payoutItems.get(itemIndex).getAmount());
            payCoinsText.setText("" + AppUtils.formatNumber("" + SpinMasterOutUser.payoutItems.get(itemIndex).getCoin()));
        } else {
            Toast.makeText(getApplicationContext(), "Please check letter this screen", Toast.LENGTH_SHORT).show();
            // Hiding submit is what keeps validateAndSubmit and submitPayout from reading
            // payoutItems with an index the list does not hold.
            submitButton.setVisibility(View.GONE);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap only shows the interstitial. Validation and sending start from
                // onAdClosed once the ad helper calls back.
                InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterOutDetails.this, SpinMasterOutDetails.this);
            }
        });

    }

    @Override
    public void onResponse(JSONObject response, int flag) {
        // Flag 1 is the value submitPayout passes to send; responses with other flags are ignored.
        if (flag == 1)
            try {

                // On status 1 the server's msg is shown as a success and the email field is
                // cleared, while the id field keeps its text; any other status shows msg as an
                // alert.
                if (response.getInt("status") == 1) {
                    AppUtils.showAlert(SpinMasterOutDetails.this, getResources().getString(R.string.msg_success), response.getString("msg"));
                    paypalEmailInput.setText("");
                } else {
                    AppUtils.showAlert(SpinMasterOutDetails.this, getResources().getString(R.string.msg_alert), response.getString("msg"));
                }
            } catch (JSONException e) {
                // A response without "status" or "msg" is only logged, with no alert shown.
                e.printStackTrace();
            }
    }

    @Override
    public void onAdClosed() {
        validateAndSubmit();
    }

    /**
     * Assumes itemIndex is valid, which holds because submit is hidden otherwise.
     */
    private void submitPayout() {
        RequestParams params = new RequestParams();
        ApiRequest request = new ApiRequest(SpinMasterOutDetails.this, this);
        // Coin and amount come from the chosen option, ff_id is sent as typed, and only the email
        // is trimmed.
        params.put("coin", SpinMasterOutUser.payoutItems.get(itemIndex).getCoin());
        params.put("ff_id", ffIdInput.getText().toString());
        params.put("amount", SpinMasterOutUser.payoutItems.get(itemIndex).getAmount());
        params.put("email", paypalEmailInput.getText().toString().trim());
        try {
            // The second argument is built from getEncodedKey by
            // ApiHelper.buildUrl. Any exception is only logged, and no request is sent.
            request.send(true, ApiHelper.buildUrl(getEncodedKey(), SpinMasterOutDetails.this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as the other screens: "1" selects BannerAdHelper, anything else AdManager.
     */
    private void setupBanner() {
        if (bannerFlag.equals("1")) {
            BannerAdHelper.loadBannerAd(this, findViewById(R.id.banner_container));
        } else {
            AdManager.loadBannerAd(this, findViewById(R.id.banner_container));
        }
    }

    private void loadInterstitial() {
        interstitialAd = AdManager.loadInterstitialAd(this, this);
    }

    @Override
    public void onBackPressed() {
        // With bannerFlag "1" the screen finishes directly; otherwise the default back handling
        // runs.
        if (!bannerFlag.equals("1")) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    public void validateAndSubmit() {
        // The static balance is compared as a double with the option's coin cost. Example: a
        // balance of 2500.0 passes for a cost of 2000, but a cost of 3000 falls through to the
        // star alert.
        if (SpinMasterOutUser.balance >= Double.parseDouble("" + SpinMasterOutUser.payoutItems.get(itemIndex).getCoin())) {
            // An empty or invalid email stops here with an alert, so no request is built.
            if (AppUtils.isEmptyField(paypalEmailInput) || !AppUtils.isValidEmail(paypalEmailInput.getText().toString().trim())) {
                AppUtils.showAlert(SpinMasterOutDetails.this, getResources().getString(R.string.msg_alert), "Please enter valid PayPal email");
                return;
            } else {
                submitPayout();
                return;
            }
        }
        // Reached only when the balance is below the option's coin cost.
        AppUtils.showAlert(SpinMasterOutDetails.this, "Alert", "Please check Your stars. You need to play game and collect stars to make this leaderboard request.");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    /**
     * Returns a fixed string that submitPayout passes to ApiHelper.buildUrl together with this
     * activity.
     */
    public String getEncodedKey() {
        return "rzjEC/+uhNAREBlE+SrJW4ntwOcgMv0T+nVzLX+o3awLUMW+VpGs0J8hZnQjUJ9Ccr7/N2OX9sEXA5QDB6g+fMi/EPLzy+qYIuQpq4DKz9M=";
    }
}
