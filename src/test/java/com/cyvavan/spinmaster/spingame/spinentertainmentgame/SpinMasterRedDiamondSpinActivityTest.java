/*
 * Checks the diamond spin purchase screens against the server state. The red screen, used outside
 * India, converts coins into the default number of spins and shows a success panel. The blue
 * screen for India users shows the server's refusal when the coins cannot cover the picked amount.
 * Both tests assert the request parameters sent and the user's coins afterwards.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static host.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import host.GameServer;
import host.Phone;
import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterRedDiamondSpinActivityTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void convertBuysThePickedAmountOfSpins() {
        State.User user = game.signIn("GB");
        user.coins = 5000;
        SpinMasterRedDiamondSpinActivity screen = Robolectric.buildActivity(SpinMasterRedDiamondSpinActivity.class).setup().get();

        screen.findViewById(R.id.tv_convert).performClick();
        // The success panel becomes visible only once the purchase reply is handled, so the test
        // settles on it.
        Phone.settle(() -> screen.findViewById(R.id.ll_sucess).getVisibility() == View.VISIBLE);

        // The default pick buys 25 spins, and 5000 coins drop to 2500, so this amount costs 2500
        // coins.
        assertEquals("Successfully Buy 25 Spin.", text(screen, R.id.tv_success_coin));
        assertEquals("2500", text(screen, R.id.tv_coins));
        assertEquals(2500, user.coins);
        assertEquals(25, user.spinsLeft);
        GameServer.Request purchase = game.lastRequest();
        // The request carries an empty key, coin "1" for the default option and RedSpinChance as
        // freespinchance.
        assertEquals("", purchase.key);
        assertEquals("1", purchase.param("coin"));
        assertEquals("RedSpinChance", purchase.param("freespinchance"));
    }

    @Test
    public void theBlueScreenOfIndiaUsersShowsTheServersRefusal() {
        State.User user = game.signIn("IN");
        user.coins = 3000;
        SpinMasterBlueDiamondSpinActivity screen = Robolectric.buildActivity(SpinMasterBlueDiamondSpinActivity.class).setup().get();

        // Picking the second option sends coin "2" for 50 spins. 3000 coins are not enough, so the
        // coins are unchanged and the success panel stays gone.
        screen.findViewById(R.id.rb_second).performClick();
        screen.findViewById(R.id.tv_convert).performClick();

        assertEquals("You do not have enough stars for 50 spins", shadowOf(GameServerRule.answer()).getMessage().toString());
        assertEquals("2", game.lastRequest().param("coin"));
        assertEquals(3000, user.coins);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_sucess).getVisibility());
    }
}
