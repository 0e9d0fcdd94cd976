/*
 * data is typed Object, so Gson fills it with whatever JSON shape arrives (a map, list, string or
 * number), and only whether it is null matters. lastScratchTime stays as text.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a scratch: without "data" the scratch time is taken as now, with it the server's
 * last_scratch_time counts.
 */
public class ScratchResponse extends StatusResponse {
    @Expose
    @SerializedName("data")
    private Object data;
    @Expose
    @SerializedName("last_scratch_time")
    private String lastScratchTime;

    public Object getData() {
        return data;
    }

    public String getLastScratchTime() {
        return lastScratchTime;
    }
}
