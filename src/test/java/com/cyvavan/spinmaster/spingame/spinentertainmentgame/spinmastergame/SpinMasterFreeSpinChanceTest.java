/*
 * Robolectric tests of the free-spin chance screen, which offers several ways to earn spins. These
 * are video cards with a 30-second Watch countdown, a Get Spins card, a two-spin card, an hourly
 * scratch card and a panel of other options. Each test signs in and calls open, which destroys the
 * previous screen and waits until no progress dialog shows. It then drives one path and checks the
 * result dialog, the user's spins on the server, the saved total_remaining and the freespinchance
 * kind posted. Video outcomes are steered through UnityAds placements and the AppLovin and
 * Facebook closeNextEarly flags, and delays pass by idling the main looper.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.cooltechworks.views.ScratchTextView;
import com.facebook.ads.RewardedVideoAd;
import com.unity3d.ads.UnityAds;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.Phone;
import host.State;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterFreeSpinChanceTest {
    @Rule
    public final GameServerRule game = new GameServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the current screen. open replaces it and close destroys it, so every test must call
     * open at least once.
     */
    private ActivityController<SpinMasterFreeSpinChance> controller;
    private SpinMasterFreeSpinChance screen;

    @After
    public void close() {
        // Destroyed screens stop hearing the (static) video ads of the next test.
        controller.destroy();
    }

    /** Opens the screen as the wheels' "more spin" link does, once the delay reply has arrived. */
    private void open() {
        // The earlier screen is destroyed before a new one is built, so only one screen listens
        // for video results.
        if (controller != null) {
            controller.destroy();
        }
        // The stored iv_get_Spin value is passed as the extra of the same name, so saving 1 before
        // open makes the Get Spins card appear.
        Intent intent = new Intent(app, SpinMasterFreeSpinChance.class)
                .putExtra("iv_get_Spin", AppUtils.getInt(app, "iv_get_Spin", 0));
        controller = Robolectric.buildActivity(SpinMasterFreeSpinChance.class, intent).setup();
        screen = controller.get();
        awaitReplies();
    }

    /** Waits until every request sent is answered: no progress dialog shows. */
    private static void awaitReplies() {
        // Checks every dialog shown so far, not only the latest, so a request still running behind
        // a newer dialog keeps the wait going.
        Phone.settle(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** No Unity video is filled for this placement: the stand-in's ready placements lose it. */
    private static void unready(String placement) throws Exception {
        Field ready = UnityAds.class.getDeclaredField("readyPlacements");
        ready.setAccessible(true);
        ((Set<?>) ready.get(null)).remove(placement);
    }

    /** Waits for the result dialog and returns the spins it shows. */
    private String resultShown() {
        // Waits for a showing dialog that has tv_cong, so an earlier intro or progress dialog is
        // not mistaken for the result.
        Phone.settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_cong) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cong)).getText().toString();
    }

    /** Opens the dialog of the given card, waits out its Watch countdown and presses Watch. */
    private void watchFrom(int card) {
        assertEquals(View.VISIBLE, view(card).getVisibility());
        view(card).performClick();
        TextView watch = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        // Idling for zero time runs the first countdown tick. The pattern allows 30 or 29
        // depending on whether a second has already passed.
        idle(Duration.ZERO);
        assertTrue(watch.getText().toString().matches("00:(29|30)"));
        idle(Duration.ofSeconds(30));
        assertEquals("Watch!", watch.getText().toString());
        watch.performClick();
    }

    @Test
    public void aRecentVideoChanceShowsTheDelayCountdownThenTheEarnCard() {
        // A video chance at the current time starts the 30-minute delay. The earn card is
        // therefore hidden, and the timer reads 30:00 or 29:59.
        game.signIn("IN").lastVideoChance = System.currentTimeMillis();
        open();

        assertEquals(View.GONE, view(R.id.iv_earn_spin).getVisibility());
        assertTrue(((TextView) view(R.id.ct_google_delay_timer)).getText().toString().matches("00:(29:59|30:00)"));
        // After 30 minutes on the looper clock the delay ends: the earn card shows and the delay
        // banner hides.
        idle(Duration.ofMinutes(30));
        assertEquals(View.VISIBLE, view(R.id.iv_earn_spin).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_google_delay).getVisibility());
    }

    @Test
    public void watchingTheAdMobVideoEarnsTheFreeSpins() {
        State.User user = game.signIn("IN");
        user.coins = 120;
        // The login is saved again after coins become 120, so the dialog's total reads 120 + 3 =
        // 123.
        AppUtils.saveString(app, Constants.USER_DETAILS, game.server.state.loginReply(user).toString());
        open();

        watchFrom(R.id.iv_earn_spin);

        assertEquals("3", resultShown());
        // The total is the sum of the spins won and the coins, not the two joined.
        assertEquals("123", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coins)).getText().toString());
        assertEquals(3, user.spinsLeft);
        assertEquals("3", AppUtils.getString(app, "total_remaining"));
        assertEquals("GetFreeSpinChance", game.lastRequest().param("freespinchance"));
    }

    @Test
    public void theUnityAndFacebookVideosEarnTheFreeSpinsToo() {
        // Each reward_ad_type value gets its own sign-in and its own screen, and open destroys the
        // previous round's screen before building the next.
        for (String rewardAdType : new String[]{"2", "3"}) {
            game.server.state.settings.addProperty("reward_ad_type", rewardAdType);
            State.User user = game.signIn("IN");
            open();

            watchFrom(R.id.iv_earn_spin);

            assertEquals("3", resultShown());
            assertEquals(3, user.spinsLeft);
            assertEquals("GetFreeSpinChance", game.lastRequest().param("freespinchance"));
        }
    }

    @Test
    public void withNoVideoReadyTheAdErrorChanceGivesThreeSpins() throws Exception {
        game.server.state.settings.addProperty("reward_ad_type", "2");
        // total_remaining starts at 4, so the three spins granted on the ad error make 7.
        State.User user = game.signIn("US");
        AppUtils.saveString(app, "total_remaining", "4");
        open();
        // The "video" placement is removed after open, so Unity has no video when Watch is pressed
        // and the ad-error chance is claimed instead.
        unready("video");

        watchFrom(R.id.iv_earn_spin);

        assertEquals("3", resultShown());
        assertEquals(3, user.spinsLeft);
        assertEquals("7", AppUtils.getString(app, "total_remaining"));
        assertEquals("3FreeSpinChanceAdError", game.lastRequest().param("freespinchance"));
    }

    @Test
    public void getSpinsPostsTheEarnedSpinsAndHidesTheCard() {
        State.User user = game.signIn("IN");
        // With the flag at 1 the Get Spins card appears. Claiming it gives 2 spins, resets the
        // flag to 0, and hides both that card and the ten-spin card.
        AppUtils.saveInt(app, "iv_get_Spin", 1);
        open();
        Phone.settle(() -> view(R.id.iv_get_Spin).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(R.id.card_win_ten_spin).getVisibility());

        view(R.id.iv_get_Spin).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Earn Free Spin Chance", ((TextView) alert.findViewById(R.id.tv_title)).getText().toString());
        alert.findViewById(R.id.btn_ok).performClick();

        assertEquals("2", resultShown());
        assertEquals(2, user.spinsLeft);
        assertEquals("2", AppUtils.getString(app, "total_remaining"));
        assertEquals(0, AppUtils.getInt(app, "iv_get_Spin", 1));
        assertEquals(View.INVISIBLE, view(R.id.iv_get_Spin).getVisibility());
        assertEquals(View.GONE, view(R.id.card_win_ten_spin).getVisibility());
    }

    @Test
    public void aVideoClosedBeforeItsEndEarnsNoSpins() throws Exception {
        State.User user = game.signIn("IN");
        AppUtils.saveInt(app, "iv_get_Spin", 1);
        open();
        Phone.settle(() -> view(R.id.iv_get_Spin).getVisibility() == View.VISIBLE);
        // First round: Unity has no 5SpinVideo, so the AppLovin video runs and is closed early.
        // The card staying visible shows that nothing was claimed.
        unready("5SpinVideo");
        AppLovinIncentivizedInterstitial.closeNextEarly = true;
        view(R.id.iv_get_Spin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(Duration.ZERO);
        awaitReplies();
        assertEquals(View.VISIBLE, view(R.id.iv_get_Spin).getVisibility());

        // Second round: the Facebook video is selected and also closed early. The user's login is
        // saved again before the screen is reopened, and the user must end with no spins.
        game.server.state.settings.addProperty("reward_ad_type", "3");
        game.saveLogin(user);
        RewardedVideoAd.closeNextEarly = true;
        open();
        watchFrom(R.id.iv_earn_spin);
        idle(Duration.ZERO);
        awaitReplies();
        assertEquals(0, user.spinsLeft);
    }

    @Test
    public void aClosedScreenDoesNotClaimTheVideosOfTheReopenedOne() {
        State.User user = game.signIn("IN");
        // Opened twice, so the first screen is destroyed before the video plays; only one claim of
        // 2 spins may reach the server.
        open();
        open();

        watchFrom(R.id.card_win_spin_two);

        assertEquals("2", resultShown());
        assertEquals(2, user.spinsLeft);
    }

    @Test
    public void winTwoFreeSpinsAddsTwoSpins() {
        State.User user = game.signIn("IN");
        // Starting from 5 saved spins, the two-spin card brings total_remaining to 7; the
        // fifteen-spin card stays hidden here.
        AppUtils.saveString(app, "total_remaining", "5");
        open();
        assertEquals(View.GONE, view(R.id.card_win_fifteen_spin).getVisibility());

        watchFrom(R.id.card_win_spin_two);

        assertEquals("2", resultShown());
        assertEquals(2, user.spinsLeft);
        assertEquals("7", AppUtils.getString(app, "total_remaining"));
    }

    @Test
    public void theHourlyScratchAddsItsSpinsThenTheCardWaitsAnHour() {
        State.User user = game.signIn("IN");
        // Marks the hourly scratch as watched, so its card, iv_leader_board, opens the scratch
        // screen.
        AppUtils.saveInt(app, "is_hourly_scratch_watch", 1);
        open();

        view(R.id.iv_leader_board).performClick();
        // Robolectric records started activities without launching them, so the scratch screen is
        // built from the recorded intent.
        Intent started = shadowOf(screen).getNextStartedActivity();
        ActivityController<SpinMasterHourlyScratchChanceActivity> scratchController =
                Robolectric.buildActivity(SpinMasterHourlyScratchChanceActivity.class, started).setup();
        SpinMasterHourlyScratchChanceActivity scratchScreen = scratchController.get();
        ScratchTextView card = scratchScreen.findViewById(R.id.scratchTextView);
        // Cell positions depend on the card's size, so the loop first waits until layout has given
        // the card a width.
        Phone.settle(() -> card.getWidth() > 0);
        for (int cell = 0; cell < 100; cell++) {
            // Each of the 100 cells is touched at its centre, at column cell % 10 and row cell /
            // 10. For example, cell 37 is column 7, row 3, at 7.5 and 3.5 tenths of the card.
            float x = (cell % 10 + 0.5f) * card.getWidth() / 10, y = (cell / 10 + 0.5f) * card.getHeight() / 10;
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        }

        String prize = resultShown();
        // Whatever prize the card held, the server's spins and the saved total must both equal it.
        assertEquals(Integer.parseInt(prize), user.spinsLeft);
        assertEquals(prize, AppUtils.getString(app, "total_remaining"));
        assertEquals("You won\n" + prize + "\n Spin Chance.", card.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        Phone.settle(scratchScreen::isFinishing);
        scratchController.destroy();

        // Pausing and resuming makes the screen re-check its delays. The scratch card then hides
        // for an hour, with the timer at 01:00:00 or 00:59:59, and returns after 60 minutes on the
        // looper clock.
        controller.pause().resume();
        idle(Duration.ZERO);
        assertEquals(View.GONE, view(R.id.iv_leader_board).getVisibility());
        assertTrue(((TextView) view(R.id.ct_scratch_delay_timer)).getText().toString().matches("00:59:59|01:00:00"));
        idle(Duration.ofMinutes(60));
        assertEquals(View.VISIBLE, view(R.id.iv_leader_board).getVisibility());
    }

    @Test
    public void theOtherOptionsShowOnlyWhenEnabledVisibleAndNotUsedUp() {
        State.User user = game.signIn("IN");
        open();
        assertEquals(View.VISIBLE, view(R.id.ll_other_option).getVisibility());

        // With no daily remaining left in the saved login, the other options hide.
        user.dailyRemaining = 0;
        AppUtils.saveString(app, Constants.USER_DETAILS, game.server.state.loginReply(user).toString());
        open();
        assertEquals(View.GONE, view(R.id.ll_other_option).getVisibility());

        // With other_options_enabled off and a fresh sign-in, the options stay hidden even though
        // that user has not used them up.
        game.server.state.settings.addProperty("other_options_enabled", "0");
        game.signIn("US");
        open();
        assertEquals(View.GONE, view(R.id.ll_other_option).getVisibility());
    }

    @Test
    public void aRefusedDelayRequestShowsTheServersMessage() {
        game.signIn("IN");
        // Clearing all users makes the server refuse the delay request. The alert must show the
        // server's message, and the earn card stays hidden.
        game.server.state.users.clear();
        open();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please sign in again.", shadowOf(alert).getMessage().toString());
        assertEquals(View.GONE, view(R.id.iv_earn_spin).getVisibility());
    }
}
