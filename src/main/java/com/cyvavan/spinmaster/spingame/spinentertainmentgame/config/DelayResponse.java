/*
 * Both fields are primitives, so a missing key reads as 0. Delay type 0 matches neither 1 nor 2,
 * and status and message come from StatusResponse.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the delay check before a rewarded spin: delay type 1 means it may start now, 2 that
 * the user waits delay_minutes first.
 */
public class DelayResponse extends StatusResponse {
    @Expose
    @SerializedName("delay_type")
    private int delayType;
    @Expose
    @SerializedName("delay_minutes")
    private int delayMinutes;

    public int getDelayType() {
        return delayType;
    }

    public int getDelayMinutes() {
        return delayMinutes;
    }
}
