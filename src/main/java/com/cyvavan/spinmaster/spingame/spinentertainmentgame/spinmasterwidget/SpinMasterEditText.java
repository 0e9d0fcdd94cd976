/*
 * An EditText whose three constructors each load normal.ttf from assets and apply it with the BOLD
 * style, whether the view is built from XML, with a style, or in code.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class SpinMasterEditText extends EditText {

    public SpinMasterEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "normal.ttf");
        // Passing Typeface.BOLD requests bold rendering of normal.ttf; if that file has no bold
        // weight, Android draws a synthetic bold.
        setTypeface(font, Typeface.BOLD);
    }

    public SpinMasterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public SpinMasterEditText(Context context) {
        super(context);
        applyFont();
    }
}
