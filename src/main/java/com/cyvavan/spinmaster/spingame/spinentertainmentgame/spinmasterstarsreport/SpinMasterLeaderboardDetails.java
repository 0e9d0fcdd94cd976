/*
 * Shows one leaderboard request in detail and lets the user cancel it or email support. onCreate
 * stops early on a rooted or VPN device. Otherwise it runs initViews, which reads the stored
 * profile for adFlag and bonusAmount. It then runs populateDetails, which fills the views from the
 * list screen's static leaderboardItems, and loads a banner and an interstitial chosen by adFlag.
 * A successful cancel sets KEY_REFRESH_REQUIRED, which the list screen checks in onResume to fetch
 * again.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardItem;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.StatusResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Shows one entry of SpinMasterLeaderboardList.leaderboardItems, picked by the KEY_POSITION intent
 * extra. The cancel button first shows an interstitial, and the cancel request is sent from
 * onAdClosed.
 */
public class SpinMasterLeaderboardDetails extends AppCompatActivity implements ResponseListener, AdCallback {


    ImageView typeIcon;

    TextView typeText;
    TextView emailText;
    TextView amountText;
    TextView chargesText;
    TextView totalText;
    TextView solveDateText;
    TextView transferChargeText;
    TextView mobileText;
    TextView registerDateText;
    TextView remarkText;
    TextView shoppingChargeText;
    TextView shoppingAmountText;
    TextView transactionDetailText;
    TextView remarksEdit;

    LinearLayout otherLayout;
    LinearLayout shoppingLayout;

    LinearLayout emailLayout;
    LinearLayout tapSendLayout;

    LinearLayout mobileLayout;
    LinearLayout solveDateLayout;

    ApiHelper apiClient;
    AppConfig userProfile;

    ImageView backButton;
    Button cancelButton;
    Button sendEmailButton;
    /**
     * Added to the item's amount to give the shopping amount shown in populateDetails; set from
     * the profile settings in initViews.
     */
    float bonusAmount=0;
    int requestCount=0;
    /**
     * Loaded once in onCreate and handed to InterstitialAdHelper each time the cancel button is
     * tapped.
     */
    InterstitialAd interstitialAd;

    /**
     * "1" selects BannerAdHelper for the banner, any other value AdManager; replaced by the
     * profile's setting in initViews.
     */
    String adFlag = "0";

    /**
     * Returns the whole days from strDate1 to today, with both dates read as "dd-MMM-yyyy". Today
     * is formatted and parsed again so it falls at midnight; both are read in UTC, so a clock
     * change between them leaves the difference in whole days. For example, two days apart gives
     * 172,800,000 ms, which is 2 days. A string that cannot be parsed returns 0. Hours, minutes and
     * seconds are only printed.
     */
    private long daysSince(String strDate1) {
        long days=0;
        // No Locale is given here, so month abbreviations are read in the device's default locale,
        // the same locale used to format today below.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM-yyyy");
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date1 = myFormat.parse(strDate1);
            // Today's date is formatted in the device's default time zone and the resulting text
            // is then parsed as UTC midnight.
            Date date2 = myFormat.parse(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date()));
            long diff = date2.getTime() - date1.getTime();
            System.out.println("startDate : " + date1);
            System.out.println("endDate : " + date2);
            System.out.println("different : " + diff);
            // Integer division truncates toward zero, so a date 12 hours ahead gives 0 and a date
            // in the future gives 0 or a negative count.
            days = (diff / (24 * 60 * 60 * 1000));
            diff -= days * (24 * 60 * 60 * 1000);
            long hours = (diff / (60 * 60 * 1000));
            diff -= hours * (60 * 60 * 1000);
            long minutes = (diff / (60 * 1000));
            diff -= minutes * (60 * 1000);
            long seconds = (diff / 1000);

