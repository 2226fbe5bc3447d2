/*
 * Two tests on the canteen review screen. The first switches to the comments tab and back, then
 * calls onLoadMore and expects the dining list to be asked for curPage 2. The second opens the
 * screen and checks that no dialog shown while it opened is still showing.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TabHost;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Canteen reviews: the screen opens without a leftover loading dialog; loading more asks for the next page. */
@RunWith(RobolectricTestRunner.class)
public class DiningHallCommentListActivityTest {

    @Test
    public void loadMoreOnTheDiningTabAsksForPageTwo() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The dining reply carries no paging fields, only one item.
        server.body(Config.GET_MY_DINING_LIST, "{\"list\":[{\"id\":\"b1\"}]}");
        // One item per page out of 3, so the comment list has further pages to offer.
        server.body(Config.GET_MY_COMMENT_LIST, "{\"pageSize\":1,\"totalPage\":3,\"curPage\":1,\"list\":[{\"id\":\"c1\"}]}");
        DiningHallCommentListActivity screen = open(DiningHallCommentListActivity.class, new Intent());
        TabHost tabs = (TabHost) screen.findViewById(R.id.tabhost);
        // Tab 1 is opened and then tab 0 again; the last dining request below is the one made by
        // load more.
        tabs.setCurrentTab(1);
        LocalServer.settle();
        tabs.setCurrentTab(0);
        LocalServer.settle();
        screen.onLoadMore();
        LocalServer.settle();
        List<PlatformServer.Request> asked = server.requests(Config.GET_MY_DINING_LIST);
        // The last dining request is read, not the first, because the list may be asked for more
        // than once before load more.
        assertEquals("2", AdminTesting.param(asked.get(asked.size() - 1).query, "curPage"));
    }

    @Test
    public void noLoadingDialogStaysOnceTheScreenHasOpened() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_MY_DINING_LIST, "{\"list\":[{\"id\":\"b1\"}]}");
        open(DiningHallCommentListActivity.class, new Intent());
        // getShownDialogs lists every dialog shown so far, so a loading dialog left open would
        // fail here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
