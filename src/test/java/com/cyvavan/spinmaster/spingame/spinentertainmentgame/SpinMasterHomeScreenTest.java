/*
 * Tests the home screen signed in with a chosen country, star count and number of pending
 * withdrawals: the profile and refer code it shows, the screens its icons start, the star rule for
 * the request icon, logout when confirmed, cancelled and refused, and the offline prompt. Each
 * home call signs in a new server user and builds a new activity, and server settings added
 * partway through a test stay in force for later calls.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.moreappsandgame.SpinMasterMoreGame;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame.SpinMasterMainLeaderBoardActivity;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterCoinINUser;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterMyAccount;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterOutUser;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasteruserhelp.SpinMasterHelp;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.Phone;
import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterHomeScreenTest {
    @Rule public final GameServerRule game = new GameServerRule();
    /**
     * Key that the server log records for the logout call; the tests look for it in request.key to
     * tell whether logout was sent.
     */
    private static final String LOGOUT = "rzjEC/+uhNAREBlE+SrJWwbm4PYLE8grx+0mxfnMAiOsFmqhPI1shk0BWkW5p3bZ4dYzHN2Ecsj/HzpSeBTxTw==";

    /** A signed-in user of this country with these stars and pending withdrawals, and the home screen. */
    private SpinMasterHomeScreen home(String country, long stars, int pending) {
        State.User user = game.signIn(country);
        user.coins = 250;
        user.stars = stars;
        // Each pass adds one pending withdrawal for this user to the server state.
        for (int request = 0; request < pending; request++) {
            game.server.state.addRedemption(user);
        }
        // Saved again because the reply that signIn stored predates the coins, stars and
        // withdrawals set above, and this makes the saved copy match the server.
        AppUtils.saveString(RuntimeEnvironment.getApplication(), Constants.USER_DETAILS, game.server.state.loginReply(user).toString());
        return Robolectric.buildActivity(SpinMasterHomeScreen.class).setup().get();
    }

    private static String opened(SpinMasterHomeScreen home, int icon) {
        home.findViewById(icon).performClick();
        // getNextStartedActivity removes the intent it returns, so consecutive calls each see the
        // screen that their own click started.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theDashboardShowsTheUserAndSharesTheReferCode() {
        // appList is static; emptying it first means the wait below ends only when this test's
        // fetch has filled it.
        SpinMasterMoreGame.appList.clear();
        SpinMasterHomeScreen home = home("IN", 0, 0);
        // The only user in the state, created by home.
        String referCode = game.server.state.users.values().iterator().next().referCode;
        assertEquals("Asha Verma", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Refer Code: " + referCode, ((TextView) home.findViewById(R.id.tv_referelcode)).getText().toString());
        assertNotNull(((ImageView) home.findViewById(R.id.iv_profile)).getDrawable());

        home.findViewById(R.id.account).performClick();
        ClipboardManager clipboard = home.getSystemService(ClipboardManager.class);
        // The copied text holds the refer code after a "My Referral Code:" label; only containment
        // is checked.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("My Referral Code:" + referCode));
        assertEquals("Refer Code Copied", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.imgv_rateus).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // The apps for "more games", other than this one, come from the apps fetch.
        Phone.settle(() -> !SpinMasterMoreGame.appList.isEmpty());
        assertEquals("[Word Puzzle, Sudoku Daily]", SpinMasterMoreGame.appList.toString());
    }

    @Test
    public void eachIconOpensItsScreen() {
        // 600 stars passes India's 500-star rule, so the icons tied to it are shown for the
        // clicks.
        SpinMasterHomeScreen home = home("IN", 600, 0);
        assertEquals(SpinMasterNotificationMessage.class.getName(), opened(home, R.id.imgv_notification));
        assertEquals(SpinMasterMyInviteRefer.class.getName(), opened(home, R.id.imgv_friends));
        assertEquals(SpinMasterMainLeaderBoardActivity.class.getName(), opened(home, R.id.imgv_ranking));
        assertEquals(SpinMasterReferFriend.class.getName(), opened(home, R.id.imgv_invites));
        assertEquals(SpinMasterHelp.class.getName(), opened(home, R.id.imgv_suggestion));
        assertEquals(SpinMasterHelp.class.getName(), opened(home, R.id.imgv_help));
        assertEquals(SpinMasterPlayScreen.class.getName(), opened(home, R.id.imgv_play));
        assertEquals(SpinMasterMyAccount.class.getName(), opened(home, R.id.imgv_account));
        assertEquals(SpinMasterMyAccount.class.getName(), opened(home, R.id.iv_profile));
    }

    @Test
    public void theRequestIconFollowsTheStarRule() {
        // India: the icons show only above 500 stars, and open the India redemption with the balance.
        assertEquals(View.GONE, home("IN", 500, 0).findViewById(R.id.imgv_request).getVisibility());
        SpinMasterHomeScreen home = home("IN", 501, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgv_suggestion).getVisibility());
        home.findViewById(R.id.imgv_request).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(SpinMasterCoinINUser.class.getName(), request.getComponent().getClassName());
        // The balance extra carries the 250 coins, not the stars.
        assertEquals("250", request.getStringExtra("balance"));
        assertEquals("1", AppUtils.inUserFlag);
        // Elsewhere the threshold is 1000 stars, or a pending withdrawal, and the payout opens.
        assertEquals(View.GONE, home("US", 1000, 0).findViewById(R.id.imgv_friends).getVisibility());
        // Zero stars with one pending withdrawal is enough to show the icon and open the payout.
        assertEquals(SpinMasterOutUser.class.getName(), opened(home("US", 0, 1), R.id.imgv_request));
        assertEquals("1", AppUtils.outUserFlag);
        // The settings can hide the icons whatever the stars.
        game.server.state.settings.addProperty("request_visible", "0");
        assertEquals(View.GONE, home("US", 5000, 0).findViewById(R.id.imgv_request).getVisibility());
    }

    @Test
    public void logoutAsksThenEndsTheSession() {
        SpinMasterHomeScreen home = home("IN", 0, 0);
        State.User user = game.server.state.users.values().iterator().next();
        // A known device id, so the test can see logout clear it on the server.
        user.deviceId = "device-1";
        home.findViewById(R.id.imgv_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Later dismisses the dialog without sending anything, as the log check below confirms.
        confirm.findViewById(R.id.btn_later).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(game.server.log.stream().anyMatch(request -> LOGOUT.equals(request.key)));

        home.findViewById(R.id.imgv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The login intent appears only after the logout reply, hence the wait.
        Phone.settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(SpinMasterLogin.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
        // Logout empties the saved reply and stores false for the flag; the default true in the
        // read makes a missing flag fail too.
        assertEquals("", AppUtils.getString(home, Constants.USER_DETAILS));
        assertFalse(AppUtils.getBoolean(home, Constants.IS_LOGGED_IN, true));
        assertEquals("", user.deviceId);
    }

    @Test
    public void aRefusedLogoutKeepsTheSession() {
        SpinMasterHomeScreen home = home("IN", 0, 0);
        // With no users the server refuses the logout, and the session must stay as it was.
        game.server.state.users.clear();
        home.findViewById(R.id.imgv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Waits for the logout request itself before checking its answer.
        Phone.settle(() -> game.server.log.stream().anyMatch(request -> LOGOUT.equals(request.key)));
        assertEquals("Please sign in first", shadowOf(GameServerRule.answer()).getMessage());
        assertFalse(home.isFinishing());
        // Default false, so only a stored true passes.
        assertTrue(AppUtils.getBoolean(home, Constants.IS_LOGGED_IN, false));
    }

    @Test
    public void withoutNetworkItOffersTheSettingsOrCloses() {
        // No active network is set before the activity is built, so the offline prompt appears
        // during setup.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SpinMasterHomeScreen home = home("IN", 0, 0);
        // The prompt is an appcompat AlertDialog, so it is found through ShadowDialog and cast,
        // not through ShadowAlertDialog.
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.internet_check), ((TextView) offline.findViewById(android.R.id.message)).getText().toString());
        // Positive opens the wireless settings; negative finishes the home screen.
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        offline.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Phone.settle(home::isFinishing);
    }
}
