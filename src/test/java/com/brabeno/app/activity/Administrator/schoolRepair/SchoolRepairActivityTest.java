/*
 * Drives SchoolRepairActivity under Robolectric against a local stub server, signed in as an
 * administrator. The tests check the repair-list request and its rows, the error toast, and the
 * title menu when the counts fail. Each test stubs the repair-list and repair-count endpoints
 * before open(). open() builds the activity with a college name extra and lets the pending calls
 * settle, so the asserts that follow see the finished screen.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.view.View;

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

/** The online repair screen: its first tab lists the latest repairs of the college; the title shows the to-do count. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairActivityTest {

    /**
     * Started fresh in setUp before every test; the tests read its stubs and its recorded
     * requests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    private SchoolRepairActivity open() {
        // The collegeName extra is what later appears in college_name_text; setup() runs the
        // lifecycle through resume, so the first requests go out here.
        SchoolRepairActivity activity = Robolectric.buildActivity(SchoolRepairActivity.class,
                new Intent().putExtra("collegeName", "North College")).setup().get();
        // Lets the stubbed replies to the requests made during setup arrive before the caller
        // asserts.
        LocalServer.settle();
        return activity;
    }

    @Test
    public void latestRepairsShowWhatTheServerSends() {
        server.body(Config.POST_REPAIR, "[{\"id\":\"r1\",\"serialNumber\":\"BX001\",\"description\":\"Tap leaks\","
                + "\"address\":\"Room 101\"}]");
        // The body field is itself a JSON string, hence the doubled escapes; its counts of 3 and 2
        // feed the badge checked below.
        server.reply(Config.GET_SCHOOL_REPAIR_COUNT, "{\"code\":200,\"body\":\"{\\\"officerToDoCount\\\":3,"
                + "\\\"workerToDoCount\\\":2,\\\"officer\\\":true,\\\"worker\\\":false}\"}");
        SchoolRepairActivity activity = open();

        PlatformServer.Request request = server.requests(Config.POST_REPAIR).get(0);
        // The first page (pageNum 1) of the signed-in administrator's college is asked for.
        assertEquals(AdminTesting.COLLEGE, AdminTesting.param(request.query, "collegeId"));
        assertEquals("1", AdminTesting.param(request.query, "pageNum"));
        String shown = AdminTesting.shown(activity.findViewById(R.id.sr_listview));
        assertTrue(shown, shown.contains("BX001") && shown.contains("Tap leaks") && shown.contains("Room 101"));
        assertEquals("North College", ((android.widget.TextView) activity.findViewById(R.id.college_name_text)).getText().toString());
        // the to-do badge adds the officer's and the worker's counts
        android.widget.TextView badge = (android.widget.TextView) activity.findViewById(R.id.all_count_text);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The officer's 3 plus the worker's 2 give the "5" shown.
        assertEquals("5", badge.getText().toString());
    }

    @Test
    public void serverErrorShowsItsCodeAndMessage() {
        // An envelope with code 500 and a message, which the screen must render as "code :
        // message".
        server.reply(Config.POST_REPAIR, "{\"code\":500,\"message\":\"college closed\"}");
        server.reply(Config.GET_SCHOOL_REPAIR_COUNT, "{\"code\":200,\"body\":\"{}\"}");
        server.body(Config.CHECK_ADMIN, "1");
        open();
        assertEquals("500 : college closed", AdminTesting.toast());
    }

    @Test
    public void titleMenuOpensWhenTheCountsDidNotCome() {
        server.body(Config.POST_REPAIR, "[]");
        // The count call fails with 500, so no officer or worker flags and no counts reach the
        // screen.
        server.reply(Config.GET_SCHOOL_REPAIR_COUNT, "{\"code\":500,\"message\":\"busy\"}");
        SchoolRepairActivity activity = open();

        AdminTesting.tap(activity.findViewById(R.id.right_button));
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Both count labels in the popup stay hidden because no counts arrived.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.accept_count_text).getVisibility());
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.repair_count_text).getVisibility());
    }
}
