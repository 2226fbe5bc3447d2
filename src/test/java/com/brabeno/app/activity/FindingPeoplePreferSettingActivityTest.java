/*
 * Loads the people-finding preferences from a stubbed reply and taps save without changing
 * anything. It then reads the JSON body the screen posted, to check that the program shown is the
 * program sent.
 */
package com.brabeno.app.activity;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The people-finding preferences: saving sends what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class FindingPeoplePreferSettingActivityTest {

    @Test
    public void savingKeepsTheProgramShown() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.FIND_PERSON_GET_PREFER_SETTING, "{\"userId\":\"u1\",\"program\":\"Design\",\"privacy\":0}");
        server.body(Config.FIND_PERSON_SET_PREFER_SETTING, "{}");
        FindingPeoplePreferSettingActivity screen = Robolectric.buildActivity(FindingPeoplePreferSettingActivity.class).setup().get();
        // Settled before the save tap so the body sent reflects the loaded settings.
        LocalServer.settle();

        screen.findViewById(R.id.save_btn).performClick();
        LocalServer.settle();
        // The save request's body is parsed as JSON; only program is checked, although privacy
        // came in the same reply.
        JSONObject sent = new JSONObject(server.requests(Config.FIND_PERSON_SET_PREFER_SETTING).get(0).body);
        assertEquals("Design", sent.getString("program"));
    }
}
