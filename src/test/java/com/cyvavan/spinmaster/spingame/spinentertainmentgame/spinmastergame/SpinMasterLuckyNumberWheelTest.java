/*
 * Drives the lucky-number wheel screen under Robolectric against the test game server from
 * GameServerRule, and checks each outcome both on screen and in the user the server keeps. Each
 * test seeds the wheel labels and a signed-in user through user(), then starts the screen with
 * open(). It runs one round with play(), which must come after open() because it expects the Play
 * label and the spin info to be showing already. Wins, losses, the extra-spin slice, the countdown
 * after leaving and the links to the free spin screen are covered, each checked against the
 * request sent or the server-side user.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import static host.Phone.awaitReply;
import static host.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.Phone;
import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterLuckyNumberWheelTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    /** A user with two spins and 120 coins (earned since the login) on a wheel whose slices all read slice. */
    private State.User user(String slice) {
        // Ten identical labels joined with "xxx" make every slice read the same, so the outcome of
        // a spin does not depend on where the wheel stops.
        game.server.state.settings.addProperty("wheel_labels", String.join("xxx", Collections.nCopies(10, slice)));
        State.User user = game.signIn("IN");
        // The counts are written to the server's user after sign-in, and the tests compare these
        // same fields after each request; 120 is the balance open() waits for.
        user.spinsLeft = 2;
        user.coins = 120;
        return user;
    }

    /** Opens the wheel as the play hub does and waits for the spin info. */
    private SpinMasterLuckyNumberWheel open() {
        SpinMasterLuckyNumberWheel screen = Robolectric.buildActivity(SpinMasterLuckyNumberWheel.class).setup().get();
        // The balance reads 120 only once the spin info has come back from the server, so every
        // test starts from the loaded state.
        Phone.settle(() -> text(screen, R.id.tv_total_coin_balance).equals("120"));
        return screen;
    }

    /** After the play cooldown: Play, the third number of the picker, OK, and the wheel's stop. */
    private Dialog play(SpinMasterLuckyNumberWheel screen) {
        // Ten seconds of main-looper time get past the play cooldown; without them the PLAY check
        // and the click would meet a button that is not yet active.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("PLAY", text(screen, R.id.tv_play));
        screen.findViewById(R.id.ll_play).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker offers 1 to 5 and keeps OK invisible until a number is picked, so the third
        // one, 3, is tapped before OK.
        assertEquals("1 2 3 4 5", String.join(" ", text(picker, R.id.iv_1), text(picker, R.id.iv_2),
                text(picker, R.id.iv_3), text(picker, R.id.iv_4), text(picker, R.id.iv_5)));
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.btn_ok).getVisibility());
        picker.findViewById(R.id.iv_3).performClick();
        picker.findViewById(R.id.btn_ok).performClick();
        // Three seconds let the wheel stop, and its result dialog replaces the picker as the
        // latest dialog.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void landingOnTheChosenNumberWinsItsAmount() {
        // Every slice reads 3 and the picked number is 3, so the spin lands on the chosen number:
        // 120 + 3 = 123 coins after the claim, and 2 - 1 = 1 spin left.
        State.User user = user("3");
        SpinMasterLuckyNumberWheel screen = open();
        Dialog result = play(screen);
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_win_coins).getVisibility());
        assertEquals("3", text(result, R.id.tv_cong));
        assertEquals("3", text(result, R.id.tv_coins));
        result.findViewById(R.id.btn_close).performClick();
        // The balance changes only after the close button has sent the claim and the server has
        // answered.
        Phone.settle(() -> text(screen, R.id.tv_total_coin_balance).equals("123"));

        assertEquals("1", text(screen, R.id.tv_total_remaining));
        assertEquals(123, user.coins);
        assertEquals(1, user.spinsLeft);
        // This wheel sends LuckyNumberSpin as its type, where the plain lucky wheel sends
        // LuckySpin.
        assertEquals("LuckyNumberSpin", game.lastRequest().param("spinwheeltype"));
    }

    @Test
    public void anotherSliceLosesAndPlusOneGivesTheSpinBack() {
        // Slices reading 7 never match the picked 3, so the round loses: the spin is still used (2
        // to 1) and the coins stay at 120.
        State.User loser = user("7");
        Dialog result = play(open());
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_loose).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.ll_win_coins).getVisibility());
        result.findViewById(R.id.btn_close).performClick();
        awaitReply();
        assertEquals(1, loser.spinsLeft);
        assertEquals(120, loser.coins);

        // A second user is signed in with every slice reading +1; the spent spin is given back, so
        // the count stays at 2, no coins are added, and the claim carries extra_spin 1.
        State.User winner = user("+1");
        result = play(open());
        assertEquals("You won 1 Spin", text(result, R.id.tv_morespin));
        result.findViewById(R.id.btn_close).performClick();
        awaitReply();
        assertEquals("1", game.lastRequest().param("extra_spin"));
        assertEquals(2, winner.spinsLeft);
        assertEquals(120, winner.coins);
    }

    @Test
    public void countdownOfASecondVisitStopsWithTheScreen() {
        // With no spins left the screen shows a countdown; the shared helper opens the wheel a
        // second time, leaves it, and expects the countdown to write nothing more.
        user("3").spinsLeft = 0;
        open();
        assertEquals("", SpinMasterLuckyWheelTest.countdownAfterLeaving(SpinMasterLuckyNumberWheel.class));
    }

    @Test
    public void moreSpinLinkAndGiftOpenTheFreeSpinScreen() {
        State.User user = user("3");
        SpinMasterLuckyNumberWheel screen = open();
        // Both the more-spin link and the gift icon start the free spin screen with bonus spin id
        // 1 and the user's task id; getNextStartedActivity takes each intent off the queue, so
        // every pass checks its own click.
        for (int id : new int[]{R.id.tv_more_spin, R.id.iv_gift}) {
            screen.findViewById(id).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(SpinMasterFreeSpinChance.class.getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra(Constants.KEY_BONUS_SPIN_ID));
            assertEquals(user.taskId, next.getStringExtra(Constants.KEY_TASK_ID));
        }
    }
}
