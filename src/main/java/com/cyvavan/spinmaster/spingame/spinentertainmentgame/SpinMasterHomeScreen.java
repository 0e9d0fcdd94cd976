/*
 * Runs the signed-in dashboard of the spin game. onCreate turns the saved login JSON into
 * AppConfig, fills the profile header and wires the navigation icons. It also decides, from star
 * balance, pending withdrawals and server settings, whether the request, friends and suggestion
 * icons show. The fields set there (userData, balances, thresholds, rewardFlag) are read later by
 * click handlers, so those handlers rely on onCreate having got past its root/VPN check. Logout
 * goes through a confirmation dialog that sends request 1, and onResponse handles the reply by
 * signing out of Google, clearing the saved session and returning to the login screen. onResume
 * repeats the root/VPN check and offers network settings when offline.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.CircleTransform;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.StatusResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.DelayResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.http.HttpHeader;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.imageloader.ImageLoader;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.moreappsandgame.MoreGameItem;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.moreappsandgame.SpinMasterMoreGame;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.params.ApiClient;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.params.JsonResponseHandler;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame.SpinMasterMainLeaderBoardActivity;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterCoinINUser;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterMyAccount;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterNotEnoughStars;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterOutUser;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasteruserhelp.SpinMasterHelp;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget.SpinMasterButton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the ResponseListener for ApiRequest replies, which are told apart by request id, and
 * as the connection-failure listener that GoogleApiClient auto-manage mode needs.
 */
