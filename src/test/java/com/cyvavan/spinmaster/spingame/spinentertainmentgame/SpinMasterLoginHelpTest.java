/*
 * Checks that the login help screen's email button starts a chooser wrapping an email intent to
 * the support address, with a fixed subject and a body built from device and account details. The
 * user is signed in through the rule before the screen is built. The Android ID is written only
 * after setup, so the body must read it when the button is clicked.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterLoginHelpTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void theEmailButtonOpensAChooserWithTheSupportAddressAndDeviceDetails() {
        State.User user = game.signIn("IN");
        SpinMasterLoginHelp screen = Robolectric.buildActivity(SpinMasterLoginHelp.class).setup().get();
        Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        screen.findViewById(R.id.email).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser only wraps the real email intent, so EXTRA_INTENT is unwrapped before its
        // type, recipients and subject are checked.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"help@support.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Login Help", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body lines are matched exactly as they stand, spacing and newlines included, and the
        // id comes from the server state user.
        assertTrue(body, body.contains("Ser ID :a1b2c3d4\nStars SWFF Lgonel Bser SFID :" + user.id + "\n"));
        // The body must end with the store link for this package, three newlines and the prompt,
        // so any text appended to the template fails here.
        assertTrue(body, body.endsWith("App Link :https://play.google.com/store/apps/details?id=" + screen.getPackageName() + "\n\n\nType From Here"));
    }
}
