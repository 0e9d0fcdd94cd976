/*
 * Robolectric tests of the India packages list and its redemption form, run against
 * GameServerRule's fake server. openPackage starts the list with the balance extra that home
 * passes, waits for both package rows, taps one and builds the form from the intent the tap
 * started, since Robolectric does not launch it. Tests fill the form with type, press submit and
 * read the answer dialog; the out-user tests reuse both helpers. The balance extra drives the
 * form's own checks while the server keeps its own coins, so the two can be set apart to test each
 * side.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import static host.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterCoinINUserTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    /** Opens the packages with the balance that home passes, taps row (newest package first) and opens its form. */
    private SpinMasterINDetails openPackage(String balance, int row) {
        Intent fromHome = new Intent().putExtra("balance", balance);
        SpinMasterCoinINUser list = Robolectric.buildActivity(SpinMasterCoinINUser.class, fromHome).setup().get();
        RecyclerView packages = list.findViewById(R.id.recycler_view);
        // The list fills after the server replies, so the test waits until both of its packages
        // are bound as rows.
        Phone.settle(() -> packages.getChildCount() == 2);
        packages.getChildAt(row).findViewById(R.id.card_main).performClick();
        Phone.settle(() -> shadowOf(list).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SpinMasterINDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps submit and waits for the alert that answers it. */
    static AlertDialog submit(Activity screen) {
        screen.findViewById(R.id.btn_submit).performClick();
        return GameServerRule.answer();
    }

    @Test
    public void redeemsAPackageForAMobileNumber() {
        State.User user = game.signIn("IN");
        // The server's coins match the balance extra, so both the form's check and the server's
        // accept the 5000-star package.
        user.coins = 6000;
        SpinMasterINDetails form = openPackage("6000", 0);
        assertEquals("50", text(form, R.id.ct_amount_));
        assertEquals("Bonus 5", text(form, R.id.ct_bonus));
        assertEquals("55", text(form, R.id.ct_final_amount_with_bomus));
        assertEquals("5,000", text(form, R.id.tv_coins));

        type(form, R.id.et_mobile, "98765 43210");
        type(form, R.id.et_id, "77");
        AlertDialog answer = submit(form);

        assertEquals("Success", shadowOf(answer).getTitle().toString());
        assertEquals("Your request has been received.", shadowOf(answer).getMessage().toString());
        assertEquals("", text(form, R.id.et_mobile));
        // 6000 held minus the package's 5000 stars leaves 1000 on the server.
        assertEquals(1000, user.coins);
        State.Redemption request = game.server.state.redemptions.get(0);
        // Type 1 marks this mobile request, where the PayPal payout stores 2; the mobile keeps the
        // space as typed.
        assertEquals("1 98765 43210 77 50 9", request.type + " " + request.mobile + " " + request.ffId + " " + request.amount + " " + request.charges);
    }

    @Test
    public void aPackageWithoutBonusShowsItsGstAndOnlyIndiaSeesPackages() {
        game.signIn("IN");
        SpinMasterINDetails form = openPackage("6000", 1);
        assertEquals(View.GONE, form.findViewById(R.id.ll_bonus).getVisibility());
        assertEquals("10 18% 9", text(form, R.id.ct_amount) + " " + text(form, R.id.ct_gst) + " " + text(form, R.id.ct_final_amount_tv));

        // A US sign-in hides the packages yet still shows the balance extra, grouped with a comma.
        game.signIn("US");
        SpinMasterCoinINUser list = Robolectric.buildActivity(SpinMasterCoinINUser.class, new Intent().putExtra("balance", "6000")).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.ll_main).getVisibility());
        assertEquals("6,000", text(list, R.id.tv_coins));
    }

    @Test
    public void tooFewStarsOrABadMobileShowTheAlertInsteadOfARequest() {
        game.signIn("IN");
        // 4999 is one star below the package's 5000, so the form's check stops it; with 5000 the
        // check passes and the mobile check is reached.
        SpinMasterINDetails form = openPackage("4999", 0);
        type(form, R.id.et_mobile, "9876543210");
        assertTrue(shadowOf(submit(form)).getMessage().toString().startsWith("Please check Your Stars."));

        form = openPackage("5000", 0);
        type(form, R.id.et_mobile, "98-76");
        assertEquals("Please enter valid Mobile Number", shadowOf(submit(form)).getMessage().toString());
        // An empty server log shows that neither refused attempt sent a request.
        assertTrue(game.server.log.isEmpty());
    }

    @Test
    public void theServerRefusesWhenItHoldsTooFewStars() {
        State.User user = game.signIn("IN");
        // The server holds only 100 while the extra claims 6000, so the form's check passes and
        // only the server refuses.
        user.coins = 100;
        SpinMasterINDetails form = openPackage("6000", 0);
        type(form, R.id.et_mobile, "9876543210");
        AlertDialog answer = submit(form);
        assertEquals("Alert", shadowOf(answer).getTitle().toString());
        assertEquals("You do not have enough stars for this request.", shadowOf(answer).getMessage().toString());
        // On refusal the mobile stays typed, unlike success, which clears it.
        assertEquals("9876543210", text(form, R.id.et_mobile));
        assertTrue(game.server.state.redemptions.isEmpty());
    }

    @Test
    public void aFormRestoredInANewProcessShowsNoPackageAndNoSubmit() {
        game.signIn("IN");
        Intent tapped = openPackage("6000", 0).getIntent();
        // Android restores the form in a new process, where the packages list starts empty.
        SpinMasterCoinINUser.coinRecords = new ArrayList<>();
        // Setup with a Bundle hands the activity saved state, so it runs as a restore with the
        // emptied static list.
        SpinMasterINDetails form = Robolectric.buildActivity(SpinMasterINDetails.class, tapped).setup(new Bundle()).get();
        assertEquals("Please check letter this screen", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.btn_submit).getVisibility());
    }
}
