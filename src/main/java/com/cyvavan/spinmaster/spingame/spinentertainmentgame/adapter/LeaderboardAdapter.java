/*
 * Shows CoinRecord rows as price and coin boxes, and turns a tap on a row into an interstitial ad
 * followed by the SpinMasterINDetails screen for that row's position. The constructor reads the
 * stored app config and loads one interstitial from either the AdMob or the Facebook SDK, chosen
 * by the config's ad type. openDetails records the tapped position in selectedIndex before any ad
 * is shown. Both closing paths, the AdMob listener and this class's onAdClosed, read that field to
 * build the intent.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.CoinRecord;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterINDetails;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.CoinViewHolder> implements AdCallback {
    private final Activity activity;
    private List<CoinRecord> coinRecords;
    Context context;
    AppConfig appConfig;
    InterstitialAd facebookInterstitial = null;
    com.google.android.gms.ads.InterstitialAd admobInterstitial = null;
    /**
     * Position of the last tapped row. openDetails writes it and it is read later when an ad
     * closes, since neither close callback carries a position.
     */
    int selectedIndex;
    String adType = "0";

    public LeaderboardAdapter(Context context, List<CoinRecord> coinRecords, String adType) {
        this.coinRecords = coinRecords;
        this.context = context;
        // The context must be an Activity or this cast throws; the ad loaders and the progress
        // dialog both use it.
        this.activity = (Activity) context;

        appConfig = new Gson().fromJson(AppUtils.getString(activity, Constants.APP_CONFIG_KEY), AppConfig.class);
        this.adType = appConfig.getSettings().getAdType();
        // Only "1" selects AdMob. Any other ad type, including an empty one, loads the Facebook
        // interstitial, so only one of the two ad fields is assigned.
        if (this.adType.equals("1")) {
            admobInterstitial = BannerAdHelper.loadInterstitialAd(activity);
        } else {
            facebookInterstitial = AdManager.loadInterstitialAd(activity, this);
        }
    }

    public void openDetails(int i) {
        selectedIndex = i;
        if (adType.equals("1")) {
            // An AdMob ad that is missing or not yet loaded is skipped, and the details screen
            // opens at once.
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {


                final ProgressDialog progressDialog;
                // The dialog is indeterminate and cannot be cancelled, so the user waits out the
                // 3000 ms delay before the ad appears.
                progressDialog = ProgressDialog.show(activity, "Ads Loading", "Please wait...", true);
                progressDialog.setCancelable(false);
                progressDialog.show();


                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        admobInterstitial.show();


                        // The listener is attached on each tap and replaces any earlier one. Its
                        // onAdClosed opens the same details screen as the other paths.
                        admobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(context, SpinMasterINDetails.class);
                                intent.putExtra(Constants.POSITION_EXTRA, selectedIndex);
                                context.startActivity(intent);
                            }
                        });

                    }
                }, 3000);

            } else {
                Intent intent = new Intent(context, SpinMasterINDetails.class);
                intent.putExtra(Constants.POSITION_EXTRA, selectedIndex);
                context.startActivity(intent);
            }
        } else {
            // The Facebook path passes this adapter as the AdCallback; onAdClosed is where its
            // details screen is opened.
            InterstitialAdHelper.showInterstitial(facebookInterstitial, activity, this);
        }
    }

    @Override
    public void onBindViewHolder(CoinViewHolder holder, final int position) {
        CoinRecord coinRecord = coinRecords.get(position);

        // The parentheses make getAmount() + getBonus() evaluate before the join with the empty
        // string. With numeric values 100 and 20 the row shows 120, not 10020.
        holder.priceText.setText("" + (coinRecord.getAmount() + coinRecord.getBonus()));
        holder.coinsText.setText("" + AppUtils.formatNumber("" + coinRecord.getCoin()));

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // openDetails receives the position captured when this row was bound.
                openDetails(position);
            }
        });
    }

    @Override
    public CoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_game_coin_expance_box_item, parent, false);

        return new CoinViewHolder(itemView);
    }

    /**
     * Called back through the AdCallback that this adapter hands to the ad helpers on the Facebook
     * path.
     */
    @Override
    public void onAdClosed() {
        Intent intent = new Intent(context, SpinMasterINDetails.class);
        intent.putExtra(Constants.POSITION_EXTRA, selectedIndex);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return coinRecords.size();
    }


    public class CoinViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText;
        public TextView coinsText;
        LinearLayout cardLayout;

        public CoinViewHolder(View view) {
            super(view);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            coinsText = (TextView) view.findViewById(R.id.tv_coins);
            cardLayout = (LinearLayout) view.findViewById(R.id.card_main);

        }
    }
}
