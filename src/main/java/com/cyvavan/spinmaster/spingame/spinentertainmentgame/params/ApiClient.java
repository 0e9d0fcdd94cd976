/*
 * Runs a GET on a new thread and collects the status, every header value and the JSON body. It
 * then posts one result back through a main-looper Handler, where the handler gets onSuccess or
 * onFailure followed by onFinish. ApiRequest.readJson picks the input or error stream by status
 * and parses the body. Nothing is shared between calls: each call owns its connection and
 * disconnects it when done.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.params;

import android.os.Handler;
import android.os.Looper;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.http.HttpHeader;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.ApiRequest;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A plain GET of a URL that answers JSON, on a background thread (through Java's proxy settings,
 * if any), with the reply's status, headers and JSON handed to the handler on the main thread.
 */
public class ApiClient {

    public void get(final String url, final JsonResponseHandler handler) {
        // Called synchronously on the caller's thread before the worker starts, so it runs on the
        // main thread only when get is called from there.
        handler.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the URL is bad or the connection fails before a status arrives, and
                // onFailure then receives 0 with no headers.
                int status = 0;
                List<HttpHeader> headers = new ArrayList<>();
                JSONObject json = null;
                Throwable error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        status = connection.getResponseCode();
                        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                            // HttpURLConnection lists the status line under a null key. Skipping
                            // it keeps only named fields, and a field with two values becomes two
                            // HttpHeader entries.
                            if (field.getKey() != null) {
                                for (String value : field.getValue()) {
                                    headers.add(new HttpHeader(field.getKey(), value));
                                }
                            }
                        }
                        // An empty or non-JSON body throws here after status and headers are
                        // filled, so the failure still reports them, with a null response.
                        json = ApiRequest.readJson(connection, status);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    error = e;
                }
                // Final copies let the main-thread Runnable capture the results.
                final int statusCode = status;
                final HttpHeader[] replyHeaders = headers.toArray(new HttpHeader[0]);
                final JSONObject response = json;
                final Throwable failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both no exception and a status below 400. For example, a
                        // 404 with a JSON body goes to onFailure with a null throwable and the
                        // parsed body.
                        if (failure == null && statusCode < 400) {
                            handler.onSuccess(statusCode, replyHeaders, response);
                        } else {
                            handler.onFailure(statusCode, replyHeaders, failure, response);
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }
}
