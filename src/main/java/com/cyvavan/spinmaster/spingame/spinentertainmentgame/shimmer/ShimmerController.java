/*
 * Keeps the view it last started, so that stop can clear that view's animation.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.shimmer;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Makes a ShimmerTextView pulse (fade out and back in, over and over) until stopped.
 */
public class ShimmerController {

    private ShimmerTextView view;

    public void start(ShimmerTextView view) {
        this.view = view;
        // Alpha runs from 1 to 0.3 in 800 ms and REVERSE brings it back, so one fade-out-and-in
        // cycle takes 1.6 s and repeats without end.
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(800);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    public void stop() {
        // Calling stop before any start does nothing.
        if (view != null) {
            view.clearAnimation();
        }
    }
}
