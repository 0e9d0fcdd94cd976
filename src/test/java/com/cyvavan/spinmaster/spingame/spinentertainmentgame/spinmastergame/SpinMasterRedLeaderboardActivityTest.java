/*
 * Checks the red-diamond leaderboard against the test game server: who is ranked, in what order
 * and with what text, what an empty list and a failed request show, and that back always closes
 * the screen. player() adds users straight into the server state, so the board's request sees them
 * without a sign-in of their own. The user from game.signIn is the one whose id the request must
 * carry.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;

import host.GameServer;
import host.Phone;
import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterRedLeaderboardActivityTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    private State.User player(String name, String country, long diamonds) {
        // addUser only places the user in the server state; fields not set here keep the defaults
        // of State.User.
        State.User user = game.server.state.addUser();
        user.name = name;
        user.countryCode = country;
        user.diamonds = diamonds;
        return user;
    }

    @Test
    public void listsTheOtherCountriesUsersByTheirDiamondsAndBackCloses() {
        // The signed-in user is in US with 40 diamonds; the IN user is left out and the MX user
        // with 0 diamonds is not listed, so two rows show: the GB user at #1 with 120 and the
        // signed-in user at #2 with 40.
        State.User me = game.signIn("US");
        me.diamonds = 40;
        player("Ravi Kumar", "IN", 500);
        player("John Smith", "GB", 120);
        player("Ana Lopez", "MX", 0);
        SpinMasterRedLeaderboardActivity board = Robolectric.buildActivity(SpinMasterRedLeaderboardActivity.class).setup().get();
        RecyclerView list = board.findViewById(R.id.recycler_view);

        // Rows arrive only after the server answers, so the test waits until the list has exactly
        // two children before reading their texts in order.
        Phone.settle(() -> list.getChildCount() == 2);
        assertEquals(List.of("#1", "John Smith", "120 Red Diamonds", "#2", "Asha Verma", "40 Red Diamonds"),
                Phone.texts(list));
        GameServer.Request request = game.lastRequest();
        assertEquals(String.valueOf(me.id), request.userId);
        board.findViewById(R.id.iv_back).performClick();
        assertTrue(board.isFinishing());
    }

    @Test
    public void anEmptyRankingSaysNoRecordFoundAndAnErrorShowsTheServersMessage() {
        State.User me = game.signIn("US");
        // With no other users the ranking comes back empty, and the board shows a No Record Found
        // toast.
        Robolectric.buildActivity(SpinMasterRedLeaderboardActivity.class).setup();
        Phone.settle(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));

        // Removing the signed-in user from the server state makes the next request fail;
        // GameServerRule.answer() gives the alert carrying the server's title and message.
        game.server.state.users.remove(me.id);
        Robolectric.buildActivity(SpinMasterRedLeaderboardActivity.class).setup();
        AlertDialog alert = GameServerRule.answer();
        assertEquals("Oops...", shadowOf(alert).getTitle().toString());
        assertEquals("Please sign in again", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void theBackKeyClosesTheBoardWhateverTheAdMode() {
        // ad_mode is set before each sign-in, and with either 1 or 0 the back key finishes the
        // board.
        game.server.state.settings.addProperty("ad_mode", "1");
        game.signIn("US");
        SpinMasterRedLeaderboardActivity board = Robolectric.buildActivity(SpinMasterRedLeaderboardActivity.class).setup().get();
        board.onBackPressed();
        assertTrue(board.isFinishing());

        game.server.state.settings.addProperty("ad_mode", "0");
        game.signIn("US");
        board = Robolectric.buildActivity(SpinMasterRedLeaderboardActivity.class).setup().get();
        board.onBackPressed();
        assertTrue(board.isFinishing());
    }
}
