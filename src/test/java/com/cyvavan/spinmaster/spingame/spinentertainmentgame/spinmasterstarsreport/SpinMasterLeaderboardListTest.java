/*
 * Robolectric tests of the redemption history list and its details screen, run against
 * GameServerRule's fake server. Before each test, one user gets a pending India mobile request and
 * a paid PayPal payout. The list is then built from the intent that History on the packages screen
 * starts. row waits for both rows, and open taps one and builds the details from the intent it
 * started. The pending and paid records are the server's own objects, so a test changes them in
 * place to alter what the server answers next.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import static host.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.Phone;
import host.State;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterLeaderboardListTest {
    @Rule
    public final GameServerRule game = new GameServerRule();
    private State.User user;
    private State.Redemption pending;
    private State.Redemption paid;
    /**
     * Held as a controller so a test can pause and resume the list or swap in a fresh one.
     */
    private ActivityController<SpinMasterLeaderboardList> history;

    private static String daysAgo(int days) {
        // Dates are relative to now, in the format the records use, so the seven-day support rule
        // holds whenever the tests run.
        return LocalDateTime.now().minusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A pending India request from 8 days ago (the settings allow support mails after 7) and a paid payout, listed. */
    @Before
    public void twoRequests() {
        user = game.signIn("IN");
        pending = game.server.state.addRedemption(user);
        pending.type = "1";
        pending.mobile = "9876543210";
        pending.amount = 50;
        pending.charges = 9;
        pending.coin = 5000;
        pending.registerDate = daysAgo(8);
        paid = game.server.state.addRedemption(user);
        paid.type = "2";
        paid.email = "asha@example.com";
        paid.amount = 5;
        // Status 1 marks the payout as paid; the pending record keeps the status addRedemption
        // gives it.
        paid.status = "1";
        paid.registerDate = daysAgo(3);
        paid.solveDate = daysAgo(1);
        paid.remark = "Paid to PayPal";
        // The packages screen's History opens the list.
        SpinMasterCoinINUser packages = Robolectric.buildActivity(SpinMasterCoinINUser.class, new Intent().putExtra("balance", "0")).setup().get();
        packages.findViewById(R.id.card_history).performClick();
        history = Robolectric.buildActivity(SpinMasterLeaderboardList.class, shadowOf(packages).getNextStartedActivity()).setup();
    }

    private View row(int position) {
        RecyclerView list = history.get().findViewById(R.id.recycler_view);
        Phone.settle(() -> list.getChildCount() == 2);
        return list.getChildAt(position);
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row of the history (newest first) and opens its details. */
    private SpinMasterLeaderboardDetails open(int position) {
        row(position).findViewById(R.id.ll_main).performClick();
        Phone.settle(() -> shadowOf(history.get()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SpinMasterLeaderboardDetails.class, shadowOf(history.get()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsTheRequestsMailsSupportAndCancelsAPendingOne() {
        // Newest first: row 0 is the PayPal payout, shown with amount 5 and the email in place of
        // a mobile.
        assertEquals("Red Diamond 5 asha@example.com", shown(row(0), R.id.tv_status) + " " + shown(row(0), R.id.tv_date) + " " + shown(row(0), R.id.tv_payment));
        assertEquals(Color.BLACK, ((TextView) row(0).findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals("Blue Diamond", shown(row(1), R.id.tv_status));
        // The pending row keeps the raw_bg background until it is cancelled.
        assertEquals(R.drawable.raw_bg, shadowOf(row(1).getBackground()).getCreatedFromResId());

        // The user joined with a friend's refer code; the saved login reply names the friend.
        State.User friend = game.server.state.addUser();
        friend.name = "Ravi Kumar";
        user.referredBy = friend.referCode;
        // Saves the login reply again so it carries the referredBy set just above.
        game.saveLogin(user);
        SpinMasterLeaderboardDetails details = open(1);
        assertEquals("9876543210 50", text(details, R.id.tv_mobile) + " " + text(details, R.id.tv_amount));
        details.findViewById(R.id.btn_send_email).performClick();
        // The mail is wrapped in a chooser, so the mail intent is read from its EXTRA_INTENT.
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@contact.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nSpin LbSref Text :" + friend.id + " (Ravi Kumar)\n"));

        details.findViewById(R.id.btn_cancel_req).performClick();
        // A successful cancel closes the details, so the test waits until it finishes.
        Phone.settle(details::isFinishing);
        assertEquals("2", pending.status);
        // Cancelling gives the request's 5000 coins back to a user who held 0.
        assertEquals(5000, user.coins);
        // Pausing and resuming makes the list fetch again, after which the cancelled row turns to
        // raw_bg_red.
        history.pause().resume();
        Phone.settle(() -> shadowOf(row(1).getBackground()).getCreatedFromResId() == R.drawable.raw_bg_red);
    }

    @Test
    public void detailsShowTheRowsOfTheTypeAndState() {
        // Row 0 is the paid PayPal payout: email and solve date are shown, mobile is hidden, and
        // there is no cancel since it is not pending.
        SpinMasterLeaderboardDetails details = open(0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_email).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_mobile).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_solvedate).getVisibility());
        assertEquals("Paid to PayPal", text(details, R.id.et_remarks));
        assertEquals(View.GONE, details.findViewById(R.id.btn_cancel_req).getVisibility());

        // A pending request within the settings' days offers cancel but no support mail.
        pending.registerDate = daysAgo(7);
        // A fresh list built without an intent still shows both requests.
        history = Robolectric.buildActivity(SpinMasterLeaderboardList.class).setup();
        details = open(1);
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_cancel_req).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_tap_send).getVisibility());
    }

    @Test
    public void aCancelTheServerRefusesShowsItsMessage() {
        SpinMasterLeaderboardDetails details = open(1);
        // The server now sees the request as paid while the details still offer cancel, so the
        // cancel reaches the server and is refused.
        pending.status = "1";
        details.findViewById(R.id.btn_cancel_req).performClick();
        AlertDialog answer = GameServerRule.answer();
        assertEquals("Oops...", shadowOf(answer).getTitle().toString());
        assertEquals("This request can no longer be cancelled.", shadowOf(answer).getMessage().toString());
        assertFalse(details.isFinishing());
        // No refund: the user's coins stay at 0.
        assertEquals(0, user.coins);
    }

    @Test
    public void theListOpensWithTheProfileClearedAsLogoutLeavesIt() {
        // An empty profile string is what logout leaves; the list built next must still open
        // rather than finish.
        AppUtils.saveString(history.get(), Constants.KEY_LOGIN_DATA, "");
        history = Robolectric.buildActivity(SpinMasterLeaderboardList.class).setup();
        assertFalse(history.get().isFinishing());
    }
}
