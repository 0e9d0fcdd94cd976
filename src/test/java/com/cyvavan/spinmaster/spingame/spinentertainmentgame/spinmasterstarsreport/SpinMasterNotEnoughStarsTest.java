/*
 * Robolectric test of the screen home opens when a user's stars are below the diamond leader
 * board's minimum. The screen reads the balance and min_bal extras and tells how many stars are
 * missing, and its play button opens the play screen and closes itself.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.SpinMasterPlayScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterNotEnoughStarsTest {
    @Rule public final GameServerRule game = new GameServerRule();

    @Test
    public void itTellsTheStarsStillNeededAndPlayOpensTheHub() {
        game.signIn("US");
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), SpinMasterNotEnoughStars.class)
                .putExtra("balance", "640").putExtra("min_bal", "1000");
        SpinMasterNotEnoughStars screen = Robolectric.buildActivity(SpinMasterNotEnoughStars.class, fromHome).setup().get();
        // 1000 needed minus 640 held gives the 360 in the message.
        assertEquals("Your winning star is 640 and you need more 360 stars to add your name in diamond leader board",
                ((TextView) screen.findViewById(R.id.txt_message)).getText().toString());
        screen.findViewById(R.id.btn_play).performClick();
        assertEquals(SpinMasterPlayScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Play finishes this screen as it starts the play screen, so back does not return to it.
        assertTrue(screen.isFinishing());
    }
}
