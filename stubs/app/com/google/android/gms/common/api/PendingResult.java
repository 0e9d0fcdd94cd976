// Stand-in for Play services' PendingResult: the stand-in calls finish at once, so the result is
// already there and setResultCallback hands it straight to the callback.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Synchronous here; Play services posts the result to the main looper.
     */
    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
