/*
 * Drives the repair review screen under Robolectric against a LocalServer that replies to each
 * endpoint with a registered body and records every request. Each test registers bodies, builds
 * the activity, and calls LocalServer.settle after each step that may send a request, then reads
 * the recorded requests or the shown views. The rejection test ticks a listed order and confirms
 * the reason dialog. The area test walks the country menu, then the province menu, through
 * pickInPopup. The print test registers no list body and checks that printing stops at a toast.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

/** The repair orders' review: the reviewer ticks pending orders and passes or rejects them. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairReviewMgrActivityTest {

    /**
     * Started again in setUp before each test; the tests read the requests it records.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void rejectingTheTickedOrdersSendsARejectionWithTheReason() throws Exception {
        server.body(Config.GET_SCHOOL_REPAIR_REVIEW_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"rv1\",\"serialNum\":\"BX001\"}]}");
        // The review post only needs an accepted reply; its body is never read.
        server.body(Config.POST_SCHOOL_REPAIR_REVIEW, "{}");
        SchoolRepairReviewMgrActivity activity = Robolectric.buildActivity(SchoolRepairReviewMgrActivity.class, new Intent())
                .setup().get();
        // Lets the opening list request finish before any row is read.
        LocalServer.settle();

        AdminTesting.tap(activity.findViewById(R.id.review_tv));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // When a ListView has header views, its adapter counts them first, so the first order sits
        // at position getHeaderViewsCount(); getView builds a fresh row from the adapter.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(AdminTesting.shown(row).contains("BX001"));
        // Ticking the row's check box selects order rv1, so the rejection applies to it.
        row.findViewById(R.id.check_box).performClick();
        AdminTesting.tap(activity.findViewById(R.id.unpass_tv));
        // unpass_tv opens the reason dialog, and the newest dialog is that one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.dialog_content)).setText("Too dear");
        // Confirming sends the review post, and settle waits for it to be recorded.
        input.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();

        PlatformServer.Request post = server.requests(Config.POST_SCHOOL_REPAIR_REVIEW).get(0);
        // The rejection is sent as result=2 in the query, with the typed reason beside it, while
        // the ticked order's id rv1 travels in the body.
        assertEquals("2", AdminTesting.param(post.query, "result"));
        assertEquals("Too dear", AdminTesting.param(post.query, "reason"));
        assertTrue(post.body, post.body.contains("rv1"));
    }

    @Test
    public void aProvincePickedInTheAreaMenusFiltersTheList() throws Exception {
        server.body(Config.GET_SCHOOL_REPAIR_REVIEW_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"rv1\",\"serialNum\":\"BX001\"}]}");
        // Each area menu loads from its own endpoint; one nation and one province are enough for
        // pickInPopup to take row 0 of each, and the empty college list leaves nothing further to
        // pick.
        server.body(Config.APPLY_DELIVERY_NATION, "[{\"id\":\"1\",\"name\":\"China\"}]");
        server.body(Config.APPLY_DELIVERY_PROVINCE, "[{\"provinceCode\":\"37\",\"provinceName\":\"Shandong\"}]");
        server.body(Config.APPLY_DELIVERY_COLLEGE, "[]");
        SchoolRepairReviewMgrActivity activity = Robolectric.buildActivity(SchoolRepairReviewMgrActivity.class, new Intent())
                .setup().get();
        LocalServer.settle();

        // Each menu is tapped open before pickInPopup reads its popup field.
        AdminTesting.tap(activity.findViewById(R.id.rl_select_country));
        pickInPopup(activity, "countryPopupWindow");
        AdminTesting.tap(activity.findViewById(R.id.rl_select_province));
        pickInPopup(activity, "provincePopupWindow");
        LocalServer.settle();

        java.util.List<PlatformServer.Request> lists = server.requests(Config.GET_SCHOOL_REPAIR_REVIEW_LIST);
        // The list is requested again after the province pick, so the last recorded list request
        // is the filtered one.
        PlatformServer.Request last = lists.get(lists.size() - 1);
        assertEquals("1", AdminTesting.param(last.query, "type"));
        // The filter is sent as type 1 with value 37, the code of the province that was picked.
        assertEquals("37", AdminTesting.param(last.query, "value"));
    }

    @Test
    public void printingAfterAFailedLoadSaysThereIsNothingToPrint() {
        // No list body is registered here, and the test treats that as the failed load.
        SchoolRepairReviewMgrActivity activity = Robolectric.buildActivity(SchoolRepairReviewMgrActivity.class, new Intent())
                .setup().get();
        LocalServer.settle();

        AdminTesting.tap(activity.findViewById(R.id.print_tv));
        assertEquals("没有要打印的数据！", AdminTesting.toast());
        // Once the toast says there is nothing to print, no activity may be started.
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** Picks the first row of the area menu that is open, as a finger does. */
    static void pickInPopup(android.app.Activity activity, String popup) throws Exception {
        // getDeclaredField looks only in the activity's own class, not its superclasses, so the
        // popup must be declared there under the given name.
        java.lang.reflect.Field field = activity.getClass().getDeclaredField(popup);
        field.setAccessible(true);
        View content = ((android.widget.PopupWindow) field.get(activity)).getContentView();
        ListView rows = (ListView) content.findViewById(R.id.lv_popup_list);
        // Clicks position 0 with id 0 through a freshly built row view, which runs the list's
        // item-click listener as a real tap would.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Idling the main looper runs whatever work the click posted before the caller goes on.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