            System.out.printf(
                    "%d days, %d hours, %d minutes, %d seconds%n",
                    days, hours, minutes, seconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;

    }
    /**
     * The back key leaves the screen, as the on-screen back button does, whatever adFlag is.
     */
    @Override
    public void onBackPressed() {
        if(!adFlag.equals("1"))
           super.onBackPressed();
        else
           finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a rooted or VPN device only the alert is shown; setContentView, the listeners and the
        // ads are all skipped.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_leaderboard_details);

        apiClient = new ApiHelper(this);

        backButton =(ImageView) findViewById(R.id.iv_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initViews must run before populateDetails and loadBanner, because it sets userProfile,
        // bonusAmount and adFlag, which both of them read.
        initViews();
        populateDetails();
        loadBanner();
        loadInterstitial();
    }


    private void initViews() {

        typeIcon  = (ImageView) findViewById(R.id.iv_type);

        emailLayout  = (LinearLayout) findViewById(R.id.ll_email);
        mobileLayout  = (LinearLayout) findViewById(R.id.ll_mobile);
        solveDateLayout   = (LinearLayout) findViewById(R.id.ll_solvedate);

        typeText = (TextView) findViewById(R.id.tv_type);
        emailText = (TextView) findViewById(R.id.tv_email);
        transactionDetailText = (TextView) findViewById(R.id.tv_tra_detail);
        amountText = (TextView) findViewById(R.id.tv_amount);
        chargesText = (TextView) findViewById(R.id.tv_charges);
        totalText = (TextView) findViewById(R.id.tv_total);
        solveDateText = (TextView) findViewById(R.id.tv_solve_date);
        transferChargeText = (TextView) findViewById(R.id.tv_transfer_chr);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        registerDateText = (TextView) findViewById(R.id.tv_rgt_date);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        // Adds the underline flag to whatever paint flags the remark label already has.
        remarkText.setPaintFlags(remarkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        shoppingChargeText = (TextView) findViewById(R.id.tv_shopping_charge);
        shoppingAmountText = (TextView) findViewById(R.id.tv_shopping_amount);
        otherLayout = (LinearLayout) findViewById(R.id.ll_other);
        shoppingLayout = (LinearLayout) findViewById(R.id.ll_shopping);

        tapSendLayout = (LinearLayout) findViewById(R.id.ll_tap_send);

        remarksEdit = (TextView) findViewById(R.id.et_remarks);
        // Hidden or shown in populateDetails; its tag carries the request id that
        // sendCancelRequest posts.
        cancelButton = (Button) findViewById(R.id.btn_cancel_req);
        sendEmailButton = (Button) findViewById(R.id.btn_send_email);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed as the AdCallback, so the cancel request goes out from
                // onAdClosed, not here.
                InterstitialAdHelper.showInterstitial(interstitialAd, SpinMasterLeaderboardDetails.this,  SpinMasterLeaderboardDetails.this);
            }
        });
        // The profile is stored as JSON under USER_DETAILS. If the pref is missing or has no
        // settings, the next lines throw. A bonus amount that is not numeric throws
        // NumberFormatException.
        userProfile = (new Gson()).fromJson(AppUtils.getString(this, Constants.USER_DETAILS), AppConfig.class);
        adFlag = userProfile.getSettings().getAdFlag();
        bonusAmount = Float.parseFloat(userProfile.getSettings().getBonusAmount());

        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

    }
    /**
     * Both helpers get the same banner_container; only the AdManager path casts it to
     * LinearLayout.
     */
    private void loadBanner(){
        if(adFlag.equals("1")) {
            BannerAdHelper.loadBannerAd(SpinMasterLeaderboardDetails.this, findViewById(R.id.banner_container));
        }
        else {
            AdManager.loadBannerAd(SpinMasterLeaderboardDetails.this, (LinearLayout) findViewById(R.id.banner_container));
        }
    }
    private void loadInterstitial(){
        // This activity is both the context and the AdCallback, so closing the ad reaches
        // onAdClosed here.
        interstitialAd = AdManager.loadInterstitialAd(SpinMasterLeaderboardDetails.this, this);
    }

    private void populateDetails() {
        // This indexes the static list filled by the list screen. The position defaults to 0. A
        // list that no longer holds it (the screen restored in a new process) closes the screen.
        if (SpinMasterLeaderboardList.leaderboardItems.size() <= getIntent().getIntExtra(Constants.KEY_POSITION, 0)) {
            finish();
            return;
        }
        LeaderboardItem item = SpinMasterLeaderboardList.leaderboardItems.get(getIntent().getIntExtra(Constants.KEY_POSITION, 0));
        // These visibilities are provisional: solveDateLayout and tapSendLayout are set again at
        // the end of the method, so only the remark views keep this choice.
        if(item.getEditable().equalsIgnoreCase("0")) {
            solveDateLayout.setVisibility(View.GONE);
            remarkText.setVisibility(View.GONE);
            remarksEdit.setVisibility(View.GONE);
            tapSendLayout.setVisibility(View.VISIBLE);
        }
        else {
        solveDateLayout.setVisibility(View.VISIBLE);
        remarkText.setVisibility(View.VISIBLE);
        remarksEdit.setVisibility(View.VISIBLE);
        }
        // Type "2" shows the email row and type "1" the mobile row; any other type leaves both
        // rows as the layout defines them.
        if (item.getType().equalsIgnoreCase("2")) {
            typeText.setText("");
            typeIcon.setImageResource(R.drawable.ic_out_hiro);
            mobileLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);
            tapSendLayout.setVisibility(View.GONE);
            emailText.setText(item.getEmail());
        } else if (item.getType().equalsIgnoreCase("1")) {
            typeText.setText("");
            typeIcon.setImageResource(R.drawable.ic_in_hiro);
            mobileLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);
        }

        // In both branches the total shows the raw amount; the "[ amount - charges ]" text is set
        // only in the else branch, and the view stays hidden either way.
        if (item.getType().equalsIgnoreCase("2")) {
            amountText.setText(item.getAmount());
            chargesText.setText(item.getCharges());
            // throws if amount or charges are not numeric
            Integer.parseInt(item.getAmount());
            Integer.parseInt(item.getCharges());
            totalText.setText("" + item.getAmount());
            tapSendLayout.setVisibility(View.GONE);
            transactionDetailText.setVisibility(View.GONE);
        } else {
            transactionDetailText.setVisibility(View.GONE);
            amountText.setText("" + item.getAmount());
            chargesText.setText("  " + item.getCharges());
            // throws if amount or charges are not numeric
            Integer.parseInt(item.getAmount());
            Integer.parseInt(item.getCharges());
            totalText.setText("" + item.getAmount());
            transactionDetailText.setText("[ "+item.getAmount()+" - "+item.getCharges()+" ]");
        }

        // A null mobile shows "....." instead of the number.
        if (item.getMobile() != null) {
            mobileText.setText("" + item.getMobile().toString());
        } else {
            mobileText.setText(".....");
        }

        registerDateText.setText("" + AppUtils.formatDate(item.getRegisterDate()));
        solveDateText.setText(""  + AppUtils.formatTime(item.getSolveDate()));

        if (item.getRemark() != null) {
            remarksEdit.setText("" + item.getRemark());
        }
        // The amount is read as a float plus bonusAmount, e.g. amount "100" with bonus 5.5 shows "
        // 105.5"; a non-numeric amount throws here.
        shoppingAmountText.setText("  " + (Float.parseFloat(item.getAmount())+bonusAmount));
        // Type "4" is the shopping case: the shopping block replaces the other block and the
        // send-email row is hidden.
        if (item.getType().equalsIgnoreCase("4")) {

            shoppingLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
            tapSendLayout.setVisibility(View.GONE);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
            shoppingLayout.setVisibility(View.GONE);
        }

        // The cancel button appears only for editable "0" and a type other than "4"; the request
        // id is stored in its tag only here.
        if (item.getEditable().equalsIgnoreCase("0") && (!item.getType().equalsIgnoreCase("4"))) {
            remarksEdit.setEnabled(true);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setTag("" + item.getRequestId());
        }

        if(item.getEditable().equalsIgnoreCase("1")) {
            solveDateLayout.setVisibility(View.VISIBLE);
        }
        else {
            solveDateLayout.setVisibility(View.GONE);
        }
        // A non-numeric minDays setting throws NumberFormatException.
        int minDays = Integer.parseInt(userProfile.getSettings().getMinDays());
        // The register date is read back from the text AppUtils.formatDate produced, so it must be
        // in dd-MMM-yyyy form or daysSince returns 0. For example, with minDays 7 the row appears
        // from day 8 on, and only for editable "0"; this overrides the earlier choices.
        if(daysSince(registerDateText.getText().toString())>minDays && item.getEditable().equalsIgnoreCase("0")){
            tapSendLayout.setVisibility(View.VISIBLE);
        }
        else {
            tapSendLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a support email holding the device's ANDROID_ID, the stored user id, the serial
     * number, the referral id and name, the user name and the store link for this package, then
     * opens a chooser.
     */
    public void sendEmail(){
        String emailId = "support@contact.example";
        String emailSubject = "Spin Master - The Entertainment Game";
        String emailBody = "User Limp Bost Ser ID :"+Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        emailBody+="\nCoin Lgonel Bser SFID :"+ AppUtils.getUserId(this);
        emailBody+="\nSpin LbSerial Text :"+ AppUtils.getSerialNumber();
        emailBody+="\nSpin LbSref Text :"+userProfile.getUser().getReferralId()+" ("+userProfile.getUser().getReferralName()+")";
        emailBody+="\nSpin LbSuser Text :"+ userProfile.getUser().getName();
        emailBody+="\nApp Link :https://play.google.com/store/apps/details?id="+getPackageName();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailId});

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

        // Give your body text for the email.
        emailBody +="\n\n\nType From Here";
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
        // The message/rfc822 type makes the chooser offer email apps.
        emailIntent.setType("message/rfc822");

        // When no app can take the intent, a short toast is shown instead.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The root/VPN alert is shown again each time the screen resumes.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
    }

    /**
     * This constant is passed to ApiHelper.buildUrl to build this screen's request URL. The list
     * screen passes a different constant.
     */
    public String getRequestToken() {
        return "rzjEC/+uhNAREBlE+SrJWz7R0gtDeLMpiNKQoNXCKpSlOEIfuuCYeJNCAY1mPa0ejVkiDxW9WSGW9tQTIiXkEQ==";
    }


    /**
     * Posts the cancel under request code 1, the code onResponse handles.
     */
    private void sendCancelRequest() {
        RequestParams params = new RequestParams();
        // The tag is set only when populateDetails showed the button, which is the only way this
        // method is reached.
        params.put(Constants.KEY_REQUEST_ID, cancelButton.getTag().toString().trim());
        // The remark is sent trimmed and may be empty.
        params.put(Constants.KEY_REMARK, ""+remarksEdit.getText().toString().trim());
        ApiRequest request = new ApiRequest(this,this);
        try {
            // A failure to build or send the request is only printed; the screen stays open with
            // no message.
            request.send(true, ApiHelper.buildUrl(getRequestToken(),this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject result, int requestCode) {
        // Only request code 1, the cancel, is handled; any other code is ignored.
        switch (requestCode) {
            case 1:
                StatusResponse statusResponse = new Gson().fromJson(result.toString(), StatusResponse.class);
                // On status 1 the refresh flag is saved and the screen closes; any other status
                // shows the server's message and the screen stays open.
                if (statusResponse.getStatus().intValue() == 1) {
                    AppUtils.saveBoolean(SpinMasterLeaderboardDetails.this, Constants.KEY_REFRESH_REQUIRED, true);
                    finish();
                    return;
                }
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), statusResponse.getMessage());
                break;
        }
    }


    // Called back after the interstitial ad; sends the cancel request.
    @Override
    public void onAdClosed() {
        sendCancelRequest();
    }


}
