/*
 * A TextView whose three constructors each load bold.ttf from the app assets and apply it with the
 * BOLD style, so the font matches however the view is created.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class SpinMasterTextViewBold extends TextView {

    public SpinMasterTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        // A new Typeface is loaded from assets for each instance, and createFromAsset throws if
        // bold.ttf is missing.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "bold.ttf");
        setTypeface(font, Typeface.BOLD);
    }

    public SpinMasterTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public SpinMasterTextViewBold(Context context) {
        super(context);
        applyFont();
    }
}
