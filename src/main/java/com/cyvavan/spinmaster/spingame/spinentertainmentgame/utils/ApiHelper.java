/*
 * Builds every screen's request URL from the api_url string resource and a key parameter, and
 * ApiRequest then posts the form to it.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils;

import android.app.Activity;
import android.content.Context;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Resolves the screens' encoded endpoint strings against the server address setting. The encoded
 * string is an opaque key: it is sent as it is, never decoded.
 */
public class ApiHelper {

    public ApiHelper(Activity activity) {
    }

    /**
     * Returns {@code <R.string.api_url>?key=<the URL-encoded endpoint string>}.
     */
    public static String buildUrl(String endpoint, Context context) {
        try {
            // Encoding turns '+', '/' and '=' into %2B, %2F and %3D, so the key arrives unchanged
            // instead of having '+' read as a space.
            return context.getString(R.string.api_url) + "?key=" + URLEncoder.encode(endpoint, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
