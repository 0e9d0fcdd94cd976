/*
 * Gson fills history from the "history" array; the list is null when the key is absent and empty
 * for an empty array.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply with the user's help queries.
 */
public class HelpHistoryResponse extends StatusResponse {
    @Expose
    @SerializedName("history")
    private List<HistoryItem> history;

    public List<HistoryItem> getHistory() {
        return history;
    }
}
