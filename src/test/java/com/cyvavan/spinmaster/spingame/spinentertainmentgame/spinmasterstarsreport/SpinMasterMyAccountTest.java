/*
 * Robolectric tests of the account screen, which reads the user from the login reply saved in
 * preferences rather than asking the server. open sets a user's coins, stars, diamonds and
 * referral coins on the fake server, saves that user's login reply under USER_DETAILS and builds
 * the screen. Each call therefore shows the screen for new values. The tests check the shown
 * figures, the share intent with the refer code, and when the diamond part is shown.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterstarsreport;

import static host.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterMyAccountTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    /** Opens the account of a signed-in user of the country with these stars and diamonds, as home does. */
    private SpinMasterMyAccount open(String country, long stars, long diamonds) {
        State.User user = game.signIn(country);
        user.coins = 1200;
        user.stars = stars;
        user.diamonds = diamonds;
        user.referralCoins = 40;
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.saveString(app, Constants.USER_DETAILS, game.server.state.loginReply(user).toString());
        return Robolectric.buildActivity(SpinMasterMyAccount.class).setup().get();
    }

    @Test
    public void showsTheAccountAndSharesTheReferCode() {
        // Coins won since the login reply was saved are kept locally; today's income adds them to the stars.
        AppUtils.saveString(RuntimeEnvironment.getApplication(), "tv_total_coin_balance", "1500");
        // With 1500 kept locally and 1200 in the reply, 300 coins are new; added to 600 stars they
        // give the 900 shown as today's income, while current coins show the local 1500.
        SpinMasterMyAccount screen = open("IN", 600, 2);

        assertEquals("Asha Verma", text(screen, R.id.tv_name));
        assertEquals("SM1001", text(screen, R.id.tv_refer_id));
        assertEquals("1,500", text(screen, R.id.tv_current_coin));
        assertEquals("900", text(screen, R.id.tv_today_income));
        assertEquals("40", text(screen, R.id.tv_refferal_coin));
        assertEquals("2", text(screen, R.id.tv_total_dimond));
        assertNotNull(((ImageView) screen.findViewById(R.id.imgv_pic)).getDrawable());

        screen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Spin the wheel and win rewards every day!Here is my\nReferral code:SM1001"));
        // The share text links the Play Store page of this app's own package.
        assertTrue(shared, shared.contains("https://play.google.com/store/apps/details?id=" + screen.getPackageName()));
    }

    @Test
    public void theDiamondPartShowsAboveTheCountrysStarsOrWithDiamondsWhenTheFlagIsOn() {
        // India needs more than 500 stars, elsewhere more than 1000.
        assertEquals(View.VISIBLE, open("IN", 600, 0).findViewById(R.id.ll_diamond_part).getVisibility());
        // 600 stars is above India's 500 but not the 1000 needed elsewhere, so the US part stays
        // INVISIBLE, which keeps its space.
        assertEquals(View.INVISIBLE, open("US", 600, 0).findViewById(R.id.ll_diamond_part).getVisibility());
        // A single diamond shows the part even with no stars.
        assertEquals(View.VISIBLE, open("US", 0, 1).findViewById(R.id.ll_diamond_part).getVisibility());
        game.server.state.settings.addProperty("diamond_part_flag", "0");
        // With diamond_part_flag set to 0, the part stays hidden even above the threshold and with
        // a diamond.
        assertEquals(View.INVISIBLE, open("US", 2000, 1).findViewById(R.id.ll_diamond_part).getVisibility());
    }
}
