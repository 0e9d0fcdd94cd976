// Stand-in for Facebook Audience Network (not served here): the SDK start-up call. Nothing to set up here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
