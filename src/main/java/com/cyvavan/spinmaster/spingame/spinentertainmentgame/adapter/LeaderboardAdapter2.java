/*
 * Binds LeaderboardItem entries to rows from row_game_coin_expance_history. Each item's type and
 * status codes become an icon, a label, a background drawable and text colours. One Facebook
 * interstitial is loaded when the adapter is built and reused for every tap. A tap stores the row
 * position in clickedPosition and passes the ad, the activity and this adapter to
 * InterstitialAdHelper. onAdClosed then reads clickedPosition to build the details intent, so the
 * two must stay paired.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardItem;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterLeaderboardDetails;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import java.util.List;

/**
 * Lists past payment entries with type icon and status colours. A tap shows a Facebook
 * interstitial; SpinMasterLeaderboardDetails opens from onAdClosed.
 */
public class LeaderboardAdapter2 extends RecyclerView.Adapter<LeaderboardAdapter2.LeaderboardViewHolder> implements AdCallback {
    /**
     * Set once by the constructor through AdManager, with this adapter passed as its callback.
     */
    InterstitialAd interstitialAd;
    int clickedPosition;
    private List<LeaderboardItem> items;
    Context context;
    final Activity activity;

    public LeaderboardAdapter2(Context context, List<LeaderboardItem> leaderboardItems) {
        this.items = leaderboardItems;
        this.context = context;
        // loadInterstitialAd does its own Activity cast, so it does not depend on activity, which
        // is assigned after it; a non-Activity context throws here.
        loadInterstitialAd(context);
        activity = (Activity) context;
    }

    private void loadInterstitialAd(Context context) {
        interstitialAd = AdManager.loadInterstitialAd((Activity) context, this);
    }

    @Override
    public void onBindViewHolder(LeaderboardViewHolder holder, final int position) {
        LeaderboardItem item = items.get(position);

        // The amount, passed through AppUtils.formatNumber, goes into the dateText view.
        holder.dateText.setText("" + AppUtils.formatNumber(item.getAmount()));
        holder.paymentText.setText("" + items.get(position).getPayment());

        // Type and status are compared with equalsIgnoreCase, so both must be non-null. Type "1"
        // gives the in icon and the "Blue Diamond" label, and "2" gives the out icon and "Red
        // Diamond". Any other type leaves the recycled row's icon and label as they were.
        if(item.getType().equalsIgnoreCase("1")){
            holder.typeIcon.setImageResource(R.drawable.ic_in_hiro);
            holder.statusText.setText("Blue Diamond");
        }else if(item.getType().equalsIgnoreCase("2")){
            holder.statusText.setText("Red Diamond");
            holder.typeIcon.setImageResource(R.drawable.ic_out_hiro);
        }

        // Status "0" uses white text on raw_bg, "2" uses white text on raw_bg_red, and "1" uses
        // black text on raw_bg_green. An unlisted status keeps the previous background and
        // colours.
        if (item.getStatus().equalsIgnoreCase("0")) {
            holder.mainLayout.setBackgroundResource(R.drawable.raw_bg);
            holder.paymentText.setTextColor(context.getResources().getColor(R.color.white));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
        } else if (item.getStatus().equalsIgnoreCase("1")) {
            holder.mainLayout.setBackgroundResource(R.drawable.raw_bg_green);
            holder.paymentText.setTextColor(context.getResources().getColor(R.color.black));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.black));

        } else if (item.getStatus().equalsIgnoreCase("2")) {
            holder.mainLayout.setBackgroundResource(R.drawable.raw_bg_red);
            holder.paymentText.setTextColor(context.getResources().getColor(R.color.white));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
        }



        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked position is saved because onAdClosed runs later and receives no
                // position.
                clickedPosition = position;
                // LeaderboardAdapter2.this is passed rather than this, because inside the listener
                // this would be the anonymous OnClickListener, not the AdCallback.
                InterstitialAdHelper.showInterstitial(interstitialAd, activity, LeaderboardAdapter2.this);
            }
        });

    }

    @Override
    public LeaderboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_game_coin_expance_history, parent, false);

        return new LeaderboardViewHolder(itemView);
    }

    @Override
    public void onAdClosed() {
        // Opens the details for the row saved at the last tap, sent as an int under
        // Constants.POSITION_EXTRA.
        Intent intent = new Intent(context, SpinMasterLeaderboardDetails.class);
        intent.putExtra(Constants.POSITION_EXTRA, clickedPosition);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up each row's views once, so binds only set values.
     */
    public class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        public TextView paymentText;
        public TextView dateText;
        ImageView typeIcon;
        public TextView statusText;
        LinearLayout mainLayout;

        public LeaderboardViewHolder(View view) {
            super(view);
            paymentText = (TextView) view.findViewById(R.id.tv_payment);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            typeIcon = (ImageView) view.findViewById(R.id.iv_type);
            statusText = (TextView) view.findViewById(R.id.tv_status);
            mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        }
    }
}
