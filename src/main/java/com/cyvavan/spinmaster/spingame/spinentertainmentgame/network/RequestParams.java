/*
 * Collects form fields in insertion order and turns them into the URL-encoded body that
 * ApiRequest.post writes as the request body; int values are stored as their decimal text.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form parameters of a POST request, in the order they were put. A null value is sent empty.
 */
public class RequestParams {

    /**
     * A LinkedHashMap keeps the order of first insertion, and putting a key again replaces its
     * value but keeps its place, so put("a","x"), put("b",2), put("a",null) yields "a=&b=2".
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * The parameters as an application/x-www-form-urlencoded body.
     */
    public String toFormBody() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Key and value are both encoded, so a space becomes '+', and an '&' or '=' inside
                // a value becomes %26 or %3D and cannot split a field.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
