/*
 * Exercises buying spins with stars: the price preview as a count is typed, a purchase that moves
 * coins into spins, local refusals that never reach the server, a server refusal for an India
 * user, and opening with no saved details. The convert helper types, taps and, when asked, waits
 * for and dismisses the resulting alert, so the next call waits for a fresh one.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static host.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;

import host.Phone;
import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterGetSpinChanceStarsTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    /** Types the count, taps Convert and returns the alert that the screen then shows, or null. */
    private static String convert(SpinMasterGetSpinChanceStars screen, String spins, boolean waitForAlert) {
        ((EditText) screen.findViewById(R.id.et_transfer)).setText(spins);
        screen.findViewById(R.id.tv_convert).performClick();
        if (waitForAlert) {
            // A dismissed alert stays the latest one, so isShowing is what makes a second call
            // wait for its own alert instead of returning the old one.
            Phone.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            return message;
        }
        return null;
    }

    @Test
    public void buyingSpinsWithStarsPaysTheirPrice() {
        State.User user = game.signIn("GB");
        user.coins = 1000;
        SpinMasterGetSpinChanceStars screen = Robolectric.buildActivity(SpinMasterGetSpinChanceStars.class).setup().get();

        ((EditText) screen.findViewById(R.id.et_transfer)).setText("3");
        // Outside India the preview is 100 per spin, so 3 spins give "300.00".
        assertEquals("300.00", text(screen, R.id.tv_convert_inr));
        convert(screen, "3", false);
        Phone.settle(() -> screen.findViewById(R.id.ll_sucess).getVisibility() == View.VISIBLE);

        assertEquals("Successfully Buy 3 Spin.", text(screen, R.id.tv_success_coin));
        // 1000 − 3 × 100 = 700, shown on screen, held by the server and stored in the balance
        // preference.
        assertEquals("700", text(screen, R.id.tv_coins));
        assertEquals(700, user.coins);
        assertEquals(3, user.spinsLeft);
        assertEquals("700", AppUtils.getString(screen, "tv_total_coin_balance"));
        assertTrue(screen.findViewById(R.id.tv_convert).isEnabled());
    }

    @Test
    public void convertRejectsAnEmptyCountAndOneAboveTheDailyMaximum() {
        game.server.state.settings.addProperty("max_spin", "50");
        game.signIn("GB");
        SpinMasterGetSpinChanceStars screen = Robolectric.buildActivity(SpinMasterGetSpinChanceStars.class).setup().get();

        // The expected text keeps its trailing space.
        assertEquals("Enter Valid Spin ", convert(screen, "", true));
        assertEquals("Maximum value for Buy Spin is 10", convert(screen, "11", true));
        assertTrue(screen.findViewById(R.id.tv_convert).isEnabled());
        // Both refusals happen on the screen, so the server log stays empty.
        assertTrue(game.server.log.isEmpty());
    }

    @Test
    public void anIndiaUserPaysTheIndiaRateAndTheServerRefusesWhatTheStarsDoNotCover() {
        State.User user = game.signIn("IN");
        user.coins = 100;
        SpinMasterGetSpinChanceStars screen = Robolectric.buildActivity(SpinMasterGetSpinChanceStars.class).setup().get();

        // The server refuses 3 spins at 50 each, 150 in all, against 100 coins, and nothing
        // changes.
        assertEquals("You do not have enough stars for 3 spins", convert(screen, "3", true));
        assertEquals("150.00", text(screen, R.id.tv_convert_inr));
        assertEquals(100, user.coins);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_sucess).getVisibility());
        assertTrue(screen.findViewById(R.id.tv_convert).isEnabled());
    }

    @Test
    public void withNoSavedUserDetailsTheScreenOpensWithoutABalance() {
        // No signIn, so no login reply is saved; the balance is left blank and Convert stays
        // enabled.
        SpinMasterGetSpinChanceStars screen = Robolectric.buildActivity(SpinMasterGetSpinChanceStars.class).setup().get();
        assertEquals("", text(screen, R.id.tv_coins));
        assertTrue(screen.findViewById(R.id.tv_convert).isEnabled());
    }
}
