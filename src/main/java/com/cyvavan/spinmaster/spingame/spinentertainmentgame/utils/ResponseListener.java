/*
 * Has one abstract method, so a screen can pass a lambda and tell its requests apart by
 * requestCode.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils;

import org.json.JSONObject;

/**
 * Receives the server's JSON reply to an ApiRequest, on the main thread, with the request code the
 * screen sent it under.
 */
public interface ResponseListener {

    void onResponse(JSONObject response, int requestCode);
}
