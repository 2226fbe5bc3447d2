/*
 * Drives DataAccountingActivity against canned responses for bus totals, driver totals and one
 * bus's detail, then follows the flow from the bus list into AccountingBusListActivity and on to
 * the drivers' tab. The setup stores a user, a token and the college id that the queries carry.
 * The intent the accounting screen starts is reused to build the detail screen, so the dates
 * chosen on the first screen must reach the detail request.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.TimeUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bus accounting: each bus's totals for the last month, a bus's expenses and income, the drivers' tab. */
@RunWith(RobolectricTestRunner.class)
public class DataAccountingActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // Set alongside the saved user so that either source yields the collegeId=c1 the query
        // check expects.
        CollegeBusIndexActivity.collegeId = "c1";
    }

    /**
     * Reads the text of the TextView with the given id under a row or window view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void busTotalsOfTheLastMonthLeadToTheBusDetail() {
        // Two rows: one bus, and a total row labelled 合计 that has no carId.
        server.body(Config.CAR_GET_CAR_ACCOUNTING_BY_DATE, "[{\"carId\":\"car1\",\"carNum\":\"A123\",\"seatNum\":\"45\","
                + "\"income\":1200.5,\"expend\":300,\"profit\":900.5,\"oilWear\":12.345},"
                + "{\"carNum\":\"合计\",\"income\":1200.5,\"expend\":300,\"profit\":900.5}]");
        server.body(Config.CAR_GET_DRIVER_ACCOUNTING_BY_DATE, "[{\"userId\":\"d1\",\"name\":\"Wang\",\"outCount\":\"7\",\"seatRate\":0.456,\"income\":80}]");
        server.body(Config.CAR_GET_CAR_ACCOUNTING_DETAIL_BY_CARID, "{\"pay\":300,\"income\":1200.5,\"totalPage\":1,"
                + "\"list\":[{\"createTime\":\"2024-05-01 09:00\",\"pay\":300,\"type\":1}]}");
        DataAccountingActivity activity = Robolectric.buildActivity(DataAccountingActivity.class).setup().get();
        LocalServer.settle();

        // The expected start is computed the same way, one calendar month back from today as
        // yyyy-MM-dd; Calendar clamps the day, so a run on 2024-03-31 expects 2024-02-29, while
        // the end date is today from TimeUtils.
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        String start = new SimpleDateFormat("yyyy-MM-dd").format(monthAgo.getTime());
        String query = server.requests(Config.CAR_GET_CAR_ACCOUNTING_BY_DATE).get(0).query;
        assertTrue(query, query.contains("collegeId=c1") && query.contains("startDate=" + start)
                && query.contains("endDate=" + TimeUtils.getDateString()));
        ListView buses = (ListView) activity.findViewById(R.id.listView1);
        View row = CollegeBusIndexActivityTest.row(buses, 0);
        assertEquals("A123", text(row, R.id.tv_carNum));
        // Amounts show with two decimals: income 1200.5 becomes 1200.50, and oilWear 12.345 shows
        // as 12.35 in the per-hundred column.
        assertEquals("1200.50", text(row, R.id.tv_income));
        assertEquals("12.35", text(row, R.id.tv_perHundred));

        // The total row opens nothing; a bus opens its detail for the same dates.
        buses.performItemClick(null, buses.getHeaderViewsCount() + 1, 0);
        // Header count plus 1 is the total row, which starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A position equal to the header count is the first bus.
        buses.performItemClick(null, buses.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountingBusListActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the same start date as the totals query.
        assertEquals(start, detail.getStringExtra("start"));

        // Building from the captured intent carries its extras, as a real start would.
        AccountingBusListActivity bus = Robolectric.buildActivity(AccountingBusListActivity.class, detail).setup().get();
        LocalServer.settle();
        query = server.requests(Config.CAR_GET_CAR_ACCOUNTING_DETAIL_BY_CARID).get(0).query;
        // The detail asks by carId with type=0 and the same start date, and its title shows the
        // plate.
        assertTrue(query, query.contains("carId=car1") && query.contains("type=0") && query.contains("startDate=" + start));
        assertEquals("A123", text(bus.getWindow().getDecorView(), R.id.sub_title));
        ListView expenses = (ListView) bus.findViewById(R.id.listView1);
        // An expense row with pay 300 shows as 支出: ¥300.00.
        assertEquals("支出: ¥300.00", text(CollegeBusIndexActivityTest.row(expenses, 0), R.id.money));

        // The drivers' tab asks the drivers' totals.
        activity.findViewById(R.id.btn_driver).performClick();
        LocalServer.settle();
        // Exactly one driver request has been made by the time the tab shows.
        assertEquals(1, server.requests(Config.CAR_GET_DRIVER_ACCOUNTING_BY_DATE).size());
        View driver = CollegeBusIndexActivityTest.row((ListView) activity.findViewById(R.id.listView2), 0);
        assertEquals("Wang", text(driver, R.id.tv_name));
        // A seatRate of 0.456 shows as a percentage with two decimals, 45.60%.
        assertEquals("45.60%", text(driver, R.id.tv_seat_rate));
    }
}
