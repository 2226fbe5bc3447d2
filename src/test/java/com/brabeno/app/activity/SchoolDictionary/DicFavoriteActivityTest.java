/*
 * Opens the review list with the permission check answering true and one waiting entry, then
 * deletes that entry from its swipe menu. The delete sends the entry's id as postId to DELETE_DIC,
 * and the row must disappear from the list. The review answer is never changed, so the row's
 * removal cannot come from a fresh load.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The entries waiting for review, as a reviewer with the right to delete sees them. */
@RunWith(RobolectricTestRunner.class)
public class DicFavoriteActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
        // The permission check answers true for the test, standing for a reviewer who is allowed
        // to delete.
        server.body(Config.VALIDATE_PERMISSION, "true");
    }

    @Test
    public void aReviewEntryIsDeletedFromItsSwipeMenu() throws Exception {
        server.body(Config.GET_DIC_REVIEW, "[{\"id\":\"a1\",\"name\":\"Library\",\"typeName\":\"Places\",\"authStatus\":0}]");
        server.body(Config.DELETE_DIC, "{}");
        DicFavoriteActivity screen = Robolectric.buildActivity(DicFavoriteActivity.class,
                new Intent().putExtra("type", 1).putExtra("type2", 1)).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.noticelistview);
        // The waiting entry is shown before the delete.
        assertTrue(AdminTesting.shown(list).contains("Library"));

        AdminTesting.swipeMenu(list, 1, "删除"); // row 0 is the refresh header
        LocalServer.settle();
        // The delete names the entry by postId in its query.
        assertEquals("a1", AdminTesting.param(server.requests(Config.DELETE_DIC).get(0).query, "postId"));
        // GET_DIC_REVIEW still answers with Library, so the row's absence cannot come from
        // reloading that answer.
        assertFalse(AdminTesting.shown(list).contains("Library"));
    }
}
