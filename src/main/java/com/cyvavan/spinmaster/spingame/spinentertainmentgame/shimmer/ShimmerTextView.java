/*
 * A plain TextView subclass with the two constructors that layout inflation and code need; the
 * pulse itself comes from ShimmerController.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.shimmer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that a ShimmerController can make shimmer, for "loading" placeholders. Usable from
 * XML and from code.
 */
@SuppressLint("AppCompatCustomView")
public class ShimmerTextView extends TextView {

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
