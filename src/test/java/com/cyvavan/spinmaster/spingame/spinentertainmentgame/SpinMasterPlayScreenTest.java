/*
 * Checks the play hub, the screen of game cards, against the server settings and the signed-in
 * user's spin counts. The hub helper signs a user in, sets their spins, saves the server's login
 * reply and the jackpot flag in preferences, and only then builds the activity. Tests compare card
 * visibility as a string of letters and check which screen each tap starts. A last test builds
 * five screens with the VPN flag on and expects the VPN alert message after a pause and resume
 * with it off.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.moreappsandgame.SpinMasterMoreGame;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame.SpinMasterDailySpinActivity;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame.SpinMasterFreeSpinChance;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame.SpinMasterLuckyNumberWheel;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame.SpinMasterLuckyWheel;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterPlayScreenTest {
    @Rule public final GameServerRule game = new GameServerRule();

    /** The play hub of a signed-in user of this country who has played this many spins and bought some. */
    private SpinMasterPlayScreen hub(String country, int spins, int purchased, String jackpotFlag) {
        // The activity is built last, so the spin counts, the saved login reply and the jackpot
        // flag must already be in place.
        State.User user = game.signIn(country);
        user.spinsLeft = spins;
        user.purchasedSpins = purchased;
        // The reply built from the server state is saved under USER_DETAILS, the key the login
        // screen writes after a sign-in.
        AppUtils.saveString(RuntimeEnvironment.getApplication(), Constants.USER_DETAILS, game.server.state.loginReply(user).toString());
        AppUtils.saveString(RuntimeEnvironment.getApplication(), "is_daily_spin_jp_show", jackpotFlag);
        return Robolectric.buildActivity(SpinMasterPlayScreen.class).setup().get();
    }

    /**
     * Taps a card and returns the intent it started, or null if the tap started nothing.
     */
    private static Intent opened(SpinMasterPlayScreen hub, int card) {
        hub.findViewById(card).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    private static void assertOpens(SpinMasterPlayScreen hub, int card, Class<?> screen) {
        assertEquals(screen.getName(), opened(hub, card).getComponent().getClassName());
    }

    private static String visibility(SpinMasterPlayScreen hub, int... cards) {
        StringBuilder shown = new StringBuilder();
        for (int card : cards) {
            int visibility = hub.findViewById(card).getVisibility();
            shown.append(visibility == View.VISIBLE ? 'V' : visibility == View.GONE ? 'G' : 'I');
        }
        return shown.toString();
    }

    @Test
    public void eachCardOpensItsGame() {
        // Both ad flags on make the ads card visible too, giving nine V's for the nine cards.
        game.server.state.settings.addProperty("ads_flag", "1");
        game.server.state.settings.addProperty("ads_card_flag", "1");
        // An India user with no spins played, one spin bought and the jackpot flag on.
        SpinMasterPlayScreen hub = hub("IN", 0, 1, "1");
        assertEquals("VVVVVVVVV", visibility(hub, R.id.card_spin, R.id.card_spin_choose, R.id.card_scratch, R.id.card_check_in,
                R.id.card_buy_spin, R.id.card_buy_spin_dimond, R.id.card_spin_jackpot, R.id.card_more_app, R.id.card_ads));

        // The lucky wheel opens after the interstitial that the "Ads Loading" wait announces.
        hub.findViewById(R.id.card_spin).performClick();
        // The spin card opens its screen only after a delay, so the main looper is advanced three
        // seconds and then idled to run the posted start.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(hub.getMainLooper()).idle();
        assertEquals(SpinMasterLuckyWheel.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        assertOpens(hub, R.id.card_spin_choose, SpinMasterLuckyNumberWheel.class);
        assertOpens(hub, R.id.card_scratch, SpinMasterScratchCard.class);
        assertOpens(hub, R.id.card_check_in, SpinMasterDailyCheckIn.class);
        assertOpens(hub, R.id.card_buy_spin, SpinMasterGetSpinChanceStars.class);
        assertOpens(hub, R.id.card_buy_spin_dimond, SpinMasterBlueDiamondSpinActivity.class);
        assertOpens(hub, R.id.card_spin_jackpot, SpinMasterDailySpinActivity.class);
        Intent more = opened(hub, R.id.card_more_app);
        assertEquals(SpinMasterMoreGame.class.getName(), more.getComponent().getClassName());
        // The more-apps screen is opened with is_exit set to true.
        assertEquals(true, more.getBooleanExtra("is_exit", false));

        // The ads card opens the settings' link in a browser.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/more"));
        // Registers a browser activity for the view intent of the link, so the ads card's intent
        // resolves and is started.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(hub.getPackageManager()).addResolveInfoForIntent(link, browser);
        assertEquals("https://apps.example/more", opened(hub, R.id.card_ads).getDataString());
    }

    @Test
    public void theCardsFollowTheSettings() {
        // Entries are separated by xxx as name=flag. LuckyNumberSpin=0 makes its card GONE while
        // BuySpin=0 leaves its card INVISIBLE, and scratch and check-in are GONE despite their 1
        // because the features are still locked.
        game.server.state.settings.addProperty("game_list", "LuckySpin=1xxxLuckyNumberSpin=0xxxScratchandWin=1xxxDailyCheckin=1xxxBuySpin=0");
        game.server.state.settings.addProperty("ads_card_flag", "1");
        // Outside India, 10 spins played are not above the free limit of 10: the features stay locked.
        SpinMasterPlayScreen hub = hub("US", 10, 0, "0");
        assertEquals("VGGGI", visibility(hub, R.id.card_spin, R.id.card_spin_choose, R.id.card_scratch, R.id.card_check_in, R.id.card_buy_spin));
        // Without the global flag, the diamond, more-apps, ads and jackpot cards all stay gone
        // outside India.
        assertEquals("GGGG", visibility(hub, R.id.card_buy_spin_dimond, R.id.card_more_app, R.id.card_ads, R.id.card_spin_jackpot));
        assertEquals("0", AppUtils.globalFeaturesFlag);
        // One more spin unlocks them; the ads card needs the global flag outside India.
        game.server.state.settings.addProperty("ads_card_global_flag", "1");
        // 11 spins is above the free limit of 10, so the features unlock, and the ads card now
        // shows because ads_card_global_flag is 1.
        hub = hub("US", 11, 0, "0");
        assertEquals("VVVVV", visibility(hub, R.id.card_scratch, R.id.card_check_in, R.id.card_buy_spin_dimond, R.id.card_more_app, R.id.card_ads));
        assertEquals("1", AppUtils.globalFeaturesFlag);
        // Outside India the diamond card opens the red diamond screen, while the India hub above
        // opens the blue one.
        assertOpens(hub, R.id.card_buy_spin_dimond, SpinMasterRedDiamondSpinActivity.class);
        // In India the limit is the spin limit of 20, and the flag can switch the features off.
        assertEquals("G", visibility(hub("IN", 20, 0, "0"), R.id.card_scratch));
        game.server.state.settings.addProperty("features_flag", "0");
        // 21 is above the limit of 20, yet features_flag 0 keeps the scratch card gone and
        // indiaFeaturesFlag reads "0".
        assertEquals("G", visibility(hub("IN", 21, 0, "0"), R.id.card_scratch));
        assertEquals("0", AppUtils.indiaFeaturesFlag);
    }

    @Test
    public void aScreenOpenedBehindAVpnResumesOnceTheVpnIsOff() {
        game.signIn("IN");
        for (Class<? extends Activity> screen : Arrays.asList(SpinMasterPlayScreen.class, SpinMasterScratchCard.class,
                SpinMasterLuckyWheel.class, SpinMasterLuckyNumberWheel.class, SpinMasterFreeSpinChance.class)) {
            // The VPN flag is on while the screen is created, then cleared before the pause and
            // resume.
            GameServerRule.vpn(true);
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen).setup();
            GameServerRule.vpn(false);
            opened.pause().resume();
            // The latest alert on each screen must carry the VPN message string from resources.
            assertEquals(opened.get().getString(R.string.msg_alert_root_vpn), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }
}
