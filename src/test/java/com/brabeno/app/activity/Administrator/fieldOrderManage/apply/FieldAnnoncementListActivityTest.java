/*
 * Checks the venue announcement list in two ways: an administrator deletes an announcement from
 * its detail screen, and the list loads a second page. The delete test opens the list as admin and
 * taps the first row. It stops the list, opens the detail from the started intent, and deletes
 * through the popup and the confirm dialog. It then restarts the list and counts its loads. The
 * paging test swaps the stubbed page between loads and checks that both rows are shown. The helper
 * clickable finds the view inside a row that takes taps.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The venue announcements: the administrator deletes one from its detail and the list reloads. */
@RunWith(RobolectricTestRunner.class)
public class FieldAnnoncementListActivityTest {

    /**
     * One announcement as JSON, used as a list row and as the detail read. The paging test turns
     * it into a second one by replacing its id and title.
     */
    private static final String FANGLE = "{\"id\":\"f1\",\"title\":\"Gym closed Monday\",\"content\":\"Repairs\","
            + "\"createTime\":\"2024-05-02 08:00:00\",\"nickName\":\"Ann\",\"type\":5}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void deletingFromTheDetailReloadsTheList() {
        server.body(Config.VENUE_GET_ANNONCEMENT_LIST, "{\"totalPage\":1,\"list\":[" + FANGLE + "]}");
        // The detail's read answers at the list's id-suffixed URL with an array holding the
        // announcement.
        server.body(Config.FANGLE_READ_DELETE + "f1", "[" + FANGLE + "]");
        // An empty first page of comments for the detail.
        server.body(Config.FANGLE_COMMENT_LIST, "{\"totalPage\":0,\"list\":[]}");
        ActivityController<FieldAnnoncementListActivity> controller = Robolectric.buildActivity(
                FieldAnnoncementListActivity.class, new Intent().putExtra("isAdmin", true)).setup();
        FieldAnnoncementListActivity list = controller.get();
        LocalServer.settle();
        String rows = AdminTesting.shown(list.findViewById(R.id.listView));
        assertTrue(rows, rows.contains("Gym closed Monday"));

        ListView listView = (ListView) list.findViewById(R.id.listView);
        // Row 0 is the refresh header, so position 1 is the first announcement.
        clickable(listView.getAdapter().getView(1, null, listView)).performClick(); // row 0 is the refresh header
        Intent open = shadowOf(list).getNextStartedActivity();
        // The list is paused and stopped as the detail covers it, so the later restart and resume
        // follow the return path.
        controller.pause().stop();
        FieldAnnoncementDetailActivity detail = Robolectric.buildActivity(FieldAnnoncementDetailActivity.class, open)
                .setup().get();
        LocalServer.settle();
        AdminTesting.tap(detail.findViewById(R.id.news_oper_btn));
        AdminTesting.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.news_top_delete_btn));
        AdminTesting.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        LocalServer.settle();
        // The first request to this URL is the detail's read. The second must use DELETE.
        assertEquals("DELETE", server.requests(Config.FANGLE_READ_DELETE + "f1").get(1).method);
        // After the delete the detail must close itself.
        assertTrue(detail.isFinishing());

        // Bringing the list back to the front must reload it.
        controller.restart().resume();
        LocalServer.settle();
        // Two loads are expected: one at setup and one on coming back.
        assertEquals(2, server.requests(Config.VENUE_GET_ANNONCEMENT_LIST).size());
    }

    @Test
    public void loadingMoreAddsTheNextPageBelowTheFirst() {
        server.body(Config.VENUE_GET_ANNONCEMENT_LIST, "{\"totalPage\":2,\"list\":[" + FANGLE + "]}");
        FieldAnnoncementListActivity list = Robolectric.buildActivity(FieldAnnoncementListActivity.class).setup().get();
        LocalServer.settle();
        // The stub is replaced after the first load, so the next call returns the second
        // announcement.
        server.body(Config.VENUE_GET_ANNONCEMENT_LIST, "{\"totalPage\":2,\"list\":[" + FANGLE.replace("f1", "f2")
                .replace("Gym closed Monday", "Pool open Sunday") + "]}");
        // onLoadMore is called directly instead of scrolling to the list's end.
        list.onLoadMore();
        LocalServer.settle();

        // The second request must ask for page 2.
        assertEquals("2", AdminTesting.param(server.requests(Config.VENUE_GET_ANNONCEMENT_LIST).get(1).query, "pageNum"));
        String rows = AdminTesting.shown(list.findViewById(R.id.listView));
        // The first page's row must stay above the new one, not be replaced by it.
        assertTrue(rows, rows.contains("Gym closed Monday") && rows.contains("Pool open Sunday"));
    }

    /** The row's view that takes the tap (the swipe list wraps the adapter's row). */
    private static View clickable(View v) {
        // Depth-first search: a view with a click listener is returned before any of its children.
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no view in the tree has a click listener.
        return null;
    }
}
