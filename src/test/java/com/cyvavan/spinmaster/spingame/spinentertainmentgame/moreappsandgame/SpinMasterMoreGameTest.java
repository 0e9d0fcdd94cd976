/*
 * Robolectric test of the more-apps list. Opening the home screen fills the static
 * SpinMasterMoreGame.appList from the test server. The list screen then shows those entries and
 * opens the store page of the one tapped.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.moreappsandgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.SpinMasterHomeScreen;

import host.Phone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterMoreGameTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void theFetchedAppsAreListedAndATapOpensTheStoreLink() {
        // The home screen fetches the apps that the list shows.
        SpinMasterMoreGame.appList.clear();
        // appList is static and was cleared just above, so the settle below passes only once this
        // test's home screen has fetched the list.
        game.signIn("IN");
        Robolectric.buildActivity(SpinMasterHomeScreen.class).setup();
        Phone.settle(() -> SpinMasterMoreGame.appList.size() > 0);

        SpinMasterMoreGame screen = Robolectric.buildActivity(SpinMasterMoreGame.class,
                new Intent().putExtra("is_exit", true)).setup().get();
        assertEquals("[Word Puzzle, Sudoku Daily]", Phone.texts(screen.getWindow().getDecorView()).toString());

        // The list is taken as the first child of the content view, so the assertions depend on
        // the ListView being the layout's root.
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 is the second entry, Sudoku Daily, so the started intent must point at its
        // package.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.sudokudaily", opened.getDataString());
    }
}
