/*
 * Wraps one POST per send call. The caller's thread shows an optional blocking progress dialog,
 * and a new thread calls post, which writes RequestParams.toFormBody and reads the reply through
 * readJson. A main-looper Handler then hands the result back, and any exception, including a body
 * that is not JSON, becomes a null reply that opens SpinMasterServerErrorActivity instead of
 * calling the listener. readJson also serves ApiClient's GETs.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.SpinMasterServerErrorActivity;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.network.RequestParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a screen's form parameters to the game server on a background thread and hands the JSON
 * reply to the screen's ResponseListener on the main thread. Every request names the signed-in user
 * (the user id of the saved login reply) in its User-Id header, as many requests carry no user
 * field of their own. When the server cannot be reached or does not answer JSON, the server error
 * screen opens instead.
 */
public class ApiRequest {

    private final Activity activity;
    private final ResponseListener listener;

    public ApiRequest(Activity activity, ResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void send(boolean showProgress, final String url, final RequestParams params, final int requestCode) {
        // The dialog is indeterminate and not cancelable, so the screen is blocked until the reply
        // is handled.
        final ProgressDialog progress = showProgress
                ? ProgressDialog.show(activity, null, "Please wait...", true, false) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply;
                try {
                    // The user id is read on the worker thread from the saved login reply; before
                    // a login it is "" and the header is sent empty.
                    reply = post(url, params, AppUtils.getUserId(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = null;
                }
                final JSONObject response = reply;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before either outcome, so neither the error
                        // screen nor the listener runs behind it.
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        if (response == null) {
                            activity.startActivity(new Intent(activity, SpinMasterServerErrorActivity.class));
                        } else {
                            // requestCode comes back unchanged so one listener can tell its
                            // requests apart. A reply with status 400 or more still arrives here
                            // when its body is JSON.
                            listener.onResponse(response, requestCode);
                        }
                    }
                });
            }
        }).start();
    }

    private static JSONObject post(String url, RequestParams params, String userId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting gives up after 15 s and each read after 30 s; either timeout throws and
            // ends on the server error screen.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("User-Id", userId);
            byte[] body = params.toFormBody().getBytes("UTF-8");
            // The body must be written before getResponseCode, which sends the request and waits
            // for the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            return readJson(connection, connection.getResponseCode());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The reply's body as JSON, read from the error stream when the status is 400 or more.
     */
    public static JSONObject readJson(HttpURLConnection connection, int status) throws Exception {
        // HttpURLConnection throws from getInputStream for an error status, so the error stream is
        // used at 400 and above. That stream can be null, which leaves the text empty.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                // Reads until the end of the stream, where read returns -1; with a 4096-byte
                // buffer, read never returns 0.
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
            }
        }
        // An empty or non-JSON body throws JSONException here, and both callers treat that as a
        // failure.
        return new JSONObject(text.toString("UTF-8"));
    }
}
