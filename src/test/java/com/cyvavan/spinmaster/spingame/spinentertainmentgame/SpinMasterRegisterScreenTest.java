/*
 * Checks the registration screen as the login flow opens it for a new Google account. fromLogin
 * runs the login test's sign-in path, so the screen receives the real intent with name, email and
 * id token. open sets the SIM country before building, which decides whether the country spinner
 * shows. submit fills the form, taps submit and settles until a screen starts or no loading dialog
 * is showing. Tests cover a full registration with a referral, local checks that send nothing, a
 * server refusal of the referral code, and picking a country when the SIM has none.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;

import host.Phone;
import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterRegisterScreenTest {
    @Rule public final GameServerRule game = new GameServerRule();

    private static SpinMasterRegisterScreen open(Intent fromLogin, String simCountry) {
        Application app = RuntimeEnvironment.getApplication();
        // The SIM country must be set before the activity is built: "in" hides the country
        // spinner, while an empty value shows it.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso(simCountry);
        return Robolectric.buildActivity(SpinMasterRegisterScreen.class, fromLogin).setup().get();
    }

    private static void submit(SpinMasterRegisterScreen screen, String mobile, String email, String referral) {
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_referral)).setText(referral);
        screen.findViewById(R.id.btn_submit).performClick();
        // Same condition as the login helper; when a check fails with no loading dialog, it
        // already holds and the settle ends at once.
        Phone.settle(() -> shadowOf(screen).peekNextStartedActivity() != null
                || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
    }

    /** The registration screen as Login opens it for a new Google account. */
    private Intent fromLogin(String email) {
        // g-9 is not in the server state, so the sign-in goes to registration and the started
        // intent is the one to open.
        SpinMasterLogin login = SpinMasterLoginTest.signIn(SpinMasterLoginTest.account("g-9", "Ravi Kumar", email));
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void aNewAccountRegistersWithItsReferralAndReachesHome() {
        State.User friend = game.server.state.addUser();
        SpinMasterRegisterScreen screen = open(fromLogin("ravi@example.com"), "in");
        // With an email from Google and a SIM country, both the email field and the spinner are
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.et_email).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.spn_country).getVisibility());
        // The mobile is typed with a space and stored as +91 98765 43210, prefixed for India; the
        // friend's refer code is sent as the referral.
        submit(screen, "98765 43210", "", friend.referCode);
        assertEquals(SpinMasterHomeScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        State.User user = game.server.state.userByGoogleId("g-9");
        assertEquals("Ravi Kumar", user.name);
        assertEquals("ravi@example.com", user.email);
        assertEquals("IN", user.countryCode);
        assertEquals("+91 98765 43210", user.mobile);
        assertEquals(friend.referCode, user.referredBy);
        // The new server id becomes the saved local user id, and AppUtils.countryCode is set to
        // the SIM country.
        assertEquals(String.valueOf(user.id), AppUtils.getUserId(screen));
        assertEquals("IN", AppUtils.countryCode);
    }

    @Test
    public void theFormIsCheckedBeforeItIsSent() {
        // An empty Google email makes the email field visible, and the email is then required.
        SpinMasterRegisterScreen screen = open(fromLogin(""), "in");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_email).getVisibility());
        // The request count is kept so the three invalid submissions below can be shown to send
        // nothing.
        int requests = game.server.log.size();
        // A two-digit mobile fails first with a toast, while the email checks after it use alert
        // dialogs.
        submit(screen, "12", "", "");
        assertEquals("Please enter valid mobile", ShadowToast.getTextOfLatestToast());
        submit(screen, "9876543210", "", "");
        assertEquals("Please enter your email", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // An address with nothing after the @ is rejected as invalid rather than as empty.
        submit(screen, "9876543210", "ravi@", "");
        assertEquals("Please enter valid email", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(requests, game.server.log.size());

        // The server refuses an unknown referral code: its message shows and the screen stays.
        submit(screen, "9876543210", "ravi@example.com", "NOPE");
        assertEquals("Invalid referral code", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After the refusal, no screen starts and no user exists for g-9.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(game.server.state.userByGoogleId("g-9"));
    }

    @Test
    public void withoutSimCountryTheUserPicksOne() {
        SpinMasterRegisterScreen screen = open(fromLogin("ravi@example.com"), "");
        Spinner countries = screen.findViewById(R.id.spn_country);
        assertEquals(View.VISIBLE, countries.getVisibility());
        // Choosing Japan and then going back to the placeholder row leaves no country, so the
        // submit is stopped locally with an alert.
        countries.setSelection(SpinMasterCountryListTest.rowOf(countries, "Japan"));
        countries.setSelection(SpinMasterCountryListTest.rowOf(countries, "Select Country"));
        submit(screen, "9876543210", "", "");
        assertEquals("Please select your country", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(game.server.state.userByGoogleId("g-9"));
        // Picking Japan again lets the registration through, and the server stores JP as the
        // country.
        countries.setSelection(SpinMasterCountryListTest.rowOf(countries, "Japan"));
        submit(screen, "9876543210", "", "");
        assertEquals("JP", game.server.state.userByGoogleId("g-9").countryCode);
    }
}
