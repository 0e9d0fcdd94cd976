/*
 * A Gson mapping with setters, so the item can also be built in code. The primitive day and
 * checkIn default to 0 when their keys are absent, which cannot be told apart from state 0. coin
 * stays text and is null when absent.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of the daily check-in: its day number, its coin prize and its state (0, 1 or 2).
 */
public class CheckInItem {
    @Expose
    @SerializedName("day")
    private int day;
    @Expose
    @SerializedName("coin")
    private String coin;
    @Expose
    @SerializedName("checkin")
    private int checkIn;

    public int getDay() {
        return day;
    }

    public String getCoin() {
        return coin;
    }

    public int getCheckIn() {
        return checkIn;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCheckIn(int checkIn) {
        this.checkIn = checkIn;
    }
}
