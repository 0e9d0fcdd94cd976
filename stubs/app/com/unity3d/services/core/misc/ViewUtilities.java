// Stand-in for Unity Ads (not served here): converts density-independent pixels to pixels.
package com.unity3d.services.core.misc;

import android.content.Context;

public class ViewUtilities {
    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
