/*
 * Opens a series of list screens, each after stubbing its endpoint with a single row, and uses
 * rows() to check that one row is laid out. A server and a login are set up before each test.
 * rows() builds the activity, settles the server, counts the rows with PhoneScreen.rowsShown and
 * keeps the screen in lastScreen for further checks. Most bodies use the PAGE wrapper, some nest
 * it under a screen-specific key, and a few are plain arrays.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.BodyCheckItemMgrActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckItemTimeDetailListActivity;
import com.brabeno.app.activity.BodyCheck.MyBodyCheckOrderActivity;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.CollegeCalendar.CalendarAuditListActivity;
import com.brabeno.app.activity.Feedback.FWJDSelectUnitActivity;
import com.brabeno.app.activity.Feedback.FeedBackMgrListActivity;
import com.brabeno.app.activity.Feedback.FeedBackSelectAcceptUnitActivity;
import com.brabeno.app.activity.SchoolDictionary.DicFavoriteActivity;
import com.brabeno.app.activity.SchoolActivity.ActEnrollMgrActivity;
import com.brabeno.app.activity.SchoolActivity.ActMyListActivity;
import com.brabeno.app.activity.SchoolActivity.ActSignMgrActivity;
import com.brabeno.app.activity.Umbrella.UmbrellaAuditListActivity;
import com.brabeno.app.activity.Umbrella.UmbrellaTodayBorrowListActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Lists of the module's screens that sit in tab content or below title placeholders: the rows that the server sends are laid out on the screen. */
@RunWith(RobolectricTestRunner.class)
public class TabListsRoomTest {

    /**
     * A wrapper for a single page whose %s takes the row JSON, so String.format(PAGE, row) yields
     * a one-row page.
     */
    private static final String PAGE = "{\"pages\":1,\"totalPage\":1,\"list\":[%s]}";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    /**
     * Holds the screen opened by the latest rows() call, for checks beyond the row count.
     */
    private Activity lastScreen;

    /**
     * Finds the list by view id and returns what PhoneScreen.rowsShown counts for it; the endpoint
     * must be stubbed before the call.
     */
    private int rows(Class<? extends Activity> type, Intent intent, int list) {
        Activity screen = lastScreen = Robolectric.buildActivity(type, intent).setup().get();
        // Settled before counting so that the reply has reached the list.
        LocalServer.settle();
        return rowsShown(screen, (AbsListView) screen.findViewById(list));
    }

