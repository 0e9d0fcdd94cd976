package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply with the user's redemption requests.
 */
public class LeaderboardResponse {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("items")
    private List<LeaderboardItem> items;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LeaderboardItem> getItems() {
        return items;
    }
}
