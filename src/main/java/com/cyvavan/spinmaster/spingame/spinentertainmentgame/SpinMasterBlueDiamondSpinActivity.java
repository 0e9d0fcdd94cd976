package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

/**
 * The diamond spin purchase as the play hub opens it for India users: the same screen as the red one.
 */
public class SpinMasterBlueDiamondSpinActivity extends SpinMasterRedDiamondSpinActivity {
}
