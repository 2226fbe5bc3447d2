/*
 * Shows my teams from one server reply that groups them as participated, owned and adminned. The
 * test checks that owned teams come before joined ones, with name, size and founder line. Setup
 * logs in by saving a user and a token straight through LoginActivity and starts the image loader
 * before any screen is built. The row helper builds rows from the adapter past any headers.
 */
package com.brabeno.app.activity.OfficeAndTeach;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My teams: owned, administered and joined teams in that order, with size and founder. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // User u1 of college c1, with a token for the same user, saved directly rather than
        // through CampusSetup.login.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    private static String row(ListView list, int i, int id) {
        // Adds the header count so that i indexes the teams themselves. A fresh row is built on
        // each call, with no convertView.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void teamsAreListedOwnedFirst() throws Exception {
        // The reply lists participated teams first, yet the owned team must still come first on
        // screen. The empty adminned list adds no rows between them.
        server.body(Config.GET_GROUPS_BY_USER_ID, "{"
                + "\"participated\":[{\"id\":\"g3\",\"name\":\"Chess club\",\"memberCount\":30,\"founder\":{\"nickName\":\"Cy\"},\"createTime\":\"2020-03-01\"}],"
                + "\"owned\":[{\"id\":\"g1\",\"name\":\"Physics 101\",\"memberCount\":12,\"founder\":{\"nickName\":\"Ann\"},\"createTime\":\"2020-01-01\"}],"
                + "\"adminned\":[]}");
        ActivityController<MyTeamActivity> controller = Robolectric.buildActivity(MyTeamActivity.class,
                new Intent().putExtra("collegeName", "North College")).setup();
        LocalServer.settle();

        ListView list = (ListView) controller.get().findViewById(R.id.team_list);
        // Name and member count as shown: Physics 101 with 12 members reads "Physics 101(12)人".
        assertEquals("Physics 101(12)人", row(list, 0, R.id.team_name_text));
        // The founder's nickname, then 创建于 ("created on") and the createTime exactly as given.
        assertEquals("Ann 创建于2020-01-01", row(list, 0, R.id.team_create_info_text));
        assertEquals("Chess club(30)人", row(list, 1, R.id.team_name_text));
        // The request for this list carries classification=1.
        assertTrue(server.requests(Config.GET_GROUPS_BY_USER_ID).get(0).query.contains("classification=1"));
        controller.destroy();
    }
}
