/*
 * Gson fills data from the "data" array in the order the server sends it; an absent key gives
 * null.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply with the rows of a leaderboard.
 */
public class LeaderboardResponse2 extends StatusResponse {
    @Expose
    @SerializedName("data")
    private List<LeaderboardEntry> data;

    public List<LeaderboardEntry> getData() {
        return data;
    }
}
