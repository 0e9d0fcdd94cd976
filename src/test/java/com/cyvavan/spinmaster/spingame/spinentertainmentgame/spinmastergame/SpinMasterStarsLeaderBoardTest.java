/*
 * Checks the stars leaderboard against the test game server: every user is ranked by stars
 * whatever their country, an empty ranking shows a toast, a failed request shows the server's
 * alert, and back closes the screen.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;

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
public class SpinMasterStarsLeaderBoardTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void listsEveryUserByTheirStarsAndBackCloses() {
        State.User me = game.signIn("IN");
        me.stars = 750;
        // A US user with 12,500 stars ranks above the IN user with 750, so this board mixes
        // countries; the third user has only a name and no stars, and is not listed.
        State.User abroad = game.server.state.addUser();
        abroad.name = "John Smith";
        abroad.countryCode = "US";
        abroad.stars = 12500;
        game.server.state.addUser().name = "Meena Rao";
        SpinMasterStarsLeaderBoard board = Robolectric.buildActivity(SpinMasterStarsLeaderBoard.class).setup().get();
        RecyclerView list = board.findViewById(R.id.recycler_view);

        Phone.settle(() -> list.getChildCount() == 2);
        // Stars are shown with a thousands separator, so 12500 reads 12,500.
        assertEquals(List.of("#1", "John Smith", "12,500 Stars", "#2", "Asha Verma", "750 Stars"), Phone.texts(list));
        board.findViewById(R.id.iv_back).performClick();
        assertTrue(board.isFinishing());
    }

    @Test
    public void anEmptyRankingSaysNoRecordFoundAndAnErrorShowsTheServersMessage() {
        State.User me = game.signIn("IN");
        Robolectric.buildActivity(SpinMasterStarsLeaderBoard.class).setup();
        Phone.settle(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));

        // Deleting the signed-in user makes the next request fail, and answer() returns the alert
        // that results.
        game.server.state.users.remove(me.id);
        Robolectric.buildActivity(SpinMasterStarsLeaderBoard.class).setup();
        AlertDialog alert = GameServerRule.answer();
        assertEquals("Oops...", shadowOf(alert).getTitle().toString());
        assertEquals("Please sign in again", shadowOf(alert).getMessage().toString());
    }
}
