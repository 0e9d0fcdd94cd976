/*
 * Robolectric tests of the help history, which the help screen's show-history button opens. The
 * test stores queries on the fake server with answered, pending and rejected statuses, plus one
 * from another user. It then checks that the list shows only this user's three, with dates
 * reformatted and each reply's text and colour. A user with no queries gets the server's error in
 * an Oops dialog.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasteruserhelp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterGetHelpHistoryTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void showHistoryListsTheQueriesWithTheirRepliesPendingOrRejected() {
        State.User user = game.signIn("IN");
        State.HelpQuery answered = query(user, "My spins do not count", "1");
        answered.date = "2024-03-05 09:30:00";
        answered.reply = "Fixed, see https://apps.example/help";
        answered.replyDate = "2024-03-06 10:00:00";
        query(user, "Where are my stars today?", "0");
        query(user, "Give me a million coins now", "2");
        // Another user's query must stay out of the list, which is why only three rows are
        // awaited.
        query(game.server.state.addUser(), "Someone else's question here", "0");

        SpinMasterHelp help = Robolectric.buildActivity(SpinMasterHelp.class).setup().get();
        help.findViewById(R.id.btn_show_history).performClick();
        SpinMasterGetHelpHistory screen = Robolectric.buildActivity(SpinMasterGetHelpHistory.class,
                shadowOf(help).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Phone.settle(() -> list.getChildCount() == 3);

        // The answered row shows the query's date, the query, the reply's date and the reply, with
        // each date turned from year-month-day and time into day, month name and year.
        assertEquals(Arrays.asList("05-Mar-2024", "My spins do not count", "06-Mar-2024", "Fixed, see https://apps.example/help"),
                Phone.texts(list.getChildAt(0)));
        assertReply(list, 1, "Pending........", "#083ba1");
        assertReply(list, 2, "Rejected...", "#d61d04");
    }

    @Test
    public void anErrorReplyShowsOops() {
        game.signIn("IN");

        // No queries stored: the server's error reply appears as an Oops dialog.
        Robolectric.buildActivity(SpinMasterGetHelpHistory.class).setup();
        AlertDialog reply = GameServerRule.answer();
        assertEquals("Oops...", shadowOf(reply).getTitle().toString());
        assertEquals("You have not asked anything yet.", shadowOf(reply).getMessage().toString());
    }

    private State.HelpQuery query(State.User user, String text, String status) {
        State.HelpQuery query = new State.HelpQuery(user.id, text);
        query.status = status;
        game.server.state.helpQueries.add(query);
        return query;
    }

    /**
     * Checks the reply text and its colour, parsed from the hex the app is expected to use.
     */
    private static void assertReply(RecyclerView list, int row, String text, String colour) {
        TextView reply = list.getChildAt(row).findViewById(R.id.tv_right_chat);
        assertEquals(text, reply.getText().toString());
        assertEquals(Color.parseColor(colour), reply.getCurrentTextColor());
    }
}
