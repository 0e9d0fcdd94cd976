/*
 * Shows the user's past help requests in a vertical list. onCreate first calls
 * AppUtils.isRootedOrVpn, and only when that returns false does it set the layout, build the
 * RecyclerView around the shared historyItems list, post the history request and load a banner.
 * The reply arrives in onResponse, which maps the JSON with Gson, refills historyItems in place
 * and tells the adapter to redraw. A status other than 1 shows the server's message instead.
 * onResume repeats the root/VPN check each time the screen comes back.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasteruserhelp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter.HistoryAdapter;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.HistoryItem;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.HelpHistoryResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpinMasterGetHelpHistory extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    ImageView backButton;
    ApiHelper helper;
    RecyclerView recyclerView;
    HistoryAdapter adapter;
    /**
     * Passed to HistoryAdapter when the adapter is built; onResponse clears and refills this same
     * list object rather than assigning a new one, so the reference the adapter holds stays the
     * one with the data.
     */
    List<HistoryItem> historyItems = new ArrayList<>();
    AdView adView;

    /**
     * Must run before the history reply is handled, since onResponse calls
     * adapter.notifyDataSetChanged and adapter is only assigned here.
     */
    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HistoryAdapter(this, historyItems);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Posts an empty parameter map as request type 1. If building the address or posting
     * throws, the error is only printed and the list stays empty.
     */
    private void requestHistory() {
        RequestParams map = new RequestParams();
        ApiRequest httpPostRequest = new ApiRequest(this, this);
        try {
            String encodedKey = getEncodedKey();
            String key = ApiHelper.buildUrl(encodedKey, this);
            // Request type 1 ties this post to the requestType == 1 branch in onResponse; this
            // activity serves as both the context and the response listener.
            httpPostRequest.send(true, key, map, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanner() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        AdManager.loadBannerAd(this, adContainer);
    }

    @Override
    public void onResponse(JSONObject jsonObject, int requestType) {
        // The whole JSON object is turned back into a string and mapped onto HelpHistoryResponse
        // before requestType is checked.
        HelpHistoryResponse historyResponse = new Gson().fromJson(jsonObject.toString(), HelpHistoryResponse.class);
        if (requestType == 1) {
            // Status 1 takes the success path; clearing before addAll means a repeated reply
            // replaces the rows rather than appending a second copy of them.
            if (historyResponse.getStatus() == 1) {
                historyItems.clear();
                historyItems.addAll(historyResponse.getHistory());
                adapter.notifyDataSetChanged();
            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_oops), historyResponse.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check reports root or VPN, only the alert is shown: no layout is set and no
        // request or ad load runs, so the views and adapter stay null.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, this.getResources().getString(R.string.msg_alert_root_vpn));
        } else {
            setContentView(R.layout.activity_game_help_history);
            helper = new ApiHelper(this);
            backButton = findViewById(R.id.iv_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpinMasterGetHelpHistory.this.finish();
                }
            });
            setupRecyclerView();
            requestHistory();
            loadBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a VPN turned on after onCreate is also reported; it only shows
        // the alert and leaves the activity open.
        if (AppUtils.isRootedOrVpn(SpinMasterGetHelpHistory.this)) {
            AppUtils.showAlert(SpinMasterGetHelpHistory.this, this.getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    @Override
    public void onClick(View v) {

    }

    // Encoded request endpoint, resolved by ApiHelper.buildUrl before use.
    public String getEncodedKey() {
        return "rzjEC/+uhNAREBlE+SrJW6iOSHeuYvZMZSdGKTaE25H0Z/aslwEZeIz4iZj3elzu2dVgXODeF+lBpm1IY1ecmQ==";
    }
}
