/*
 * Robolectric test that stops the test game server after sign-in and then opens the notification
 * screen. It checks that the screen's failed request starts the server-error screen, and that this
 * screen shows only the unreachable-server message.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import host.Phone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterServerErrorActivityTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void aRequestThatCannotReachTheServerOpensTheErrorScreen() {
        game.signIn("IN");
        // Stopping the server after sign-in keeps the saved login, but the screen's own request
        // can no longer connect.
        game.server.stop();

        Activity screen = Robolectric.buildActivity(SpinMasterNotificationMessage.class).setup().get();
        // A one-element array lets the lambda store the started intent, since a lambda cannot
        // assign a local variable. Settle repeats until an activity start is recorded.
        Intent[] next = new Intent[1];
        Phone.settle(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(SpinMasterServerErrorActivity.class.getName(), next[0].getComponent().getClassName());
        // The error screen is built from the exact intent the notification screen started, so it
        // receives whatever extras that intent carries.
        Activity error = Robolectric.buildActivity(SpinMasterServerErrorActivity.class, next[0]).setup().get();
        assertEquals(Collections.singletonList("The server could not be reached. Please try again later."),
                Phone.texts(error.getWindow().getDecorView()));
    }
}
