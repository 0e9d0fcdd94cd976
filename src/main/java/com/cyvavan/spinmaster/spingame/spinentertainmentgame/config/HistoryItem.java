/*
 * A read-only Gson mapping with no setters, filled from JSON only. Every field is a String, so any
 * absent key reads as null.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One help query and its reply: the user's text and date on the left, the reply and its date on
 * the right, and the state (0 pending, 1 answered, 2 rejected).
 */
public class HistoryItem {
    @Expose
    @SerializedName("left_date")
    private String leftDate;
    @Expose
    @SerializedName("left_chat")
    private String leftChat;
    @Expose
    @SerializedName("right_date")
    private String rightDate;
    @Expose
    @SerializedName("right_chat")
    private String rightChat;
    @Expose
    @SerializedName("status")
    private String status;

    public String getLeftDate() {
        return leftDate;
    }

    public String getLeftChat() {
        return leftChat;
    }

    public String getRightDate() {
        return rightDate;
    }

    public String getRightChat() {
        return rightChat;
    }

    public String getStatus() {
        return status;
    }
}
