package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply with the rows of a leaderboard.
 */
public class LeaderboardResponse2 {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("data")
    private List<LeaderboardEntry> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LeaderboardEntry> getData() {
        return data;
    }
}
