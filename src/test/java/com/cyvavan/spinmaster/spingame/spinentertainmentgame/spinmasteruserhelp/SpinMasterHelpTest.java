/*
 * Robolectric tests of the help screen's query form, run against GameServerRule's fake server.
 * open signs in a user with a given total earning and 1200 coins, saves the login reply as
 * USER_DETAILS for the screen to read, and builds the screen. The screen is kept in a field for
 * submit. The tests cover a sent query, lengths the form refuses, the earning threshold that keeps
 * submit off, and a server error.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasteruserhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.Phone;
import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterHelpTest {
    @Rule
    public final GameServerRule game = new GameServerRule();
    private SpinMasterHelp screen;

    /** Signs in a user who has earned this much and holds 1200 coins, and opens the help screen. */
    private State.User open(long totalEarning) {
        State.User user = game.signIn("IN");
        user.totalEarning = totalEarning;
        user.coins = 1200;
        AppUtils.saveString(RuntimeEnvironment.getApplication(),
                Constants.USER_DETAILS, game.server.state.loginReply(user).toString());
        screen = Robolectric.buildActivity(SpinMasterHelp.class).setup().get();
        return user;
    }

    private void submit(String query) {
        ((EditText) screen.findViewById(R.id.et_query)).setText(query);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void aQueryIsPostedAfterTheInterstitialAndTheBalanceDrops() {
        State.User user = open(6000);
        assertTrue(screen.findViewById(R.id.btn_submit).isEnabled());
        // Leading and trailing spaces are trimmed before the query is posted, as the stored query
        // shows.
        submit("  My spins do not count  ");

        AlertDialog reply = GameServerRule.answer();
        assertEquals("Success", shadowOf(reply).getTitle().toString());
        assertEquals("Your query has been sent. We will reply soon.", shadowOf(reply).getMessage().toString());
        // 1200 coins minus 50 for the query leaves 1150, written both to the locally kept balance
        // and on the server.
        assertEquals("1150", AppUtils.getString(screen, "tv_total_coin_balance"));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_query)).getText().toString());
        assertEquals("My spins do not count", game.server.state.helpQueries.get(0).query);
        assertEquals(1150, user.coins);
    }

    @Test
    public void aQueryOfTwentyOrFiveHundredCharactersShowsOopsAndIsNotSent() {
        open(6000);
        // Both 20 and 500 characters are refused by the form, before any request.
        for (String query : new String[]{"a".repeat(20), "a".repeat(500)}) {
            submit(query);
            assertTrue(Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Oops..."));
            // Resetting the shadow's dialog record lets the next pass read its own dialog.
            ShadowDialog.reset();
        }
        // Runs pending tasks so any request the taps had queued would show in the log.
        Phone.settle(() -> true);
        assertTrue(game.server.log.isEmpty());
    }

    @Test
    public void earningsOfFiveThousandOrLessKeepSubmitOffAndShowTheAlert() {
        // Exactly 5000 keeps submit off: sending needs earnings above it.
        open(5000);

        assertFalse(screen.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_alert).getVisibility());
    }

    @Test
    public void anErrorReplyShowsOopsAndKeepsBalanceAndQuery() {
        State.User user = open(6000);
        // The server forgets the user, so the post is answered with an error.
        game.server.state.users.remove(user.id);
        submit("My spins do not count");

        AlertDialog reply = GameServerRule.answer();
        assertEquals("Oops...", shadowOf(reply).getTitle().toString());
        assertEquals("Please login again.", shadowOf(reply).getMessage().toString());
        // The local balance key stays unset, so nothing was charged locally on failure.
        assertNull(AppUtils.getString(screen, "tv_total_coin_balance"));
        assertEquals("My spins do not count", ((EditText) screen.findViewById(R.id.et_query)).getText().toString());
    }
}
