// Stand-in for the StartApp SDK (not served here): the SDK start-up call. Nothing to set up here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean option) {
    }
}
