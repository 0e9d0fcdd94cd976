/*
 * A read-only Gson mapping; an absent name or score reads as null. score stays text, and
 * LeaderboardAdapter3 hands it to AppUtils.formatNumber as it arrives.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a leaderboard, in the server's ranking order: the user's name and score.
 */
public class LeaderboardEntry {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("score")
    private String score;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
