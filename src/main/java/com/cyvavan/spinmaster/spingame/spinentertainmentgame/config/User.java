/*
 * A read-only Gson mapping of seventeen text fields with no setters, and absent keys read as null.
 * Balances, counts and limits all stay strings. These include coinBalance, starBalance, diamonds,
 * spinCount, purchasedSpins, userLimit and dailyRemaining. A caller that parses one has to handle
 * both null and non-numeric text.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user inside the login reply. Numbers arrive as text, as in SpinConfig, and each
 * caller parses what it needs.
 */
public class User {
    /**
     * userId is text even when the server sends a number, because Gson writes numeric JSON into
     * String fields as their text.
     */
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("profile_image")
    private String profileImage;
    @Expose
    @SerializedName("country_code")
    private String countryCode;
    /**
     * referCode is this user's own code; referralId and referralName map their own separate keys
     * and are not derived from it.
     */
    @Expose
    @SerializedName("refer_code")
    private String referCode;
    @Expose
    @SerializedName("referral_id")
    private String referralId;
    @Expose
    @SerializedName("referral_name")
    private String referralName;
    /**
     * Coin, star and diamond balances are separate strings, and nothing here converts between them
     * or sums them.
     */
    @Expose
    @SerializedName("coin_balance")
    private String coinBalance;
    @Expose
    @SerializedName("star_balance")
    private String starBalance;
    @Expose
    @SerializedName("diamonds")
    private String diamonds;
    @Expose
    @SerializedName("referral_coins")
    private String referralCoins;
    @Expose
    @SerializedName("total_earning")
    private String totalEarning;
    @Expose
    @SerializedName("pending_withdrawals")
    private String pendingWithdrawals;
    /**
     * spinCount and purchasedSpins are kept apart, so any total of both is left to the caller.
     */
    @Expose
    @SerializedName("spin_count")
    private String spinCount;
    @Expose
    @SerializedName("purchased_spins")
    private String purchasedSpins;
    /**
     * userLimit and dailyRemaining are both text, so comparing them needs parsing first: "10" and
     * "3" compared as strings put "10" first.
     */
    @Expose
    @SerializedName("user_limit")
    private String userLimit;
    @Expose
    @SerializedName("daily_remaining")
    private String dailyRemaining;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getReferCode() {
        return referCode;
    }

    public String getReferralId() {
        return referralId;
    }

    public String getReferralName() {
        return referralName;
    }

    public String getCoinBalance() {
        return coinBalance;
    }

    public String getStarBalance() {
        return starBalance;
    }

    public String getDiamonds() {
        return diamonds;
    }

    public String getReferralCoins() {
        return referralCoins;
    }

    public String getTotalEarning() {
        return totalEarning;
    }

    public String getPendingWithdrawals() {
        return pendingWithdrawals;
    }

    public String getSpinCount() {
        return spinCount;
    }

    public String getPurchasedSpins() {
        return purchasedSpins;
    }

    public String getUserLimit() {
        return userLimit;
    }

    public String getDailyRemaining() {
        return dailyRemaining;
    }
}
