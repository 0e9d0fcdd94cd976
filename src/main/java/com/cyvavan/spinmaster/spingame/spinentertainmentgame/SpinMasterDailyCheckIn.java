/*
 * Shows a nine-tile daily check-in screen that loads its tiles from a server and lets the user
 * claim one tile's coins after an interstitial ad. onCreate reads the stored config, binds the
 * views and requests the list; onResponse with apiId 1 fills checkInItems and colours each tile by
 * its checkin state. Tapping a tile stores selectedIndex and shows the ad, and onAdClosed then
 * calls checkInDay, whose request comes back as apiId 2. On success the coins are added to the
 * locally stored balance, a win dialog opens and the tile is marked claimed.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget.SpinMasterTextViewBold;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.CheckInItem;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpinMasterDailyCheckIn extends Activity implements ResponseListener, AdCallback {

    /**
     * Single view fields bound in initViews; the same views are copied into the index-based arrays
     * below, so tile i is always layout, background, small background and coin text at position i.
     */
    LinearLayout mainLayout,dayLayout1,dayLayout2,dayLayout3,dayLayout4,dayLayout5,dayLayout6,dayLayout7,dayLayout8,dayLayout9;
    ImageView backButton,background1,background2,background3,background4,background5,background6,background7,background8,background9;
    ImageView  smallBackground1,smallBackground2,smallBackground3,smallBackground4,smallBackground5,smallBackground6,smallBackground7,smallBackground8,smallBackground9;
    SpinMasterTextViewBold  coinText1,coinText2,coinText3,coinText4,coinText5,coinText6,coinText7,coinText8,coinText9;
    ApiHelper apiHelper;
    InterstitialAd interstitialAd;
    AppConfig config;
    LinearLayout spareLayout;

    /**
     * Fixed at 9 slots, matching the nine tiles; refreshItems and the apiId 2 branch index these
     * with list or tile positions, so the list must never exceed 9 entries when they run.
     */
    SpinMasterTextViewBold[]  coinTexts= new SpinMasterTextViewBold[9];
    LinearLayout[] dayLayouts =new LinearLayout[9];
    ImageView[]  backgrounds = new ImageView[9];
    ImageView  smallBackgrounds[] = new ImageView[9];


    /**
     * Replaced by a new list on every apiId 1 response, so a failed load leaves it empty and
     * checkInDay then shows the "try after some time" alert.
     */
    ArrayList<CheckInItem>  checkInItems = new ArrayList<>();
    /**
     * Tile index and coin amount of the request in flight, saved by checkInDay so the apiId 2
     * response knows which tile to mark and how much to add.
     */
    int pendingIndex = 0;
    int pendingCoins = 0;
    /**
     * Tile last tapped; -1 means none has been tapped yet, and onAdClosed skips the check-in in
     * that case.
     */
    int selectedIndex = -1;

    /**
     * Defaults to "0" until onCreate reads it from the settings; "1" selects BannerAdHelper for
     * the banner and makes the back key call finish().
     */
    String bannerMode = "0";

    /**
     * Sends the tile list request tagged with apiId 1; the activity is both context and listener,
     * so the reply arrives in onResponse. Any exception while building the URL or sending is only
     * printed, and the screen then stays as the layout left it.
     */
    public void fetchCheckInList() {
        RequestParams requestParams = new RequestParams();
        ApiRequest mApiRequest = new ApiRequest(this, this);
        try {
            String url = ApiHelper.buildUrl(getListParam(),this);
            mApiRequest.send(true,url, requestParams, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the claim for one tile with its coin and day values, tagged apiId 2. It only proceeds
     * when exactly nine items are loaded and the index is below 9; otherwise an alert is shown and
     * nothing is sent.
     */
    public void checkInDay(int index)  {
            pendingIndex = index;
        if(checkInItems!=null && checkInItems.size()==9 && index <9) {
            CheckInItem checkInItem = checkInItems.get(index);
            RequestParams requestParams = new RequestParams();
            requestParams.put("coin", checkInItem.getCoin());
            requestParams.put("day", checkInItem.getDay());
            // Parsed here, before the request, so the amount added on success is the same coin
            // string the tile showed; for example a coin value of "25" gives pendingCoins 25.
            pendingCoins = Integer.parseInt(checkInItem.getCoin());
            ApiRequest mApiRequest = new ApiRequest(this, this);
            try {
                String url = ApiHelper.buildUrl(getCheckInParam(),this);
                mApiRequest.send(true, url, requestParams, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            AppUtils.showAlert(this,"Sorry","Please try after some time");
        }

    }

    /**
     * Binds all views and builds the arrays; it must run after setContentView and before
     * refreshItems or any click, since those read the arrays.
     */
    public void initViews() {
        mainLayout = findViewById(R.id.ll_main_daily_check_in);


        // Chooses the banner helper from bannerMode, so onCreate must read the settings before
        // calling this method.
        if(bannerMode.equals("1"))
            BannerAdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
        else
            AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));

        dayLayout1 = findViewById(R.id.ll_1);
        dayLayout2 = findViewById(R.id.ll_2);
        dayLayout3 = findViewById(R.id.ll_3);
        dayLayout4 = findViewById(R.id.ll_4);
        dayLayout5 = findViewById(R.id.ll_5);
        dayLayout6 = findViewById(R.id.ll_6);
        dayLayout7 = findViewById(R.id.ll_7);
        dayLayout8 = findViewById(R.id.ll_8);
        dayLayout9 = findViewById(R.id.ll_9);

        dayLayouts[0] = dayLayout1;
        dayLayouts[1] = dayLayout2;
        dayLayouts[2] = dayLayout3;
        dayLayouts[3] = dayLayout4;
        dayLayouts[4] = dayLayout5;
        dayLayouts[5] = dayLayout6;
        dayLayouts[6] = dayLayout7;
        dayLayouts[7] = dayLayout8;
        dayLayouts[8] = dayLayout9;


        backButton  = findViewById(R.id.iv_back);

        background1 = findViewById(R.id.imgv_bg1);
        background2 = findViewById(R.id.imgv_bg2);
        background3 = findViewById(R.id.imgv_bg3);
        background4 = findViewById(R.id.imgv_bg4);
        background5 = findViewById(R.id.imgv_bg5);
        background6 = findViewById(R.id.imgv_bg6);
        background7 = findViewById(R.id.imgv_bg7);
        background8 = findViewById(R.id.imgv_bg8);
        background9 = findViewById(R.id.imgv_bg9);

        backgrounds[0] = background1;
        backgrounds[1] = background2;
        backgrounds[2] = background3;
        backgrounds[3] = background4;
        backgrounds[4] = background5;
        backgrounds[5] = background6;
        backgrounds[6] = background7;
        backgrounds[7] = background8;
        backgrounds[8] = background9;

        smallBackground1 = findViewById(R.id.imgv_sm_bg1);
        smallBackground2 = findViewById(R.id.imgv_sm_bg2);
        smallBackground3 = findViewById(R.id.imgv_sm_bg3);
        smallBackground4 = findViewById(R.id.imgv_sm_bg4);
        smallBackground5 = findViewById(R.id.imgv_sm_bg5);
        smallBackground6 = findViewById(R.id.imgv_sm_bg6);
        smallBackground7 = findViewById(R.id.imgv_sm_bg7);
        smallBackground8 = findViewById(R.id.imgv_sm_bg8);
        smallBackground9 = findViewById(R.id.imgv_sm_bg9);

        smallBackgrounds[0] = smallBackground1;
        smallBackgrounds[1] = smallBackground2;
        smallBackgrounds[2] = smallBackground3;
        smallBackgrounds[3] = smallBackground4;
        smallBackgrounds[4] = smallBackground5;
        smallBackgrounds[5] = smallBackground6;
        smallBackgrounds[6] = smallBackground7;
        smallBackgrounds[7] = smallBackground8;
        smallBackgrounds[8] = smallBackground9;

        coinText1 = findViewById(R.id.ct_coin1);
        coinText2 = findViewById(R.id.ct_coin2);
        coinText3 = findViewById(R.id.ct_coin3);
        coinText4 = findViewById(R.id.ct_coin4);
        coinText5 = findViewById(R.id.ct_coin5);
        coinText6 = findViewById(R.id.ct_coin6);
        coinText7 = findViewById(R.id.ct_coin7);
        coinText8 = findViewById(R.id.ct_coin8);
        coinText9 = findViewById(R.id.ct_coin9);

        coinTexts[0] = coinText1;
        coinTexts[1] = coinText2;
        coinTexts[2] = coinText3;
        coinTexts[3] = coinText4;
        coinTexts[4] = coinText5;
        coinTexts[5] = coinText6;
        coinTexts[6] = coinText7;
        coinTexts[7] = coinText8;
        coinTexts[8] = coinText9;
    }

    
    
    /**
     * Maps each item's checkin state to its tile: 0 gives a green background with a lock and no
     * clicks, 1 a blue background with the small icon hidden and clicks enabled, 2 a yellow
     * background with a tick and no clicks. Only state 1 can be tapped; any other value leaves the
     * tile as the layout set it.
     */
    public void refreshItems() {
        for(int i=0;i<checkInItems.size();i++) {
            CheckInItem checkInItem =  checkInItems.get(i);
            coinTexts[i].setText(checkInItem.getCoin());
            if(checkInItem.getCheckIn()==0){
                backgrounds[i].setImageResource(R.drawable.game_ic_dc_green);
                smallBackgrounds[i].setImageResource(R.drawable.game_ic_dc_lock);
                dayLayouts[i].setClickable(false);
    
            }
            if(checkInItem.getCheckIn()==1){
                backgrounds[i].setImageResource(R.drawable.game_ic_dc_blue);
                smallBackgrounds[i].setVisibility(View.GONE);
                dayLayouts[i].setClickable(true);
    
            }
            if(checkInItem.getCheckIn()==2){
                backgrounds[i].setImageResource(R.drawable.game_ic_dc_yellow);
                smallBackgrounds[i].setImageResource(R.drawable.game_ic_dc_true);
                dayLayouts[i].setClickable(false);
            }
        }
    }


    
    /**
     * Builds a full-width, transparent-backed dialog showing the coin value of the tile at
     * selectedIndex. Because it is not cancelable, the close button is the only way out, and that
     * button also destroys the native banner ad loaded into the dialog.
     */
    public void showWinDialog(boolean isBonus ,String msg) {
        // Create custom dialog object
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_game_lucky_win_coin_point);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        
        ImageView resultImage = dialog.findViewById(R.id.iv_cong);
        TextView prizeText = dialog.findViewById(R.id.tv_cong);
        TextView moreSpinText = dialog.findViewById(R.id.tv_morespin);
        TextView coinsText = dialog.findViewById(R.id.tv_coins);
        Button button = dialog.findViewById(R.id.btn_close);
        final NativeBannerAd nativeBannerAd =  AdManager.loadNativeBannerAd(this,dialog);
        // Reads selectedIndex rather than pendingIndex; on the ad-then-check-in path both hold the
        // same tile, since onAdClosed passes selectedIndex to checkInDay.
        CheckInItem checkInItem =  checkInItems.get(selectedIndex);
        prizeText.setText(""+checkInItem.getCoin());
        
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeBannerAd.destroy();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Skips showing the dialog when the activity is already finishing, so no window is
        // attached to a closing screen.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }
    
    
    /**
     * Both replies come through here and are told apart by apiId: 1 for the tile list, 2 for a
     * claim. A JSONException in either branch is only printed, leaving the screen in whatever
     * state it reached.
     */
    @Override
    public void onResponse(JSONObject jsonObject, int apiId) {
    
        if (apiId == 1) {
            checkInItems = new ArrayList<>();
            try {
                if (jsonObject.getInt("status") == 1) {
                    // The main layout is made visible only after a successful list reply.
                    mainLayout.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CheckInItem  checkInItem = new CheckInItem();
                        JSONObject json = jsonArray.getJSONObject(i);
                        checkInItem.setDay(json.getInt("day"));
                        checkInItem.setCoin(json.getString("coin"));
                        checkInItem.setCheckIn(json.getInt("checkin"));
                        checkInItems.add(checkInItem);
                    }
                    // Tiles are drawn only for a full set of nine, matching the nine-slot arrays;
                    // a shorter or longer list is stored but leaves the tiles untouched.
                    if(checkInItems.size()==9){
                        refreshItems();
                    }
                } else {
                    AppUtils.showAlert(this, getResources().getString(R.string.msg_alert), jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (apiId == 2) {
            try {
                if (jsonObject.getInt("status") == 1) {
                    // The stored balance is read with the config's coin balance as fallback, then
                    // raised by pendingCoins; for example a stored "150" and pendingCoins 20 save
                    // "170".
                    String totalCoins = AppUtils.getString(this,"tv_total_coin_balance",config.getUser().getCoinBalance()+"");
                    totalCoins = ""+(Integer.parseInt(totalCoins)+ pendingCoins);
                    AppUtils.saveString(this,"tv_total_coin_balance",totalCoins);
                    showWinDialog(true,jsonObject.getString("msg"));
                    // The tile is switched to the claimed look directly instead of reloading the
                    // list.
                    backgrounds[pendingIndex].setImageResource(R.drawable.game_ic_dc_yellow);
                    smallBackgrounds[pendingIndex].setImageResource(R.drawable.game_ic_dc_true);
                    // Made visible again because refreshItems hid the small icon for state 1
                    // tiles, and only those can be tapped, so without this the tick would not
                    // appear.
                    smallBackgrounds[pendingIndex].setVisibility(View.VISIBLE);
                    dayLayouts[pendingIndex].setClickable(false);
                }
                else {
                    AppUtils.showAlert(this, getResources().getString(R.string.msg_alert), jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Continues the tap flow: after the interstitial closes, the claim for the tapped tile is
     * sent.
     */
    @Override
    public void onAdClosed() {
        if(selectedIndex!=-1)
            checkInDay(selectedIndex);
    }
    @Override
    public void onBackPressed() {
        // In banner mode "1" the back key finishes the screen, as the back arrow does
        if(!bannerMode.equals("1"))
            super.onBackPressed();
        else
            finish();
    }
    /**
     * Setup order matters: the config must be parsed before bannerMode is read, bannerMode before
     * initViews, and initViews before the listeners below, which use the bound tile layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a rooted device or active VPN only the alert is shown; returning here skips the
        // layout, ads, request and listeners entirely.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_daily_check_in);
        interstitialAd = AdManager.loadInterstitialAd(this, this);
        apiHelper = new ApiHelper(this);
        Gson gson = new Gson();
        // The user details are stored as JSON and parsed into AppConfig; the settings and user
        // coin balance later come from this object.
        config = gson.fromJson(AppUtils.getString(this, Constants.USER_DETAILS), AppConfig.class);
        bannerMode = config.getSettings().getBannerMode();
        initViews();
        fetchCheckInList();
       

        // Each tile listener records its index and then shows the interstitial, passing this
        // activity as the AdCallback, so the check-in request is sent from onAdClosed rather than
        // from here.
        dayLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;InterstitialAdHelper.showInterstitial(interstitialAd,SpinMasterDailyCheckIn.this, SpinMasterDailyCheckIn.this);
            }
        });

        dayLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;InterstitialAdHelper.showInterstitial(interstitialAd,SpinMasterDailyCheckIn.this, SpinMasterDailyCheckIn.this);
            }
        });

        dayLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;InterstitialAdHelper.showInterstitial(interstitialAd,SpinMasterDailyCheckIn.this, SpinMasterDailyCheckIn.this);
            }
        });

        dayLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 3;InterstitialAdHelper.showInterstitial(interstitialAd,SpinMasterDailyCheckIn.this, SpinMasterDailyCheckIn.this);
            }
        });

        dayLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 4;InterstitialAdHelper.showInterstitial(interstitialAd,SpinMasterDailyCheckIn.this, SpinMasterDailyCheckIn.this);
            }
        });

        dayLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 5;InterstitialAdHelper.showInterstitial(interstitialAd,SpinMasterDailyCheckIn.this, SpinMasterDailyCheckIn.this);
            }
        });

        dayLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 6;InterstitialAdHelper.showInterstitial(interstitialAd,SpinMasterDailyCheckIn.this, SpinMasterDailyCheckIn.this);
            }
        });

        dayLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 7;InterstitialAdHelper.showInterstitial(interstitialAd,SpinMasterDailyCheckIn.this,SpinMasterDailyCheckIn.this);
            }
        });

        dayLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 8;InterstitialAdHelper.showInterstitial(interstitialAd,SpinMasterDailyCheckIn.this, SpinMasterDailyCheckIn.this);
            }
        });
        // The back arrow always finishes the screen, whatever the banner mode.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Repeats the root or VPN check each time the screen returns to the foreground and shows the
     * alert if it fails; nothing else runs here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
    }



    
    
    
    /**
     * Returns a fixed encoded value that fetchCheckInList passes to ApiHelper.buildUrl to form the
     * tile list request URL.
     */
    public String getListParam() {
        return "rzjEC/+uhNAREBlE+SrJW7Ruw7szErPtykv4Agn0XVZ0WqRZDW+hEUZZmKQkougCXokk9WWM+r/KjJQr+YqGGQ==";
    }
    /**
     * Returns a fixed encoded value that checkInDay passes to ApiHelper.buildUrl to form the claim
     * request URL.
     */
    public String getCheckInParam() {
        return "rzjEC/+uhNAREBlE+SrJW4WwcoXkhAGcnc3BCeop88SPPrxTZkNevQsQ+jGeTeEI69RJA+wMWHGfOTf+tJbOjw==";
    }

}
