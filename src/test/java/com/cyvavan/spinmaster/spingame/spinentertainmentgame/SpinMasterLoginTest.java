/*
 * Drives the Google sign-in flow of the first screen from end to end. The button starts the
 * sign-in intent, the test feeds a picked account back as the activity result, and the outcome
 * depends on what the game server holds for that Google id. A known account with a country goes
 * home and stores its login reply and flags. One without a country goes to the country list, and
 * an unknown one goes to registration. An empty result or a server refusal shows a dialog. A fixed
 * Android ID is written before every test, so the device id sent to the server is predictable.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.Settings;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.Phone;
import host.State;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterLoginTest {
    @Rule public final GameServerRule game = new GameServerRule();

    @Before
    public void onThisDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /** The Google account the user picks in the sign-in stand-in, as its result Intent. */
    static Intent account(String id, String name, String email) {
        // Builds the result with the extras the login screen reads. The token is derived from the
        // id, so "g-3" carries "token-g-3", which the registration test then looks up in the
        // server's sign-ups.
        return new Intent().putExtra("google_sign_in_id", id).putExtra("google_sign_in_name", name)
                .putExtra("google_sign_in_email", email).putExtra("google_sign_in_id_token", "token-" + id);
    }

    /** Starts the app's first screen, taps the Google button, picks the account and waits for the outcome. */
    static SpinMasterLogin signIn(Intent picked) {
        SpinMasterLogin login = Robolectric.buildActivity(SpinMasterLogin.class).setup().get();
        login.findViewById(R.id.iv_gplus).performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", chooser.getAction());
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, picked);
        // An Intent without the id extra fails before any request is made, so there is no reply to
        // settle for.
        if (picked.hasExtra("google_sign_in_id")) {
            // Settles until a next screen has been started or the latest alert is no longer a
            // showing progress dialog. This covers both a success and a refusal dialog that
            // replaces the loading one.
            Phone.settle(() -> shadowOf(login).peekNextStartedActivity() != null
                    || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        }
        return login;
    }

    @Test
    public void aKnownAccountSignsInToTheHomeScreen() throws Exception {
        // The user must exist with this Google id and a country before sign-in; without the
        // country the flow goes to the country screen instead.
        State.User user = game.server.state.addUser();
        user.googleId = "g-1";
        user.countryCode = "IN";
        SpinMasterLogin login = signIn(account("g-1", "Asha Verma", "asha@example.com"));
        assertEquals(SpinMasterHomeScreen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The login reply is stored as JSON under USER_DETAILS, and its user.user_id must equal
        // the server id as a string.
        JSONObject saved = new JSONObject(AppUtils.getString(login, Constants.USER_DETAILS));
        assertEquals(String.valueOf(user.id), saved.getJSONObject("user").getString("user_id"));
        assertTrue(AppUtils.getBoolean(login, Constants.IS_LOGGED_IN, false));
        assertEquals("IN", AppUtils.countryCode);
        assertEquals("1", AppUtils.getString(login, "is_daily_spin_jp_show"));
        // Sign-in also records this device's Android ID against the account on the server.
        assertEquals("device-1", user.deviceId);
    }

    @Test
    public void anAccountWithoutCountryGoesToTheCountryScreen() {
        game.server.state.addUser().googleId = "g-2";
        SpinMasterLogin login = signIn(account("g-2", "Asha Verma", "asha@example.com"));
        assertEquals(SpinMasterCountryList.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewAccountOpensRegistrationWithItsGoogleProfile() {
        SpinMasterLogin login = signIn(account("g-3", "Ravi Kumar", "ravi@example.com"));
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(SpinMasterRegisterScreen.class.getName(), register.getComponent().getClassName());
        assertEquals("Ravi Kumar", register.getStringExtra(Constants.USER_NAME));
        assertEquals("ravi@example.com", register.getStringExtra(Constants.EMAIL));
        assertEquals("token-g-3", register.getStringExtra("id_token"));
        // The server keeps the sign-up keyed by the id token, with the Google id as its value.
        assertEquals("g-3", game.server.state.signUps.get("token-g-3"));
    }

    @Test
    public void aFailedSignInOrARefusalIsShown() {
        // An empty result has no account extras, so the generic error dialog shows and the server
        // log stays empty.
        SpinMasterLogin login = signIn(new Intent());
        Dialog oops = ShadowDialog.getLatestDialog();
        assertEquals("[Oops..., Something went wrong!, OK]", Phone.texts(oops.getWindow().getDecorView()).toString());
        assertTrue(game.server.log.isEmpty());

        // This device already belongs to another account: the server's message shows.
        game.server.state.addUser().deviceId = "device-1";
        // device-1 now belongs to another user, so the server refuses this new Google id and its
        // message becomes the alert.
        signIn(account("g-4", "Ravi Kumar", "ravi@example.com"));
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Oops...", alert.getTitle());
        assertEquals("This device is already linked to another account", alert.getMessage());
    }

    @Test
    public void backingOutOfTheAccountPickerClosesTheLoading() {
        SpinMasterLogin login = Robolectric.buildActivity(SpinMasterLogin.class).setup().get();
        login.findViewById(R.id.iv_gplus).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Cancelling the picker must dismiss the loading dialog shown on the click; the check
        // settles rather than asserting at once, and the empty log proves no request went out.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        Phone.settle(() -> !loading.isShowing());
        assertTrue(game.server.log.isEmpty());
    }
}
