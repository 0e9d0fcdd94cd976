/*
 * Gson fills items from the "items" key, whereas LeaderboardResponse2 reads "data"; an absent key
 * gives null.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply with the user's redemption requests.
 */
public class LeaderboardResponse extends StatusResponse {
    @Expose
    @SerializedName("items")
    private List<LeaderboardItem> items;

    public List<LeaderboardItem> getItems() {
        return items;
    }
}
