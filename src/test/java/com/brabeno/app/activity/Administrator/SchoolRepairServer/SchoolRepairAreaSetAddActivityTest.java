/*
 * Checks a quick repair configuration's cost option. With cost1 chosen and 15 typed as the
 * percentage, the request to POST_CREAT_PROJECT_SET_ALL must carry costOption 1 and repairOption
 * 0.15. The activity opens with type 3. Team, acceptor and projects are each picked by tapping
 * their row and delivering a faked result, with codes 1102, 1302 and 1503 in that order, before
 * the cost is set and the title's right text is tapped.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A quick repair configuration: team, acceptor and projects, with the cost option, sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairAreaSetAddActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void allProjectsAtAPercentageAreSentWithTheirRate() {
        server.body(Config.POST_CREAT_PROJECT_SET_ALL, "{}");
        // as the accepted projects' list opens it for a quick configuration
        SchoolRepairAreaSetAddActivity activity = Robolectric.buildActivity(SchoolRepairAreaSetAddActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Team team = new Team();
        team.setId("tm1");
        team.setName("Plumbers");
        AdminTesting.tap(activity.findViewById(R.id.rl_unit_code));
        // Each pick answers the intent started by the tap just before it, taken from the shadow.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 1102, new Intent().putExtra("item", team));
        TeamOfficer officer = new TeamOfficer();
        officer.setId("of1");
        officer.setUserId("u9");
        AdminTesting.tap(activity.findViewById(R.id.rl_address));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 1302, new Intent().putExtra("item", officer));
        AdminTesting.tap(activity.findViewById(R.id.rl_name));
        // The projects pick comes back with an empty intent that holds no projects.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 1503, new Intent());

        AdminTesting.tap(activity.findViewById(R.id.cost1));
        ((EditText) activity.findViewById(R.id.et_percent)).setText("15");
        AdminTesting.tap(activity.findViewById(R.id.title_right_text));
        LocalServer.settle();
        String query = server.requests(Config.POST_CREAT_PROJECT_SET_ALL).get(0).query;
        assertEquals("1", AdminTesting.param(query, "costOption"));
        // The typed 15 reaches the query as the fraction 0.15, that is 15 divided by 100.
        assertEquals("0.15", AdminTesting.param(query, "repairOption"));
    }
}
