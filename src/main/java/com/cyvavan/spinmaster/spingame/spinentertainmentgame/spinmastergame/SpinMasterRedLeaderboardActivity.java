/*
 * Fetches a leaderboard from the server and lists it in a RecyclerView, with a banner below.
 * onCreate reads the ad mode from saved settings, builds the list and adapter, then sends one
 * request whose reply replaces the list contents in place. The ad mode also decides which helper
 * loads the banner and how a back press closes the screen.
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
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardEntry;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardResponse2;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpinMasterRedLeaderboardActivity extends AppCompatActivity implements ResponseListener {
    AppConfig config;
    ApiHelper apiHelper;


    /**
     * The same list object is given to the adapter, so onResponse must change it in place rather
     * than reassign it for the adapter to see new rows.
     */
    List<LeaderboardEntry> leaderboardEntries = new ArrayList<>();
    LeaderboardAdapter3 adapter;
    RecyclerView recyclerView;
    ImageView backButton;
    AppConfig appConfig;
    /**
     * Stays "0" until onCreate reads the ad mode; "1" selects BannerAdHelper for the banner and
     * the direct finish on back press.
     */
    String adFlag = "0";

    private void requestLeaderboard() {
        //Initiate Request Params
        RequestParams params = new RequestParams();
        ApiRequest apiRequest = new ApiRequest(this, this);
        try {

            // Sent with empty params and api code 1, the only code onResponse handles.
            apiRequest.send(true, ApiHelper.buildUrl("", this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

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
        adapter = new LeaderboardAdapter3(this, leaderboardEntries,"2");
        recyclerView.setAdapter(adapter);
    }

    private void loadBanner() {
        if (adFlag.equals("1")) {
            BannerAdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
        } else {
            AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //check if device is rooted or uses a VPN
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_red_leaderboard);
        appConfig = new Gson().fromJson(AppUtils.getString(this, Constants.SETTINGS), AppConfig.class);
        // getAdMode must return a non-null string, since adFlag.equals is called on it in
        // loadBanner and onBackPressed.
        adFlag = appConfig.getSettings().getAdMode();
        //Initializing Objects
        apiHelper = new ApiHelper(this);
        config = new Gson().fromJson(AppUtils.getString(this, Constants.SETTINGS), AppConfig.class);


        // initViews runs before the request so the adapter already exists when onResponse calls
        // notifyDataSetChanged.
        initViews();
        requestLeaderboard();
        loadBanner();
    }

    @Override
    public void onResponse(JSONObject response, int apicode) {

        if (apicode == 1) {
            LeaderboardResponse2 leaderboardResponse = new Gson().fromJson(response.toString(), LeaderboardResponse2.class);
            if (leaderboardResponse.getStatus() == 1) {

                // Clearing first makes each reply replace the rows rather than append to them; an
                // empty data list leaves the view empty and triggers the toast below.
                leaderboardEntries.clear();
                leaderboardEntries.addAll(leaderboardResponse.getData());
                adapter.notifyDataSetChanged();
                if (leaderboardEntries.size() == 0) {
                    Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A status other than 1 shows the server's message in an alert and leaves the
                // current rows as they are.
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), leaderboardResponse.getMessage());

            }
        }
    }

    @Override
    public void onBackPressed() {
        // With ad mode "1" the screen closes through finish directly instead of the default back
        // handling.
        if (!adFlag.equals("1")) {
            super.onBackPressed();

        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //check if device is rooted or uses a VPN on every single resuming
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
