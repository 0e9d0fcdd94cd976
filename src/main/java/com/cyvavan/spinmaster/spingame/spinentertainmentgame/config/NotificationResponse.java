/*
 * Gson fills data from the "data" array of notifications; the list is null when the key is absent.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply with the user's notifications.
 */
public class NotificationResponse extends StatusResponse {
    @Expose
    @SerializedName("data")
    private List<NotificationItem> data;

    public List<NotificationItem> getData() {
        return data;
    }
}
