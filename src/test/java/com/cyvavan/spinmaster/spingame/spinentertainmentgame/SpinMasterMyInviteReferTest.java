/*
 * Checks the invite list screen against the users that the server state records as referred by the
 * signed-in user's refer code. Three invited users with different invite statuses should appear as
 * three rows, with a total count, a formatted join date and an avatar border coloured by status. A
 * user with no referrer must be left out. When the user has no invites, the server's error message
 * appears as a toast and no banner is added.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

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
public class SpinMasterMyInviteReferTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void listsTheInvitedUsersWithTheirCountAndAStatusColouredAvatar() {
        State.User me = game.signIn("IN");
        invite(me, "Ravi", "0").joinedAt = "2024-03-05 09:30:00";
        invite(me, "Meena", "1");
        invite(me, "Kiran", "2");
        // This user has no referredBy, so it must not be counted and the total stays at 3.
        game.server.state.addUser().name = "Stranger";

        SpinMasterMyInviteRefer screen = Robolectric.buildActivity(SpinMasterMyInviteRefer.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Rows appear only once the reply is handled, so the test settles until the list holds
        // exactly three children.
        Phone.settle(() -> list.getChildCount() == 3);

        // The count text keeps a leading space before the number.
        assertEquals(" 3", ((TextView) screen.findViewById(R.id.tv_total_user)).getText().toString());
        assertEquals(Arrays.asList("Ravi", "05-Mar-2024"), Phone.texts(list.getChildAt(0)));
        int[] borders = new int[3];
        for (int row = 0; row < 3; row++) {
            borders[row] = ((CircleImageView) list.getChildAt(row).findViewById(R.id.iv_profile)).getBorderColor();
        }
        // Statuses 0, 1 and 2, in the order the users were added, map to these three border
        // colours.
        int[] blueGreenRed = {Color.parseColor("#083ba1"), Color.parseColor("#00a651"), Color.parseColor("#d61d04")};
        assertEquals(Arrays.toString(blueGreenRed), Arrays.toString(borders));
        // A successful reply adds exactly one banner view; the error case below expects none.
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void anErrorReplyShowsItsMessageAndNoBanner() {
        game.signIn("IN");

        SpinMasterMyInviteRefer screen = Robolectric.buildActivity(SpinMasterMyInviteRefer.class).setup().get();
        Phone.settle(() -> "You have not invited anyone yet.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.banner_container)).getChildCount());
    }

    /**
     * Creates a server-side user referred by the given user, with the given name and status, and
     * returns it so the caller can set more fields such as joinedAt.
     */
    private State.User invite(State.User me, String name, String status) {
        State.User friend = game.server.state.addUser();
        friend.name = name;
        friend.referredBy = me.referCode;
        friend.inviteStatus = status;
        return friend;
    }
}
