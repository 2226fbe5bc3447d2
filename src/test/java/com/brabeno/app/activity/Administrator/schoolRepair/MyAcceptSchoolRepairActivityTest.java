/*
 * Robolectric tests of the repair officer's list screen, fed canned replies from the
 * related-repairs endpoint. The fake server is started and the administrator signed in for each
 * test. The first test checks that the request carries the signed-in user as the officer, that the
 * rows and per-state counts are shown, and that tapping a row opens the detail for result. The
 * others cover the filter panel opened from the title bar and a refresh whose reply comes back
 * after the screen is destroyed.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Repair;
import com.brabeno.app.util.Config;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The repair officer's list ("my acceptance"): the repairs of the officer and the counts of each state. */
@RunWith(RobolectricTestRunner.class)
public class MyAcceptSchoolRepairActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theOfficersRepairsAndTheirCountsAreShownAndOneOpens() {
        // Two repairs and a count object; the tab check below expects a total of 2 and two tabs at
        // 1.
        server.body(Config.GET_ALL_RELATED, "{\"count\":{\"all\":2,\"officerResponse\":1,\"unassigned\":0,\"officerAudit\":1},"
                + "\"repairList\":[{\"id\":\"r7\",\"serialNumber\":\"BX007\",\"description\":\"Door jammed\"},"
                + "{\"id\":\"r8\",\"serialNumber\":\"BX008\",\"description\":\"No hot water\"}]}");
        MyAcceptSchoolRepairActivity activity = Robolectric.buildActivity(MyAcceptSchoolRepairActivity.class, new Intent())
                .setup().get();
        LocalServer.settle();

        PlatformServer.Request request = server.requests(Config.GET_ALL_RELATED).get(0);
        // The officer filter is the signed-in user, sent in the query string.
        assertEquals(AdminTesting.USER, AdminTesting.param(request.query, "officerUserId"));
        ListView list = (ListView) activity.findViewById(R.id.lv_sr_fragment);
        String rows = AdminTesting.shown(list);
        assertTrue(rows, rows.contains("Door jammed") && rows.contains("No hot water"));
        String tabs = AdminTesting.shown(activity.findViewById(R.id.ll_notice_detail));
        // Each tab text is the label, a line break and the count in parentheses, as
        // AdminTesting.shown renders them.
        assertTrue(tabs, tabs.contains("全部\n(2)") && tabs.contains("待响应\n(1)") && tabs.contains("待派工\n(1)"));

        // a row opens the repair's detail with that repair
        list.performItemClick(null, 2, 0); // the refresh header is row 0
        // Position 2 is the second repair, r8, because the header takes row 0. The detail is
        // opened for result with the Repair as the "item" extra.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SchoolRepairDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r8", ((Repair) detail.getSerializableExtra("item")).getId());
    }

    @Test
    public void theDateAndPlaceFilterShowsFromTheTitlesRightButton() {
        MyAcceptSchoolRepairActivity activity = Robolectric.buildActivity(MyAcceptSchoolRepairActivity.class, new Intent())
                .setup().get();
        LocalServer.settle();
        // The date and place filter starts hidden.
        assertFalse(activity.findViewById(R.id.ll_start_time).isShown());
        assertFalse(activity.findViewById(R.id.tv_ok2).isShown());

        activity.findViewById(R.id.right_button).performClick();
        assertTrue(activity.findViewById(R.id.ll_start_time).isShown());
        assertTrue(activity.findViewById(R.id.ll_premises).isShown());
        assertTrue(activity.findViewById(R.id.tv_ok2).isShown());
    }

    @Test
    public void aListThatArrivesAfterTheUserLeftIsLeftAlone() throws Exception {
        // The one-row reply answers both the first load and the refresh.
        server.body(Config.GET_ALL_RELATED, "{\"count\":{\"all\":1},\"repairList\":[{\"id\":\"r7\",\"description\":\"Door jammed\"}]}");
        ActivityController<MyAcceptSchoolRepairActivity> screen = Robolectric.buildActivity(MyAcceptSchoolRepairActivity.class, new Intent())
                .setup();
        LocalServer.settle();

        // the user pulls the list and leaves the screen before the new list arrives
        java.lang.reflect.Field pull = XSwipeMenuListView.class.getDeclaredField("listViewListener");
        pull.setAccessible(true);
        ((XSwipeMenuListView.IXListViewListener) pull.get(screen.get().findViewById(R.id.lv_sr_fragment))).onRefresh();
        // Settling after destroy delivers the refresh reply to a screen that is gone; the test
        // passes when this does not throw.
        screen.pause().stop().destroy();
        LocalServer.settle();
        // Two requests: the first load and the refresh.
        assertEquals(2, server.requests(Config.GET_ALL_RELATED).size());
    }
}
