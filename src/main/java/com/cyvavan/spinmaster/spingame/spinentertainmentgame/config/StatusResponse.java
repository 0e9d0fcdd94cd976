/*
 * The base of the replies here, and subclasses inherit both fields by their keys. status is an
 * Integer, so an absent key gives null, and comparing it with 1 by unboxing then throws.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply that carries only its outcome: status 1 for success, otherwise a message to show.
 */
public class StatusResponse {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("msg")
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