public class SpinMasterHomeScreen extends AppCompatActivity implements ResponseListener, GoogleApiClient.OnConnectionFailedListener {
    String userToken;
    TextView nameText, referCodeText;
    ImageView profileImage, notificationIcon, playIcon, accountIcon, requestIcon, helpIcon, logoutIcon, suggestionIcon,
            friendsIcon, rankingIcon, invitesIcon, rateUsIcon;
    ApiHelper dataHelper;
    LinearLayout accountLayout;
    /**
     * Login data parsed by Gson from the string saved under KEY_LOGIN_DATA; every later read of
     * user and settings values goes through this object.
     */
    AppConfig userData;
    /**
     * Star thresholds from the login config, compared against starBalance; they stay 0 until
     * parsed in onCreate.
     */
    int minOutBalance = 0,minInBalance=0;
    /**
     * Parsed once in onCreate from strings: coinBalance comes from the copy saved under
     * "tv_total_coin_balance", and the other two come from the user record. onResume does not
     * re-read them, so the request button works from the values seen at creation.
     */
    int coinBalance = 0, starBalance = 0,pendingWithdrawals=0;
    /**
     * The value "1" sends the request button straight to the payout screen whatever the star
     * balance is; it starts as "0" until onCreate copies the settings value.
     */
    String rewardFlag="0";
    /**
     * Built in onCreate with auto-manage bound to this activity, so its connect and disconnect
     * follow the activity lifecycle; signOutGoogle needs it to be set.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Shows a full-width, transparent-background confirmation dialog with no title that cannot be
     * cancelled, so it closes only through its two buttons. Both buttons destroy the native banner
     * ad loaded into it and dismiss it; only OK sends the logout request.
     */
    private void showLogoutDialog(){

        // Empty parameters: the logout request carries nothing beyond what ApiRequest and the
        // built URL add.
        final RequestParams params = new RequestParams( );

        // This activity is passed as both the context and the listener, so the reply arrives at
        // onResponse.
        final ApiRequest apiRequest = new ApiRequest(this,  this);

        final Dialog logoutDialog = new Dialog(this);
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutDialog.setContentView(R.layout.dialog_logout);

        logoutDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        logoutDialog.setCancelable(false);
        // The ad is loaded into the dialog before it is shown, and each closing button destroys it
        // so it does not stay alive after the dialog is gone.
        final NativeBannerAd nativeBannerAd =   AdManager.loadNativeBannerAd(this,logoutDialog);
        SpinMasterButton okBtn = (SpinMasterButton) logoutDialog.findViewById(R.id.btn_ok);
        SpinMasterButton laterBtn = (SpinMasterButton) logoutDialog.findViewById(R.id.btn_later);
        okBtn.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeBannerAd.destroy();
                if (logoutDialog != null && logoutDialog.isShowing()) {
                    logoutDialog.dismiss();
                }

                try {
                    // Request id 1 is handled by the logout branch of onResponse. The target is
                    // built from getEncryptedKey on each click. Any exception is only printed,
                    // so the dialog is already gone and the user stays logged in.
                    apiRequest.send(true,  ApiHelper.buildUrl(getEncryptedKey(), SpinMasterHomeScreen.this), params, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        laterBtn.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeBannerAd.destroy();
                if (logoutDialog != null && logoutDialog.isShowing()) {
                    logoutDialog.dismiss();
                }
            }
        });
        // Showing a dialog for an activity that is finishing can fail on its window token, so the
        // dialog is not shown in that case.
        if(SpinMasterHomeScreen.this.isFinishing()){
            return;
        }
        logoutDialog.show();
    }
    /**
     * Fetches the list of promoted apps for this package and replaces the static list
     * SpinMasterMoreGame.appList with it. The list is cleared only when status is 1, so a failed
     * request or any other status keeps the previous entries. An exception part way through keeps
     * the items added before it.
     */
    void loadAdApps(){

        ApiClient apiClient = new ApiClient();
        apiClient.get("http://apps.example/apis/getAdsApps/"+getPackageName(), new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int statusCode, HttpHeader[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, HttpHeader[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("status")==1) {
                        SpinMasterMoreGame.appList.clear();
                        // getString accepts either an embedded array or a string that holds one,
                        // because a JSON array value converts to its text form, which is then
                        // parsed again; each element becomes a MoreGameItem.
                        JSONArray ads_data=new JSONArray(response.getString("ads_data"));
                        for(int i=0;i<ads_data.length();i++){
                            MoreGameItem item=new MoreGameItem(ads_data.getJSONObject(i));
                            SpinMasterMoreGame.appList.add(item);
                        }

                    }

                }catch (Exception e){

                }



            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Signs out through the client built in onCreate. The result callback does nothing, and
     * onResponse clears the local session right after calling this without waiting for the
     * outcome.
     */
    public void signOutGoogle() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {

                    }
                });
    }

    /**
     * Looks up the header and dashboard views and sets the listeners that only navigate or read
     * userData. It must run after setContentView, because the lookups return views from the
     * current layout, and userData must be set before the account area is tapped.
     */
    public void bindViews() {
        nameText = (TextView) findViewById(R.id.tv_name);
        referCodeText = (TextView) findViewById(R.id.tv_referelcode);
        profileImage = (ImageView) findViewById(R.id.iv_profile);
        notificationIcon = (ImageView) findViewById(R.id.imgv_notification);
        playIcon = (ImageView) findViewById(R.id.imgv_play);
        accountIcon = (ImageView) findViewById(R.id.imgv_account);
        requestIcon = (ImageView) findViewById(R.id.imgv_request);
        helpIcon = (ImageView) findViewById(R.id.imgv_help);
        logoutIcon = (ImageView) findViewById(R.id.imgv_logout);
        suggestionIcon = (ImageView) findViewById(R.id.imgv_suggestion);

        //dashboard
        friendsIcon = (ImageView) findViewById(R.id.imgv_friends);
        rankingIcon = (ImageView) findViewById(R.id.imgv_ranking);
        invitesIcon = (ImageView) findViewById(R.id.imgv_invites);
        rateUsIcon = (ImageView) findViewById(R.id.imgv_rateus);
        accountLayout = (LinearLayout) findViewById(R.id.account);

        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinMasterHomeScreen.this, SpinMasterNotificationMessage.class);
                startActivity(intent);
            }
        });


        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The copied text joins the referral code from userData and a store listing
                // address built from this package name, separated by blank lines.
                String shareBody = "Download this Spin Master - The Entertainment Game game." + "\n\n" + "My Referral Code:" + userData.getUser().getReferCode();
                shareBody += "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", shareBody);
                // The text is only placed on the clipboard, not sent through a share chooser; the
                // toast is the user's only confirmation.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Refer Code Copied", Toast.LENGTH_SHORT).show();

            }
        });

        friendsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinMasterHomeScreen.this, SpinMasterMyInviteRefer.class);
                startActivity(intent);
            }
        });
        rankingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinMasterHomeScreen.this, SpinMasterMainLeaderBoardActivity.class);
                startActivity(intent);
            }
        });
        invitesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinMasterHomeScreen.this, SpinMasterReferFriend.class);
                startActivity(intent);
            }
        });
        rateUsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the store app's market scheme first. NO_HISTORY keeps the store activity
                // out of the history, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate
                // task.
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (android.content.ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        suggestionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinMasterHomeScreen.this, SpinMasterHelp.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Alert that cannot be cancelled, with a single OK button that closes it; nothing else happens
     * when it is dismissed.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder builder =
                        new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        builder.create().show();
    }

    /**
     * Builds the result dialog from three flags, checked in this order: isWin picks the win or
     * lose panel, isWinSpin replaces the heading with a congratulation and a won-spin line, and
     * isWinReward sets the extra-spin line from the rewarded-video setting. When isWinSpin and
     * isWinReward both hold, the reward text replaces the spin text.
     */
    public void showLuckyWinDialog(boolean isWin, String winAmount, boolean isWinSpin, boolean isWinReward) {
        final Dialog dlg = new Dialog(this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_game_lucky_win_coin_point);

        dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dlg.setCancelable(false);
        final NativeBannerAd nativeBannerAd =   AdManager.loadNativeBannerAd(this,dlg);
        ImageView ivCong = (ImageView) dlg.findViewById(R.id.iv_cong);
        TextView tvCong = (TextView) dlg.findViewById(R.id.tv_cong);
        TextView tvMoreSpin = (TextView) dlg.findViewById(R.id.tv_morespin);
        TextView tvCoins = (TextView) dlg.findViewById(R.id.tv_coins);
        ImageView btnClose = (ImageView) dlg.findViewById(R.id.btn_close);
        LinearLayout llWinCoins = (LinearLayout) dlg.findViewById(R.id.ll_win_coins);
        LinearLayout llLoose = (LinearLayout) dlg.findViewById(R.id.ll_loose);


        if(isWin) {
            tvCong.setText("100");

            llWinCoins.setVisibility(View.VISIBLE);
            llLoose.setVisibility(View.GONE);
        }
        else {
            // A loss swaps the heading image for the sad image and shows the lose panel instead of
            // the coin panel.
            ivCong.setImageResource(R.drawable.game_ic_sad_lose);
            llWinCoins.setVisibility(View.GONE);
            llLoose.setVisibility(View.VISIBLE);
        }


        // Makes tvCong visible and replaces whatever text the isWin branch gave it.
        if(isWinSpin) {
            tvCong.setVisibility(View.VISIBLE);
            tvCong.setText("Congratulation");
            tvMoreSpin.setVisibility(View.VISIBLE);
            tvMoreSpin.setText("You won 1 Spin" );
        }

        // Runs after the spin check and overwrites tvMoreSpin: a rewarded-video setting of 3 shows
        // "You can get 3 Spin".
        if(isWinReward){
            tvMoreSpin.setVisibility(View.VISIBLE);
            tvMoreSpin.setText("You can get " + userData.getSettings().getRewardedVideoSpin() + " Spin");
        }
        tvCoins.setText(""+winAmount);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeBannerAd.destroy();
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }
            }
        });
        // Show is skipped for an activity that is finishing, and a BadTokenException from a window
        // that has gone is swallowed, so the dialog may simply not appear.
        try {
            if(!SpinMasterHomeScreen.this.isFinishing()){
                dlg.show();
            }
        } catch (WindowManager.BadTokenException e) {
        }
        // tvCoins ends up as the win plus the stored coin balance, both parsed as integers:
        // winAmount "50" with balance "200" shows 250, replacing the raw amount set earlier.
        // Non-numeric text throws NumberFormatException out of this method.
        tvCoins.setText("" + (Integer.parseInt(winAmount) + Integer.parseInt(userData.getUser().getCoinBalance())));
    }
    /**
     * Dispatches by request id: 1 is the logout sent from showLogoutDialog, and 2 re-enables the
     * request icon and reports a status other than 1. Any other id is ignored.
     */
    @Override
    public void onResponse(JSONObject response, int requestId) {
        if (requestId == 1) {

            final Gson gson = new Gson();
            // Status 1 means the server accepted the logout; any other status shows the server's
            // message and keeps the session.
            final StatusResponse responsePojo = gson.fromJson(response.toString(), StatusResponse.class);
            if (responsePojo.getStatus() == 1) {
                signOutGoogle();
                // The logged-in flag, login data and session are all cleared, so the next start
                // finds no saved user.
                AppUtils.saveBoolean(SpinMasterHomeScreen.this,Constants.KEY_IS_LOGGED_IN,false);
                AppUtils.saveString(SpinMasterHomeScreen.this,Constants.KEY_LOGIN_DATA,"");
                AppUtils.saveString(SpinMasterHomeScreen.this,Constants.KEY_SESSION,"");
                Intent intent=new Intent(SpinMasterHomeScreen.this,SpinMasterLogin.class);
                // CLEAR_TOP with NEW_TASK starts the login screen, and finish closes this one, so
                // Back does not return to the dashboard.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                AppUtils.showAlert(SpinMasterHomeScreen.this, getResources().getString(R.string.msg_oops), responsePojo.getMessage());
            }

        }

        if (requestId == 2) {
            // The click is re-enabled on every reply with id 2, whether it succeeded or not.
            requestIcon.setClickable(true);
            final Gson gson = new Gson();
            final DelayResponse  responsePojo = gson.fromJson(response.toString(), DelayResponse.class);
            if (responsePojo.getStatus() != 1) {
                AppUtils.showAlert(SpinMasterHomeScreen.this, getResources().getString(R.string.msg_oops), responsePojo.getMessage());
            }


        }

    }

    /**
     * Required because enableAutoManage is given this activity as its failure listener; connection
     * failures are not reported to the user.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The order matters: root/VPN check, layout, sign-in client, login data, thresholds,
     * bindViews, then the remaining handlers and icon visibility, because each step reads fields
     * set by the steps before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a rooted device or an active VPN only the alert is shown, and the method returns
        // before setContentView, so no view, field or listener below is set up.
        if(AppUtils.isRootedOrVpn(SpinMasterHomeScreen.this)){
            AppUtils.showAlert(SpinMasterHomeScreen.this,getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_game_home_dashbord);
        // The promoted-app list is requested in the background every time the activity is created.
        loadAdApps();


        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleApiClient = new GoogleApiClient.Builder(SpinMasterHomeScreen.this)
                .enableAutoManage(SpinMasterHomeScreen.this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        dataHelper = new ApiHelper(SpinMasterHomeScreen.this);
        final Gson gson = new Gson();
        // The saved JSON is turned back into AppConfig; the user, settings and balances used below
        // all come from this one object.
        userData=gson.fromJson(AppUtils.getString(SpinMasterHomeScreen.this,Constants.KEY_LOGIN_DATA),AppConfig.class);
        userToken=userData.getSettings().getUserToken();
        // The coin balance is stored again under its own key and read back as coinBalance further
        // down.
        AppUtils.saveString(SpinMasterHomeScreen.this,"tv_total_coin_balance",""+userData.getUser().getCoinBalance());
            if(userData!=null) {
                // The thresholds arrive as strings; text that is not a number throws
                // NumberFormatException here.
                minOutBalance= Integer.parseInt( userData.getSettings().getMinOutBalance());
                minInBalance= Integer.parseInt( userData.getSettings().getMinInBalance());
                rewardFlag=userData.getSettings().getRewardFlag();


            }
       else{
           minOutBalance=0;
           minInBalance=0;
      }
        bindViews();


        // An empty image value or a lone "#" counts as no picture, so the placeholder is shown; in
        // both branches the image is cropped to a circle.
        if (userData.getUser().getProfileImage().equalsIgnoreCase("") || userData.getUser().getProfileImage().trim().equalsIgnoreCase("#")) {
            ImageLoader.with(SpinMasterHomeScreen.this)
                   .placeholder(R.drawable.game_default_profile)
                   .transform(new CircleTransform())
                   .into(profileImage);
        } else {
            ImageLoader.with(SpinMasterHomeScreen.this)
                  .load("" + userData.getUser().getProfileImage())
                  .transform(new CircleTransform())
                  .into(profileImage);
       }

        nameText.setText("" + userData.getUser().getName());
        referCodeText.setText("Refer Code: " + userData.getUser().getReferCode());
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(SpinMasterHomeScreen.this, SpinMasterPlayScreen.class);
                startActivity(in);

            }
        });

        accountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(SpinMasterHomeScreen.this, SpinMasterMyAccount.class);
                startActivity(in);
            }
        });

        // Read back from the preference written above rather than from userData; a missing value
        // falls back to "0".
        coinBalance = Integer.parseInt(AppUtils.getString(this,"tv_total_coin_balance","0"));
        starBalance = Integer.parseInt(userData.getUser().getStarBalance());
        pendingWithdrawals=Integer.parseInt(userData.getUser().getPendingWithdrawals());

        // Routes by country and stars: the user goes on to a payout screen when rewardFlag is "1",
        // or stars strictly exceed the threshold, or a withdrawal is pending. For example, with
        // minInBalance 100, 100 stars and nothing pending, an IN user reaches the not-enough-stars
        // screen, which receives the threshold as min_bal; with 101 stars the same user reaches
        // the IN payout screen.
        requestIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact code "IN" uses minInBalance; every other code, lower-case "in"
                // included, uses minOutBalance and the other payout screen.
                if(userData.getUser().getCountryCode().equals("IN")){
                    if(rewardFlag.equalsIgnoreCase("1") || (minInBalance < starBalance || pendingWithdrawals>0)){
                        Intent in = new Intent(SpinMasterHomeScreen.this, SpinMasterCoinINUser.class);
                        in.putExtra("balance",""+coinBalance);
                        startActivity(in);

                    } else {
                        Intent in = new Intent(SpinMasterHomeScreen.this, SpinMasterNotEnoughStars.class);
                        in.putExtra("balance",""+coinBalance);
                        in.putExtra("min_bal",""+minInBalance);
                        startActivity(in);
                    }

                }else{
                    if(rewardFlag.equalsIgnoreCase("1") || (minOutBalance < starBalance || pendingWithdrawals>0)){
                        Intent in = new Intent(SpinMasterHomeScreen.this, SpinMasterOutUser.class);
                        in.putExtra("balance",""+coinBalance);
                        startActivity(in);
                    }else{
                        Intent in = new Intent(SpinMasterHomeScreen.this, SpinMasterNotEnoughStars.class);
                        in.putExtra("balance",""+coinBalance);
                        in.putExtra("min_bal",""+minOutBalance);
                        startActivity(in);
                    }


                }


            }
        });
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(SpinMasterHomeScreen.this, SpinMasterHelp.class);
                startActivity(in);

            }
        });

        logoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(SpinMasterHomeScreen.this, SpinMasterMyAccount.class);
                startActivity(in);
            }
        });

        // Uses the same threshold test as the request button but ignores rewardFlag. When stars do
        // not exceed the threshold and nothing is pending, the request, friends and suggestion
        // icons are hidden; otherwise they show only if the requestVisible setting is "1".
        if(userData.getUser().getCountryCode().equals("IN")){
            if(minInBalance >= starBalance && pendingWithdrawals<=0){
                requestIcon.setVisibility(View.GONE);
                friendsIcon.setVisibility(View.GONE);
                suggestionIcon.setVisibility(View.GONE);
                // Both static AppUtils flags are "0" whenever the icons are hidden; only the
                // visible case sets one of them to "1", inUserFlag for IN users and outUserFlag
                // for every other country.
                AppUtils.inUserFlag="0";
                AppUtils.outUserFlag="0";

            }else{
                if(userData.getSettings().getRequestVisible().equals("1")) {
                    requestIcon.setVisibility(View.VISIBLE);
                    friendsIcon.setVisibility(View.VISIBLE);
                    suggestionIcon.setVisibility(View.VISIBLE);
                    AppUtils.inUserFlag="1";
                    AppUtils.outUserFlag="0";
                }else{
                    requestIcon.setVisibility(View.GONE);
                    friendsIcon.setVisibility(View.GONE);
                    suggestionIcon.setVisibility(View.GONE);
                    AppUtils.inUserFlag="0";
                    AppUtils.outUserFlag="0";
                }
            }
        }else{
            if(minOutBalance >= starBalance && pendingWithdrawals<=0){
                requestIcon.setVisibility(View.GONE);
                friendsIcon.setVisibility(View.GONE);
                suggestionIcon.setVisibility(View.GONE);
                AppUtils.inUserFlag="0";
                AppUtils.outUserFlag="0";
            }else{
                if(userData.getSettings().getRequestVisible().equals("1")) {
                    requestIcon.setVisibility(View.VISIBLE);
                    friendsIcon.setVisibility(View.VISIBLE);
                    suggestionIcon.setVisibility(View.VISIBLE);
                    AppUtils.inUserFlag="0";
                    AppUtils.outUserFlag="1";
                }else{
                    requestIcon.setVisibility(View.GONE);
                    friendsIcon.setVisibility(View.GONE);
                    suggestionIcon.setVisibility(View.GONE);
                    AppUtils.inUserFlag="0";
                    AppUtils.outUserFlag="0";
                }
            }


        }

    }



    /**
     * Runs after onCreate and on every return to this screen; the root/VPN check returns before
     * the network check, so at most one of the two alerts shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(AppUtils.isRootedOrVpn(SpinMasterHomeScreen.this)){
            AppUtils.showAlert(SpinMasterHomeScreen.this,getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        // When offline, Continue opens the wireless settings, and coming back runs onResume and
        // this check again; the negative button finishes the activity.
        if (!AppUtils.isNetworkAvailable(this)) {
            final AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setTitle("Error")
                    .setMessage(getResources().getString(R.string.internet_check))
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            SpinMasterHomeScreen.this.finish();
                        }
                    }).show();
        }
    }
    /**
     * Returns the encoded request target that ApiHelper.buildUrl turns into the logout address.
     */
    public String getEncryptedKey(){
        return "rzjEC/+uhNAREBlE+SrJWwbm4PYLE8grx+0mxfnMAiOsFmqhPI1shk0BWkW5p3bZ4dYzHN2Ecsj/HzpSeBTxTw==";

    }


}