    @Test
    public void listsInTabsShowTheirRows() throws Exception {
        // One borrow record, used by both the audit list and today's borrow list.
        String borrow = "{\"id\":\"r1\",\"num\":\"NO1\",\"nickName\":\"Bob\",\"status\":0,\"borrowTime\":\"2020-05-01 08:00:00\"}";
        server.body(Config.GET_UMBRELLA_AUDIT_LIST, String.format(PAGE, borrow));
        assertEquals(1, rows(UmbrellaAuditListActivity.class, new Intent(), R.id.listView1));
        server.body(Config.UMBRELLA_GET_RECORD_LIST, String.format(PAGE, borrow));
        assertEquals(1, rows(UmbrellaTodayBorrowListActivity.class, new Intent(), R.id.listView));
        // The my-activities reply nests the page under activityPage.
        server.body(Config.ACTIVITY_GET_MY_LIST, "{\"activityPage\":" + String.format(PAGE,
                "{\"id\":\"a1\",\"title\":\"Spring hike\",\"activityStatus\":1}") + "}");
        assertEquals(1, rows(ActMyListActivity.class, new Intent(), R.id.act_listView1));
        server.body(Config.CALENDAR_GET_LIST_BY_APPLY_STATUS, String.format(PAGE, "{\"id\":\"k1\",\"name\":\"2020 spring\"}"));
        assertEquals(1, rows(CalendarAuditListActivity.class, new Intent(), R.id.listView1));
        server.body(Config.GET_FEEDBACK_LIST_BY_CONDITION, String.format(PAGE,
                "{\"id\":\"f1\",\"serialNumber\":\"FW001\",\"description\":\"Cold food\",\"createTime\":\"2020-05-01 10:00:00\"}"));
        assertEquals(1, rows(FeedBackMgrListActivity.class, new Intent(), R.id.listView1));
        server.body(Config.BODYCHECK_GET_MY_RECORD, "[{\"name\":\"Ann\",\"examName\":\"Freshers\",\"status\":0,"
                + "\"startTime\":\"08:00:00\",\"endTime\":\"09:00:00\"}]");
        assertEquals(1, rows(MyBodyCheckOrderActivity.class, new Intent(), R.id.listView1));
        // The enrolment reply puts the page under activityMemberPage, beside a countMap.
        server.body(Config.ACTIVITY_GET_MEMBER_LIST, "{\"countMap\":{\"reportCount\":1},\"activityMemberPage\":"
                + String.format(PAGE, "{\"id\":\"m1\",\"user\":{\"nickName\":\"Ann\"}}") + "}");
        assertEquals(1, rows(ActEnrollMgrActivity.class, new Intent().putExtra("actId", "a1"), R.id.act_listView1));
        server.body(Config.ACTIVITY_SIGN_MANAGE, "{\"countMap\":{\"signCount\":1},\"activitySignPage\":"
                + String.format(PAGE, "{\"id\":\"s1\",\"user\":{\"nickName\":\"Ann\"}}") + "}");
        // The sign management screen takes a whole activity model, of which only the id is set.
        com.brabeno.app.model.Activity act = new com.brabeno.app.model.Activity();
        act.setId("a1");
        assertEquals(1, rows(ActSignMgrActivity.class, new Intent().putExtra("act", act), R.id.act_listView1));
        // the sign-ins start with all of them, as the first request asks
        assertTrue(server.requests(Config.ACTIVITY_SIGN_MANAGE).get(0).query.contains("ifInRange=2"));
        assertTrue(((android.widget.RadioButton) lastScreen.findViewById(R.id.rb_all)).isChecked());
        // The same one-student page answers both body-check endpoints, used by the item management
        // screen and the time detail screen.
        String students = "{\"noExam\":1,\"totalPage\":1,\"list\":[{\"name\":\"Ann\",\"type\":\"0\",\"status\":0,\"startTime\":\"08:00\",\"endTime\":\"09:00\"}]}";
        server.body(Config.BODYCHECK_GET_APPLY_LIST_BY_STATUS, students);
        server.body(Config.BODYCHECK_GET_ITEM_STU_LIST_BY_TIME, students);
        // The exam item carries one slot for project p1, with the same hours as the student row.
        assertEquals(1, rows(BodyCheckItemMgrActivity.class, new Intent().putExtra("projectId", "p1").putExtra("physicalName", "Freshers")
                .putExtra("Item", JSONBuilder.getBuilder().jsonToObject("{\"id\":\"e1\",\"projectExams\":[{\"id\":\"p1\","
                + "\"date\":\"2020-05-01\",\"startTime\":\"08:00\",\"endTime\":\"09:00\"}]}", PhysicalExam.class)), R.id.listView1));
        assertEquals(1, rows(BodyCheckItemTimeDetailListActivity.class, new Intent().putExtra("projectId", "p1")
                .putExtra("ItemName", "Blood").putExtra("ItemDateTime", "2020-05-01 08:00-09:00"), R.id.listView1));
    }

    @Test
    public void listsBelowTitlePlaceholdersShowTheirRows() throws Exception {
        // A single top-level unit with parentId "0" answers both unit pickers.
        server.body(Config.GET_SERVICE_ORGANIZATION, "{\"list\":[{\"id\":\"o1\",\"parentId\":\"0\",\"name\":\"Canteen\"}]}");
        assertEquals(1, rows(FWJDSelectUnitActivity.class, new Intent().putExtra("title", "Units"), R.id.listView1));
        assertEquals(1, rows(FeedBackSelectAcceptUnitActivity.class, new Intent(), R.id.listView1));
        // The favourites reply is a plain array, not a page.
        server.body(Config.GET_DIC_FAVARITE, "[{\"id\":\"d1\"}]");
        assertEquals(1, rows(DicFavoriteActivity.class, new Intent().putExtra("type", 0), R.id.noticelistview));
    }
}
