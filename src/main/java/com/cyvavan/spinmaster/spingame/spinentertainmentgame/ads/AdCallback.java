/*
 * A single-method callback that InterstitialAdHelper calls to hand control back to the screen.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.ads;

/**
 * Told when an interstitial has closed, or at once when none could be shown, so that the screen
 * goes on with what it was doing.
 */
public interface AdCallback {
    public void onAdClosed();
}
