/*
 * Fetches the user's leaderboard requests and shows them in a RecyclerView backed by the static
 * leaderboardItems list, which the details screen indexes by position. onCreate reads adFlag from
 * the stored profile, binds the adapter to that list and fetches only when a profile is stored,
 * then loads a banner. onResume fetches again when KEY_REFRESH_REQUIRED is set, and a successful
 * response clears that flag. The list is refilled in place.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter.LeaderboardAdapter2;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardItem;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpinMasterLeaderboardList extends AppCompatActivity implements ResponseListener {

    /**
     * Shared by this screen's adapter and the details screen; it lasts for the process and is
     * empty in a new one until a fetch succeeds.
     */
    public static List<LeaderboardItem> leaderboardItems = new ArrayList<>();

    ApiHelper apiClient;

    ImageView backButton;
    AppConfig userProfile;
    RecyclerView recyclerView;
    LeaderboardAdapter2 adapter;

    /**
     * "1" selects BannerAdHelper for the banner; other values select AdManager.
     */
    String adFlag = "0";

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

        // On a rooted or VPN device the screen shows only the alert: no layout, list or fetch.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_game_leaderboard_history);
         userProfile = (new Gson()).fromJson(AppUtils.getString(this, Constants.USER_DETAILS), AppConfig.class);
         // An empty profile (as logout leaves it) parses to null and keeps the default flag.
         if (userProfile != null) {
             adFlag = userProfile.getSettings().getAdFlag();
         }
        apiClient = new ApiHelper(this);

        backButton =(ImageView) findViewById(R.id.iv_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter must exist before requestHistory, because the response handler calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        // Fetches only when a profile is stored under USER_DETAILS.
        if(!AppUtils.getString(this,Constants.USER_DETAILS).equalsIgnoreCase("")) {
            requestHistory();
        }
        loadBanner();
    }
    private void loadBanner(){
        if(adFlag.equals("1")) {
            BannerAdHelper.loadBannerAd(SpinMasterLeaderboardList.this, findViewById(R.id.banner_container));
        }
        else {
            AdManager.loadBannerAd(SpinMasterLeaderboardList.this, (LinearLayout) findViewById(R.id.banner_container));
        }
    }
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new LeaderboardAdapter2(this, leaderboardItems);
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A rooted or VPN device gets the alert again on every resume, and the refresh check below
        // is skipped.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        // onResume also runs right after onCreate, so if the flag is already set when the screen
        // opens, two fetches are sent.
        if(!AppUtils.getString(this,Constants.USER_DETAILS).equalsIgnoreCase("")&&AppUtils.getBoolean(this,Constants.KEY_REFRESH_REQUIRED,false)) {
            requestHistory();
        }
    }

    public String getRequestToken() {
        return "rzjEC/+uhNAREBlE+SrJW0lD4xAMGBsmY7lA9UK1a3wdUsK4Sjcd+hRROjynvksU3+t+5agqys/xbp396Ny2wQ==";
    }


    /**
     * Sends no parameters; the URL comes from this screen's request token, and the code 1 matches
     * onResponse.
     */
    private void requestHistory() {
        RequestParams params = new RequestParams();

        ApiRequest request = new ApiRequest(this,this);
        try {
            request.send(true, ApiHelper.buildUrl(getRequestToken(),this), params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject result, int requestCode) {
        switch (requestCode) {
            case 1:
                // Only request code 1 is handled. On any status other than 1 the refresh flag and
                // the list are left unchanged and the server's message is shown.
                LeaderboardResponse leaderboardResponse = new Gson().fromJson(result.toString(), LeaderboardResponse.class);
                if (leaderboardResponse.getStatus().intValue() == 1) {
                    AppUtils.saveBoolean(SpinMasterLeaderboardList.this, Constants.KEY_REFRESH_REQUIRED, false);
                    // Clearing and refilling keeps the one list instance shared with the adapter.
                    // notifyDataSetChanged then redraws it.
                    leaderboardItems.clear();
                    leaderboardItems.addAll(leaderboardResponse.getItems());
                    adapter.notifyDataSetChanged();
                    return;
                }
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), leaderboardResponse.getMessage());
                break;
        }
    }


}
