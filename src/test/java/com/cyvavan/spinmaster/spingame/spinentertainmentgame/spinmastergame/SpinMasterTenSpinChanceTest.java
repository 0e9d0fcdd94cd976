package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterTenSpinChanceTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void winTenSpinsPlaysTheWheelAndAddsTheSliceWon() {
        SpinMasterFourSpinChanceTest.playAndClaim(game, SpinMasterTenSpinChance.class, "Win10FreeSpinChance", "1", "10");
    }
}
