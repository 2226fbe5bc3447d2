/*
 * Follows a refused dictionary entry through the review tabs and its deletion. Each tab switch
 * asks GET_DIC_REVIEW again, and the test changes that path's answer before each switch to set
 * what the server holds at that point. After the delete is confirmed in a dialog, leaving tab 2
 * and coming back must show the no-data view and hide the list. This shows that the screen does
 * not keep the deleted row from the earlier load.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dictionary's review records by tab: a refused entry of the user's own deleted. */
@RunWith(RobolectricTestRunner.class)
public class DicCheckActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theLastRefusedEntryOnceDeletedIsNotShownAgain() throws Exception {
        // The first tab's answer holds one entry of another user, with authStatus 0.
        server.body(Config.GET_DIC_REVIEW, "[{\"id\":\"p1\",\"name\":\"Library\",\"userId\":\"u2\",\"authStatus\":0}]");
        server.body(Config.DELETE_AUTH_DIC, "{}");
        DicCheckActivity screen = Robolectric.buildActivity(DicCheckActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();
        TabHost tabs = (TabHost) screen.findViewById(R.id.tabhost);
        // Set before the switch, so the refused tab loads r1, which has authStatus 2 and userId
        // u1.
        server.body(Config.GET_DIC_REVIEW, "[{\"id\":\"r1\",\"name\":\"Old gate\",\"userId\":\"u1\",\"authStatus\":2}]");
        tabs.setCurrentTab(2); // 未通过
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        assertTrue(AdminTesting.shown(list).contains("Old gate"));

        // the server holds no refused entry after the delete
        server.body(Config.GET_DIC_REVIEW, "[]");
        AdminTesting.swipeMenu(list, 1, "删除"); // row 0 is the refresh header
        // The delete goes out only after btn_yes is tapped in the confirmation dialog.
        AdminTesting.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_yes));
        LocalServer.settle();
        // The delete names the entry by postId in the query.
        assertEquals("r1", AdminTesting.param(server.requests(Config.DELETE_AUTH_DIC).get(0).query, "postId"));

        // Going to the first tab and back to tab 2 reloads the refused tab from the now empty
        // answer.
        tabs.setCurrentTab(0);
        LocalServer.settle();
        tabs.setCurrentTab(2);
        LocalServer.settle();
        // An empty load hides the list and shows llNoData in its place.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoData).getVisibility());
    }
}
