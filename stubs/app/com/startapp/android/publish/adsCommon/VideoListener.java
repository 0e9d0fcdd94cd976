// Stand-in for the StartApp SDK (not served here): told when a video ad has played to the end.
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
