/*
 * Checks the team's building picker. setUp serves the area list once, with two buildings under one
 * area and none under the other. One test checks that every area and building appears, including
 * the area without a premises list. The other selects all, unticks the first building and commits;
 * the started SchoolRepairAcceptPeopleSetActivity must receive only the remaining building's id.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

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

/** A team's buildings by area, checked and passed on to the acceptor's screen. */
@RunWith(RobolectricTestRunner.class)
public class EditSchoolRepairAcceptPeopleListActivityTest {

    private LocalServer server;
    /**
     * Built in setUp after the area list has been served and settled, so each test starts with the
     * list already loaded.
     */
    private EditSchoolRepairAcceptPeopleListActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
        // an area that has no buildings yet comes without its list
        server.body(Config.GET_REPAIR_ACCEPT_AREA_LIST, "[{\"areaName\":\"North Yard\",\"repairPremisesList\":["
                + "{\"premisesId\":\"p1\",\"premisesName\":\"Block A\"},{\"premisesId\":\"p2\",\"premisesName\":\"Block B\"}]},"
                + "{\"areaName\":\"South Yard\"}]");
        // as the team's acceptance list opens it
        activity = Robolectric.buildActivity(EditSchoolRepairAcceptPeopleListActivity.class, new Intent()
                .putExtra("teamId", "tm1").putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();
    }

    @Test
    public void anAreaWithoutBuildingsIsListed() {
        String shown = AdminTesting.shown(activity.findViewById(R.id.pick_employee_list));
        // South Yard has no repairPremisesList field, yet it must still be listed.
        assertTrue(shown, shown.contains("Block B") && shown.contains("South Yard"));
    }

    @Test
    public void uncheckingOneBuildingAfterSelectAllKeepsTheOthers() {
        AdminTesting.tap(activity.findViewById(R.id.all_check_box));
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.pick_employee_list);
        // Child 0 of group 0 is Block A. The view is built fresh from the adapter after
        // select-all, so its checkbox reflects the ticked state.
        View blockA = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        AdminTesting.tap(blockA.findViewById(R.id.child_check_box));

        AdminTesting.tap(activity.findViewById(R.id.commit_accept_area_tv));
        // The acceptor screen is started for a result, so it is read as the next activity started
        // for a result.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SchoolRepairAcceptPeopleSetActivity.class.getName(), next.getComponent().getClassName());
        // ids is an ArrayList of premises ids: p1 was unticked, p2 stays, and South Yard adds
        // none.
        assertEquals(new ArrayList<String>(Arrays.asList("p2")), next.getSerializableExtra("ids"));
    }
}
