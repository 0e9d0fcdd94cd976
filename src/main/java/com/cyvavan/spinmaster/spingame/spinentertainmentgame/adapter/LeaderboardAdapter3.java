/*
 * RecyclerView drives this adapter through three calls. onCreateViewHolder inflates a row and
 * caches its three text views in a holder, onBindViewHolder fills them from the entry at that
 * position, and getItemCount bounds the positions. The list and type are fixed at construction,
 * and the list is kept as given, so later changes to it show only after the owner notifies the
 * adapter.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.LeaderboardEntry;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;

import java.util.List;

/**
 * Lists a leaderboard's users in the server's order: rank, name and score. The type names what
 * the score counts: "1" blue diamonds, "2" red diamonds, any other stars.
 */
public class LeaderboardAdapter3 extends RecyclerView.Adapter<LeaderboardAdapter3.LeaderboardViewHolder> {
    /**
     * The caller's own list; both getItemCount and binding read it, so a null list fails at the
     * first size call.
     */
    private List<LeaderboardEntry> items;
    String type;

    public LeaderboardAdapter3(Context context, List<LeaderboardEntry> entries, String type) {
        this.items = entries;
        // type is compared with equals on every bind, so a null type throws at the first row.
        this.type = type;
    }

    @Override
    public void onBindViewHolder(LeaderboardViewHolder holder, int position) {
        LeaderboardEntry entry = items.get(position);

        // The rank comes from the position, not the entry: position 0 shows "#1" and position 9
        // shows "#10".
        holder.rankText.setText("#" + (position + 1));
        holder.nameText.setText(entry.getName());
        // Each branch passes the score text to AppUtils.formatNumber and appends a unit; for
        // example, type "2" with score "1500" shows the formatted number followed by " Red
        // Diamonds".
        if (type.equals("1")) {
            holder.scoreText.setText(AppUtils.formatNumber(entry.getScore()) + " Blue Diamonds");
        } else if (type.equals("2")) {
            holder.scoreText.setText(AppUtils.formatNumber(entry.getScore()) + " Red Diamonds");
        } else {
            holder.scoreText.setText(AppUtils.formatNumber(entry.getScore()) + " Stars");
        }
    }

    @Override
    public LeaderboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_game_leaderboard, parent, false);

        return new LeaderboardViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public TextView nameText;
        public TextView scoreText;

        public LeaderboardViewHolder(View view) {
            super(view);
            rankText = (TextView) view.findViewById(R.id.tv_rank);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            scoreText = (TextView) view.findViewById(R.id.tv_score);
        }
    }
}
