/*
 * Runs a five-slice prize wheel unlocked by a rewarded video. onCreate builds the wheel and
 * registers for Unity Ads callbacks, the intro dialog starts a 15-second countdown, the play
 * button shows the video, a completed video spins the wheel to a random slice, and the slice's
 * number is posted to the server as spins won. lastPrize carries that number from the wheel
 * callback to claimPrize and onResponse, and the task id arrives as an intent extra for the claim
 * request.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.ApiResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.wheel.WheelItem;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;

/**
 * The spin-win screen that the free-spin screen's win-spin card starts with the task id, in the
 * plainest form of the wheels beside it: the intro dialog, the 15 s wait, Watch & Play (a rewarded
 * video), the wheel turns to a random slice, the result dialog shows the spins won, and Close posts
 * them; Later closes the screen.
 */
public class SpinMasterSpinWinFromSpin extends Activity implements LuckyWheelView.LuckyRoundItemSelectedListener, ResponseListener, IUnityAdsListener {
    /**
     * This placement is used to load, check readiness, show the video and filter finish callbacks.
     */
    private final String unityPlacementId = "rewardedVideo";
    LuckyWheelView wheel;
    List<WheelItem> spinItems;
    LinearLayout playButtonLayout;
    TextView playText;
    /**
     * Holds the text of the slice last landed on, "1" to "5". claimPrize sends it and onResponse
     * adds it to the saved total, so the wheel must set it before a claim.
     */
    String lastPrize = "0";
    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check also stores the application context that AppUtils.getUserId() reads later in
        // claimPrize. When it fires, the method returns before setContentView, so no wheel, ads or
        // listener are set up.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_lucky_wheel_win_four_spin);
        playButtonLayout = findViewById(R.id.ll_play);
        playText = findViewById(R.id.tv_play);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        wheel = findViewById(R.id.luckyWheel);
        wheel.setLuckyRoundItemSelectedListener(this);
        spinItems = new ArrayList<>();
        // Slices are numbered 1 to 5 and their colours alternate: odd slices use spin1/spin2 and
        // even ones the reverse, so neighbouring slices differ.
        for (int i = 1; i <= 5; i++) {
            WheelItem item = new WheelItem();
            item.text = "" + i;
            item.imageRes = R.drawable.ic_game_spin_win_spin;
            item.color1 = getResources().getColor(i % 2 == 0 ? R.color.spin2 : R.color.spin1);
            item.color2 = getResources().getColor(i % 2 == 0 ? R.color.spin1 : R.color.spin2);
            spinItems.add(item);
        }
        wheel.setData(spinItems);
        playButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until the placement is ready, and hiding the layout after
                // show keeps the video from being started twice.
                if (UnityAds.isReady(unityPlacementId)) {
                    UnityAds.show(SpinMasterSpinWinFromSpin.this, unityPlacementId);
                    playButtonLayout.setVisibility(View.GONE);
                }
            }
        });
        // The listener added here receives every Unity Ads event and is removed in onDestroy.
        UnityAds.initialize(this, AppUtils.UNITY_GAME_ID, AppUtils.UNITY_TEST_MODE, true);
        UnityAds.load(unityPlacementId);
        UnityAds.addListener(this);
        AdManager.loadBannerAd(this, findViewById(R.id.banner_container));
        // The intro dialog opens at once, and the countdown starts only from its OK button.
        showRewardAlert();
    }

    /**
     * Builds the screen's untitled, full-width dialogs. setCancelable(false) means back or an
     * outside tap cannot dismiss them, so the layout's buttons are the only way out.
     */
    private Dialog newDialog(int layout) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    private void showRewardAlert() {
        final Dialog rewardDialog = newDialog(R.layout.dialog_spin_reward_alert);
        // Each button handler destroys the native banner before dismissing the dialog.
        final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, rewardDialog);
        ((TextView) rewardDialog.findViewById(R.id.tv_title)).setText("Spin and Win Free Spins");
        ((TextView) rewardDialog.findViewById(R.id.tv_lable)).setText("Watch video to spin the wheel and win free spin chances");
        rewardDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCountdown();
                nativeBannerAd.destroy();
                rewardDialog.dismiss();
            }
        });
        rewardDialog.findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeBannerAd.destroy();
                rewardDialog.dismiss();
                finish();
            }
        });
        rewardDialog.show();
    }

    private void startCountdown() {
        playButtonLayout.setBackgroundResource(R.drawable.game_play_bg_grey);
        playButtonLayout.setClickable(false);
        // Counts down 15000 ms in 1000 ms ticks; with 9400 ms left the label reads "Wait 09 Sec".
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                playText.setText(String.format("Wait %02d Sec", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Readiness is checked when the wait ends, and only a ready placement makes the
                // layout clickable with the orange "Watch & Play" label.
                boolean ready = UnityAds.isReady(unityPlacementId);
                playButtonLayout.setClickable(ready);
                playButtonLayout.setBackgroundResource(ready ? R.drawable.game_play_bg : R.drawable.game_play_bg_grey);
                playText.setText(ready ? "Watch & Play" : "Try Again");
                playText.setTextColor(getResources().getColor(ready ? R.color.orange_text : R.color.white));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Unity Ads keeps its listeners beyond this activity, so the screen removes itself to stop
        // callbacks after it is gone.
        UnityAds.removeListener(this);
    }

    @Override
    public void LuckyRoundItemSelected(int index) {
        // The wheel reports a 1-based index, matching the target chosen in onUnityAdsFinish, so
        // index 3 reads spinItems.get(2) and gives "3".
        lastPrize = spinItems.get(index - 1).text;
        final Dialog dialog = newDialog(R.layout.dialog_game_win_chance);
        final NativeBannerAd nativeBannerAd = AdManager.loadNativeBannerAd(this, dialog);
        ((TextView) dialog.findViewById(R.id.tv_cong)).setText(lastPrize);
        Button btnClose = dialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeBannerAd.destroy();
                dialog.dismiss();
                // The claim is sent only after the result dialog is closed.
                claimPrize();
            }
        });
        // Showing is skipped when the activity is finishing, since a dialog cannot be shown on a
        // window that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void claimPrize() {
        RequestParams params = new RequestParams();
        params.put(Constants.USER_ID, AppUtils.getUserId());
        // A missing task id extra is null, and RequestParams sends it as an empty value.
        params.put(Constants.TASK_ID, getIntent().getStringExtra(Constants.KEY_TASK_ID));
        params.put("is_win_free_spin", "1");
        params.put("freespinchance", "WinSpinFromSpin");
        params.put(Constants.SPIN_COUNT, lastPrize);
        // Request code 3 comes back in onResponse, which does not read it, and the progress dialog
        // stays up until the reply.
        new ApiRequest(this, this).send(true, ApiHelper.buildUrl(getEncodedString(), this), params, 3);
    }

    @Override
    public void onResponse(JSONObject result, int requestCode) {
        ApiResponse response = new Gson().fromJson(result.toString(), ApiResponse.class);
        if (response.getStatus() == 1) {
            // The saved total is text: a stored "4" plus a won "3" saves "7". The screen closes
            // only after a status-1 reply.
            int total = Integer.parseInt(AppUtils.getString(this, "total_remaining", "0")) + Integer.parseInt(lastPrize);
            AppUtils.saveString(this, "total_remaining", "" + total);
            finish();
        } else {
            // Any other status leaves the screen open and shows the server's message.
            AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), response.getMessage());
        }
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsStart(String placementId) {
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
        // Only a completed view of this placement spins the wheel, and nextInt(5)+1 gives a target
        // from 1 to 5.
        if (placementId.equals(unityPlacementId) && state == UnityAds.FinishState.COMPLETED) {
            wheel.startLuckyWheelWithTargetIndex(new Random().nextInt(spinItems.size()) + 1);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    }

    /**
     * An opaque key for the claim request, passed as it is to ApiHelper.buildUrl.
     */
    public String getEncodedString() {
        return "rzjEC/+uhNAREBlE+SrJW6rexZba9JNdM97GdAtfhCfNmwhurf64R8NnoRroJmWRFrIY9L7UqPsmRy/tO/Yb+g==";
    }
}
