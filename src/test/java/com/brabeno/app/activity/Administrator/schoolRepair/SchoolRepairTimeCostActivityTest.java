/*
 * Tests the repair's labor-and-materials screen, which setUp builds with extras id r1 and taskId
 * k1 after the repair lookup returns a canned repair with a team and an empty bill. Two tests go
 * through the add screen. One builds that screen from the intent the tap started and reads its
 * title. The other hands a worker list back as that screen's result and counts the grid's rows
 * through reflection. The third test builds a second screen from another repair body and reads the
 * bill's user name.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The repair's labor hours and materials: the add screen opens with the repair, the worker list it returns is shown, and the bill names its user. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairTimeCostActivityTest {

    /**
     * The screen built in setUp; the first two tests and shownRows use it.
     */
    private SchoolRepairTimeCostActivity cost;

    @Before
    public void setUp() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The repair's currUploadTaskId equals the taskId extra passed to the screen below.
        server.body(Config.GET_REPAIR_BY_ID, "{\"id\":\"r1\",\"currUploadTaskId\":\"k1\",\"team\":{\"id\":\"tm1\",\"name\":\"Plumbers\"},"
                + "\"activities\":[],\"summary\":{\"bill\":[]}}");
        cost = Robolectric.buildActivity(SchoolRepairTimeCostActivity.class,
                new Intent().putExtra("id", "r1").putExtra("taskId", "k1")).setup().get();
        // Waits for the repair lookup, so the screen is filled before any test taps it.
        LocalServer.settle();
    }

    @Test
    public void theAddScreenOpensWithTheRepair() {
        AdminTesting.tap(cost.findViewById(R.id.tv));
        // getNextStartedActivity takes the intent the tap started, which carries the extras the
        // add screen is built from.
        Intent started = shadowOf(cost).getNextStartedActivity();
        SchoolRepairTimeCostAddActivity add = Robolectric.buildActivity(SchoolRepairTimeCostAddActivity.class, started).setup().get();
        // In Java source "\\" is one backslash, so the title shown has a single backslash between
        // its two parts.
        assertEquals("维修工时\\材料录入", ((TextView) add.findViewById(R.id.titleTxt)).getText().toString());
    }

    @Test
    public void aReturnedWorkerListIsShownInTheWorkersGrid() throws Exception {
        AdminTesting.tap(cost.findViewById(R.id.tv));
        Intent started = shadowOf(cost).getNextStartedActivity();
        Bundle lists = new Bundle();
        // The result carries the workers under "data1"; the parsed list is copied into an
        // ArrayList, which putSerializable accepts.
        lists.putSerializable("data1", new ArrayList<TeamWorker>(JSONBuilder.getBuilder().jsonToObjects(
                "[{\"id\":\"w1\",\"user\":{\"nickName\":\"Wang\"},\"labor\":{\"hours\":3}}]", TeamWorker.class)));
        // receiveResult hands the bundle back for the started intent with result code 1302, as if
        // the add screen had finished.
        shadowOf(cost).receiveResult(started, 1302, new Intent().putExtras(lists));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the screen's own grid: the rows of its lists hold views with the same id
        assertEquals(1, shownRows("gw"));
    }

    @Test
    public void theBillShowsTheNameOfItsOwnUser() throws Exception {
        // A new server is started for this test's own repair body. In it the repair's top-level
        // user, Ann, differs from the bill's user, Wang, so tv1 showing Wang proves the name is
        // read from the bill.
        LocalServer server = LocalServer.start();
        server.body(Config.GET_REPAIR_BY_ID, "{\"id\":\"r1\",\"user\":{\"nickName\":\"Ann\"},"
                + "\"summary\":{\"bill\":[{\"totalCost\":\"120\",\"user\":{\"nickName\":\"Wang\"}}]}}");
        SchoolRepairTimeCostActivity billed = Robolectric.buildActivity(SchoolRepairTimeCostActivity.class,
                new Intent().putExtra("id", "r1")).setup().get();
        LocalServer.settle();
        assertEquals("Wang", ((TextView) billed.findViewById(R.id.tv1)).getText().toString());
    }

    /**
     * Reads the shared screen's private AdapterView field by name and returns its adapter's row
     * count; getDeclaredField only sees fields declared on SchoolRepairTimeCostActivity itself.
     */
    private int shownRows(String field) throws Exception {
        java.lang.reflect.Field view = SchoolRepairTimeCostActivity.class.getDeclaredField(field);
        view.setAccessible(true);
        return ((AdapterView<?>) view.get(cost)).getCount();
    }
}
