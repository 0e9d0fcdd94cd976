/*
 * Accepts an edit only when the whole resulting text parses as an int in the inclusive range; the
 * constructor throws NumberFormatException for a non-numeric bound.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a whole number from min to max.
 */
public class InputRangeFilter implements InputFilter {

    private final int min;
    private final int max;

    public InputRangeFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit; with min 5, typing "1" into an empty
        // field gives "1", which is below 5, so it is refused even when "15" was meant.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not a whole number
        }
        // Returning "" swaps the typed text for nothing; a deletion's source is already empty, so
        // deletions always apply.
        return "";
    }
}
