/*
 * Checks which leaderboard cards the leaderboard hub shows and which board each card opens,
 * depending on the inUserFlag and outUserFlag values. open() signs in a user and sets the two
 * static flags in AppUtils before the screen is built. opened() clicks a card and returns the
 * class name of the activity that click started.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmastergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterMainLeaderBoardActivityTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    private SpinMasterMainLeaderBoardActivity open(String country, String inUserFlag, String outUserFlag) {
        game.signIn(country);
        // As the home screen leaves them for this user.
        AppUtils.inUserFlag = inUserFlag;
        // The flags are static, so their values carry over to any later screen in the same process
        // until they are set again.
        AppUtils.outUserFlag = outUserFlag;
        return Robolectric.buildActivity(SpinMasterMainLeaderBoardActivity.class).setup().get();
    }

    private static String opened(SpinMasterMainLeaderBoardActivity board, int card) {
        board.findViewById(card).performClick();
        // getNextStartedActivity removes the intent it returns, so each call reports only the
        // activity started by its own click.
        return shadowOf(board).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void anIndiaUserPastTheThresholdSeesTheBlueCardAndOpensTheBlueAndStarsBoards() {
        // inUserFlag 1 shows the blue card and hides the green one; blue opens the blue board, the
        // star card opens the stars board, and back finishes the hub.
        SpinMasterMainLeaderBoardActivity board = open("IN", "1", "0");

        assertEquals(View.VISIBLE, board.findViewById(R.id.card_blue).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.card_green).getVisibility());
        assertEquals(SpinMasterBlueLeaderbordActivity.class.getName(), opened(board, R.id.card_blue));
        assertEquals(SpinMasterStarsLeaderBoard.class.getName(), opened(board, R.id.card_satr));
        board.findViewById(R.id.iv_back).performClick();
        assertTrue(board.isFinishing());
    }

    @Test
    public void anOtherUserPastTheThresholdSeesTheGreenCardThatOpensTheRedBoard() {
        // outUserFlag 1 for a US user swaps the cards: green shows, blue hides, and green opens
        // the red board.
        SpinMasterMainLeaderBoardActivity board = open("US", "0", "1");

        assertEquals(View.GONE, board.findViewById(R.id.card_blue).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.card_green).getVisibility());
        assertEquals(SpinMasterRedLeaderboardActivity.class.getName(), opened(board, R.id.card_green));
    }

    @Test
    public void belowTheThresholdOnlyTheStarCardShows() {
        // With both flags at 0 neither colour card shows, leaving only the star card, which needs
        // no flag.
        SpinMasterMainLeaderBoardActivity board = open("IN", "0", "0");

        assertEquals(View.GONE, board.findViewById(R.id.card_blue).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.card_green).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.card_satr).getVisibility());
    }
}
