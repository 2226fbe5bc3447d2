/*
 * Checks that the field statistics show bookings by purpose on the first screen and income by
 * purpose on the second. The server is stubbed with one page of two purposes for each list. The
 * test counts the booking rows and looks for a purpose name. It taps the income tab, builds the
 * started activity from its intent, and checks the income rows and their formatting.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The field statistics: the bookings and the income by purpose are shown in their tabs. */
@RunWith(RobolectricTestRunner.class)
public class FieldAnalysisActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theBookingsAndTheIncomeByPurposeAreShown() {
        // totalPage is 1, so the two purposes make up the whole booking list.
        server.body(Config.VENUE_GET_ANALYSIS_COUNT_LIST, "{\"totalPage\":1,\"list\":[{\"purposeName\":\"Sports\",\"approvalCount\":3},"
                + "{\"purposeName\":\"Lecture\",\"approvalCount\":1}]}");
        server.body(Config.VENUE_GET_INCOME_ANALYSIS_LIST, "{\"totalPage\":1,\"list\":[{\"purposeName\":\"Sports\",\"income\":120},"
                + "{\"purposeName\":\"Lecture\",\"income\":30}]}");
        // as the field administrator's menu opens it
        FieldDataAnalysisActivity bookings = Robolectric.buildActivity(FieldDataAnalysisActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        ListView list = (ListView) bookings.findViewById(R.id.listView1);
        // Both purposes must be laid out as rows at phone size.
        assertEquals(2, PhoneScreen.rowsShown(bookings, list));
        assertTrue(AdminTesting.shown(list).contains("Lecture"));

        AdminTesting.tap(bookings.findViewById(R.id.btn_income));
        // The income tab starts its own activity. The test builds that activity from the same
        // intent.
        Intent opened = shadowOf(bookings).getNextStartedActivity();
        FieldIncomeAnalysisActivity income = Robolectric.buildActivity(FieldIncomeAnalysisActivity.class, opened).setup().get();
        LocalServer.settle();
        list = (ListView) income.findViewById(R.id.listView1);
        assertEquals(2, PhoneScreen.rowsShown(income, list));
        // An income of 120 must be shown with two decimals, as "120.00".
        assertTrue(AdminTesting.shown(list).contains("120.00"));
    }
}
