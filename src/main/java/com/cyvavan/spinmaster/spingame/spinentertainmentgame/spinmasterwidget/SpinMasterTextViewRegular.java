/*
 * A TextView whose three constructors each load normal.ttf from the app assets and apply it with
 * no added style, whether the view is built from XML, with a style, or in code.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class SpinMasterTextViewRegular extends TextView {

    public SpinMasterTextViewRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "normal.ttf");
        // The one-argument setTypeface uses the font as loaded, unlike SpinMasterEditText, which
        // adds BOLD to the same file.
        setTypeface(font);
    }

    public SpinMasterTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public SpinMasterTextViewRegular(Context context) {
        super(context);
        applyFont();
    }
}
