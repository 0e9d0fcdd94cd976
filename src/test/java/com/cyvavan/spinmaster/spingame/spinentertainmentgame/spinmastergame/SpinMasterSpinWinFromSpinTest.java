/*
 * Runs the shared wheel-and-claim check from SpinMasterFourSpinChanceTest on
 * SpinMasterSpinWinFromSpin, passing the wheel type WinSpinFromSpin and the five slice values 1 to
 * 5.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterSpinWinFromSpinTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void spinAndWinPlaysTheWheelAndAddsTheSliceWon() {
        SpinMasterFourSpinChanceTest.playAndClaim(game, SpinMasterSpinWinFromSpin.class, "WinSpinFromSpin", "1", "2", "3", "4", "5");
    }
}
