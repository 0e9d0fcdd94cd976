/*
 * A Button whose three constructors each load bold.ttf from the app assets and apply it with the
 * BOLD style, so the font matches whether the view is built from XML, with a style, or in code.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class SpinMasterButton extends Button {

    public SpinMasterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        // Each instance loads its own Typeface from assets, and createFromAsset throws if bold.ttf
        // is missing.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "bold.ttf");
        setTypeface(font, Typeface.BOLD);
    }

    public SpinMasterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public SpinMasterButton(Context context) {
        super(context);
        applyFont();
    }
}
