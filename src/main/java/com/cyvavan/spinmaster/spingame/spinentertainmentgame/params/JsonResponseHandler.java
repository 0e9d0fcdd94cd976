/*
 * Base callback type for ApiClient.get: a caller subclasses it and overrides only the steps it
 * needs. ApiClient calls onStart first, then exactly one of onSuccess or onFailure, then onFinish.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.params;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.http.HttpHeader;

import org.json.JSONObject;

/**
 * Callbacks of an ApiClient GET, all on the main thread: start, then success or failure, then
 * finish. Each does nothing unless overridden.
 */
public class JsonResponseHandler {

    public void onStart() {
    }

    public void onSuccess(int statusCode, HttpHeader[] headers, JSONObject response) {
    }

    /**
     * The error is null when the server answered; the response is null when it answered no JSON.
     */
    public void onFailure(int statusCode, HttpHeader[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    public void onFinish() {
    }
}
