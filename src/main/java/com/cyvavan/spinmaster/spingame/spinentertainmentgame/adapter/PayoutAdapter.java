/*
 * Lists CoinRecord entries as boxes built from row_game_coin_expance_box_item_out, each showing a
 * price and a coin count. Tapping a box opens SpinMasterOutDetails after an interstitial ad. The
 * ad network that serves the ad depends on the ad type in the app config, which the constructor
 * reads from storage with Gson. openDetails saves the tapped position in selectedIndex. Whichever
 * close callback runs, the AdMob listener or this adapter's onAdClosed, reads it to fill the
 * intent extra.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdCallback;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.AdManager;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.BannerAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads.InterstitialAdHelper;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.AppConfig;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.CoinRecord;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterOutDetails;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import java.util.List;

public class PayoutAdapter extends RecyclerView.Adapter<PayoutAdapter.PayoutViewHolder> implements AdCallback {
    private final Activity activity;
    private List<CoinRecord> coinRecords;
    Context context;
    AppConfig appConfig;
    /**
     * Assigned only when the config's ad type is "1"; it stays null on the Facebook path.
     */
    InterstitialAd admobInterstitial = null;
    /**
     * Assigned only for an ad type other than "1"; AdManager receives this adapter as its
     * callback.
     */
    com.facebook.ads.InterstitialAd facebookInterstitial;
    String adType = "0";

    int selectedIndex;

    public PayoutAdapter(Context context, List<CoinRecord> coinRecords) {
        this.coinRecords = coinRecords;
        this.context = context;
        // Throws if the context is not an Activity; the ad loaders and ProgressDialog are given
        // this activity.
        this.activity = (Activity) context;

        // The stored config must parse to an object with settings, since getSettings and getAdType
        // are called on it without checks.
        appConfig = new Gson().fromJson(AppUtils.getString(activity, Constants.APP_CONFIG_KEY), AppConfig.class);
        adType = appConfig.getSettings().getAdType();
        if (adType.equals("1")) {
            admobInterstitial = BannerAdHelper.loadInterstitialAd(activity);
        } else {
            facebookInterstitial = AdManager.loadInterstitialAd(activity, this);
        }
    }

    public void openDetails(int i) {
        selectedIndex = i;
        if (adType.equals("1")) {
            // Without a loaded AdMob ad, the details screen opens at once and no ad is shown.
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {

                final ProgressDialog progressDialog;
                // A dialog that is indeterminate and cannot be cancelled covers the 3000 ms wait.
                // After the wait the dialog is dismissed and the ad is shown.
                progressDialog = ProgressDialog.show(activity, "Ads Loading", "Please wait...", true);
                progressDialog.setCancelable(false);
                progressDialog.show();


                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        admobInterstitial.show();


                        // This listener is set on every tap and replaces the previous one. On
                        // close it reads selectedIndex as it is then, not as it was at the tap.
                        admobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(context, SpinMasterOutDetails.class);
                                intent.putExtra(Constants.POSITION_EXTRA, selectedIndex);
                                context.startActivity(intent);
                            }
                        });

                    }
                }, 3000);

            } else {
                Intent intent = new Intent(context, SpinMasterOutDetails.class);
                intent.putExtra(Constants.POSITION_EXTRA, selectedIndex);
                context.startActivity(intent);
            }

        } else {
            // On the Facebook path this adapter is handed over as AdCallback; onAdClosed opens the
            // details.
            InterstitialAdHelper.showInterstitial(facebookInterstitial, activity, this);
        }
    }

    @Override
    public void onBindViewHolder(PayoutViewHolder holder, final int position) {
        CoinRecord coinRecord = coinRecords.get(position);

        // With a numeric amount of 50 and a bonus of 5 the box shows 55; the parentheses keep the
        // sum from being joined as text.
        holder.priceText.setText("" + (coinRecord.getAmount() + coinRecord.getBonus()));
        holder.coinsText.setText("" + AppUtils.formatNumber("" + coinRecord.getCoin()));

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position this row had when it was bound.
                openDetails(position);
            }
        });
    }

    @Override
    public PayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_game_coin_expance_box_item_out, parent, false);

        return new PayoutViewHolder(itemView);
    }

    /**
     * Runs on the Facebook path and builds the same intent as the AdMob listener.
     */
    @Override
    public void onAdClosed() {
        Intent intent = new Intent(context, SpinMasterOutDetails.class);
        intent.putExtra(Constants.POSITION_EXTRA, selectedIndex);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return coinRecords.size();
    }


    public class PayoutViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText;
        public TextView coinsText;
        LinearLayout cardLayout;

        /**
         * Resolves the row's views once.
         */
        public PayoutViewHolder(View view) {
            super(view);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            coinsText = (TextView) view.findViewById(R.id.tv_coins);
            cardLayout = (LinearLayout) view.findViewById(R.id.card_main);
        }
    }
}
