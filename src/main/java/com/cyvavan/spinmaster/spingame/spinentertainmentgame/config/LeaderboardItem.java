/*
 * A read-only Gson mapping of twelve text fields with no setters. Every value, including amount,
 * charges, status and editable, is a String, so the caller compares or parses it. Each absent key
 * reads as null.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One redemption request of the user, as the request history lists it: its id, payout type,
 * contact, amount and charges, state, whether it may still be changed, dates and remark.
 */
public class LeaderboardItem {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    /**
     * The payout type as text; nothing here maps it to a fixed set of values.
     */
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * amount and charges are separate strings, and nothing here adds or subtracts them, so any net
     * figure is worked out by the caller after parsing both.
     */
    @Expose
    @SerializedName("charges")
    private String charges;
    @Expose
    @SerializedName("payment")
    private String payment;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The editable flag arrives as text and is not turned into a boolean, so it is read by
     * comparing strings.
     */
    @Expose
    @SerializedName("editable")
    private String editable;
    @Expose
    @SerializedName("register_date")
    private String registerDate;
    /**
     * Both dates are kept as the server's strings and never parsed here.
     */
    @Expose
    @SerializedName("solve_date")
    private String solveDate;
    @Expose
    @SerializedName("remark")
    private String remark;

    public String getRequestId() {
        return requestId;
    }

    public String getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getCharges() {
        return charges;
    }

    public String getPayment() {
        return payment;
    }

    public String getStatus() {
        return status;
    }

    public String getEditable() {
        return editable;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getSolveDate() {
        return solveDate;
    }

    public String getRemark() {
        return remark;
    }
}
