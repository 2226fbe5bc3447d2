/*
 * Counts the rows that tabbed record screens show on their first tab. For the key records it also
 * counts again after switching to the second tab. Replies are built with page, which wraps a JSON
 * array as a one-page list, sometimes nested inside an outer object that also carries counts.
 * rowsShown builds a screen, settles and returns the visible row count as a string, so that five
 * screens can be checked in one assertion.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EnergyChargeActivity;
import com.brabeno.app.activity.CollegeApartment.askForLeave.LeavePagerAdminMgrActivity;
import com.brabeno.app.activity.CollegeApartment.askForLeave.MyLeavePaperMgrActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.DoorIOSearchListActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowMgrAllRecordActivity;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecord;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The tabbed record screens show the first tab's rows on a phone's screen, and each tab its own list. */
@RunWith(RobolectricTestRunner.class)
public class TabListsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    /**
     * page("[]") gives {"totalPage":1,"list":[]}. The array is pasted in as it is, so it must
     * already be valid JSON.
     */
    private static String page(String list) {
        return "{\"totalPage\":1,\"list\":" + list + "}";
    }

    /**
     * Builds the screen with the given intent and settles so that its reply arrives. It then
     * counts the rows of the given list that are visible on the screen.
     */
    private String rowsShown(Class<? extends Activity> screen, Intent intent, int list) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        LocalServer.settle();
        return String.valueOf(PhoneScreen.rowsShown(activity.findViewById(list)));
    }

    /**
     * Each of the five screens is answered with two rows and must show both, so the joined result
     * is "2 2 2 2 2".
     */
    @Test
    public void theFirstTabShowsItsRows() {
        // The same two leaves answer both the admin leave endpoint and the user leave endpoint.
        String leaves = "[{\"id\":\"l1\",\"name\":\"Li Lei\"},{\"id\":\"l2\",\"name\":\"Han Mei\"}]";
        server.body(Config.APARTMENT_LEAVE_ADMIN_GET_ALL_LEAVE, page(leaves));
        server.body(Config.APARTMENT_LEAVE_USER_GET_MY_LEAVE, page(leaves));
        // The charge reply nests its page under chargeRecordRoomPage, next to a waterCount.
        server.body(Config.GET_CHARGE_RECORD_PAGE, "{\"waterCount\":2,\"chargeRecordRoomPage\":" + page(
                "[{\"name\":\"Li Lei\",\"roomNum\":\"302\"},{\"name\":\"Han Mei\",\"roomNum\":\"303\"}]") + "}");
        server.body(Config.GET_PREMISES_STATEMENT_LIST, page("[{\"id\":\"s1\",\"memberName\":\"Li Lei\"},"
                + "{\"id\":\"s2\",\"memberName\":\"Han Mei\"}]"));
        // The retreat reply nests its page under retreatRecordPage, next to a graduateCount.
        server.body(Config.GET_RETREAT_PAGE, "{\"graduateCount\":2,\"retreatRecordPage\":" + page(
                "[{\"id\":\"r1\"},{\"id\":\"r2\"}]") + "}");
        // the apartment menu's leave management, the student's own leaves, the energy charges,
        // the door search's results and the retreat menu's records
        assertEquals("2 2 2 2 2", rowsShown(LeavePagerAdminMgrActivity.class, new Intent(), R.id.listView1)
                + " " + rowsShown(MyLeavePaperMgrActivity.class, new Intent(), R.id.listView1)
                // electricity, its first tab
                + " " + rowsShown(EnergyChargeActivity.class, new Intent(), R.id.listView2)
                + " " + rowsShown(DoorIOSearchListActivity.class, new Intent().putExtra("startTime", "2020-05-01")
                .putExtra("endTime", "2020-05-02"), R.id.listView1)
                + " " + rowsShown(RetreatRoomRecord.class, new Intent(), R.id.listView1));
    }

    @Test
    public void theKeyRecordsShowEachTabsOwnList() {
        // The key reply holds its rows under borrowKeyList rather than list, next to a waitReturn
        // count.
        server.body(Config.APARTMENT_KEY_GET_MGR_ALL_RECORD_LIST, "{\"waitReturn\":2,\"totalPage\":1,\"borrowKeyList\":"
                + "[{\"borrowId\":\"b1\",\"name\":\"Li Lei\"},{\"borrowId\":\"b2\",\"name\":\"Han Mei\"}]}");
        // as the key borrowing's premises list opens it
        KeyBorrowMgrAllRecordActivity activity = Robolectric.buildActivity(KeyBorrowMgrAllRecordActivity.class,
                new Intent().putExtra("areaId", "a1").putExtra("premisesId", "p1")).setup().get();
        LocalServer.settle();
        assertEquals(2, PhoneScreen.rowsShown(activity.findViewById(R.id.listView1)));

        // The tab switch is followed by a settle, so any request it makes is answered before
        // listView2 is counted.
        ApartmentTests.click(activity.findViewById(R.id.tv_tab_2));
        LocalServer.settle();
        assertEquals(2, PhoneScreen.rowsShown(activity.findViewById(R.id.listView2)));
        // The switch hides listView1's parent view, and that parent is what is checked.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.listView1).getParent()).getVisibility());
    }
}
