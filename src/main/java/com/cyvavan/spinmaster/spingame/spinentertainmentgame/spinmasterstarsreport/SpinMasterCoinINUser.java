/*
 * Shows the user's star balance and, only when the stored country code is "IN", a two-column grid
 * of purchasable coin packages. The stored config string is parsed into AppConfig. Its settings
 * flag picks the banner ad provider, and its packages JSON becomes a reversed list of CoinRecord
 * handed to LeaderboardAdapter. The list and the balance are published in static fields, which
 * SpinMasterINDetails reads by index, so they must be filled here in the same process before that
 * screen opens.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter.LeaderboardAdapter;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.CoinRecord;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget.SpinMasterTextViewRegular;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SpinMasterCoinINUser extends AppCompatActivity {
    ImageView backButton;
    LinearLayout mainLayout;
    SpinMasterTextViewRegular coinsText;
    RecyclerView recyclerView;
    LeaderboardAdapter adapter;
    /**
     * Shared with SpinMasterINDetails, which looks up entries by the adapter position it receives.
     * Each load assigns a new list rather than clearing this one, so a list already held elsewhere
     * keeps its old contents.
     */
    public static List<CoinRecord> coinRecords = new ArrayList<>();
    /**
     * Parsed from the "balance" extra in onCreate; SpinMasterINDetails compares it against a
     * package's coin cost before submitting.
     */
    public static Double userStars = 0d;
    ImageView historyButton;
    AppConfig session;
    private String userId = "0";
    String balance = "0";
    String adEnabled = "0";

    private void setupViews() {

        recyclerView = findViewById(R.id.recycler_view);
        historyButton = findViewById(R.id.card_history);
        mainLayout = findViewById(R.id.ll_main);
        coinsText = findViewById(R.id.tv_coins);
        // Two packages per row.
        recyclerView.setLayoutManager(new GridLayoutManager(SpinMasterCoinINUser.this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The history card opens SpinMasterLeaderboardList with no extras.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinMasterCoinINUser.this, SpinMasterLeaderboardList.class);
                startActivity(intent);
            }
        });

    }

    ApiHelper apiHelper;

    @Override
    public void onBackPressed() {
        // With the flag "1" the back key finishes the screen, as the back arrow does
        if (!adEnabled.equals("1")) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a rooted or VPN device no layout is set and no views are bound; the alert is the
        // screen's only content.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_game_leaderboard_in_list);
            apiHelper = new ApiHelper(this);

            backButton = findViewById(R.id.iv_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // The ad flag must be read before loadBanner runs, because loadBanner branches on it.
            session = new Gson().fromJson(AppUtils.getString(this, Constants.CONFIG_KEY), AppConfig.class);
            adEnabled = session.getSettings().getAdEnabled();
            setupViews();
            loadBanner();

            userId = session.getUser().getUserId();
            // Also sets the shared static AppUtils.countryCode, which later code can read.
            AppUtils.countryCode = session.getUser().getCountryCode();
            // The package list is only shown for users in India
            if (AppUtils.countryCode.equals("IN")) {
                recyclerView.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                // Runs after setupViews, because loadCoinRecords sets an adapter on the
                // recyclerView bound there.
                loadCoinRecords();
            } else {
                recyclerView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
            balance = getIntent().getStringExtra("balance");
            // The balance string becomes a double, for example "1500" becomes 1500.0. The text
            // view gets the formatted string, not the double.
            userStars = Double.parseDouble(balance);
            coinsText.setText("" + AppUtils.formatNumber(balance));
        }
    }

    private void loadCoinRecords() {
        coinRecords = new ArrayList<>();
        // Reads the config again instead of using the session field. The packages value must be a
        // JSON array of objects with integer keys gst, amount, bonus and coin.
        String json = new Gson().fromJson(AppUtils.getString(this, Constants.CONFIG_KEY), AppConfig.class).getSettings().getPackagesJson();
        // A JSONException ends the loop early; records added before the bad entry stay in the list
        // and are still shown.
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                CoinRecord coinRecord = new CoinRecord();
                coinRecord.setGst(jsonArray.getJSONObject(i).getInt("gst"));

                coinRecord.setAmount(jsonArray.getJSONObject(i).getInt("amount"));
                coinRecord.setBonus(jsonArray.getJSONObject(i).getInt("bonus"));
                coinRecord.setCoin(jsonArray.getJSONObject(i).getInt("coin"));
                coinRecords.add(coinRecord);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // With no records, no adapter is set and the grid stays empty.
        if (coinRecords.size() > 0) {
            // Reversal changes which record each position refers to. For packages [A, B, C], the
            // grid shows C, B, A, and position 0 is C in the shared list as well.
            Collections.reverse(coinRecords);
            adapter = new LeaderboardAdapter(SpinMasterCoinINUser.this, coinRecords, userId);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the root/VPN check every time the screen returns to the foreground.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    private void loadBanner() {

        // Flag "1" uses BannerAdHelper, any other value uses AdManager; both fill the same
        // banner_container.
        if (adEnabled.equals("1")) {
            BannerAdHelper.loadBannerAd(SpinMasterCoinINUser.this, findViewById(R.id.banner_container));
        } else {
            AdManager.loadBannerAd(SpinMasterCoinINUser.this, findViewById(R.id.banner_container));
        }
    }
}
