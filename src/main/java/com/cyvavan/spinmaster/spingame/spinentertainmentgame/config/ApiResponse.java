/*
 * A Gson reply type filled by the SerializedName keys; status and message come from
 * StatusResponse. A reply without "data" gives null from getData.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a spin or a spin-count request: the outcome, the jackpot-card flag and the spin data.
 */
public class ApiResponse extends StatusResponse {
    @Expose
    @SerializedName("daily_spin_jp_show")
    private String dailySpinJpShow;
    @Expose
    @SerializedName("data")
    private SpinData data;

    public String getDailySpinJpShow() {
        return dailySpinJpShow;
    }

    public SpinData getData() {
        return data;
    }
}
