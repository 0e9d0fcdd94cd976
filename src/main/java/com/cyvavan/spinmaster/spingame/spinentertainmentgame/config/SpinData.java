/*
 * A read-only Gson mapping of five text fields, each null when its key is absent. The balance and
 * spin count stay strings, so a caller parses coinBalance or remainingSpins before doing any
 * arithmetic on them.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" object of a spin reply: the user's balance and spins after the request, and the ids
 * the next request of the same round sends back.
 */
public class SpinData {
    @Expose
    @SerializedName("coin_balance")
    private String coinBalance;
    @Expose
    @SerializedName("remaining_spins")
    private String remainingSpins;
    @Expose
    @SerializedName("task_id")
    private String taskId;
    @Expose
    @SerializedName("chance_code")
    private String chanceCode;
    @Expose
    @SerializedName("spin_status")
    private String spinStatus;

    public String getCoinBalance() {
        return coinBalance;
    }

    public String getRemainingSpins() {
        return remainingSpins;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getChanceCode() {
        return chanceCode;
    }

    public String getSpinStatus() {
        return spinStatus;
    }
}
