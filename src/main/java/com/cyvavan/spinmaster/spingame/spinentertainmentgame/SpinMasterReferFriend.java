/*
 * Runs the refer-a-friend screen, which shows the user's referral code from the config stored in
 * preferences and copies it to the clipboard when tapped. Three buttons share a message that holds
 * the code and a Play Store link built from the app's package name. Facebook and Twitter each look
 * for their own app among the handlers of a plain-text send intent and fall back to a web share
 * URL, while the third button opens the system chooser. The config parsed in onCreate is kept in a
 * field, and every click handler reads the user and the settings from it.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SpinMasterReferFriend extends AppCompatActivity {
    TextView shareText, coinText, referCodeText;
    AdView adView;
    ApiHelper apiHelper;
    AppConfig response;
    /**
     * Both Twitter launches pass twitterRequestCode as their request code.
     */
    int twitterRequestCode = 501, shareRequestCode = 502;
    /**
     * It is set to true just before the Facebook share starts.
     */
    boolean awaitingFacebook = false;

    ImageView backButton, fbButton, twitterButton, shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As on the spin screen, a rooted device or an active VPN returns before the layout is
        // set, so none of the buttons are wired.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(SpinMasterReferFriend.this, this.getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_share_a_friend);
        apiHelper = new ApiHelper(this);
        // The config is parsed once here, and every share message reads the referral code from
        // this field.
        response = new Gson().fromJson(AppUtils.getString(this, Constants.PREF_CONFIG), AppConfig.class);

        bindViews();

        loadBanner();


        referCodeText = findViewById(R.id.tv_refer_code);
        referCodeText.setText("" + response.getUser().getReferCode());
        referCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The code is copied as plain text with the label "text", and the toast confirms
                // the copy.
                ClipData clip = ClipData.newPlainText("text", response.getUser().getReferCode() + "");
                clipboard.setPrimaryClip(clip);

                Toast.makeText(getApplicationContext(), "Refer Code Copied", Toast.LENGTH_SHORT).show();
            }
        });

  
    }

    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        fbButton = findViewById(R.id.iv_fb);
        twitterButton = findViewById(R.id.iv_twitter);
        shareButton = findViewById(R.id.iv_share);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareText = findViewById(R.id.tv_share_text);
        coinText = findViewById(R.id.tv_coin);

        shareText.setText("Get Extra coin By Share this Spin Game. You will get extra Stars for share this application in Facebook,Twitter after your friend register in game with your refer code so hurry up and share.");
        coinText.setText("(Free 100+ Coin after your Friend Register)");

        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnFacebook();
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lines are separated by "\n", and the store link ends with this app's own package
                // name.
                String toTwitter = "Spin (Lucky Wheel)" + "\nUse Referral Code: " + response.getUser().getReferCode() + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                shareOnTwitter(toTwitter);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Spin (Lucky Wheel)");
                    // The body joins the configured share message, the referral code and the store
                    // link, separated by blank lines.
                    String shareBody = response.getSettings().getShareMessage() + "\n\nMy Referral Code:" + response.getUser().getReferCode();
                    shareBody = shareBody + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // Any exception from building or starting the chooser is swallowed, so a
                    // failed share does nothing visible.
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            }
        });
    }

    private void loadBanner() {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        AdManager.loadBannerAd(this, bannerContainer);
    }

    private void shareOnTwitter(String message) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, message);
        i.setType("text/plain");

        final PackageManager pm = getPackageManager();
        // MATCH_DEFAULT_ONLY limits the results to activities that accept the default category,
        // which is what an implicit startActivity can reach.
        final List<ResolveInfo> matches = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        boolean found = false;
        for (final ResolveInfo info : matches) {
            // The first handler whose package starts with "com.twitter.android" is targeted
            // explicitly by class name, which skips the chooser.
            if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                i.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                found = true;
                break;
            }
        }

        if (!found) {

            // no Twitter app: fall back to the web intent
            Intent tweetIntent = new Intent();
            tweetIntent.putExtra(Intent.EXTRA_TEXT, message);
            tweetIntent.setAction(Intent.ACTION_VIEW);
            // The message is URL-encoded into the text query parameter, so spaces become "+" and
            // newlines "%0A".
            Uri uri = Uri.parse("https://twitter.com/intent/tweet?text=" + urlEncode(message));
            tweetIntent.setData(uri);
            startActivityForResult(tweetIntent, twitterRequestCode);
            // The toast appears after the web intent has already been started.
            Toast.makeText(SpinMasterReferFriend.this, "Twitter app isn't found", Toast.LENGTH_LONG).show();

        } else {
            startActivityForResult(i, twitterRequestCode);
        }

    }

    private String urlEncode(String s) {
        try {
            // UTF-8 is always supported by the platform, so the catch branch, which returns an
            // empty string, is not expected to run.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            // The package counts as installed exactly when getPackageInfo returns without throwing
            // NameNotFoundException.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareOnFacebook() {
        // Without the Facebook app, only a toast is shown and no web share is tried.
        if (isPackageInstalled("com.facebook.katana")) {
            boolean facebookAppFound = false;
            String msg = "Spin (Lucky Wheel) Win Daily Paytm and PayPal" + "\nUse Referral Code: " + response.getUser().getReferCode() + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
            Intent mIntent = new Intent(Intent.ACTION_SEND);
            mIntent.setType("text/plain");
            mIntent.putExtra(Intent.EXTRA_TEXT, msg);

            PackageManager pm = getPackageManager();
            // A flag of 0 lists every matching handler, and the first whose lower-cased package
            // starts with "com.facebook.katana" is pinned with setPackage.
            List<ResolveInfo> matches = pm.queryIntentActivities(mIntent, 0);
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                    mIntent.setPackage(info.activityInfo.packageName);
                    facebookAppFound = true;
                    break;
                }
            }
            if (!facebookAppFound) {

                // This web sharer branch runs only when the app is installed but offers no
                // plain-text send handler.
                String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + msg;
                mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
            }

            awaitingFacebook = true;
            // Both branches start with request code 1, not with the Twitter or share codes.
            startActivityForResult(mIntent, 1);
        } else {
            Toast.makeText(this, "Facebook Not Installed.", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, but it only alerts and leaves the screen open.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(SpinMasterReferFriend.this, this.getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner view is destroyed only when the field has been set.
        if (adView != null)
            adView.destroy();
    }
}
