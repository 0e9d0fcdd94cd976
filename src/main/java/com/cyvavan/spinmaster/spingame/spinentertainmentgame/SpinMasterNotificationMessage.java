/*
 * Shows the user's notifications. onCreate builds the list, sends one request whose reply returns
 * through onResponse with request code 1, and loads a banner ad straight away. notificationList is
 * shared by the adapter and onResponse, which refills it in place and then notifies the adapter.
 * On a device flagged as rooted or on a VPN, onCreate stops after an alert, so no views, request
 * or banner are set up.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter.NotificationAdapter;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.NotificationItem;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.NotificationResponse;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpinMasterNotificationMessage extends AppCompatActivity implements ResponseListener {


    RecyclerView recyclerView;
    NotificationAdapter adapter;
    ImageView backButton;
    ApiHelper secureHelper;
    AdView adView;
    /**
     * Passed once to the adapter. Replacing this reference instead of clearing and refilling it
     * would leave the adapter showing the old list.
     */
    List<NotificationItem> notificationList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Returning here skips setContentView, so the back button and the list are never looked up
        // and no request is sent.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }

        setContentView(R.layout.activity_game_notifications);
        secureHelper = new ApiHelper(this);

        backButton = findViewById(R.id.iv_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // setupRecyclerView must come before loadNotifications, since onResponse calls
        // adapter.notifyDataSetChanged().
        setupRecyclerView();
        loadNotifications();
        // The banner loads here whatever the request's outcome, unlike the invites screen, which
        // loads it only on success.
        loadBannerAd();
    }

    /**
     * Setup RecyclerView
     */
    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new NotificationAdapter(SpinMasterNotificationMessage.this, notificationList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Request the notification list from the server
     */
    private void loadNotifications() {

        RequestParams rp = new RequestParams();
        ApiRequest apiRequest = new ApiRequest(SpinMasterNotificationMessage.this, SpinMasterNotificationMessage.this);
        try {
            // buildUrl turns the fixed value of getEncodedString into the request URL, and request
            // code 1 is what onResponse checks. Failures are only printed, which leaves the list
            // empty.
            apiRequest.send(true, ApiHelper.buildUrl(getEncodedString(), SpinMasterNotificationMessage.this), rp, 1);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Load Banner Ad
     */
    private void loadBannerAd() {
        AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
    }


    @Override
    public void onResponse(JSONObject response, int requestCode) {

        if (requestCode == 1) {
            // Gson maps the JSON reply onto NotificationResponse. Status 1 means success; any
            // other value shows the server message as a long toast.
            NotificationResponse notificationResponse = new Gson().fromJson(response.toString(), NotificationResponse.class);
            if (notificationResponse.getStatus() == 1) {
                notificationList.clear();
                notificationList.addAll(notificationResponse.getData());
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(SpinMasterNotificationMessage.this, notificationResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onDestroy() {
        // The ad view is released before the activity's own teardown in super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every return to the screen and only shows the alert again; it does not stop the
        // activity.
        if (AppUtils.isRootedOrVpn(this)) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }

    public String getEncodedString() {
        return "rzjEC/+uhNAREBlE+SrJW/XuzB+4cFfSnAWB7tqymCS7TsPsJvfwm2JeSvVlzWijGuFKzD4DZplTlVpwY10frw==";
    }
}
