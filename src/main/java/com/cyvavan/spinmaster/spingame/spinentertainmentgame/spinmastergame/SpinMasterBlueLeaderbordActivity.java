/*
 * Shows a leaderboard list fetched from the server, with a banner ad below it. onCreate first
 * calls AppUtils.isRootedOrVpn; when it returns true, only an alert is shown and no layout, views
 * or request are set up. Otherwise it reads the stored app settings JSON to pick the ad type,
 * wires the back arrow and the RecyclerView, then sends request code 1. onResponse fills the list
 * that the adapter already holds, and onResume repeats the root/VPN check.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter.LeaderboardAdapter3;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardEntry;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardResponse2;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpinMasterBlueLeaderbordActivity extends AppCompatActivity implements ResponseListener {

    ImageView backButton;
    RecyclerView recyclerView;
    /**
     * The adapter keeps this same list instance, so onResponse must change it in place with clear
     * and addAll rather than assign a new list, or the adapter would keep showing the old one.
     */
    List<LeaderboardEntry> leaderboardItems=new ArrayList<>();
    LeaderboardAdapter3 leaderboardAdapter;
    AppConfig settingsInfo;
    /**
     * Stays "0" when onCreate takes the alert branch, so onBackPressed then falls through to the
     * default back handling.
     */
    String adType="0";
    ApiHelper apiHelper;
    AppConfig appSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_blue_leaderbord);
            String displaySettings = AppUtils.getString(this, Constants.APP_SETTINGS);
            Gson gson = new Gson();
            settingsInfo = gson.fromJson(displaySettings, AppConfig.class);
            // The ad type read here is used both for the banner choice and for the back-key
            // handling.
            adType = settingsInfo.getSettings().getAdType();
            apiHelper = new ApiHelper(this);
            appSettings = new Gson().fromJson(AppUtils.getString(this, Constants.APP_SETTINGS), AppConfig.class);
            initViews();
            loadLeaderboard();
            loadBannerAd();
        }
    }

    private void loadBannerAd() {
        // "1" loads the banner through BannerAdHelper; every other value goes to AdManager. Both
        // use the same banner_container layout.
        if (adType.equals("1")) {
            LinearLayout adLayout = findViewById(R.id.banner_container);
            BannerAdHelper.loadBannerAd(this, adLayout);
        } else {
            LinearLayout adLayout = findViewById(R.id.banner_container);
            AdManager.loadBannerAd(this, adLayout);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity but still passes the event to super, so the return
        // value comes from the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created with the still-empty list; rows appear only after onResponse
        // fills it and notifies the adapter.
        leaderboardAdapter = new LeaderboardAdapter3(this, leaderboardItems,"1");
        recyclerView.setAdapter(leaderboardAdapter);
    }

    private void loadLeaderboard() {
        RequestParams params = new RequestParams();

        // This activity is both the context and the ResponseListener, so the reply comes back
        // through onResponse.
        ApiRequest apiRequest = new ApiRequest(this, this);
        try {
            // The request code 1 given here is the only code onResponse handles.
            apiRequest.send(true, ApiHelper.buildUrl("", this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(JSONObject response, int reqCode) {

        if (reqCode == 1) {

            // The whole JSON reply is mapped onto LeaderboardResponse2 before its status is
            // checked.
            LeaderboardResponse2 leaderboardResponse = new Gson().fromJson(response.toString(), LeaderboardResponse2.class);

            // On status 1 the old rows are replaced. For example, 5 shown rows and a reply with 3
            // entries give 3 rows after clear and addAll.
            if (leaderboardResponse.getStatus() == 1) {
                leaderboardItems.clear();
                leaderboardItems.addAll(leaderboardResponse.getData());
                leaderboardAdapter.notifyDataSetChanged();

                // A successful reply with no entries leaves the list empty and shows a short toast
                // instead.
                if (leaderboardItems.size() == 0) {
                    Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any status other than 1 shows the server's message in an alert and leaves the
                // current rows unchanged.
                AppUtils.showAlert(SpinMasterBlueLeaderbordActivity.this, getResources().getString(R.string.msg_oops), leaderboardResponse.getMessage());
            }


        }

    }
    // With adType "1" the back key finishes the board, as the back arrow does
    @Override
    public void onBackPressed() {
        if (!adType.equals("1")) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the alert can appear again when the user returns to this
        // screen, even after onCreate passed the check.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
