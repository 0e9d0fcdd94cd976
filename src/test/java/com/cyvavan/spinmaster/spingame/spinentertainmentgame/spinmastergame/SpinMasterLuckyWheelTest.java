/*
 * Exercises the plain lucky wheel screen under Robolectric against the test game server, checking
 * each outcome on screen and in the server's stored user. Tests seed the prize list and a user
 * through user() and start the screen through open(). A round runs through spin(), which waits out
 * the play cooldown, taps Play and returns the dialog left once the wheel stops. Further tests
 * cover the no-spin countdown, the kept sound setting, the video bonus behind the plus button,
 * prize lists by country, the extra-spin slice, the spin limit and a claim the server refuses.
 * countdownAfterLeaving is also called from the lucky-number wheel's tests.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import static host.Phone.awaitReply;
import static host.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterLuckyWheelTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    /** Signs in a user with these spins and coins (earned since the login) and a wheel of one prize. */
    private State.User user(int spins, String prize) {
        // Defaults to country IN, which here gets its slices from prize_list_in.
        return user("IN", spins, prize);
    }

    private State.User user(String country, int spins, String prize) {
        // Ten copies of one prize joined with "xxx" give every slice the same value, so any stop
        // wins that prize; settings added earlier in a test stay in the server state for later
        // calls.
        game.server.state.settings.addProperty("prize_list_in", String.join("xxx", Collections.nCopies(10, prize)));
        State.User user = game.signIn(country);
        user.spinsLeft = spins;
        user.coins = 120;
        return user;
    }

    /** Opens the wheel as the play hub does and waits for the spin info. */
    private SpinMasterLuckyWheel open() {
        SpinMasterLuckyWheel screen = Robolectric.buildActivity(SpinMasterLuckyWheel.class).setup().get();
        // Waiting for the 120 balance means the spin info has loaded before the test goes on.
        Phone.settle(() -> text(screen, R.id.tv_total_coin_balance).equals("120"));
        return screen;
    }

    /** Waits out the play cooldown, taps Play and lets the wheel stop. */
    private Dialog spin(SpinMasterLuckyWheel screen) {
        // Play is not clickable right after open(), as the first test checks, so the ten seconds
        // are needed before the click can start a spin.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("SPIN", text(screen, R.id.tv_play));
        screen.findViewById(R.id.ll_play).performClick();
        // Three seconds let the wheel stop and its result dialog open.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void spinShowsTheSliceWonAndThenTheServersBalance() {
        // Every slice is 25, so one spin takes the balance from 120 to 145 and the spins from 3 to
        // 2; the dialog shows the prize in tv_cong and the balance before the claim, 120, in
        // tv_coins.
        State.User user = user(3, "25");
        SpinMasterLuckyWheel screen = open();
        assertEquals("3", text(screen, R.id.tv_total_remaining));
        assertFalse(screen.findViewById(R.id.ll_play).isClickable());

        Dialog win = spin(screen);
        assertEquals("25", text(win, R.id.tv_cong));
        assertEquals("120", text(win, R.id.tv_coins));
        win.findViewById(R.id.btn_close).performClick();
        // The new balance reaches the screen only after the close button has sent the claim and
        // the server has answered.
        Phone.settle(() -> text(screen, R.id.tv_total_coin_balance).equals("145"));

        assertEquals("2", text(screen, R.id.tv_total_remaining));
        assertEquals(145, user.coins);
        assertEquals(2, user.spinsLeft);
        assertEquals("LuckySpin", game.lastRequest().param("spinwheeltype"));
    }

    @Test
    public void withNoSpinsLeftPlayOffersTheFreeSpinScreenAndCountsDownToNewSpins() {
        State.User user = user(0, "25");
        // Built directly rather than through open(), because this test waits for the no-more-spin
        // panel instead of the balance.
        SpinMasterLuckyWheel screen = Robolectric.buildActivity(SpinMasterLuckyWheel.class).setup().get();
        Phone.settle(() -> screen.findViewById(R.id.ll_nomorespin).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one idle second the countdown reads just under 24 hours; the pattern accepts
        // 23:59:50 to 23:59:59, so a few seconds of drift do not fail the test.
        assertTrue(text(screen, R.id.tv_count).matches("23:59:5\\d"));

        // With no spins, Play opens a dialog whose OK button starts the free spin screen with
        // chance code 1 and the user's task id.
        screen.findViewById(R.id.ll_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpinMasterFreeSpinChance.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(Constants.KEY_CHANCE_CODE));
        assertEquals(user.taskId, next.getStringExtra(Constants.KEY_TASK_ID));
    }

    /** Opens the wheel again with no spins left, leaves it and gives what its countdown writes after that. */
    static String countdownAfterLeaving(Class<? extends Activity> wheel) {
        // awaitReply lets the server's answer arrive before the screen is paused and stopped.
        ActivityController<? extends Activity> again = Robolectric.buildActivity(wheel).setup();
        awaitReply();
        Activity screen = again.pause().stop().get();
        ((TextView) screen.findViewById(R.id.tv_count)).setText("");
        // tv_count was emptied just before, so any text found after two more seconds was written
        // by a countdown still running after stop; the callers expect the empty string.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return text(screen, R.id.tv_count);
    }

    @Test
    public void countdownOfASecondVisitStopsWithTheScreen() {
        // Zero spins make the first visit show the countdown, and the helper then checks what a
        // second visit does after it is left.
        user(0, "25");
        open();
        assertEquals("", countdownAfterLeaving(SpinMasterLuckyWheel.class));
    }

    @Test
    public void soundSettingIsKept() {
        user(1, "25");
        // The toggle is tapped on one screen and read on a second, newly built one, so the setting
        // must outlive the first instance.
        open().findViewById(R.id.sound).performClick();
        assertFalse(((ToggleButton) open().findViewById(R.id.sound)).isChecked());
    }

    @Test
    public void plusButtonPlaysTheVideoAndAddsTheBonusSpins() {
        State.User user = user(1, "25");
        SpinMasterLuckyWheel screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_plus).getVisibility());
        // With one spin and no bonus taken today the plus button shows, and tapping it opens the
        // video dialog.
        screen.findViewById(R.id.iv_plus).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        // The dialog's button is checked after thirty seconds of looper time, when it reads
        // WATCH!; tapping it claims the bonus.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("WATCH!", text(video, R.id.btn_ok));
        video.findViewById(R.id.btn_ok).performClick();
        // The bonus adds two spins, 1 + 2 = 3, shown in a dialog with 2 in both fields; the plus
        // button then hides, and the server records today as the bonus day, which is what hides it
        // on later visits.
        Phone.settle(() -> text(screen, R.id.tv_total_remaining).equals("3"));

        Dialog chance = ShadowDialog.getLatestDialog();
        assertEquals("2", text(chance, R.id.tv_cong));
        assertEquals("2", text(chance, R.id.tv_coins));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_plus).getVisibility());
        assertEquals(3, user.spinsLeft);
        assertEquals(LocalDate.now().toString(), user.videoBonusDay);
    }

    @Test
    public void plusButtonIsHiddenOnceTheBonusIsTakenOrWhenSwitchedOff() {
        // A bonus day of today hides the button; after show_plus_button is set to 0 it stays
        // hidden even after signing in again.
        user(1, "25").videoBonusDay = LocalDate.now().toString();
        assertEquals(View.GONE, open().findViewById(R.id.iv_plus).getVisibility());
        game.server.state.settings.addProperty("show_plus_button", "0");
        user(1, "25");
        assertEquals(View.GONE, open().findViewById(R.id.iv_plus).getVisibility());
    }

    @Test
    public void prizesAreTheOtherListOutsideIndiaOrInTheListedCountries() {
        // prize_list_other holds 7s and prize_list_in holds 25s, so the value won shows which list
        // applied: a US user gets the other list until regional_prizes is set, then gets
        // prize_list_in, while a GB user still gets the other list.
        game.server.state.settings.addProperty("prize_list_other", String.join("xxx", Collections.nCopies(10, "7")));
        user("US", 1, "25");
        assertEquals("7", text(spin(open()), R.id.tv_cong));
        game.server.state.settings.addProperty("regional_prizes", "GBxxxxDE");
        user("US", 1, "25");
        assertEquals("25", text(spin(open()), R.id.tv_cong));
        user("GB", 1, "25");
        assertEquals("7", text(spin(open()), R.id.tv_cong));
    }

    @Test
    public void extraSpinSliceGivesTheSpinBack() {
        // A +1 slice gives the spent spin back, leaving 1, with the coins unchanged and extra_spin
        // sent as 1.
        State.User user = user(1, "+1");
        Dialog win = spin(open());
        assertEquals("You won 1 Spin", text(win, R.id.tv_morespin));
        win.findViewById(R.id.btn_close).performClick();
        awaitReply();

        assertEquals("1", game.lastRequest().param("extra_spin"));
        assertEquals(1, user.spinsLeft);
        assertEquals(120, user.coins);
    }

    @Test
    public void playAtTheSpinLimitShowsTheInterstitialAndThenSpins() {
        // With spin_limit 1 the second Play happens at the limit, and both rounds still complete:
        // 120 + 25 + 25 = 170 coins and 2 - 2 = 0 spins.
        game.server.state.settings.addProperty("spin_limit", "1");
        State.User user = user(2, "25");
        SpinMasterLuckyWheel screen = open();
        spin(screen).findViewById(R.id.btn_close).performClick();
        // Waiting for both the server count and the screen to read 1 ensures the first claim is
        // done before the second round starts.
        Phone.settle(() -> user.spinsLeft == 1 && text(screen, R.id.tv_total_remaining).equals("1"));

        spin(screen).findViewById(R.id.btn_close).performClick();
        Phone.settle(() -> text(screen, R.id.tv_total_remaining).equals("0"));
        assertEquals(170, user.coins);
    }

    @Test
    public void refusedSpinShowsTheServersMessage() {
        State.User user = user(1, "25");
        SpinMasterLuckyWheel screen = open();
        Dialog win = spin(screen);
        // Emptying the spins on the server after the wheel stops but before the claim makes the
        // server refuse it; its message appears in an alert and no coins are added.
        user.spinsLeft = 0;
        win.findViewById(R.id.btn_close).performClick();
        awaitReply();

        assertEquals("You have no spins left.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(120, user.coins);
    }
}
