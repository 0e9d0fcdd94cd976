// Stand-in for the SweetAlertDialog library (cn.pedant.SweetAlert): a plain Dialog with a type, a
// title, a content text and, for the progress type, a spinning progress bar whose colour the
// ProgressHelper sets. Other types show an OK button that closes the dialog.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {

    public static final int ERROR_TYPE = 1;
    public static final int PROGRESS_TYPE = 5;

    private final LinearLayout content;
    private final TextView titleText;
    private final TextView contentText;
    private final ProgressHelper progressHelper;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        progressHelper = new ProgressHelper(progressBar);
        titleText = new TextView(context);
        titleText.setTextSize(20);
        titleText.setGravity(Gravity.CENTER);
        contentText = new TextView(context);
        contentText.setGravity(Gravity.CENTER);
        contentText.setVisibility(View.GONE);
        content.addView(progressBar);
        content.addView(titleText);
        content.addView(contentText);
        // Every type but progress shows just a title, text and OK in this stub; the library also
        // draws an icon for the type, such as a cross for ERROR_TYPE.
        if (alertType != PROGRESS_TYPE) {
            Button confirmButton = new Button(context);
            confirmButton.setText(android.R.string.ok);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWithAnimation();
                }
            });
            content.addView(confirmButton);
        }
        setContentView(content);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText.setText(text);
        contentText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /** Fades the dialog's content out, then dismisses it (ready to be shown again). */
    public void dismissWithAnimation() {
        // A short fade of the content in this stub, where the library plays its own modal-out
        // animation before dismissing.
        content.animate().alpha(0f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
                content.setAlpha(1f);
            }
        });
    }
}
