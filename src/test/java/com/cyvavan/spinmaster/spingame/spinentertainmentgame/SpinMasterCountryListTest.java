/*
 * Drives a Google login into the country screen, then checks that submitting the placeholder row
 * is refused and that submitting India sends one request and stores "IN" on the server, in
 * AppUtils and in the saved login reply.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.Phone;
import host.State;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterCountryListTest {
    @Rule public final GameServerRule game = new GameServerRule();

    /** The row of the country spinner that shows this name. */
    static int rowOf(Spinner countries, String name) {
        for (int row = 0; row < countries.getAdapter().getCount(); row++) {
            View shown = countries.getAdapter().getView(row, null, countries);
            if (((TextView) shown.findViewById(R.id.ftv_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void thePickedCountryIsSavedAndHomeOpens() throws Exception {
        State.User user = game.server.state.addUser();
        // The Google id matches the account that signs in below, so the server finds this user.
        user.googleId = "g-5";
        // Cleared so the final check on AppUtils.countryCode can only pass if this submit set it.
        AppUtils.countryCode = "";
        SpinMasterLogin login = SpinMasterLoginTest.signIn(SpinMasterLoginTest.account("g-5", "Asha Verma", "asha@example.com"));
        SpinMasterCountryList screen = Robolectric.buildActivity(SpinMasterCountryList.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        Spinner countries = screen.findViewById(R.id.spn_country);
        assertEquals(View.VISIBLE, countries.getVisibility());
        // 243 rows, the placeholder included.
        assertEquals(243, countries.getAdapter().getCount());
        // Its "Select Country" row is no choice.
        countries.setSelection(rowOf(countries, "India"));
        countries.setSelection(rowOf(countries, "Select Country"));
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select your country", shadowOf(GameServerRule.answer()).getMessage());
        // Noted so the check below counts exactly one request from the India submit.
        int requests = game.server.log.size();
        countries.setSelection(rowOf(countries, "India"));
        screen.findViewById(R.id.btn_submit).performClick();
        Phone.settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SpinMasterHomeScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(requests + 1, game.server.log.size());
        assertEquals("IN", user.countryCode);
        assertEquals("IN", AppUtils.countryCode);
        assertEquals("IN", new JSONObject(AppUtils.getString(screen, Constants.USER_DETAILS)).getJSONObject("user").getString("country_code"));
    }
}
