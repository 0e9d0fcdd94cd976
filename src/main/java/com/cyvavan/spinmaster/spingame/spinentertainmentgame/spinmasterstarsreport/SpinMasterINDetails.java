/*
 * Shows one coin package chosen by an index into SpinMasterCoinINUser.coinRecords. It shows either
 * a bonus breakdown or a GST breakdown, and collects a mobile number and an id. Pressing submit
 * only shows an interstitial ad; when the ad closes, onAdClosed runs validateAndSubmit. That
 * method checks the shared star balance and the mobile number, then sends the request with id 1.
 * onResponse reports the server's status and msg in an alert. Everything here depends on the
 * static list and balance that SpinMasterCoinINUser filled earlier.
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

public class SpinMasterINDetails extends AppCompatActivity implements ResponseListener, AdCallback {
    ImageView backButton, submitButton;
    SpinMasterEditText mobileInput, idInput;
    SpinMasterTextViewRegular amountText,bonusAmountText, gstText, finalAmountText, bonusText, coinsText,finalAmountWithBonusText;
    /**
     * Set to -1 when the intent carries no position extra.
     */
    int itemIndex;
    ApiHelper apiHelper;
    LinearLayout bonusLayout, regularLayout;
    AppConfig session;
    String adEnabled = "0";
    InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // With the flag "1" the back key finishes the screen, as the back arrow does
        if (!adEnabled.equals("1")) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a rooted or VPN device nothing is bound, so no click handlers exist.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_game_leaderboard_in_details);
            apiHelper = new ApiHelper(this);


            backButton = findViewById(R.id.iv_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            itemIndex = getIntent().getIntExtra(Constants.POSITION_EXTRA, -1);
            session = new Gson().fromJson(AppUtils.getString(this, Constants.CONFIG_KEY), AppConfig.class);
            adEnabled = session.getSettings().getAdEnabled();
            bonusLayout = findViewById(R.id.ll_bonus);
            regularLayout = findViewById(R.id.ll_regular);
            amountText = findViewById(R.id.ct_amount);
            bonusAmountText = findViewById(R.id.ct_amount_);
            gstText = findViewById(R.id.ct_gst);
            finalAmountText = findViewById(R.id.ct_final_amount_tv);
            finalAmountWithBonusText = findViewById(R.id.ct_final_amount_with_bomus);
            bonusText = findViewById(R.id.ct_bonus);
            mobileInput = findViewById(R.id.et_mobile);
            submitButton = findViewById(R.id.btn_submit);
            idInput = findViewById(R.id.et_id);
            coinsText = findViewById(R.id.tv_coins);
            loadBanner();
            // The interstitial is loaded up front and kept in interstitialAd, because the submit
            // button shows it later.
            loadInterstitial();

            // The index must be non-negative and within the shared list. When it is not, submit is
            // hidden, so submitRequest and validateAndSubmit cannot be reached through the button;
            // neither of them re-checks the index.
            if (itemIndex != -1 && SpinMasterCoinINUser.coinRecords != null && SpinMasterCoinINUser.coinRecords.size() > itemIndex) {
                // A bonus above zero selects the bonus layout; zero or a negative bonus selects
                // the GST layout.
                if (SpinMasterCoinINUser.coinRecords.get(itemIndex).getBonus() > 0) {
                    bonusLayout.setVisibility(View.VISIBLE);
                    regularLayout.setVisibility(View.GONE);
                    bonusAmountText.setText("" + SpinMasterCoinINUser.coinRecords.get(itemIndex).getAmount());
                    bonusText.setText("Bonus " + SpinMasterCoinINUser.coinRecords.get(itemIndex).getBonus());
                    // The total is amount plus bonus: amount 100 with bonus 20 shows 120.
                    finalAmountWithBonusText.setText("" + (SpinMasterCoinINUser.coinRecords.get(itemIndex).getAmount()+SpinMasterCoinINUser.coinRecords.get(itemIndex).getBonus()));
                    coinsText.setText("" + AppUtils.formatNumber("" + SpinMasterCoinINUser.coinRecords.get(itemIndex).getCoin()));
                } else {
                    bonusLayout.setVisibility(View.GONE);
                    regularLayout.setVisibility(View.VISIBLE);
                    coinsText.setText("" + AppUtils.formatNumber("" + SpinMasterCoinINUser.coinRecords.get(itemIndex).getCoin()));
                    amountText.setText("" + SpinMasterCoinINUser.coinRecords.get(itemIndex).getAmount());
                    // The net figure below uses integer arithmetic, multiplying before dividing.
                    // For amount 99 at 18%, 99*18 = 1782, and 1782/100 truncates to 17, so 82 is
                    // shown.
                    gstText.setText(SpinMasterCoinINUser.coinRecords.get(itemIndex).getGst() + "%");
                    // Amount after deducting the GST percentage
                    finalAmountText.setText("" + (SpinMasterCoinINUser.coinRecords.get(itemIndex).getAmount() -
                            SpinMasterCoinINUser.coinRecords.get(itemIndex).getAmount() * SpinMasterCoinINUser.coinRecords.get(itemIndex).getGst() / 100));
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please check letter this screen", Toast.LENGTH_SHORT).show();
                submitButton.setVisibility(View.GONE);
            }


            // Validation never runs directly from the click; it runs from the ad callback
            // onAdClosed.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterINDetails.this, SpinMasterINDetails.this);
                }
            });
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }


    /**
     * City and state are always the fixed text "NILL". Amount and coin come from the selected
     * record, and the mobile number is trimmed, the same way validateAndSubmit trims it before
     * checking.
     */
    private void submitRequest() {
        RequestParams params = new RequestParams();
        ApiRequest apiRequest = new ApiRequest(SpinMasterINDetails.this, SpinMasterINDetails.this);
        params.put("amount", SpinMasterCoinINUser.coinRecords.get(itemIndex).getAmount());
        params.put("city_name", "NILL");
        params.put("ff_id", "" + idInput.getText().toString());
        params.put("state_name", "NILL");
        params.put("mobile", "" + mobileInput.getText().toString().trim());
        params.put("coin", SpinMasterCoinINUser.coinRecords.get(itemIndex).getCoin());
        try {
            // Request id 1 is the only id that onResponse handles. If send throws, the stack trace
            // is printed and the user sees no alert.
            apiRequest.send(true, ApiHelper.buildUrl(getApiKey(), SpinMasterINDetails.this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanner() {

        if (adEnabled.equals("1")) {
            BannerAdHelper.loadBannerAd(SpinMasterINDetails.this, findViewById(R.id.banner_container));
        } else {
            AdManager.loadBannerAd(SpinMasterINDetails.this, findViewById(R.id.banner_container));
        }
    }

    private void loadInterstitial() {
        // This activity is passed as the AdCallback, so closing this ad drives onAdClosed.
        interstitialAd = AdManager.loadInterstitialAd(SpinMasterINDetails.this, SpinMasterINDetails.this);
    }

    public void validateAndSubmit() {
        // The balance must be at least the package's coin cost. With userStars 1500.0 and a coin
        // cost of 2000, the stars alert is shown and nothing is sent.
        if (SpinMasterCoinINUser.userStars >= Double.parseDouble("" + SpinMasterCoinINUser.coinRecords.get(itemIndex).getCoin())) {
            if (!AppUtils.isValidMobile(mobileInput.getText().toString().trim())) {
                AppUtils.showAlert(SpinMasterINDetails.this, getResources().getString(R.string.msg_alert), "Please enter valid Mobile Number");
            } else {
                submitRequest();
            }
        } else {
            AppUtils.showAlert(SpinMasterINDetails.this, "Alert", "Please check Your Stars. You need to play game and collect stars to make this leaderboard request.");
        }
    }


    @Override
    public void onResponse(JSONObject response, int id) {
        // Responses with any other id are ignored.
        if (id == 1) {
            try {
                // Status 1 shows msg as a success and clears only the mobile field; the id field
                // keeps its text. Any other status shows msg as an alert. If either key is
                // missing, a JSONException is printed and no alert appears.
                if (response.getInt("status") == 1) {
                    AppUtils.showAlert(SpinMasterINDetails.this, getResources().getString(R.string.msg_success), response.getString("msg"));
                    mobileInput.setText("");
                } else {
                    AppUtils.showAlert(SpinMasterINDetails.this, getResources().getString(R.string.msg_alert), response.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Within this class, this is the only caller of validateAndSubmit.
        validateAndSubmit();
    }

    // Encoded value that ApiHelper.buildUrl turns into the request address
    public String getApiKey() {
        return "rzjEC/+uhNAREBlE+SrJW4ntwOcgMv0T+nVzLX+o3awgKFZEDAzozoMTLqJS6AA9VEld6jaBu9OUpnzuOGrKAQ==";

    }
}
