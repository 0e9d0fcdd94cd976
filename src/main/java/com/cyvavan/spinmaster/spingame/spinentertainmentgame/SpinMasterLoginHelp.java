/*
 * A help screen with one action, which writes a login-help email. onCreate sets the back arrow to
 * finish and the email row to call sendHelpEmail. sendHelpEmail builds a message containing the
 * device's ANDROID_ID, the stored user ID, the serial number from AppUtils and the store page for
 * this package, then opens a chooser.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;

public class SpinMasterLoginHelp extends AppCompatActivity {

    ImageView backButton;
    LinearLayout emailLayout;

    public void sendHelpEmail() {
        String message = "";
        // Puts the device's ANDROID_ID in the message body, so support can identify the device.
        message +="Spin Master - The Entertainment Game Problem is\n\nUser SWFF Limp Bost Ser ID :"+ Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        message +="\nStars SWFF Lgonel Bser SFID :"+ AppUtils.getUserId(SpinMasterLoginHelp.this);
        message +="\nSpin SWFF LbSerial Text :"+ AppUtils.getSerialNumber();
        // Adds the store page for this app, built from the package name.
        message +="\nApp Link :https://play.google.com/store/apps/details?id="+ SpinMasterLoginHelp.this.getPackageName();

        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@support.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Login Help");
        // Adds a prompt after the generated lines, so the user's own text goes below them.
        email.putExtra(Intent.EXTRA_TEXT, ""+message + "\n\n\nType From Here");
        // The message/rfc822 type limits the chooser to apps that can handle email.
        email.setType("message/rfc822");
        try {
            // If no app can handle the intent, the ActivityNotFoundException is caught and a toast
            // is shown instead.
            startActivity(Intent.createChooser(email, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(SpinMasterLoginHelp.this, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning before setContentView leaves the back arrow and email row without listeners.
        if (AppUtils.isRootedOrVpn(SpinMasterLoginHelp.this)) {
            AppUtils.showRootVpnAlert(SpinMasterLoginHelp.this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_game_help_login_screen);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emailLayout = (LinearLayout) findViewById(R.id.email);
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendHelpEmail();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again on each resume but only shows the alert; the screen stays open.
        if (AppUtils.isRootedOrVpn(SpinMasterLoginHelp.this)) {
            AppUtils.showRootVpnAlert(SpinMasterLoginHelp.this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
