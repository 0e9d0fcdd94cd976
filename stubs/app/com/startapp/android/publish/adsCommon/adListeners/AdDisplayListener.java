// Stand-in for the StartApp SDK (not served here): told when a shown ad has been closed.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {
    void adHidden(Ad ad);
}
