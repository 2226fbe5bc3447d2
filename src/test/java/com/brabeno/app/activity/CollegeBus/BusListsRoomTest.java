/*
 * Checks that the bus screens, opened for a signed-in admin and college c1, lay out at least one
 * real row of what the local server returns. Two public helpers are shared with other tests. open
 * builds a screen from an intent pointed at that screen's class and settles the server, and
 * showsRows lays the screen out and asserts a visible first row below any list headers. Each test
 * registers a canned body for an endpoint before the open that needs it.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeBus.model.CarNotice;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bus lists, laid out on a phone's screen, show the rows that the server sends. */
@RunWith(RobolectricTestRunner.class)
public class BusListsRoomTest {

    /**
     * A one-page car list of two cars, registered once and read before both the apply list and the
     * club member car list open.
     */
    private static final String CARS = "{\"totalPage\":1,\"totalCount\":2,\"list\":[{\"id\":\"c1\",\"carNum\":\"A1\"},{\"id\":\"c2\",\"carNum\":\"A2\"}]}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
        CollegeBusIndexActivity.collegeId = "c1";
    }

    /** Opens the screen as its caller does and lets the server answer. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass overwrites any component the intent already carries, so callers can pass a bare
        // new Intent().
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        LocalServer.settle();
        return activity;
    }

    /** Lays the screen out at 720x1280 and checks that the list lays its first row out. */
    public static void showsRows(Activity activity, int listId) {
        String screen = activity.getClass().getSimpleName();
        PhoneScreen.layOut(activity);
        AbsListView list = (AbsListView) activity.findViewById(listId);
        // A ListView counts its header rows in getCount, so it has rows of its own only when the
        // count exceeds the headers; any other AbsListView is taken to have none.
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        assertTrue(screen + " has rows", list.getCount() > headers);
        // getChildAt counts visible children only, so the first data row is child headers minus
        // the first visible position; with one header and position 0 at the top, that is child 1.
        View first = list.getChildAt(headers - list.getFirstVisiblePosition());
        // The row must exist, have a height and start above the list's bottom edge, so it is
        // actually on screen.
        assertTrue(screen + " lays its first row out", first != null && first.getHeight() > 0 && first.getTop() < list.getHeight());
    }

    @Test
    public void theAdminAndClubListsShowTheirRows() {
        server.body(Config.CAR_GET_CAR_CLUB_APPLY_LIST, CARS);
        showsRows(open(CarApplyListActivity.class, new Intent()), R.id.listView1);
        showsRows(open(ClubMemberCarListActivity.class, new Intent()), R.id.lv_bus_list);
        server.body(Config.CAR_GET_LICENSE_CLUB_APPLY_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"d1\",\"name\":\"Wang\"}]}");
        showsRows(open(DriverLicenseApplyListActivity.class, new Intent()), R.id.listView1);
        server.body(Config.CAR_GET_FREE_RIDE_APPLY_STATUS, "{\"totalPage\":1,\"list\":[{\"id\":\"f1\",\"carNum\":\"A1\"}]}");
        showsRows(open(FreeRideApplyListActivity.class, new Intent()), R.id.listView1);
        server.body(Config.CAR_GET_SCHEDULE, "[{\"id\":\"s1\",\"startStation\":\"East gate\",\"endStation\":\"Library\",\"startTime\":\"08:00\"}]");
        // The list checked is the content of whichever tab the tab host shows, found by that
        // view's id.
        ScheduleListActivity schedule = open(ScheduleListActivity.class, new Intent());
        // a weekend opens on the second tab
        showsRows(schedule, ((TabHost) schedule.findViewById(R.id.tabhost)).getCurrentView().getId());
    }

    @Test
    public void aPrivateCarShowsItsInsurancesAndTheFreeRideRunsOfferANewDispatch() {
        server.body(Config.CAR_GET_FREE_RIDE_INFOS_BY_USER_ID, "{\"car\":{\"id\":\"c1\",\"carNum\":\"A1\",\"applyStatus\":\"2\"},"
                + "\"carInsurances\":[{\"id\":\"i1\",\"insuranceCompany\":\"PICC\",\"applyStatus\":\"2\"}]}");
        MyPrivateCarActivity car = open(MyPrivateCarActivity.class, new Intent());
        // The insurance list is checked after tapping the second tab.
        AdminTesting.tap(car.findViewById(R.id.tv_tab_2));
        showsRows(car, R.id.insurance_listView);

        server.body(Config.CAR_FREE_RIDE_CAR_GET_DISPATCH_LIST, "[]");
        FreeRideOutwardRunListActivity runs = open(FreeRideOutwardRunListActivity.class, new Intent());
        // With an empty run list, the create button must start the dispatch screen.
        AdminTesting.tap(runs.findViewById(R.id.create_btn));
        assertEquals(FreeRideDispatchActivity.class.getName(), shadowOf(runs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClubNoticeShowsItsCommentsAndStateViewsWaitForTheirState() {
        server.body(Config.CAR_GET_ALL_CLUB_NOTICE_COMMENT_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"m1\",\"text\":\"Nice\",\"createTime\":\"2024-05-01 10:00:00\",\"user\":{\"id\":\"u2\",\"nickName\":\"Wu\"}}]}");
        server.body(Config.CAR_GET_CLUB_NOTICE_BY_ID, "{\"id\":\"n1\",\"title\":\"Trip\",\"content\":\"Sunday\",\"commentCount\":1}");
        CarNotice notice = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"n1\",\"title\":\"Trip\",\"commentCount\":1}", CarNotice.class);
        // The detail screen gets the notice as an extra, with canned bodies for both the notice
        // and its comments; the one comment must show as a row below the headers.
        showsRows(open(CarClubNoticeDetailActivity.class, new Intent().putExtra("notice", notice)), R.id.talk_about_lv);

        // A false permission answer leaves the manager button GONE.
        server.body(Config.VALIDATE_PERMISSION, "false");
        CollegeBusIndexActivity index = open(CollegeBusIndexActivity.class, new Intent().putExtra("collegeId", "c1"));
        assertEquals("no manager", View.GONE, index.findViewById(R.id.mgr_btn).getVisibility());

        // no location fix yet: the group is not created, so neither outcome shows
        TravelGroupCreateActivity group = open(TravelGroupCreateActivity.class, new Intent());
        // With no group created, both the success and the failure layouts stay GONE.
        assertEquals(View.GONE, group.findViewById(R.id.success_lay).getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.failed_lay).getVisibility());

        // a new car has no picture to delete yet
        assertEquals(View.GONE, open(CarFilesAddActivity.class, new Intent()).findViewById(R.id.pic_del_btn).getVisibility());
    }

    @Test
    public void onlyTheClubManagerGetsACarFilesAuditButtons() {
        // The same car opens twice and only the isMgr extra differs. Without it the update button
        // shows and pass is hidden; with it, the other way round.
        server.body(Config.CAR_GET_BYID, "{\"id\":\"c1\",\"carNum\":\"A1\",\"ps\":\"1\"}");
        CarFilesDetailActivity owner = open(CarFilesDetailActivity.class, new Intent().putExtra("id", "c1"));
        assertEquals(View.VISIBLE, owner.findViewById(R.id.btn_update).getVisibility());
        assertTrue("the owner can't approve", !owner.findViewById(R.id.btn_pass).isShown());
        CarFilesDetailActivity manager = open(CarFilesDetailActivity.class, new Intent().putExtra("id", "c1").putExtra("isMgr", true));
        assertTrue(manager.findViewById(R.id.btn_pass).isShown());
        assertTrue("the manager doesn't edit", !manager.findViewById(R.id.btn_update).isShown());
    }
}
