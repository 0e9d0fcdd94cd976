/*
 * Runs a one-shot bonus wheel that awards 1 or 4 extra spins in exchange for a completed rewarded
 * video. onCreate builds the views, starts loading ads from Unity Ads, StartApp and AppLovin,
 * fills a ten-slice wheel and shows an intro dialog. Accepting that dialog starts a 15-second
 * countdown, which enables the play button only if some ad network is ready. A completed video
 * from any network spins the wheel to a random slice, and LuckyRoundItemSelected records the prize
 * in lastPrize and opens a result dialog. Closing that dialog posts the prize through claimPrize,
 * and onResponse then adds lastPrize to the locally stored "total_remaining" count and closes the
 * activity.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AppLovinVideoWatch;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.ApiResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.wheel.WheelItem;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

/**
 * Serves as the wheel's selection listener, the ApiRequest response listener and a Unity Ads
 * listener, so all three callback streams land on this one instance.
 */
public class SpinMasterFourSpinChance extends Activity implements LuckyWheelView.LuckyRoundItemSelectedListener, ResponseListener, IUnityAdsListener {
    LuckyWheelView wheel;
    List<WheelItem> spinItems;
    LinearLayout playButtonLayout;
    LinearLayout playViewLayout;
    TextView playText;
    ImageView backButton;
    AdView bannerAd;
    CountDownTimer countDownTimer;
    /**
     * Preloaded in onCreate and used as the second choice when the play button is pressed.
     */
    private AppLovinIncentivizedInterstitial appLovinAd;
    int adLoadCount = 0;
    /**
     * Placement used for isReady, show and the finish check; onUnityAdsReady only ever writes the
     * same value back.
     */
    private String unityPlacementId="rewardedVideo";
    /**
     * Built during field initialization with this activity as its context, before onCreate runs.
     */
    final StartAppAd startAppAd = new StartAppAd(this);
    AppConfig userInfo;
    private int spinCount;
    private int winAmount;
    private String selectedPrize;
    private int pendingSpins;
    ApiHelper apiHelper;
    /**
     * Text of the last slice the wheel stopped on. onResponse parses it as an int, so it must stay
     * numeric, and it holds "0" until a spin finishes.
     */
    String lastPrize="0";



