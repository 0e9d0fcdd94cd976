/*
 * Covers the daily check-in screen against the server: how days are drawn for a given checkInDays
 * count, a successful tap that adds coins, a tap with interstitials turned off, and a tap the
 * server refuses. The helpers wait for the screen's content to appear, read which drawable
 * resource an ImageView was made from, and wait for the win dialog.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterDailyCheckInTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    private static SpinMasterDailyCheckIn start() {
        SpinMasterDailyCheckIn screen = Robolectric.buildActivity(SpinMasterDailyCheckIn.class).setup().get();
        // The main layout turns visible only once the day list has arrived, so the assertions run
        // only against the filled layout.
        Phone.settle(() -> screen.findViewById(R.id.ll_main_daily_check_in).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static int art(SpinMasterDailyCheckIn screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Dialog winDialog() {
        // Waits for a dialog that contains tv_cong, so no other dialog shown along the way counts.
        Phone.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cong) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tappingTheOpenDayChecksItInAndAddsItsCoins() {
        State.User user = game.signIn("GB");
        // Two days done: days 1 and 2 show yellow and are locked, day 3 is blue, clickable and
        // worth 30, and day 4 is green and locked.
        user.checkInDays = 2;
        SpinMasterDailyCheckIn screen = start();
        assertEquals(R.drawable.game_ic_dc_yellow, art(screen, R.id.imgv_bg2));
        assertFalse(screen.findViewById(R.id.ll_2).isClickable());
        assertEquals(R.drawable.game_ic_dc_blue, art(screen, R.id.imgv_bg3));
        assertEquals("30", ((TextView) screen.findViewById(R.id.ct_coin3)).getText().toString());
        assertEquals(R.drawable.game_ic_dc_green, art(screen, R.id.imgv_bg4));
        assertFalse(screen.findViewById(R.id.ll_4).isClickable());

        screen.findViewById(R.id.ll_3).performClick();

        assertEquals("30", ((TextView) winDialog().findViewById(R.id.tv_cong)).getText().toString());
        assertEquals(30, user.coins);
        assertEquals(3, user.checkInDays);
        // The screen keeps the balance in the preference "tv_total_coin_balance", which goes from
        // unset to "30" here.
        assertEquals("30", AppUtils.getString(screen, "tv_total_coin_balance"));
        assertEquals(R.drawable.game_ic_dc_yellow, art(screen, R.id.imgv_bg3));
        assertEquals(R.drawable.game_ic_dc_true, art(screen, R.id.imgv_sm_bg3));
        assertFalse(screen.findViewById(R.id.ll_3).isClickable());
    }

    @Test
    public void withNoInterstitialLoadedTheFirstTapChecksInTheTappedDay() {
        // With full_fb_flag at "0" no interstitial is shown, so the first tap goes straight to the
        // check-in.
        game.server.state.settings.addProperty("full_fb_flag", "0");
        State.User user = game.signIn("GB");
        SpinMasterDailyCheckIn screen = start();

        screen.findViewById(R.id.ll_1).performClick();

        assertEquals("10", ((TextView) winDialog().findViewById(R.id.tv_cong)).getText().toString());
        assertEquals(1, user.checkInDays);
        assertEquals(10, user.coins);
    }

    @Test
    public void aCheckInTheServerRefusesShowsItsMessage() {
        State.User user = game.signIn("GB");
        SpinMasterDailyCheckIn screen = start();
        // Checked in elsewhere after the list came.
        user.lastCheckIn = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        screen.findViewById(R.id.ll_1).performClick();
        Phone.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "This day is not open for check-in".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        assertEquals(0, user.coins);
        // The refused day stays open for another tap.
        assertTrue(screen.findViewById(R.id.ll_1).isClickable());
        // Never written, so the default "0" comes back.
        assertEquals("0", AppUtils.getString(RuntimeEnvironment.getApplication(), "tv_total_coin_balance", "0"));
    }
}
