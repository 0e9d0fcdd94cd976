package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply with the user's help queries.
 */
public class HelpHistoryResponse {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("history")
    private List<HistoryItem> history;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<HistoryItem> getHistory() {
        return history;
    }
}
