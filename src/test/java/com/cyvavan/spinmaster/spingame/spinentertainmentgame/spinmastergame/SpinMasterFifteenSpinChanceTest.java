/*
 * Runs the shared wheel checks from SpinMasterFourSpinChanceTest against the fifteen-spin screen.
 * The first is a play whose prize must be 1 or 15 spins, claimed under Win15FreeSpinChance; the
 * second is a fallback video closed early, which must turn no wheel.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterFifteenSpinChanceTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void winFifteenSpinsPlaysTheWheelAndAddsTheSliceWon() {
        SpinMasterFourSpinChanceTest.playAndClaim(game, SpinMasterFifteenSpinChance.class, "Win15FreeSpinChance", "1", "15");
    }

    @Test
    public void theFallbackVideoClosedEarlyTurnsNoWheel() throws Exception {
        SpinMasterFourSpinChanceTest.closeTheFallbackVideoEarly(game, SpinMasterFifteenSpinChance.class);
    }
}
