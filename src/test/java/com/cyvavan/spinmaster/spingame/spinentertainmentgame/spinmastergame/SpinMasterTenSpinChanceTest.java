/*
 * Robolectric tests of the ten-spin chance screen, run against the fake game server that
 * GameServerRule sets up for each test. One test hands the screen class to the four-spin test's
 * shared play-and-claim helper. The other plays the wheel and lets three seconds of clock pass. It
 * then drops the user from the server's state before tapping Close, so the claim is refused and
 * both the answer dialog and the still-open screen can be checked.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;

import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterTenSpinChanceTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void winTenSpinsPlaysTheWheelAndAddsTheSliceWon() {
        SpinMasterFourSpinChanceTest.playAndClaim(game, SpinMasterTenSpinChance.class, "Win10FreeSpinChance", "1", "10");
    }

    /** The server no longer knows the user when Close posts the spins won: its refusal shows on the screen, still open. */
    @Test
    public void aRefusedClaimIsShownAndTheScreenStays() {
        State.User user = game.signIn("IN");
        ActivityController<? extends Activity> controller = SpinMasterFourSpinChanceTest.open(game, user, SpinMasterTenSpinChance.class);
        controller.get().findViewById(R.id.ll_play).performClick();
        // Lets three seconds pass so the dialog holding Close is up before the user is removed.
        SpinMasterFourSpinChanceTest.idle(Duration.ofSeconds(3));
        game.server.state.users.remove(user.id);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertEquals("Please sign in again.", shadowOf(GameServerRule.answer()).getMessage().toString());
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }
}
