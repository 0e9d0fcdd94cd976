/*
 * Builds the game menu from an app configuration stored locally as JSON. onCreate parses it once,
 * decides card by card which entries are visible, and wires each card to the screen it opens.
 * Visibility is set in stages, and later stages override earlier ones: the game list decides the
 * five game cards, then the spin counts and the features flag decide the more-apps, diamond,
 * check-in and scratch cards, so the order of these blocks matters. That final decision is also
 * written to two static AppUtils flags. onResume refreshes only the jackpot card, from a stored
 * flag, each time the screen returns.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.SpinItem;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.moreappsandgame.SpinMasterMoreGame;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame.SpinMasterDailySpinActivity;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame.SpinMasterLuckyNumberWheel;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame.SpinMasterLuckyWheel;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import java.util.ArrayList;

public class SpinMasterPlayScreen extends Activity {
    LinearLayout spinCard, spinChooseCard, scratchCard, checkInCard, buySpinCard, moreAppCard, buyDiamondCard, adsCard;

    String linkUrl;
    ImageView backButton, adsImage;
    TextView adsText;
    AppConfig config;

    LinearLayout jackpotCard;

    ArrayList<SpinItem> spinItems = new ArrayList<SpinItem>();

    /**
     * Four images for the ads card. AppUtils.getRandomImageIndex must return a value from 0 to 3,
     * or the lookup throws ArrayIndexOutOfBoundsException.
     */
    int[] playImages = {R.drawable.play_one, R.drawable.play_two, R.drawable.play_three, R.drawable.play_four};

    /**
     * Stays null unless the ads flag is "1". The spin card click checks for null and for a loaded
     * ad before using it.
     */
    InterstitialAd interstitialAd = null;
    String adsFlag = "0";
    /**
     * Filled from the config in onCreate. spinLimit and freeSpinLimit are the thresholds that
     * spinCount is compared against at the end of onCreate.
     */
    int freeSpinLimit = 0, spinLimit = 0, spinCount = 0, purchasedSpins = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This returns before setContentView.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_game_play_screen);

        // Each count below goes through Integer.parseInt, which throws NumberFormatException on
        // text that is not a whole number, such as "10.5".
        config = new Gson().fromJson(AppUtils.getString(this, Constants.KEY_APP_CONFIG), AppConfig.class);
        adsFlag = config.getSettings().getAdsFlag();
        freeSpinLimit = Integer.parseInt(config.getSettings().getFreeSpinLimit());
        spinLimit = Integer.parseInt(config.getSettings().getSpinLimit());
        spinCount = Integer.parseInt(config.getUser().getSpinCount());
        purchasedSpins = Integer.parseInt(config.getUser().getPurchasedSpins());

        // The interstitial is loaded up front so that it may be ready by the time the spin card is
        // tapped.
        if(adsFlag.equals("1")){
            interstitialAd = BannerAdHelper.loadInterstitialAd(this);
        }

        buySpinCard = findViewById(R.id.card_buy_spin);
        moreAppCard = findViewById(R.id.card_more_app);
        checkInCard = findViewById(R.id.card_check_in);
        buyDiamondCard = findViewById(R.id.card_buy_spin_dimond);
        scratchCard = findViewById(R.id.card_scratch);
        spinChooseCard = findViewById(R.id.card_spin_choose);
        spinCard = findViewById(R.id.card_spin);
        jackpotCard = findViewById(R.id.card_spin_jackpot);
        adsCard = findViewById(R.id.card_ads);
        backButton = findViewById(R.id.back);
        adsImage = findViewById(R.id.imgv_ads);
        adsText = findViewById(R.id.tv_ads);

        loadBannerAd();

        buyDiamondCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the static AppUtils.countryCode, not the config's user country code that
                // the later blocks use.
                if (AppUtils.countryCode.equals("IN")) {

                    Intent i = new Intent(getApplicationContext(), SpinMasterBlueDiamondSpinActivity.class);
                    startActivity(i);

                } else {

                    Intent i = new Intent(getApplicationContext(), SpinMasterRedDiamondSpinActivity.class);
                    startActivity(i);
                }

            }
        });


        // This visibility is only provisional: the spin-count block at the end of onCreate sets
        // moreAppCard again on every path.
        if (SpinMasterMoreGame.appList.size() > 0) {
            moreAppCard.setVisibility(View.VISIBLE);

        } else {
            moreAppCard.setVisibility(View.GONE);
        }

        String spinList = config.getSettings().getGameList();
        linkUrl = config.getSettings().getLinkUrl();
        // Stored in a static field, which the ads card click reads when it opens the link.
        AppUtils.customAdUrl = linkUrl;

        // For users whose config country code is IN, the ads card shows whenever the card flag is
        // not "0". For everyone else it also needs the global flag to be "1".
        if (config.getSettings().getAdsCardFlag().equalsIgnoreCase("0")) {
            adsCard.setVisibility(View.GONE);
        } else {

            if (config.getUser().getCountryCode().equalsIgnoreCase("IN")) {

                adsCard.setVisibility(View.VISIBLE);
                adsImage.setImageResource(playImages[AppUtils.getRandomImageIndex()]);
            } else {

                if (config.getSettings().getAdsCardGlobalFlag().equalsIgnoreCase("1")) {

                    adsCard.setVisibility(View.VISIBLE);
                    adsImage.setImageResource(playImages[AppUtils.getRandomImageIndex()]);
                } else {

                    adsCard.setVisibility(View.GONE);
                }
            }

        }

        // The value "all" shows the five game cards. Any other value is parsed as name=status
        // pairs joined by "xxx".
        if (spinList.equalsIgnoreCase("all")) {
            spinCard.setVisibility(View.VISIBLE);
            spinChooseCard.setVisibility(View.VISIBLE);
            scratchCard.setVisibility(View.VISIBLE);
            checkInCard.setVisibility(View.VISIBLE);
            buySpinCard.setVisibility(View.VISIBLE);

        } else {
            spinItems = new ArrayList<SpinItem>();
            // For example,
            // "LuckySpin=1xxxLuckyNumberSpin=0xxxScratchandWin=1xxxDailyCheckin=1xxxBuySpin=0"
            // gives five entries. The spin, scratch and check-in cards show, the number card is
            // removed, and the buy card turns invisible.
            String[] entries = spinList.split("xxx");

            for (int i = 0; i < entries.length; i++) {
                SpinItem spinItem = new SpinItem();

                // Each entry needs text after '='. "LuckySpin" or "LuckySpin=" both split to one
                // element, so nameAndStatus[1] throws ArrayIndexOutOfBoundsException.
                String[] nameAndStatus = entries[i].split("=");
                spinItem.setName(nameAndStatus[0]);
                // An entry with more than one '=' keeps only the text between the first two as its
                // status; for example, "LuckySpin=1=2" gives "1".
                spinItem.setStatus(nameAndStatus[1]);

                spinItems.add(spinItem);

            }

            // Entries are matched by position, and each name must also match, so the order must be
            // LuckySpin, LuckyNumberSpin, ScratchandWin, DailyCheckin, BuySpin. A list of any
            // other length leaves these five cards as the layout set them.
            if (spinItems.size() == 5) {

                SpinItem spinLucky = spinItems.get(0);
                SpinItem spinLuckyNumber = spinItems.get(1);
                SpinItem spinScratch = spinItems.get(2);
                SpinItem spinCheckIn = spinItems.get(3);
                SpinItem spinBuy = spinItems.get(4);


                if (spinLucky.getName().equals("LuckySpin") && spinLucky.getStatus().equals("1")) {
                    spinCard.setVisibility(View.VISIBLE);

                } else {
                    spinCard.setVisibility(View.GONE);
                }

                if (spinLuckyNumber.getName().equals("LuckyNumberSpin") && spinLuckyNumber.getStatus().equals("1")) {
                    spinChooseCard.setVisibility(View.VISIBLE);

                } else {
                    spinChooseCard.setVisibility(View.GONE);
                }

                if (spinScratch.getName().equals("ScratchandWin") && spinScratch.getStatus().equals("1")) {
                    scratchCard.setVisibility(View.VISIBLE);

                } else {
                    scratchCard.setVisibility(View.GONE);
                }

                if (spinCheckIn.getName().equals("DailyCheckin") && spinCheckIn.getStatus().equals("1")) {
                    checkInCard.setVisibility(View.VISIBLE);

                } else {
                    checkInCard.setVisibility(View.GONE);
                }

                if (spinBuy.getName().equals("BuySpin") && spinBuy.getStatus().equals("1")) {
                    buySpinCard.setVisibility(View.VISIBLE);

                } else {
                    // INVISIBLE rather than GONE, so a disabled buy card still takes up its place
                    // in the layout.
                    buySpinCard.setVisibility(View.INVISIBLE);
                }

            }

        }


        moreAppCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SpinMasterPlayScreen.this.getApplicationContext(), SpinMasterMoreGame.class);
                i.putExtra("is_exit", true);
                startActivity(i);
            }
        });

        spinCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a loaded interstitial, a non-cancelable progress dialog covers a fixed 3000
                // ms wait before the ad shows, and the wheel opens from onAdClosed. Without one,
                // the wheel opens at once.
                if (interstitialAd != null && interstitialAd.isLoaded()){

                    final ProgressDialog dialog = ProgressDialog.show(SpinMasterPlayScreen.this, "Ads Loading", "Please wait...", true);
                    dialog.setCancelable(false);
                    dialog.show();
                    // The handler is bound to the main looper, so the dialog and the ad are
                    // handled on the UI thread.
                    final Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dialog.dismiss();

                            interstitialAd.show();
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when when the interstitial ad is closed.
                                    Intent intent = new Intent(SpinMasterPlayScreen.this, SpinMasterLuckyWheel.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    } , 3000);

                } else {

                    Intent intent = new Intent(SpinMasterPlayScreen.this, SpinMasterLuckyWheel.class);
                    startActivity(intent);
                }
            }
        });

        spinChooseCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinMasterPlayScreen.this, SpinMasterLuckyNumberWheel.class);
                startActivity(intent);
            }
        });

        scratchCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SpinMasterPlayScreen.this, SpinMasterScratchCard.class);
                startActivity(intent);
            }
        });

        checkInCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SpinMasterPlayScreen.this, SpinMasterDailyCheckIn.class);
                startActivity(intent);
            }
        });

        buySpinCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SpinMasterPlayScreen.this, SpinMasterGetSpinChanceStars.class);
                startActivity(intent);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        jackpotCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SpinMasterPlayScreen.this, SpinMasterDailySpinActivity.class);
                startActivity(intent);
            }
        });

        adsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the link stored in onCreate. The resolveActivity check skips the launch
                // when no app can open the URI, where startActivity would otherwise throw
                // ActivityNotFoundException.
                Uri uri = Uri.parse(AppUtils.customAdUrl);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if(intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        // This block runs last and decides the more-apps, diamond, check-in and scratch cards,
        // overriding the game list and the app-list check above. A user country code of IN is
        // compared against spinLimit, and any other against freeSpinLimit.
        if(config.getUser().getCountryCode().equals("IN")){
            // The cards need spinCount strictly above the limit, or any purchased spins, and also
            // a features flag of "1". With a spinLimit of 10, a spinCount of 10 and no purchases
            // hides them, while a spinCount of 11 shows them.
            if(spinLimit < spinCount || purchasedSpins > 0){
                if(config.getSettings().getFeaturesFlag().equals("1")){
                    moreAppCard.setVisibility(View.VISIBLE);
                    buyDiamondCard.setVisibility(View.VISIBLE);
                    checkInCard.setVisibility(View.VISIBLE);
                    scratchCard.setVisibility(View.VISIBLE);
                    // The outcome is also kept in static AppUtils fields. At most one of the two
                    // flags is "1", and it marks which region's branch unlocked the features.
                    AppUtils.indiaFeaturesFlag = "1";
                    AppUtils.globalFeaturesFlag = "0";
                }else {
                    moreAppCard.setVisibility(View.GONE);
                    buyDiamondCard.setVisibility(View.GONE);
                    checkInCard.setVisibility(View.GONE);
                    scratchCard.setVisibility(View.GONE);
                    AppUtils.indiaFeaturesFlag = "0";
                    AppUtils.globalFeaturesFlag = "0";
                }
            }else {
                moreAppCard.setVisibility(View.GONE);
                buyDiamondCard.setVisibility(View.GONE);
                checkInCard.setVisibility(View.GONE);
                scratchCard.setVisibility(View.GONE);
                AppUtils.indiaFeaturesFlag = "0";
                AppUtils.globalFeaturesFlag = "0";
            }
        }else {
            if(freeSpinLimit < spinCount || purchasedSpins > 0){
                if(config.getSettings().getFeaturesFlag().equals("1")){
                    moreAppCard.setVisibility(View.VISIBLE);
                    buyDiamondCard.setVisibility(View.VISIBLE);
                    checkInCard.setVisibility(View.VISIBLE);
                    scratchCard.setVisibility(View.VISIBLE);
                    AppUtils.indiaFeaturesFlag = "0";
                    AppUtils.globalFeaturesFlag = "1";
                }else {
                    moreAppCard.setVisibility(View.GONE);
                    buyDiamondCard.setVisibility(View.GONE);
                    checkInCard.setVisibility(View.GONE);
                    scratchCard.setVisibility(View.GONE);
                    AppUtils.indiaFeaturesFlag = "0";
                    AppUtils.globalFeaturesFlag = "0";
                }
            }else {
                moreAppCard.setVisibility(View.GONE);
                buyDiamondCard.setVisibility(View.GONE);
                checkInCard.setVisibility(View.GONE);
                scratchCard.setVisibility(View.GONE);
                AppUtils.indiaFeaturesFlag = "0";
                AppUtils.globalFeaturesFlag = "0";
            }
        }

    }

    /**
     * Load Banner Ad
     */
    private void loadBannerAd() {
        AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        // A screen created on a rooted device or behind a VPN has no layout to refresh.
        if (jackpotCard == null) {
            return;
        }

        // Read on every resume, so a value stored while this screen was in the background takes
        // effect on return. A missing value counts as "0" and hides the card.
        String jackpotFlag = AppUtils.getString(this, "is_daily_spin_jp_show", "0");
        if (jackpotFlag.equalsIgnoreCase("1")) {
            jackpotCard.setVisibility(View.VISIBLE);
        } else {
            jackpotCard.setVisibility(View.GONE);
        }
    }
}
