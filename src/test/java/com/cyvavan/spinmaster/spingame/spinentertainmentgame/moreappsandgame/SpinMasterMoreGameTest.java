package com.cyvavan.spinmaster.spingame.spinentertainmentgame.moreappsandgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.GameServerRule;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.http.HttpHeader;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.params.ApiClient;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.params.JsonResponseHandler;

import host.Phone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterMoreGameTest {
    @Rule
    public final GameServerRule game = new GameServerRule();

    @Test
    public void theFetchedAppsAreListedAndATapOpensTheStoreLink() {
        // The apps fetch as the home screen makes it (the home screen itself is not in the build yet).
        SpinMasterMoreGame.appList.clear();
        new ApiClient().get("http://apps.example/apis/getAdsApps/" + RuntimeEnvironment.getApplication().getPackageName(), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, HttpHeader[] headers, JSONObject response) {
                try {
                    JSONArray apps = new JSONArray(response.getString("ads_data"));
                    for (int i = 0; i < apps.length(); i++) {
                        SpinMasterMoreGame.appList.add(new MoreGameItem(apps.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        Phone.settle(() -> SpinMasterMoreGame.appList.size() > 0);

        SpinMasterMoreGame screen = Robolectric.buildActivity(SpinMasterMoreGame.class,
                new Intent().putExtra("is_exit", true)).setup().get();
        assertEquals("[Word Puzzle, Sudoku Daily]", Phone.texts(screen.getWindow().getDecorView()).toString());

        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.sudokudaily", opened.getDataString());
    }
}
