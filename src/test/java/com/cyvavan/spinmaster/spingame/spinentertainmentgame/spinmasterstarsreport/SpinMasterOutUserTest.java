/*
 * Robolectric tests of the payout options list for users outside India and its PayPal form, run
 * against GameServerRule's fake server. openOptions starts the list with the balance extra home
 * passes. openFirstOption waits for both option rows, taps the first and builds the form from the
 * intent it started. The form is filled and submitted with the India tests' type and submit
 * helpers. The tests check the form's own balance and email checks, the server's stored request,
 * and India's not-available view.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import static com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterCoinINUserTest.submit;
import static host.Phone.text;
import static com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport.SpinMasterCoinINUserTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class SpinMasterOutUserTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    private SpinMasterOutUser openOptions(String balance) {
        return Robolectric.buildActivity(SpinMasterOutUser.class, new Intent().putExtra("balance", balance)).setup().get();
    }

    /** Taps the first payout option (the settings list the newest last) and opens its form. */
    private SpinMasterOutDetails openFirstOption(SpinMasterOutUser options) {
        RecyclerView list = options.findViewById(R.id.recycler_view);
        Phone.settle(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.card_main).performClick();
        Phone.settle(() -> shadowOf(options).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SpinMasterOutDetails.class, shadowOf(options).getNextStartedActivity()).setup().get();
    }

    @Test
    public void paysOutToAPayPalEmail() {
        State.User user = game.signIn("US");
        user.coins = 6000;
        SpinMasterOutUser options = openOptions("6000");
        // This list shows the balance as a decimal without grouping, unlike the India packages'
        // 6,000.
        assertEquals("6000.0", text(options, R.id.tv_coins));
        SpinMasterOutDetails form = openFirstOption(options);
        // The first option pays 5 USD for 5,000 stars.
        assertEquals("5 5,000", text(form, R.id.ct_pay_usd) + " " + text(form, R.id.tv_paycoins));

        // The spaces around the email are trimmed before it is sent, as the stored request shows.
        type(form, R.id.et_paypal_email, " asha@example.com ");
        AlertDialog answer = submit(form);

        assertEquals("Success", shadowOf(answer).getTitle().toString());
        assertEquals("", text(form, R.id.et_paypal_email));
        // 6000 minus 5000 leaves 1000 on the server.
        assertEquals(1000, user.coins);
        State.Redemption request = game.server.state.redemptions.get(0);
        // Type 2 marks a PayPal payout, against 1 for India mobile requests.
        assertEquals("2 asha@example.com 5", request.type + " " + request.email + " " + request.amount);
    }

    @Test
    public void tooLittleBalanceOrABadEmailShowTheDialogInsteadOfARequest() {
        game.signIn("US");
        // 4999 stops at the balance check; 5000 passes it, so the second case reaches the email
        // check.
        SpinMasterOutDetails form = openFirstOption(openOptions("4999"));
        type(form, R.id.et_paypal_email, "asha@example.com");
        assertTrue(shadowOf(submit(form)).getMessage().toString().startsWith("Please check Your stars."));

        form = openFirstOption(openOptions("5000"));
        type(form, R.id.et_paypal_email, "asha@");
        assertEquals("Please enter valid PayPal email", shadowOf(submit(form)).getMessage().toString());
        // Neither refused attempt reached the server.
        assertTrue(game.server.log.isEmpty());
    }

    @Test
    public void indiaSeesPayoutsAsNotAvailable() {
        game.signIn("IN");
        SpinMasterOutUser options = openOptions("6000");
        assertEquals(View.VISIBLE, options.findViewById(R.id.ct_not_available).getVisibility());
        // India gets the not-available text in place of the options.
        assertEquals(View.GONE, options.findViewById(R.id.ll_main).getVisibility());
    }
}
