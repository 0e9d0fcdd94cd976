/*
 * Lists payout options parsed from the settings history JSON in a two-column grid and shows the
 * player's balance taken from the "balance" extra. The list and the balance are public static
 * fields, and SpinMasterOutDetails reads them using the position extra it receives, so they must
 * be filled here first. For country code "IN" the main layout is hidden and a not-available text
 * is shown instead. The history card opens SpinMasterLeaderboardList.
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
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter.PayoutAdapter;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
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

public class SpinMasterOutUser extends AppCompatActivity {
    SpinMasterTextViewRegular notAvailableText;
    SpinMasterTextViewRegular coinsText;
    /**
     * Overwritten on each onCreate from the extra; SpinMasterOutDetails compares it with an
     * option's coin cost.
     */
    public static Double balance = 0.0;
    String balanceInput = "0";
    ApiHelper apiHelper;
    ImageView historyCard;
    RecyclerView recyclerView;
    PayoutAdapter payoutAdapter;
    private LinearLayout mainLayout;
    /**
     * Replaced with a new list by every loadHistory call, so other screens see the most recent
     * load.
     */
    public static List<CoinRecord> payoutItems = new ArrayList<>();
    ImageView backButton;
    AppConfig playerData;
    String bannerFlag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_coin_expance_out);
        apiHelper = new ApiHelper(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        playerData = new Gson().fromJson(AppUtils.getString(SpinMasterOutUser.this, Constants.USER_DATA_KEY), AppConfig.class);
        bannerFlag = playerData.getSettings().getBannerFlag();
        // Must run before the country check, because it assigns mainLayout and notAvailableText.
        setupViews();
        setupBanner();
        // Writes the shared static AppUtils.countryCode, so any code reading it later sees this
        // player's country.
        AppUtils.countryCode = playerData.getUser().getCountryCode();
        if (AppUtils.countryCode.equals("IN")) {
            mainLayout.setVisibility(View.GONE);
            notAvailableText.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            notAvailableText.setVisibility(View.GONE);
        }

        balanceInput = getIntent().getStringExtra("balance");
        // The extra must parse as a double; a missing extra makes parseDouble throw. Example:
        // "1500" is shown as "1500.0".
        balance = Double.parseDouble(balanceInput);
        coinsText.setText("" + balance);

    }

    public void setupViews() {
        historyCard = findViewById(R.id.card_history);
        recyclerView = findViewById(R.id.recycler_view);
        mainLayout = findViewById(R.id.ll_main);
        historyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpinMasterOutUser.this, SpinMasterLeaderboardList.class);
                startActivity(intent);
            }
        });
        notAvailableText =  findViewById(R.id.ct_not_available);
        coinsText =  findViewById(R.id.tv_coins);
        // loadHistory sets the adapter before the layout manager below is attached.
        loadHistory();

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void loadHistory() {
        AppConfig baseAppData = new Gson().fromJson(AppUtils.getString(SpinMasterOutUser.this, Constants.USER_DATA_KEY), AppConfig.class);
        // A new list is built on each call instead of adding to the previous one.
        payoutItems = new ArrayList<>();
        String history = baseAppData.getSettings().getHistory();
        try {
            // Each entry needs integer gst, amount, bonus and coin; the first JSONException stops
            // the loop and keeps the entries parsed so far.
            JSONArray historyJSON = new JSONArray(history);
            for (int i = 0; i < historyJSON.length(); i++) {
                CoinRecord coinRecord = new CoinRecord();
                coinRecord.setGst(historyJSON.getJSONObject(i).getInt("gst"));
                coinRecord.setAmount(historyJSON.getJSONObject(i).getInt("amount"));
                coinRecord.setBonus(historyJSON.getJSONObject(i).getInt("bonus"));
                coinRecord.setCoin(historyJSON.getJSONObject(i).getInt("coin"));
                payoutItems.add(coinRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no entries no adapter is set, and the grid stays empty.
        if (payoutItems.size() > 0) {
            // The list is reversed, so positions count from the last JSON entry. Example: entries
            // A, B, C become C, B, A, and position 0 means C in SpinMasterOutDetails.
            Collections.reverse(payoutItems);
            payoutAdapter = new PayoutAdapter(SpinMasterOutUser.this, payoutItems);
            recyclerView.setAdapter(payoutAdapter);
            payoutAdapter.notifyDataSetChanged();
        }
    }

    private void setupBanner() {
        if (bannerFlag.equals("1")) {
            BannerAdHelper.loadBannerAd(this, findViewById(R.id.banner_container));
        } else {
            AdManager.loadBannerAd(this, findViewById(R.id.banner_container));
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the other screens: "1" finishes directly, anything else uses the default back
        // handling.
        if (!bannerFlag.equals("1")) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, showing only the alert and leaving the screen open.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
