/*
 * Shows a menu of leaderboard cards, each opening its own leaderboard screen, with a banner ad at
 * the bottom. The blue and green cards are shown or hidden from flags held in AppUtils, while the
 * star card keeps its layout visibility.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

public class SpinMasterMainLeaderBoardActivity extends AppCompatActivity {

    LinearLayout starCard, greenCard, blueCard;
    ImageView backButton;
    AppConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //check if device is rooted or uses a VPN
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_main_leader_board);
        config = new Gson().fromJson(AppUtils.getString(this, Constants.SETTINGS), AppConfig.class);

        // The banner needs the ll_banner container, so it can only load after setContentView has
        // inflated the layout.
        AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.ll_banner));
        blueCard = findViewById(R.id.card_blue);
        greenCard = findViewById(R.id.card_green);
        starCard = findViewById(R.id.card_satr);
        backButton = findViewById(R.id.iv_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        starCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinMasterMainLeaderBoardActivity.this, SpinMasterStarsLeaderBoard.class);
                startActivity(intent);
            }
        });
        blueCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinMasterMainLeaderBoardActivity.this, SpinMasterBlueLeaderbordActivity.class);
                startActivity(intent);
            }
        });
        greenCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The green card opens SpinMasterRedLeaderboardActivity.
                Intent intent = new Intent(SpinMasterMainLeaderBoardActivity.this, SpinMasterRedLeaderboardActivity.class);
                startActivity(intent);
            }
        });
        // Users with country code IN may see only the blue card and everyone else only the green
        // card, each gated by its own flag.
        if (AppUtils.countryCode.equals("IN")) {
            if (AppUtils.inUserFlag.equals("1")) {
                blueCard.setVisibility(View.VISIBLE);
                greenCard.setVisibility(View.GONE);
            } else {
                blueCard.setVisibility(View.GONE);
                greenCard.setVisibility(View.GONE);
            }
        } else {
            if (AppUtils.outUserFlag.equals("1")) {
                blueCard.setVisibility(View.GONE);
                greenCard.setVisibility(View.VISIBLE);
            } else {
                blueCard.setVisibility(View.GONE);
                greenCard.setVisibility(View.GONE);
            }
        }

        // These checks run after the country block and set both cards again, so in the end green
        // depends only on outUserFlag and blue only on inUserFlag; for example a user in IN with
        // outUserFlag "1" ends with green visible.
        if (AppUtils.outUserFlag.equals("1")) {
            greenCard.setVisibility(View.VISIBLE);
        } else {
            greenCard.setVisibility(View.GONE);
        }

        if (AppUtils.inUserFlag.equals("1")) {
            blueCard.setVisibility(View.VISIBLE);
        } else {
            blueCard.setVisibility(View.GONE);
        }
    }
}
