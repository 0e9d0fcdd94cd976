/*
 * Robolectric tests of the free-spin wheel screens, with static helpers that the other wheel tests
 * reuse. open saves a login with 120 coins, the task id 42 and a remaining total of 5. It then
 * starts the screen, answers the intro and waits out the 15-second delay. playAndClaim plays from
 * there and checks the result dialog and the claim request. closeTheFallbackVideoEarly removes the
 * Unity placement so that the AppLovin video runs, and closes that video early. Each helper
 * destroys its screen at the end, so a later screen's video results reach only that later screen.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;
import com.unity3d.ads.UnityAds;

import host.GameServer;
import host.Phone;
import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterFourSpinChanceTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    /**
     * Plays a free-spin wheel as the user does: opened and waited out (see open), Watch & Play, the
     * wheel turns, Close on the result dialog; the spins won are posted under the given kind and
     * added to the remaining ones.
     */
    static void playAndClaim(GameServerRule game, Class<? extends Activity> wheelScreen, String kind, String... slices) {
        Application app = RuntimeEnvironment.getApplication();
        State.User user = game.signIn("IN");
        ActivityController<? extends Activity> controller = open(game, user, wheelScreen);
        Activity screen = controller.get();
        // open has already waited out the delay, so the click starts the video at once; the three
        // seconds that follow cover the wheel's turn.
        screen.findViewById(R.id.ll_play).performClick();
        idle(Duration.ofSeconds(3));
        Dialog result = ShadowDialog.getLatestDialog();
        String won = ((TextView) result.findViewById(R.id.tv_cong)).getText().toString();
        // The prize must be one of the given slices; the failure message shows the value that was
        // won.
        assertTrue(won, Arrays.asList(slices).contains(won));
        // The total under the prize, where a wheel shows one, adds the spins to the coins, not joining them.
        String coins = ((TextView) result.findViewById(R.id.tv_coins)).getText().toString();
        // With the 120 coins saved by open, a win of 4 must read "124". An empty field is also
        // accepted, for a wheel that shows no total.
        assertTrue(coins, coins.isEmpty() || coins.equals("" + (Integer.parseInt(won) + 120)));
        result.findViewById(R.id.btn_close).performClick();

        // open saved total_remaining as "5", so a win of 4 must leave "9" once the claim reply is
        // saved.
        int total = 5 + Integer.parseInt(won);
        Phone.settle(() -> AppUtils.getString(app, "total_remaining").equals("" + total));
        assertEquals(Integer.parseInt(won), user.spinsLeft);
        // The last request must be the claim, carrying the kind passed in and the task id that
        // open saved.
        GameServer.Request claim = game.lastRequest();
        assertEquals(kind, claim.param("freespinchance"));
        assertEquals("42", claim.param("task_id"));
        assertTrue(screen.isFinishing());
        controller.destroy();
    }

    /**
     * Opens a free-spin wheel for this user (120 coins) with the task id, as the free-spin screen
     * starts it, then OK on the intro dialog and the 15 s wait until Watch & Play.
     */
    static ActivityController<? extends Activity> open(GameServerRule game, State.User user, Class<? extends Activity> wheelScreen) {
        Application app = RuntimeEnvironment.getApplication();
        user.coins = 120;
        // The login reply is saved after coins are set to 120, so the screen reads that balance
        // from USER_DETAILS.
        AppUtils.saveString(app, Constants.USER_DETAILS, game.server.state.loginReply(user).toString());
        AppUtils.saveString(app, "task_id", "42");
        AppUtils.saveString(app, "total_remaining", "5");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(wheelScreen,
                new Intent(app, wheelScreen).putExtra(Constants.KEY_TASK_ID, "42")).setup();
        Activity screen = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TextView play = screen.findViewById(R.id.tv_play);
        // Idling for zero time runs the pending first tick. The pattern allows 15 or 14 depending
        // on whether a second has already been counted.
        idle(Duration.ZERO);
        assertTrue(play.getText().toString().matches("Wait 1[45] Sec"));
        idle(Duration.ofSeconds(15));
        assertEquals("Watch & Play", play.getText().toString());
        return controller;
    }

    /**
     * No Unity video is filled, so Watch & Play shows the AppLovin video, which the user closes
     * before its end: the wheel does not turn, and the play button hides as for the other videos.
     */
    static void closeTheFallbackVideoEarly(GameServerRule game, Class<? extends Activity> wheelScreen) throws Exception {
        ActivityController<? extends Activity> controller = open(game, game.signIn("IN"), wheelScreen);
        // readyPlacements is a private static set on UnityAds. Removing "rewardedVideo" from it
        // through reflection leaves that placement with no video for this play.
        Field ready = UnityAds.class.getDeclaredField("readyPlacements");
        ready.setAccessible(true);
        ((Set<?>) ready.get(null)).remove("rewardedVideo");
        AppLovinIncentivizedInterstitial.closeNextEarly = true;
        Dialog intro = ShadowDialog.getLatestDialog();

        controller.get().findViewById(R.id.ll_play).performClick();
        idle(Duration.ofSeconds(3));
        // No new dialog appeared, so the latest is still the intro and the wheel did not turn.
        assertSame(intro, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_play).getVisibility());
        controller.destroy();
    }

    /**
     * Advances the main looper clock by the duration, running every message and delayed task that
     * falls due within it.
     */
    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void winFourSpinsPlaysTheWheelAndAddsTheSliceWon() {
        playAndClaim(game, SpinMasterFourSpinChance.class, "Win4FreeSpinChance", "1", "4");
    }

    @Test
    public void theFallbackVideoClosedEarlyTurnsNoWheel() throws Exception {
        closeTheFallbackVideoEarly(game, SpinMasterFourSpinChance.class);
    }

    /** A wheel screen that was left hears no more videos: the next one's video shows one result. */
    @Test
    public void aClosedWheelDoesNotTurnForTheNextWheelsVideo() {
        State.User user = game.signIn("IN");
        for (Class<? extends Activity> wheelScreen : Arrays.asList(SpinMasterFourSpinChance.class,
                SpinMasterTenSpinChance.class, SpinMasterFifteenSpinChance.class)) {
            // The first screen of each kind is opened and destroyed before the second is opened.
            // If the first kept listening, the second's video would show two dialogs.
            open(game, user, wheelScreen).destroy();
            ActivityController<? extends Activity> controller = open(game, user, wheelScreen);
            int shown = ShadowDialog.getShownDialogs().size();
            controller.get().findViewById(R.id.ll_play).performClick();
            idle(Duration.ofSeconds(3));
            // Exactly one new dialog, the second screen's result, must appear; the class name
            // labels any failure.
            assertEquals(wheelScreen.getSimpleName(), 1, ShadowDialog.getShownDialogs().size() - shown);
            controller.destroy();
        }
    }

    @Test
    public void laterClosesEachWheelScreen() {
        game.signIn("IN");
        for (Class<? extends Activity> wheelScreen : Arrays.asList(SpinMasterFourSpinChance.class,
                SpinMasterTenSpinChance.class, SpinMasterFifteenSpinChance.class, SpinMasterSpinWinFromSpin.class)) {
            // Built without the task intent, since only the intro dialog's Later button is tested
            // here.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(wheelScreen).setup();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_later).performClick();
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        }
    }
}
