/*
 * Shows the player's account screen: name, refer code, profile picture, coin, income, referral and
 * diamond figures, plus a share action and a banner ad. onCreate first checks for a rooted or VPN
 * device and stops after an alert if one is found. Otherwise it parses the stored user JSON into
 * playerData, which every later step reads, so populateBalances and setupBanner must run only
 * after that field and bannerFlag are set. The diamond section's visibility then depends on the
 * country code, a star threshold, the diamond count and a settings flag. onResponse has an empty
 * body, so any response passed to it is ignored.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.imageloader.ImageLoader;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.CircleTransform;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import org.json.JSONObject;

public class SpinMasterMyAccount extends AppCompatActivity implements ResponseListener {
    TextView currentCoinText;
    TextView todayIncomeText;
    TextView starBalanceText;
    TextView referralCoinText;
    TextView winningsText;
    TextView levelText;
    ImageView backButton;
    ImageView profileImage;
    TextView nameText;
    TextView referIdText;
    TextView totalDiamondText;
    int leaderboardRank = 0;
    float ratio = 0.0f;
    ApiHelper apiHelper;
    AppConfig playerData;
    /**
     * Holds "0" until onCreate copies the settings value; "1" makes setupBanner and onBackPressed
     * take their BannerAdHelper and finish branches.
     */
    String bannerFlag = "0";
    /**
     * The star thresholds and counts below are parsed once in onCreate and only read by the
     * diamond visibility check.
     */
    int requiredStars = 0;
    int requiredStarsIndia = 0;
    int totalStars = 0;
    LinearLayout diamondPartLayout;
    ImageView shareButton;
    int currentDiamonds = 0;

    /**
     * Needs playerData set, since every figure is read from its user record; it also binds the
     * views it fills, including the diamond layout onCreate hides or shows afterwards.
     */
    private void populateBalances() {
        currentCoinText = findViewById(R.id.tv_current_coin);
        todayIncomeText = findViewById(R.id.tv_today_income);

        referralCoinText = findViewById(R.id.tv_refferal_coin);
        totalDiamondText = findViewById(R.id.tv_total_dimond);
        diamondPartLayout = findViewById(R.id.ll_diamond_part);
        // Reads the string stored under "tv_total_coin_balance", passing the profile coin balance
        // as the extra argument to AppUtils.getString.
        currentCoinText.setText("" + AppUtils.formatNumber(AppUtils.getString(SpinMasterMyAccount.this, "tv_total_coin_balance", playerData.getUser().getCoinBalance())));
        // Integer.parseInt throws NumberFormatException on any non-integer text, which would end
        // onCreate here.
        int coinBalanceBeforeGame = Integer.parseInt(AppUtils.getString(SpinMasterMyAccount.this, "tv_total_coin_balance", playerData.getUser().getCoinBalance()));
        // Example: a stored value of 1500 and a profile coin balance of 1200 give 300; with a star
        // balance of 50, today's income shows 350.
        int currentMinusPreCoinBalance = coinBalanceBeforeGame-Integer.parseInt(playerData.getUser().getCoinBalance());
        todayIncomeText.setText(AppUtils.formatNumber("" + (Integer.parseInt(playerData.getUser().getStarBalance())+currentMinusPreCoinBalance)));
        referralCoinText.setText(AppUtils.formatNumber("" + playerData.getUser().getReferralCoins()));
        totalDiamondText.setText("" + playerData.getUser().getDiamonds());

    }

    /**
     * bannerFlag "1" picks BannerAdHelper; any other value, including the default "0", picks
     * AdManager, and both fill banner_container.
     */
    private void setupBanner() {
        if (bannerFlag.equals("1")) {
            BannerAdHelper.loadBannerAd(this, findViewById(R.id.banner_container));
        } else {
            AdManager.loadBannerAd(this, findViewById(R.id.banner_container));
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, only by OK.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The system back press leaves the screen whatever bannerFlag is, as the back icon does.
     */
    @Override
    public void onBackPressed() {
        if (!bannerFlag.equals("1")) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return comes before setContentView, so no views, listeners or data are set up on a
        // flagged device.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_my_coin_balance);
        apiHelper = new ApiHelper(this);
        backButton = findViewById(R.id.iv_back);
        profileImage = findViewById(R.id.imgv_pic);
        nameText = findViewById(R.id.tv_name);
        referIdText = findViewById(R.id.tv_refer_id);
        // A stored user record is required: every line from here on dereferences playerData and
        // its settings and user parts.
        playerData = new Gson().fromJson(AppUtils.getString(SpinMasterMyAccount.this, Constants.USER_DATA_KEY), AppConfig.class);
        // Both thresholds and both counts must be integer strings, or parseInt throws and the
        // screen stops loading.
        requiredStars = Integer.parseInt(playerData.getSettings().getRequiredStars());
        requiredStarsIndia = Integer.parseInt(playerData.getSettings().getRequiredStarsIndia());
        totalStars = Integer.parseInt(playerData.getUser().getStarBalance());
        String total_star_balance = "total_star_balance is " + totalStars;
        currentDiamonds = Integer.parseInt(playerData.getUser().getDiamonds());
        bannerFlag = playerData.getSettings().getBannerFlag();
        // A picture is loaded only when the URL is neither empty nor "#" after trimming; otherwise
        // the default drawable is used, and both paths crop to a circle.
        if (!playerData.getUser().getProfileImage().equalsIgnoreCase("") && !playerData.getUser().getProfileImage().trim().equalsIgnoreCase("#")) {
            ImageLoader.with(SpinMasterMyAccount.this).load("" + playerData.getUser().getProfileImage()).transform(new CircleTransform()).into(profileImage);
        } else {
            ImageLoader.with(SpinMasterMyAccount.this).placeholder(R.drawable.game_default_profile).transform(new CircleTransform()).into(profileImage);
        }
        nameText.setText(playerData.getUser().getName());
        referIdText.setText("" + playerData.getUser().getReferCode());

        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {

                    // The shared text is the settings share message, then the referral code with
                    // no separator, then the store link built from this app's package name.
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = playerData.getSettings().getShareMessage();
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Free Diamond Spin");
                    String packageName = getPackageName();
                    String referLink = "\n\nhttps://play.google.com/store/apps/details?id=" + packageName + " \n\n";
                    shareBody = shareBody + "Here is my\nReferral code:" + playerData.getUser().getReferCode();
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + referLink);
                    // Any exception thrown while building or launching the chooser is caught and
                    // dropped, so a tap that fails shows nothing.
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));

                } catch (Exception e) {
                }
            }
        });

        // Runs after playerData is parsed; setupBanner follows because it reads the bannerFlag set
        // above.
        populateBalances();
        setupBanner();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The diamond section shows only when the player has stars beyond the threshold or any diamonds
        if (playerData.getUser().getCountryCode().equals("IN")) {
            // The comparison is strict. Example: a threshold of 1000 with exactly 1000 stars and
            // no diamonds hides the section, while 1001 stars pass on to the flag check.
            if (requiredStarsIndia < totalStars || currentDiamonds > 0) {

                // Even when the stars or diamonds qualify, the section is shown only if
                // diamondPartFlag is "1"; INVISIBLE still keeps the layout's space.
                if (playerData.getSettings().getDiamondPartFlag().equals("1")) {
                    diamondPartLayout.setVisibility(View.VISIBLE);
                } else {
                    diamondPartLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                diamondPartLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // Players outside "IN" go through the same strict check, using requiredStars instead.
            if (requiredStars < totalStars || currentDiamonds > 0) {

                if (playerData.getSettings().getDiamondPartFlag().equals("1")) {
                    diamondPartLayout.setVisibility(View.VISIBLE);
                } else {
                    diamondPartLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                diamondPartLayout.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check repeats on every resume, but here it only shows the alert and does not return
        // or finish.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    @Override
    public void onResponse(JSONObject response, int flag) {

    }
}
