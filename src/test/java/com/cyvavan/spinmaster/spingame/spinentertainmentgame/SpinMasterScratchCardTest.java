/*
 * Robolectric tests for the scratch-card screen, run against the test game server that
 * GameServerRule provides. Each test signs a user in, opens the screen, and then checks the card,
 * the lock, the timer and the dialogs. It also checks the user's coins on the server and the
 * values saved through AppUtils. A scratch is made from touch events spread over the card, and
 * Phone.settle waits for server replies, which arrive asynchronously. The lock depends either on
 * the last-scratch time saved on the device or on the server's own record of the user's last
 * scratch.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static host.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.Phone;
import host.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterScratchCardTest {
    @Rule
    public final GameServerRule game = new GameServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so the screen has already read its lock state and
     * sent its startup requests when the test gets it.
     */
    private ActivityController<SpinMasterScratchCard> start() {
        return Robolectric.buildActivity(SpinMasterScratchCard.class).setup();
    }

    /** Drags a finger over rows 1, 4 and 7 of the card's 10 x 10 cover, which clears 90% of it. */
    private static void scratch(View card) {
        // All thirty events share one down time, so they read as a single gesture that started at
        // the same instant.
        long down = SystemClock.uptimeMillis();
        for (int row : new int[]{1, 4, 7}) {
            for (int column = 0; column < 10; column++) {
                // Each row starts with ACTION_DOWN at column 0 and continues with ACTION_MOVE.
                // Coordinates are cell centres: on a card 400 pixels wide, column 3 sits at x =
                // 3.5 * 40 = 140.
                MotionEvent event = MotionEvent.obtain(down, down, column == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                        (column + 0.5f) * card.getWidth() / 10, (row + 0.5f) * card.getHeight() / 10, 0);
                card.dispatchTouchEvent(event);
            }
        }
    }

    private static String minutesAgo(int minutes) {
        // minutes * 60_000L is computed as a long, so large values do not overflow int. For
        // example, 30 gives now minus 1,800,000 ms, formatted in the pattern this test saves under
        // LAST_SCRATCH_TIME.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60_000L));
    }

    @Test
    public void scratchingTheCardWinsItsPrizeThenLocksIt() {
        // The prize setting is added before sign-in and screen start, so the screen shows and
        // credits 20.
        game.server.state.settings.addProperty("scratch_prizes", "20");
        State.User user = game.signIn("GB");
        ActivityController<SpinMasterScratchCard> screen = start();
        View card = screen.get().findViewById(R.id.scratchTextView);

        scratch(card);
        // Waits until the latest dialog is the win dialog with its tv_cong field, not just any
        // dialog.
        Phone.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cong) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("20", text(dialog.findViewById(R.id.ll_win_coins), R.id.tv_cong));
        assertEquals("You win\n20\n Stars.", text(card, R.id.scratchTextView));
        assertEquals(20, user.coins);
        assertEquals("20", AppUtils.getString(app, "tv_total_coin_balance"));
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(!dialog.isShowing());

        // Pausing and resuming makes the screen re-check the lock after the win. The timer pattern
        // accepts minute 59 or 60, so the check holds whichever way the elapsed seconds fall.
        screen.pause().resume();
        Phone.settle(() -> text(screen.get().findViewById(R.id.ll_timer), R.id.tv_count).matches("00:(59|60):\\d\\d"));
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.iv_lock).getVisibility());
    }

    @Test
    public void theCardStaysLockedWithinTheWaitAndOpensAfterIt() {
        game.signIn("GB");
        // 30 minutes ago is inside the wait, so the card opens hidden; 61 minutes ago, set below,
        // is past the wait.
        AppUtils.saveString(app, Constants.LAST_SCRATCH_TIME, minutesAgo(30));
        View locked = start().get().findViewById(R.id.scratchTextView);
        assertEquals(View.GONE, locked.getVisibility());

        AppUtils.saveString(app, Constants.LAST_SCRATCH_TIME, minutesAgo(61));
        SpinMasterScratchCard screen = start().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scratchTextView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_lock).getVisibility());
    }

    @Test
    public void aScratchTheServerRefusesShowsItsMessageAndLocksTheCard() {
        State.User user = game.signIn("GB");
        // The server records a scratch made ten minutes ago, so it refuses the new one even though
        // nothing is saved on the device. The timer then shows about 50 minutes left, which is why
        // the pattern accepts minutes 49 or 50.
        user.lastScratch = System.currentTimeMillis() - 10 * 60_000L;
        SpinMasterScratchCard screen = start().get();

        scratch(screen.findViewById(R.id.scratchTextView));
        Phone.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Your next scratch card is not open yet".equals(shadowMessage()));

        assertEquals(0, user.coins);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_lock).getVisibility());
        assertTrue(text(screen.findViewById(R.id.ll_timer), R.id.tv_count).matches("00:(49|50):\\d\\d"));
    }

    private static String shadowMessage() {
        // Returns null when the alert has no message, so the settle condition above keeps waiting
        // instead of throwing.
        CharSequence message = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        return message == null ? null : message.toString();
    }
}
