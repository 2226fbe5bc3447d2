/*
 * Checks that editing a building keeps the fields the user did not touch. A Premises passed in
 * item shows its description in rl_manager, and saving with the right text sends the description
 * and address unchanged. The test queues a reply for UPDATE_HORSER, saves without any edit,
 * settles, and reads the first entry of premisesList in the recorded JSON body.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A building of a repair area, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairHourseAddActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void anEditedBuildingKeepsItsRemarks() throws Exception {
        server.body(Config.UPDATE_HORSER, "{}");
        Premises building = new Premises();
        building.setId("b1");
        building.setAreaId("a1");
        building.setName("Block A");
        building.setAddress("1 North Road");
        building.setDescription("Staff dorm");
        // as the area's building list opens it
        SchoolRepairHourseAddActivity activity = Robolectric.buildActivity(SchoolRepairHourseAddActivity.class,
                new Intent().putExtra("item", building)).setup().get();
        // Read straight after setup, with no server reply involved, because the values come from
        // the extra.
        assertEquals("Staff dorm", ((TextView) activity.findViewById(R.id.rl_manager)).getText().toString());

        AdminTesting.tap(activity.findViewById(R.id.right_txt));
        LocalServer.settle();
        // Only the first list entry is read, which is the one building edited.
        JSONObject sent = new JSONObject(server.requests(Config.UPDATE_HORSER).get(0).body)
                .getJSONArray("premisesList").getJSONObject(0);
        assertEquals("Staff dorm", sent.getString("description"));
        assertEquals("1 North Road", sent.getString("address"));
    }
}
