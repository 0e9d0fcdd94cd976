// Stand-in for the SweetAlertDialog library's ProgressHelper: sets the colour of the dialog's
// progress bar.
package cn.pedant.SweetAlert;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class ProgressHelper {

    private final ProgressBar progressBar;

    ProgressHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Tints a platform ProgressBar in this stub; the library's helper sets the bar colour of its
     * own spinning wheel view.
     */
    public void setBarColor(int barColor) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(barColor));
    }
}
