/*
 * A Gson mapping with setters for building the package in code. All four values are ints, so a
 * missing key reads as 0. A value with decimals or outside the int range makes Gson's parsing
 * fail.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One redemption package: its amount, the GST percentage, the bonus on top and the coins it
 * costs.
 */
public class CoinRecord {
    @Expose
    @SerializedName("gst")
    private int gst;
    @Expose
    @SerializedName("amount")
    private int amount;
    @Expose
    @SerializedName("bonus")
    private int bonus;
    @Expose
    @SerializedName("coin")
    private int coin;

    public int getGst() {
        return gst;
    }

    public int getAmount() {
        return amount;
    }

    public int getBonus() {
        return bonus;
    }

    public int getCoin() {
        return coin;
    }

    public void setGst(int gst) {
        this.gst = gst;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
