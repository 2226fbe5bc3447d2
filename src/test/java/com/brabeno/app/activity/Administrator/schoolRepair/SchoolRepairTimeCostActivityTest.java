package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The repair's labor hours and materials: the add screen opens with the repair. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairTimeCostActivityTest {

    private SchoolRepairTimeCostActivity cost;

    @Before
    public void setUp() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_REPAIR_BY_ID, "{\"id\":\"r1\",\"currUploadTaskId\":\"k1\",\"team\":{\"id\":\"tm1\",\"name\":\"Plumbers\"},"
                + "\"activities\":[],\"summary\":{\"bill\":[]}}");
        cost = Robolectric.buildActivity(SchoolRepairTimeCostActivity.class,
                new Intent().putExtra("id", "r1").putExtra("taskId", "k1")).setup().get();
        LocalServer.settle();
    }

    @Test
    public void theAddScreenOpensWithTheRepair() {
        AdminTesting.tap(cost.findViewById(R.id.tv));
        Intent started = shadowOf(cost).getNextStartedActivity();
        SchoolRepairTimeCostAddActivity add = Robolectric.buildActivity(SchoolRepairTimeCostAddActivity.class, started).setup().get();
        assertEquals("维修工时\\材料录入", ((TextView) add.findViewById(R.id.titleTxt)).getText().toString());
    }
}
