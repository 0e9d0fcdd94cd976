// Stand-in for Google AdMob (not served here): a banner view. A plain ViewGroup; a load succeeds at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Nothing is requested or drawn here; the real view fetches a banner and shows it.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
