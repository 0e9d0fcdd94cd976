/*
 * Runs an hourly scratch card that grants spin chances: a prize from a fixed table is picked when
 * the screen is created, and fully scratching the card posts that prize to the server. On a
 * successful reply the activity stores the server's cooldown values, adds the prize to the locally
 * stored spin total and shows a result dialog. Closing that dialog shows an interstitial, and the
 * ad's close callback dismisses the dialog and finishes the activity. The banner area holds either
 * a network banner or a clickable custom image, chosen from saved settings and the user's country.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.StatusResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SpinMasterHourlyScratchChanceActivity extends AppCompatActivity implements ResponseListener, AdCallback {
    private String blankText = "";
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";
    ImageView backButton;
    ApiHelper apiHelper;
    /**
     * Table of spin-chance prizes, one entry of which is chosen through prizeIndex, so with these
     * values every reward is 3, 4 or 5.
     */
    int[] spinPrizes = {4, 5, 3, 3, 4, 5, 5, 4, 3, 4};
    /**
     * Set once in onCreate and read both when posting the reward and when crediting it, so the
     * prize sent and the prize credited are the same entry.
     */
    int prizeIndex = 0;
    ScratchTextView scratchView;
    AppConfig config;
    Dialog winDialog;

    InterstitialAd interstitialAd;
    LinearLayout bannerContainer;
    RelativeLayout bannerAdsLayout;
    ImageView adsImage;
    ImageView lockIcon;
    private Handler handler = new Handler();
    private Runnable pendingRunnable;
    /**
     * Images for the custom banner; the index from AppUtils.getRandomImageIndex must stay within 0
     * to 3 for these four entries.
     */
    int[] nativeImages = {
            R.drawable.native_one,
            R.drawable.native_two,
            R.drawable.native_three,
            R.drawable.native_four
    };
    NativeBannerAd nativeBannerAd;

    private void initViews() {
        //Declare UI Ids,objects and event
        bannerContainer = findViewById(R.id.banner_container);
        adsImage = findViewById(R.id.iv_ads);
        bannerAdsLayout = findViewById(R.id.rl_banner_ads);

        backButton = findViewById(R.id.iv_back);
        lockIcon = findViewById(R.id.iv_lock);
        lockIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        scratchView = findViewById(R.id.scratchTextView);
        scratchView.setVisibility(View.VISIBLE);
        scratchView.setText("Scratch\nCompletely\nto win Spin Chance.");
        scratchView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealPercentChangedListener(ScratchTextView scratchTextView, float percent) {
            }

            @Override
            public void onRevealed(ScratchTextView scratchTextView) {
                // Fires once the card is fully scratched, and this is the only place the reward
                // request starts.
                submitScratchReward();

            }
        });
    }

    private void loadBanner() {
        AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
    }

    private void loadInterstitial() {
        interstitialAd = AdManager.loadInterstitialAd(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //check if device is rooted or uses a VPN
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_hourly_scratch_chance);

        //Initializing Objects

        apiHelper = new ApiHelper(this);
        // Settings are saved as JSON under Constants.SETTINGS, and config is dereferenced below,
        // so this must parse to a non-null object with settings and user parts.
        config = new Gson().fromJson(AppUtils.getString(this, Constants.SETTINGS), AppConfig.class);

        // The prize is fixed before the views exist, so it is already decided when the user starts
        // scratching.
        prizeIndex = pickRandomIndex();

        initViews();
        loadInterstitial();
        // Custom banner status "0" loads the network banner; otherwise users with country code IN,
        // or all users when custom banner for all is "1", see a random custom image, and anyone
        // else falls back to the network banner.
        if (config.getSettings().getCustomBannerStatus().equalsIgnoreCase("0")) {
            bannerAdsLayout.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.VISIBLE);
            loadBanner();
        } else {
            if (config.getUser().getCountryCode().equalsIgnoreCase("IN")) {
                bannerAdsLayout.setVisibility(View.VISIBLE);
                adsImage.setImageResource(nativeImages[AppUtils.getRandomImageIndex()]);
                bannerContainer.setVisibility(View.GONE);
            } else if (config.getSettings().getCustomBannerForAll().equalsIgnoreCase("1")) {
                bannerAdsLayout.setVisibility(View.VISIBLE);
                adsImage.setImageResource(nativeImages[AppUtils.getRandomImageIndex()]);
                bannerContainer.setVisibility(View.GONE);
            } else {
                bannerContainer.setVisibility(View.VISIBLE);
                loadBanner();
                bannerAdsLayout.setVisibility(View.GONE);
            }
        }
        adsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(AppUtils.customAdUrl);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                // resolveActivity returns null when no app can open the link, and skipping
                // startActivity then avoids an exception.
                if (browserIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(browserIntent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //check if device is rooted or uses a VPN on every single resuming
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(pendingRunnable);
    }

    public int pickRandomIndex() {
        // nextInt(10) yields 0 to 9, matching the ten-entry table; for example 2 picks a prize of
        // 3.
        return new Random().nextInt(spinPrizes.length);
    }

    public void showWinDialog(boolean isWon, int reward) {
        winDialog = new Dialog(SpinMasterHourlyScratchChanceActivity.this);
        winDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        winDialog.setContentView(R.layout.dialog_game_win_chance);
        winDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so it can only be left through the close button and the ad
        // flow that button starts.
        winDialog.setCancelable(false);
        // The native banner is tied to this dialog and is destroyed in onAdClosed.
        nativeBannerAd = AdManager.loadNativeBannerAd(this, winDialog);
        TextView tvCongrats = winDialog.findViewById(R.id.tv_cong);
        ImageView ivCongrats = winDialog.findViewById(R.id.iv_cong);
        LinearLayout winLayout = winDialog.findViewById(R.id.ll_win_coins);
        LinearLayout loseLayout = winDialog.findViewById(R.id.ll_loose);
        tvCongrats.setText(reward + "");
        Button btnClose = winDialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is passed as the ad callback, so dismissing the dialog and
                // finishing happen in onAdClosed rather than here.
                InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterHourlyScratchChanceActivity.this, SpinMasterHourlyScratchChanceActivity.this);
            }
        });
        try {
            // Showing a dialog after the activity's window is gone throws BadTokenException, which
            // is caught here so a late reply does not crash the screen.
            if (!isFinishing() && winDialog != null) {
                winDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
        }
    }

    public void submitScratchReward() {
        //Initiate Request Params
        RequestParams params = new RequestParams();
        // The prize sent is the one picked in onCreate; the server reply does not change it.
        params.put("hourly_scratch_spin", spinPrizes[prizeIndex] + "");
        params.put(Constants.DEVICE_ID, AppUtils.getDeviceId());
        params.put(Constants.TASK_ID, AppUtils.getString(this, "task_id"));
        params.put("freespinchance", "hourlyScratch");
        ApiRequest apiRequest = new ApiRequest(this, this);
        try {

            // Api code 1 ties this request to the only branch onResponse handles.
            apiRequest.send(true, ApiHelper.buildUrl(getScratchRequestValue(), this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(JSONObject response, int apicode) {
        if (apicode == 1) {
            StatusResponse statusResponse = new Gson().fromJson(response.toString(), StatusResponse.class);
            if (statusResponse.getStatus() == 1) {
                // Defaults of 1 and 60 are saved first; each getInt below overwrites one, and a
                // missing key throws JSONException, leaving that key and any later one at its
                // default.
                AppUtils.saveInt(this, "is_hourly_scratch_watch", 1);
                AppUtils.saveInt(this, "hourly_scratch_min", 60);
                try {
                    AppUtils.saveInt(this, "is_hourly_scratch_watch", response.getInt("is_hourly_scratch_watch"));
                    AppUtils.saveInt(this, "hourly_scratch_min", response.getInt("hourly_scratch_min"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A zero prize would show the dialog without touching the stored total; with the
                // current table every prize is 3 to 5, so the else branch is the one taken.
                if (spinPrizes[prizeIndex] == 0 || spinPrizes[prizeIndex] == 0) {
                    showWinDialog(true, spinPrizes[prizeIndex]);
                } else {
                    // The running total is kept as a string that defaults to "0" and must hold a
                    // decimal integer, or parseInt throws; for example a stored "7" plus a prize
                    // of 4 saves "11".
                    int totalSpinChance = Integer.parseInt(AppUtils.getString(this, "total_remaining", "0"));
                    int rewardedSpins = spinPrizes[prizeIndex];
                    int totalSpins = totalSpinChance + rewardedSpins;

                    AppUtils.saveString(this, "total_remaining", totalSpins + "");
                    scratchView.setText("You won\n" + spinPrizes[prizeIndex] + "\n Spin Chance.");
                    showWinDialog(true, spinPrizes[prizeIndex]);
                }
            }

        }
    }

    @Override
    public void onAdClosed() {
        // Destroys the dialog's native banner before the dialog goes away, and finish then ends
        // the screen whether or not the dialog was still showing.
        nativeBannerAd.destroy();
        if (winDialog != null && winDialog.isShowing()) {
            winDialog.dismiss();
        }
        finish();
    }

    public String getScratchRequestValue() {
        // Value handed to ApiHelper.buildUrl to form the endpoint of the reward request.
        return "elE2VjZJ7qWbpM8du4DrWEJlkD7IQIBjFjnVvnfcu3KNfbwDm4U+FZL6MSY27T8xtjoG8EZMBeEMjpo3graKUVKDSh10piuGdJH8BSut+K8=";
    }
}
