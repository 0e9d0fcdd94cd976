// Stand-in for the StartApp SDK (not served here): what every ad is; the load listener gets it back.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
