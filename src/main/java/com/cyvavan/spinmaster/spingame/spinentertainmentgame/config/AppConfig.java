/*
 * Gson fills the four fields from the keys named in SerializedName and leaves any absent one null.
 * @Expose matters only for a Gson built to honor it.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The login reply, as login, registration and the country choice receive it and as nearly every
 * screen reads it back from preferences: the outcome, the login state, the user and the remote
 * settings. Replies that update the user (a spin purchase) come in the same shape.
 */
public class AppConfig extends StatusResponse {
    @Expose
    @SerializedName("login_status")
    private Integer loginStatus;
    @Expose
    @SerializedName("daily_spin_jp_show")
    private String dailySpinJpShow;
    @Expose
    @SerializedName("user")
    private User user;
    @Expose
    @SerializedName("settings")
    private SpinConfig settings;

    public Integer getLoginStatus() {
        return loginStatus;
    }

    public String getDailySpinJpShow() {
        return dailySpinJpShow;
    }

    public User getUser() {
        return user;
    }

    public SpinConfig getSettings() {
        return settings;
    }
}