    /**
     * Sends request id 3 flagged as a free-spin win, and the reply arrives in onResponse.
     * onResponse credits lastPrize rather than wonSpins, so the two must stay equal.
     */
    private void claimPrize(String wonSpins) {

        RequestParams params = new RequestParams();
        ApiRequest request = new ApiRequest(this, SpinMasterFourSpinChance.this);
        params.put(Constants.USER_ID, AppUtils.getUserId());
        params.put(Constants.TASK_ID, AppUtils.getString(this, "task_id"));
        params.put(Constants.KEY_PRIZE, "0");
        params.put(Constants.KEY_SPIN_STATE, "0");
        params.put("is_win_free_spin", "1");
        params.put("freespinchance", "Win4FreeSpinChance");
        params.put(Constants.KEY_EXTRA_SPIN_WON, "0");
        // Concatenation turns the spin count into the string form the params take.
        params.put(Constants.SPIN_COUNT, ""+wonSpins);

        try {
            // The URL is built from getEncodedString through ApiHelper.buildUrl. Any exception
            // while building or sending is only printed, so the activity stays open and nothing is
            // credited.
            request.send(true, ApiHelper.buildUrl(getEncodedString(), this),
                    params, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResponse(JSONObject result, int id) {
        // Only id 3 is handled, matching the id passed in claimPrize; replies with other ids are
        // ignored.
        if (id == 3) {
            Gson gson = new Gson();
            ApiResponse commonModel = gson.fromJson(result.toString(), ApiResponse.class);
            if (commonModel.getStatus() == 1) {

                // A missing stored value counts as 0; for example, stored "5" with lastPrize "4"
                // saves "9". A non-numeric stored value throws NumberFormatException here.
                int total = Integer.parseInt(AppUtils.getString(SpinMasterFourSpinChance.this, "total_remaining", "0"));
                int wonSpins = Integer.parseInt(lastPrize);
                int finalCount = total + wonSpins;
                AppUtils.saveString(SpinMasterFourSpinChance.this,
                        "total_remaining", "" + finalCount);
                // Clears the per-round fields before leaving so no prize state carries over.
                spinCount = 0;
                winAmount = 0;
                selectedPrize = "";

                finish();
            } else {
                // On any status other than 1, the server message is shown and the activity stays
                // open without updating the local count.
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), commonModel.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check fails, showing the alert is the only thing done: no layout is set, no
        // ads load and no fields are initialized.
        if(AppUtils.isRootedOrVpn(this)){
            AppUtils.showRootVpnAlert(this,getResources().getString(R.string.msg_alert_root_vpn));
        }
        else {
            setContentView(R.layout.activity_game_lucky_wheel_win_four_spin);

            apiHelper = new ApiHelper(this);
            adLoadCount = 0;

            // showResultDialog later reads userInfo for the coin balance, so USER_DETAILS must
            // already hold valid JSON.
            userInfo = new Gson().fromJson(AppUtils.getString(SpinMasterFourSpinChance.this,
                    Constants.USER_DETAILS), AppConfig.class);
            initViews();

            initUnityAds();

            // Loading starts now so the video can be ready by the time the countdown ends. The
            // callbacks are empty because readiness is polled later through isReady.
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                }
            });


            // Preloaded with no listener; readiness is checked with isAdReadyToDisplay at
            // countdown end and on click.
            appLovinAd = AppLovinIncentivizedInterstitial.create(this);
            appLovinAd.preload(null);


            initWheelItems();
            loadBanner();
            // Must come after initViews, because the dialog's OK button starts the countdown,
            // which touches playButtonLayout and playText.
            showRewardAlert();
        }
    }

    private void showRewardAlert() {
        Dialog rewardDialog = new Dialog(SpinMasterFourSpinChance.this);
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardDialog.setContentView(R.layout.dialog_spin_reward_alert);
        rewardDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so the user must choose OK (start the countdown) or Later
        // (leave the screen).
        rewardDialog.setCancelable(false);

        // The native ad is tied to this dialog and destroyed by whichever button closes it.
        NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this,rewardDialog);

        Button okButton        = rewardDialog.findViewById(R.id.btn_ok);
        TextView title         = rewardDialog.findViewById(R.id.tv_title);
        TextView lable         = rewardDialog.findViewById(R.id.tv_lable);
        title.setText("Win 4 Free Spin");
        lable.setText("Watch video to play win 4 free spin wheel to get free spin chance");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCountdown();
                nativeBannerAd.destroy();
                if(rewardDialog!=null&&rewardDialog.isShowing()){
                    rewardDialog.dismiss();
                }
            }
        });


        Button closeButton       = rewardDialog.findViewById(R.id.btn_later);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeBannerAd.destroy();
                if(rewardDialog!=null&&rewardDialog.isShowing()){
                    rewardDialog.dismiss();
                }
                // Declining the video ends the activity without sending any request.
                finish();
            }
        });


        // Avoids showing a window for an activity that is already finishing.
        if (!isFinishing()) {
            rewardDialog.show();
        }

    }

    private void initViews() {

        playButtonLayout = findViewById(R.id.ll_play);
        playViewLayout = findViewById(R.id.ll_play_view);
        playText = findViewById(R.id.tv_play);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        wheel = findViewById(R.id.luckyWheel);
        // Selection callbacks arrive in LuckyRoundItemSelected with a 1-based index.
        wheel.setLuckyRoundItemSelectedListener(this);

        playButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Networks are tried in a fixed order: Unity, then AppLovin, then StartApp. If
                // none is ready, the click does nothing and the button stays visible. Hiding the
                // button after a show prevents a second spin in the same session.
                if (UnityAds.isReady(unityPlacementId)) {
                    UnityAds.show(SpinMasterFourSpinChance.this,unityPlacementId);
                    playButtonLayout.setVisibility(View.GONE);
                }else if(appLovinAd.isAdReadyToDisplay()) {
                    final AppLovinVideoWatch videoWatch = new AppLovinVideoWatch();
                    appLovinAd.show(SpinMasterFourSpinChance.this, null,
                            videoWatch, new AppLovinAdDisplayListener() {
                                @Override
                                public void adDisplayed(AppLovinAd ad) {

                                }

                                @Override
                                public void adHidden(AppLovinAd ad) {
                                    if (videoWatch.fullyWatched) {
                                        int index = getRandomSpin();
                                        wheel.startLuckyWheelWithTargetIndex(index);
                                    }
                                }
                            });
                    playButtonLayout.setVisibility(View.GONE);
                }
                else if(startAppAd.isReady()){
                    startAppAd.showAd();
                    playButtonLayout.setVisibility(View.GONE);
                    // The listener is set after showAd, and the spin runs in onVideoCompleted.
                    startAppAd.setVideoListener(new VideoListener() {
                        @Override
                        public void onVideoCompleted() {
                            int index = getRandomSpin();
                            wheel.startLuckyWheelWithTargetIndex(index);
                        }
                    });
                }
            }
        });


    }

    private void loadBanner() {

        LinearLayout  bannerContainer= findViewById(R.id.banner_container);
        AdManager.loadBannerAd(this,bannerContainer);

    }

    /**
     * Ten slices in display order. Positions 1, 5 and 9 (1-based) read "4" and the other seven
     * read "1", so with a uniform target a win of 4 has a 3 in 10 chance. Each text must stay an
     * integer string because showResultDialog and onResponse parse it.
     */
    private void initWheelItems() {
        spinItems = new ArrayList<>();

        WheelItem item3 = new WheelItem();
        item3.text = "4";
        item3.imageRes = R.drawable.ic_game_spin;
        item3.color1 = getResources().getColor(R.color.spin1);
        item3.color2 = getResources().getColor(R.color.spin2);
        spinItems.add(item3);

        WheelItem item12 = new WheelItem();
        item12.text = "1";
        item12.imageRes = R.drawable.ic_game_spin;
        item12.color1 = getResources().getColor(R.color.spin2);
        item12.color2 = getResources().getColor(R.color.spin1);
        spinItems.add(item12);

        WheelItem item11 = new WheelItem();
        item11.text = "1";
        item11.imageRes = R.drawable.ic_game_spin;
        item11.color1 = getResources().getColor(R.color.spin1);
        item11.color2 = getResources().getColor(R.color.spin2);
        spinItems.add(item11);

        WheelItem item10 = new WheelItem();
        item10.text = "1";
        item10.imageRes = R.drawable.ic_game_spin;
        item10.color1 = getResources().getColor(R.color.spin2);
        item10.color2 = getResources().getColor(R.color.spin1);
        spinItems.add(item10);

        WheelItem item9 = new WheelItem();
        item9.text = "4";
        item9.imageRes = R.drawable.ic_game_spin;
        item9.color1 = getResources().getColor(R.color.spin1);
        item9.color2 = getResources().getColor(R.color.spin2);
        spinItems.add(item9);

        WheelItem item8 = new WheelItem();
        item8.text = "1";
        item8.imageRes = R.drawable.ic_game_spin;
        item8.color1 = getResources().getColor(R.color.spin2);
        item8.color2 = getResources().getColor(R.color.spin1);
        spinItems.add(item8);

        WheelItem item7 = new WheelItem();
        item7.text = "1";
        item7.imageRes = R.drawable.ic_game_spin;
        item7.color1 = getResources().getColor(R.color.spin1);
        item7.color2 = getResources().getColor(R.color.spin2);
        spinItems.add(item7);

        WheelItem item5 = new WheelItem();
        item5.text = "1";
        item5.imageRes = R.drawable.ic_game_spin;
        item5.color1 = getResources().getColor(R.color.spin2);
        item5.color2 = getResources().getColor(R.color.spin1);
        spinItems.add(item5);

        WheelItem item4 = new WheelItem();
        item4.text = "4";
        item4.imageRes = R.drawable.ic_game_spin;
        item4.color1 = getResources().getColor(R.color.spin1);
        item4.color2 = getResources().getColor(R.color.spin2);
        spinItems.add(item4);

        WheelItem item2 = new WheelItem();
        item2.text = "1";
        item2.imageRes = R.drawable.ic_game_spin;
        item2.color1 = getResources().getColor(R.color.spin2);
        item2.color2 = getResources().getColor(R.color.spin1);
        spinItems.add(item2);

        wheel.setData(spinItems);

    }

    /**
     * Returns 1 to 10 inclusive: nextInt(10) gives 0 to 9 and the +1 shifts it, matching the
     * wheel's 1-based indices and its ten items. Adding or removing slices requires changing the
     * bound.
     */
    public int getRandomSpin() {
        Random random = new Random();
        int index = random.nextInt(10) + 1;
        return index;
    }

    /**
     * Registers a null listener first, then initializes with the configured game id and test flag
     * and requests the "rewardedVideo" placement. It registers this activity last. onUnityAdsError
     * calls this method again, so each error adds this listener once more.
     */
    public void initUnityAds() {
        IUnityAdsListener listener = null;

        UnityAds.setDebugMode(false);
        UnityAds.addListener(listener);
        UnityAds.initialize(this, AppUtils.UNITY_GAME_ID, AppUtils.UNITY_TEST_MODE, true);

        UnityAds.load("rewardedVideo");

        UnityAds.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancels the countdown so onTick and onFinish don't touch views after destruction, and
     * detaches this activity from Unity Ads, whose listener registry outlives it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(bannerAd!=null) bannerAd.destroy();
        if(countDownTimer!=null) countDownTimer.cancel();
        UnityAds.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate check each time the screen returns to the foreground.
        if(AppUtils.isRootedOrVpn(this)){
            AppUtils.showRootVpnAlert(this,getResources().getString(R.string.msg_alert_root_vpn));
        }

    }


    /**
     * The index is 1-based, hence index-1; for example, index 5 reads spinItems[4], whose text is
     * "4". Both selectedPrize and lastPrize receive the slice text before the dialog opens.
     */
    @Override
    public void LuckyRoundItemSelected(int index) {
        selectedPrize = spinItems.get(index-1).text;
        lastPrize=spinItems.get(index-1).text;
        showResultDialog(true, spinItems.get(index-1).text, false, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only winLose and prize are used; the two remaining flags have no effect here.
     */
    public void showResultDialog(boolean winLose, String prize, boolean isMoreWinShow, boolean isSubscriptionClose) {

        Dialog dialog = new Dialog(SpinMasterFourSpinChance.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_game_win_chance);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this,dialog);

        ImageView resultImage = dialog.findViewById(R.id.iv_cong);
        TextView prizeText = dialog.findViewById(R.id.tv_cong);
        TextView moreSpinText = dialog.findViewById(R.id.tv_morespin);
        TextView coinsText = dialog.findViewById(R.id.tv_coins);
        Button btnClose = dialog.findViewById(R.id.btn_close);
        LinearLayout winLinear = dialog.findViewById(R.id.ll_win_coins);
        LinearLayout looseLinear = dialog.findViewById(R.id.ll_loose);

        prizeText.setText(prize + "");

        if (winLose) {
            winLinear.setVisibility(View.VISIBLE);
            looseLinear.setVisibility(View.GONE);
        } else {
            resultImage.setImageResource(R.drawable.game_ic_sad_lose);
            winLinear.setVisibility(View.GONE);
            looseLinear.setVisibility(View.VISIBLE);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A prize of "0" just closes the activity. Any other value is claimed, and the
                // activity closes from onResponse after a successful reply.
                if (!prize.equals("0")) {
                    claimPrize(prize + "");
                } else {
                    finish();
                }

                nativeBannerAd.destroy();
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

       // Shows the prize added to the cached coin balance; for example, prize "4" with balance
       // "120" shows "124". This is display only and nothing is saved. Both strings must parse as
       // int, or this throws before the dialog appears.
       String newBalance = (Integer.parseInt(prize) + Integer.parseInt(userInfo.getUser().getCoinBalance()))+"";
        coinsText.setText(newBalance + "");

        if (!isFinishing()) {
            dialog.show();
        }

    }

//UNITY ADS

    @Override
    public void onUnityAdsReady(final String placementId) {
        // Switches to the UI thread because Unity callbacks may arrive on another thread.
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (placementId) {
                    case "rewardedVideo":
                        unityPlacementId = placementId;
                        break;
                }
            }
        });
    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
        // Spins only for the tracked placement and only when the video finished as COMPLETED.
        // Skipped or failed videos leave the button hidden and the wheel unspun.
        if (placementId.equals(unityPlacementId)) {
            if (state == UnityAds.FinishState.COMPLETED) {
                int index = getRandomSpin();
                wheel.startLuckyWheelWithTargetIndex(index);
            }
        }
    }

    /**
     * Any error re-runs initialization, which also reloads the placement.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        initUnityAds();
    }


    /**
     * Greys out and disables the play button for the countdown. At the end it enables the button
     * only if at least one network reports a ready ad; otherwise the button stays disabled with
     * "Try Again", and nothing restarts the timer.
     */
    public void startCountdown() {

        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                playButtonLayout.setBackgroundResource(R.drawable.game_play_bg_grey);
                playButtonLayout.setClickable(false);

                // Gives the seconds within the current minute. For example, 9400 ms gives
                // toSeconds 9 minus 0 minutes' worth of seconds, formatted as "09". Since the
                // timer runs 15000 ms, the minute part is always 0.
                String time = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                playText.setText("Wait " + time + " Sec");
            }

            @SuppressLint("NewApi")
            @Override
            public void onFinish() {
                // Readiness is checked once, at the end of the wait, so a network that becomes
                // ready later does not re-enable the button.
                if (UnityAds.isReady(unityPlacementId)  || startAppAd.isReady() || appLovinAd.isAdReadyToDisplay()) {
                    playButtonLayout.setClickable(true);
                    playButtonLayout.setBackgroundResource(R.drawable.game_play_bg);
                    playText.setText("Watch & Play");
                    playText.setTextColor(getResources().getColor(R.color.orange_text));
                } else {
                    playButtonLayout.setBackgroundResource(R.drawable.game_play_bg_grey);
                    playButtonLayout.setClickable(false);
                    playText.setText("Try Again");
                    playText.setTextColor(getResources().getColor(R.color.white));
                }

            }
        };

        countDownTimer.start();

    }




    /**
     * Passed to ApiHelper.buildUrl in claimPrize to form the request URL.
     */
    public String getEncodedString() {
        return "rzjEC/+uhNAREBlE+SrJW6rexZba9JNdM97GdAtfhCfNmwhurf64R8NnoRroJmWRFrIY9L7UqPsmRy/tO/Yb+g==";
    }




}
