/*
 * A read-only Gson mapping; all four fields are text and are null when their key is absent.
 * imageUrl is a plain string that is neither parsed nor checked here, and status is kept exactly
 * as it arrives.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user who joined with this user's refer code: name, date, picture and state.
 */
public class InviteItem {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Expose
    @SerializedName("status")
    private String status;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStatus() {
        return status;
    }
}
