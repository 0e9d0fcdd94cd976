/*
 * Tells the player how many more stars they need for the diamond leaderboard, using two string
 * extras, and offers to play again or leave. After the root/VPN check it inflates the layout,
 * loads a native ad into the banner container and wires three buttons.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.SpinMasterPlayScreen;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;

public class SpinMasterNotEnoughStars extends AppCompatActivity {
    TextView messageText;
    Button playButton, exitButton;
    String balance = "", starsNeeded = "", minBalance = "";
    ApiHelper apiHelper;
    ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_not_enough_stars);
        AdManager.loadNativeAd(SpinMasterNotEnoughStars.this, findViewById(R.id.banner_container));
        apiHelper = new ApiHelper(this);
        messageText = findViewById(R.id.txt_message);
        playButton = findViewById(R.id.btn_play);
        exitButton = findViewById(R.id.btn_exit);
        backButton = findViewById(R.id.iv_back);

        minBalance = getIntent().getStringExtra("min_bal");
        balance = getIntent().getStringExtra("balance");
        // Both extras must be integer strings, or parseInt throws. Example: min_bal "5000" and
        // balance "3200" give "1800". A balance above min_bal gives a negative number.
        starsNeeded = "" + (Integer.parseInt(getIntent().getStringExtra("min_bal")) - Integer.parseInt(getIntent().getStringExtra("balance")));
        messageText.setText("Your winning star is " + AppUtils.formatNumber(balance) + " and you need more " + AppUtils.formatNumber(starsNeeded) + " stars to add your name in diamond leader board");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishing after the launch keeps this screen off the back stack, so backing out
                // of the play screen skips it.
                Intent intent = new Intent(SpinMasterNotEnoughStars.this, SpinMasterPlayScreen.class);
                startActivity(intent);
                finish();

            }
        });
        // Exit and the back icon both just close this screen.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume on a flagged device shows the alert again but leaves the screen open.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
