/*
 * Checks that a new repair team is created with only the acceptors still listed at submit. An
 * organization is picked through a faked result, and its admin employee becomes the head. The
 * officer picker is opened from the list's last row, two officers come back with code 1102, and
 * the first is deleted through its swipe menu before the title's right text is tapped. Replies for
 * team creation and member creation are queued first. The member request's officerList is read
 * after settle.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new repair team from an organization, with the acceptors picked for it, created on the server. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairAddTeamActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * Builds an officer with only a user id, which is the only field the member request is checked
     * for.
     */
    private static TeamOfficer officer(String userId) {
        TeamOfficer officer = new TeamOfficer();
        officer.setUserId(userId);
        return officer;
    }

    @Test
    public void anAcceptorRemovedBeforeSubmitIsNotCreated() throws Exception {
        // Team creation answers with an array holding a single team id, tm9.
        server.body(Config.POST_CREAT_TEAM_NEW, "[{\"id\":\"tm9\"}]");
        server.body(Config.POST_CREAT_MEMBER, "{}");
        SchoolRepairAddTeamActivity activity = Robolectric.buildActivity(SchoolRepairAddTeamActivity.class, new Intent())
                .setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // the team is the organization picked, its head the team's manager
        OrganEmployeeBean head = new OrganEmployeeBean();
        head.setUserId("u5");
        head.setName("Zhao");
        Organization org = new Organization();
        org.setId("o1");
        org.setName("Plumbers");
        org.setAdminEmployee(head);
        AdminTesting.tap(activity.findViewById(R.id.add_org));
        // The organization comes back both as separate orgId and orgName extras and as the whole
        // Organization in item.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("orgId", "o1").putExtra("orgName", "Plumbers").putExtra("item", org));

        // two acceptors picked, then the first one removed again
        ListView officers = (ListView) activity.findViewById(R.id.listView);
        ListAdapter adapter = officers.getAdapter();
        // Clicking the view the adapter returns for its last position starts the officer picker,
        // so the next started intent belongs to the picker.
        adapter.getView(adapter.getCount() - 1, null, officers).performClick();
        ArrayList<TeamOfficer> picked = new ArrayList<TeamOfficer>();
        picked.add(officer("u7"));
        picked.add(officer("u8"));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 1102, new Intent().putExtra("updata", picked));
        // With the header at row 0, row 1 is u7, the first officer picked.
        AdminTesting.swipeMenu(officers, 1, "删除"); // row 0 is the refresh header

        AdminTesting.tap(activity.findViewById(R.id.title_righttext));
        LocalServer.settle();
        JSONArray created = new JSONObject(server.requests(Config.POST_CREAT_MEMBER).get(0).body).getJSONArray("officerList");
        // Of u7 and u8 only u8 is left, so the list has one entry, with userId u8.
        assertEquals(1, created.length());
        assertEquals("u8", created.getJSONObject(0).getString("userId"));
    }
}
