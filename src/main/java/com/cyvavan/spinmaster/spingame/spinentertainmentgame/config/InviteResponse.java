/*
 * Gson fills data from the "data" array of invite items; it is null when the key is absent and
 * empty when the array is.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply with the users this user invited.
 */
public class InviteResponse extends StatusResponse {
    @Expose
    @SerializedName("data")
    private List<InviteItem> data;

    public List<InviteItem> getData() {
        return data;
    }
}
