/*
 * Robolectric tests of the daily spin wheel. Each test sets the wheel's slice values on the test
 * server, signs in a user with one spin and 120 coins, opens the screen and answers its intro
 * dialog. It then waits out the 15-second delay, plays the video and lets the wheel stop. The
 * tests check the win dialog's text, the request posted on close, the user's spins and coins on
 * the server, and the values saved through AppUtils. The controller is kept in a field so that the
 * @After method can destroy the screen.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import static host.Phone.awaitReply;
import static host.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.unity3d.ads.UnityAds;

import host.Phone;
import host.State;

import org.junit.After;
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
public class SpinMasterDailySpinActivityTest {
    @Rule
    public final GameServerRule game = new GameServerRule();
    /**
     * Set by open or directly by a test; closeScreen dereferences it, so every test must build the
     * screen.
     */
    private ActivityController<SpinMasterDailySpinActivity> screen;

    /** Destroyed, the screen no longer hears the video ads of later tests. */
    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    /** A user with one spin and 120 coins (earned since the login) on a wheel whose slices all read value. */
    private State.User user(String value) {
        // Ten identical slices are joined with "xxx", for example "50xxx50xxx...xxx50", so
        // wherever the wheel stops the prize is the given value.
        game.server.state.settings.addProperty("daily_spin_values", String.join("xxx", Collections.nCopies(10, value)));
        State.User user = game.signIn("IN");
        user.spinsLeft = 1;
        user.coins = 120;
        return user;
    }

    /** Opens the screen as the play hub does and answers its intro dialog with OK. */
    private SpinMasterDailySpinActivity open() {
        screen = Robolectric.buildActivity(SpinMasterDailySpinActivity.class).setup();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals("Daily Spin Win", text(intro, R.id.tv_title));
        intro.findViewById(R.id.btn_ok).performClick();
        return screen.get();
    }

    /** After the wait, Watch & Play: the video plays, the wheel turns and stops. */
    private Dialog playToTheWin() {
        SpinMasterDailySpinActivity activity = open();
        // Waits until the play button shows its Wait countdown, then advances the main looper 15
        // seconds so the button turns into Watch & Play.
        Phone.settle(() -> text(activity, R.id.tv_play).startsWith("Wait"));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("Watch & Play", text(activity, R.id.tv_play));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_play_view).getVisibility());
        activity.findViewById(R.id.ll_play).performClick();
        // Three seconds cover the video and the wheel's turn; after that the latest dialog should
        // be the result.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void chanceWonIsPostedAsAChanceAndTheJackpotFlagIsSaved() {
        State.User user = user("+2");
        Dialog win = playToTheWin();
        assertEquals("You won a spin chance", text(win, R.id.txt_lable));
        assertEquals("+2", text(win, R.id.tv_cong));
        win.findViewById(R.id.btn_close).performClick();
        Phone.settle(() -> screen.get().isFinishing());

        // A "+2" slice is posted as chance_amount 2. Spins go from 1 to 3, coins stay at 120, and
        // the saved total_remaining matches the server's 3.
        assertEquals("2", game.lastRequest().param("chance_amount"));
        assertEquals(3, user.spinsLeft);
        assertEquals(120, user.coins);
        assertEquals("3", AppUtils.getString(screen.get(), "total_remaining", ""));
        assertEquals("0", AppUtils.getString(screen.get(), "is_daily_spin_jp_show", ""));
    }

    @Test
    public void coinsWonArePostedAsCoins() {
        State.User user = user("50");
        Dialog win = playToTheWin();
        assertEquals("You won coins", text(win, R.id.txt_lable));
        assertEquals("50", text(win, R.id.tv_coins));
        win.findViewById(R.id.btn_close).performClick();
        Phone.settle(() -> screen.get().isFinishing());

        // A coin slice of 50 raises 120 to 170 and leaves the one spin unused.
        assertEquals(170, user.coins);
        assertEquals(1, user.spinsLeft);
        assertEquals("170", AppUtils.getString(screen.get(), "tv_total_coin_balance", ""));
    }

    @Test
    public void aSkippedVideoLeavesPlayAndBackOpen() {
        user("50");
        // The next video show is skipped, so no win dialog appears and the latest dialog returned
        // is not showing.
        UnityAds.skipNextShow = true;
        assertFalse(playToTheWin().isShowing());

        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ll_play).getVisibility());
        screen.get().findViewById(R.id.iv_back).performClick();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void jackpotPlayedTodayIsRefusedWithTheServersMessage() {
        // Marks the jackpot as played today in ISO date form, so the server refuses the screen's
        // request.
        user("50").jackpotDay = LocalDate.now().toString();
        SpinMasterDailySpinActivity activity = open();
        // Waits for the reply to the request the screen sends when it opens.
        awaitReply();

        assertEquals("You have played today's jackpot spin. Come back tomorrow.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Even after the 15-second wait the play area stays hidden, so no spin can start after the
        // refusal.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_play_view).getVisibility());
    }

    @Test
    public void laterClosesTheScreen() {
        user("50");
        // Built without open, so the intro dialog is still showing when Later is pressed.
        screen = Robolectric.buildActivity(SpinMasterDailySpinActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_later).performClick();
        assertTrue(screen.get().isFinishing());
    }
}
