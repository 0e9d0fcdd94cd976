/*
 * Shows a leaderboard list. onCreate wires a RecyclerView to an adapter over leaderboardItems and
 * posts one request with board=stars. onResponse parses the reply with Gson and refills that same
 * list; the adapter keeps a reference to it, so clearing and adding in place, then calling
 * notifyDataSetChanged, is what updates the screen.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter.LeaderboardAdapter3;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardEntry;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardResponse2;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The main board's star card: the users ranked by their stars, as the server lists them. The
 * request has no endpoint string of its own, so it goes with the empty key like the blue and red
 * boards' requests, and names its board in a parameter.
 */
public class SpinMasterStarsLeaderBoard extends AppCompatActivity implements ResponseListener {

    ImageView backButton;
    RecyclerView recyclerView;
    List<LeaderboardEntry> leaderboardItems = new ArrayList<>();
    LeaderboardAdapter3 leaderboardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check fires, the method returns before the layout is set, so no request is sent
        // and onResponse never runs.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showRootVpnAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_stars_leader_board);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the still-empty list, and rows appear only after onResponse
        // fills it.
        leaderboardAdapter = new LeaderboardAdapter3(this, leaderboardItems, "3");
        recyclerView.setAdapter(leaderboardAdapter);

        RequestParams params = new RequestParams();
        params.put("board", "stars");
        // onResponse does not check request code 1, since this is the screen's only request.
        new ApiRequest(this, this).send(true, ApiHelper.buildUrl("", this), params, 1);
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        LeaderboardResponse2 leaderboardResponse = new Gson().fromJson(response.toString(), LeaderboardResponse2.class);
        // Status 1 replaces all rows with the reply's data; a status-1 reply with no rows leaves
        // an empty list and shows a toast.
        if (leaderboardResponse.getStatus() == 1) {
            leaderboardItems.clear();
            leaderboardItems.addAll(leaderboardResponse.getData());
            leaderboardAdapter.notifyDataSetChanged();
            if (leaderboardItems.size() == 0) {
                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other status keeps the current rows and shows the server's message.
            AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), leaderboardResponse.getMessage());
        }
    }
}
