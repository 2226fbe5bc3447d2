/*
 * Checks that the acceptor picked for a team's buildings is sent to the server. The activity gets
 * the team id, the college and the building ids. A tap on rl_address starts a pick, and the
 * officer handed back is then submitted with PUT. The test fakes the pick by delivering result
 * code 1302 with the officer in item, then taps submit_tv and reads the request the local server
 * recorded.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.User;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team's acceptor for the picked buildings: picked from the team's officers and sent on 提交. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairAcceptPeopleSetActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void thePickedAcceptorIsSentOnSubmit() {
        server.body(Config.EDIT_REPAIR_ACCEPT_PEOPLE_LIST, "{}");
        // as the premises list opens it with the checked buildings
        SchoolRepairAcceptPeopleSetActivity activity = Robolectric.buildActivity(SchoolRepairAcceptPeopleSetActivity.class, new Intent()
                .putExtra("teamId", "tm1").putExtra("collegeId", AdminTesting.COLLEGE)
                .putExtra("ids", new ArrayList<String>(Arrays.asList("p1", "p2")))).setup().get();
        AdminTesting.tap(activity.findViewById(R.id.rl_address));
        // The result must answer the intent that the tap started, so that intent is taken from the
        // shadow before receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        TeamOfficer officer = new TeamOfficer();
        officer.setUserId("u9");
        officer.setUser(new User());
        officer.getUser().setNickName("Wang");
        shadowOf(activity).receiveResult(pick, 1302, new Intent().putExtra("item", officer));

        TextView submit = (TextView) activity.findViewById(R.id.submit_tv);
        // Once an acceptor is picked, the submit text must be visible and read 提交.
        assertTrue(submit.isShown());
        assertEquals("提交", submit.getText().toString());
        AdminTesting.tap(submit);
        LocalServer.settle();
        // The first recorded request to this path is the one the submit sent, read after settle.
        PlatformServer.Request sent = server.requests(Config.EDIT_REPAIR_ACCEPT_PEOPLE_LIST).get(0);
        assertEquals("PUT", sent.method);
        // The officer's userId goes into the query as officerId. The two building ids go into the
        // JSON body in the order they came in the ids extra.
        assertTrue(sent.query.contains("officerId=u9"));
        assertTrue(sent.body.contains("\"premisesIds\":[\"p1\",\"p2\"]"));
    }
}
