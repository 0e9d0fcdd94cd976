/*
 * Checks that the notification screen lists the server's notifications newest first, each row
 * showing title, date and message. It also checks that an error reply shows its message as a toast
 * and leaves the list empty. Notifications are added to the server state after sign-in and before
 * the activity is built, so the screen's first request already sees them.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import host.Phone;
import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterNotificationMessageTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void listsTheServersNotificationsWithTitleDateAndMessage() {
        game.signIn("IN");
        State.Notification undated = new State.Notification("Rules", "Read the rules.");
        // An empty date must produce no date text at all, so this row yields two texts instead of
        // three.
        undated.date = "";
        game.server.state.notifications.add(undated);
        State.Notification older = new State.Notification("Welcome", "Spin daily to win.");
        // This date is expected back in dd-MMM-yyyy form in the second row.
        older.date = "2024-03-05 09:30:00";
        game.server.state.notifications.add(older);
        // Added last, this one is expected in the first row. Only its title is checked, since its
        // date is whatever the constructor sets.
        game.server.state.notifications.add(new State.Notification("Weekend bonus", "Double stars at https://apps.example/bonus"));

        SpinMasterNotificationMessage screen = Robolectric.buildActivity(SpinMasterNotificationMessage.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Phone.settle(() -> list.getChildCount() == 3);

        // Newest first; the date shows as dd-MMM-yyyy, and an empty one as nothing.
        assertEquals("Weekend bonus", Phone.texts(list.getChildAt(0)).get(0));
        assertEquals(Arrays.asList("Welcome", "05-Mar-2024", "Spin daily to win."), Phone.texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("Rules", "Read the rules."), Phone.texts(list.getChildAt(2)));
    }

    @Test
    public void anErrorReplyShowsItsMessage() {
        game.signIn("IN");

        SpinMasterNotificationMessage screen = Robolectric.buildActivity(SpinMasterNotificationMessage.class).setup().get();
        // With no notifications in the state, the server answers with an error whose message
        // becomes the toast.
        Phone.settle(() -> "No notifications yet.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount());
    }
}
