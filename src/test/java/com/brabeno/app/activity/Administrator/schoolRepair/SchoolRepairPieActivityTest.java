/*
 * Tests SchoolRepairPieActivity opened as the first statistics entry, with type 1 and a title. One
 * test checks the period request and how a team's row is rendered. The other writes the start and
 * end date fields directly and taps confirm. A start later than the end must be rejected with a
 * toast and no request, while a forward range goes to the dated endpoint as startDate and endDate.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Repair statistics: the workload of each repair unit, for a period or for a range of dates. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairPieActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    private SchoolRepairPieActivity open() {
        // as the statistics menu opens its first entry
        SchoolRepairPieActivity activity = Robolectric.buildActivity(SchoolRepairPieActivity.class, new Intent()
                .putExtra("type", 1).putExtra("title", "单位工作量统计")).setup().get();
        LocalServer.settle();
        return activity;
    }

    @Test
    public void eachUnitsWorkloadAndFeesAreShown() {
        // One team row; the total carries only repairCount.
        server.body(Config.GET_ALL_OFFICE_DATA, "{\"data\":[{\"team\":{\"name\":\"Plumbers\"},\"repairCount\":12,"
                + "\"totalSales\":0.5,\"paidCount\":2,\"paidSales\":0.5,\"unpaidCount\":10,\"unpaidSales\":0}],"
                + "\"total\":{\"repairCount\":12}}");
        SchoolRepairPieActivity activity = open();
        assertEquals("单位工作量统计", ((TextView) activity.findViewById(R.id.titleTxt)).getText().toString());
        PlatformServer.Request request = server.requests(Config.GET_ALL_OFFICE_DATA).get(0);
        assertEquals("1", AdminTesting.param(request.query, "type"));
        String rows = AdminTesting.shown(activity.findViewById(R.id.listview));
        // A repairCount of 12 is shown as "12.0" and sales of 0.5 as "0.50".
        assertTrue(rows, rows.contains("Plumbers") && rows.contains("12.0") && rows.contains("0.50"));
    }

    @Test
    public void aDateRangeIsAskedForOnlyWhenItRunsForward() {
        // Stubbed so that the accepted range gets an answer.
        server.body(Config.GET_ALL_OFFICE_DATA11, "{\"data\":[]}");
        SchoolRepairPieActivity activity = open();
        TextView start = (TextView) activity.findViewById(R.id.tv_start_time1);
        TextView end = (TextView) activity.findViewById(R.id.tv_end_time1);
        start.setText("2024-03-10");
        end.setText("2024-03-01");
        AdminTesting.tap(activity.findViewById(R.id.tv_ok1));
        assertEquals("开始日期不能大于结束日期", AdminTesting.toast());
        // The rejected range sends nothing to the dated endpoint.
        assertTrue(server.requests(Config.GET_ALL_OFFICE_DATA11).isEmpty());

        // Only the end moves past the start; the start text is kept and sent as is.
        end.setText("2024-03-31");
        AdminTesting.tap(activity.findViewById(R.id.tv_ok1));
        LocalServer.settle();
        PlatformServer.Request dated = server.requests(Config.GET_ALL_OFFICE_DATA11).get(0);
        assertEquals("2024-03-10", AdminTesting.param(dated.query, "startDate"));
        assertEquals("2024-03-31", AdminTesting.param(dated.query, "endDate"));
    }
}
