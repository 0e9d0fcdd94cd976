/*
 * Shows the user's invites. onCreate builds the list, then sends one request whose reply comes
 * back through onResponse with request code 1. inviteList is shared by the adapter and onResponse,
 * so the reply refills that same list in place and notifies the adapter. setupRecyclerView must
 * run before loadInvites, because onResponse uses adapter and totalUsersText. When the device is
 * flagged as rooted or on a VPN, onCreate stops after an alert, and no layout, list or request is
 * set up.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter.InviteAdapter;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.InviteItem;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.InviteResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpinMasterMyInviteRefer extends AppCompatActivity implements ResponseListener {

    TextView totalUsersText;
    RecyclerView recyclerView;
    InviteAdapter adapter;
    ImageView backButton;
    ApiHelper secureHelper;
    LinearLayout bannerContainer;
    AdView adView;
    /**
     * Created once and handed to the adapter. onResponse clears and refills this same instance,
     * which is what lets notifyDataSetChanged show the new rows; assigning a new list here would
     * leave the adapter on the old one.
     */
    List<InviteItem> inviteList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Returning before setContentView leaves every view field null. Nothing else touches them
        // on this path, because no request is sent.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_game_my_invites);
        secureHelper = new ApiHelper(this);

        backButton = findViewById(R.id.iv_back);
        bannerContainer = findViewById(R.id.banner_container);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        setupRecyclerView();
        loadInvites();
    }

    /**
     * Request the invite list from the server
     */
    private void loadInvites() {

        RequestParams rp = new RequestParams();
        // This activity serves as both the context and the ResponseListener, so the reply arrives
        // in onResponse below.
        ApiRequest apiRequest = new ApiRequest(SpinMasterMyInviteRefer.this, SpinMasterMyInviteRefer.this);
        try {
            // The URL is built by ApiHelper.buildUrl from the fixed value of getEncodedString, and
            // 1 is the request code that onResponse matches. Exceptions are only printed, so on
            // failure the list stays empty and the count text is never set.
            apiRequest.send(true, ApiHelper.buildUrl(getEncodedString(), SpinMasterMyInviteRefer.this), rp, 1);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Setup RecyclerView
     */
    private void setupRecyclerView() {

        totalUsersText = findViewById(R.id.tv_total_user);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new InviteAdapter(SpinMasterMyInviteRefer.this, inviteList);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Load Banner Ad
     */
    private void loadBannerAd() {
        // Called only after a successful invite response, so no banner loads when the request
        // fails or the status is not 1.
        AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {

        if (requestCode == 1) {
            // Gson maps the whole JSON reply onto InviteResponse. A status of 1 means success; any
            // other value shows the server message as a long toast instead.
            InviteResponse inviteResponse = new Gson().fromJson(response.toString(), InviteResponse.class);
            if (inviteResponse.getStatus() == 1) {
                inviteList.clear();
                inviteList.addAll(inviteResponse.getData());
                adapter.notifyDataSetChanged();
                // The count is the size of the refilled list with a leading space; for example,
                // three invites give " 3".
                totalUsersText.setText(" " + inviteList.size());

                loadBannerAd();
            } else {
                Toast.makeText(SpinMasterMyInviteRefer.this, inviteResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();


        // Rechecked on every return to the screen. Unlike onCreate, it does not stop anything and
        // only shows the alert again.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    public String getEncodedString() {
        return "rzjEC/+uhNAREBlE+SrJW3uuwyWPR36SbiBFt6OT8QZwB0UL+s4zjD90z3HZ4oyt5JbShVPW6n6aedL/qj0GEA==";
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
