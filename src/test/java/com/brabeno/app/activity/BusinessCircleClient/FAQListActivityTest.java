/*
 * Checks that a shop's question list, opened with a shop id and name, lets the signed-in user
 * delete a question of their own. The only question's userId is AdminTesting.USER, and its 删除 menu
 * item is chosen at list position 1. The delete request must then name the question id f1.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A shop's questions: the user deletes a question of their own from its swipe menu. */
@RunWith(RobolectricTestRunner.class)
public class FAQListActivityTest {

    @Test
    public void theSwipeMenuDeletesTheUsersOwnQuestion() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_FEEDBAKC_LIST_BY_BUSID, "[{\"id\":\"f1\",\"userId\":\"" + AdminTesting.USER + "\",\"businessId\":\"b1\",\"feedback\":\"Open on Sunday?\",\"mineCount\":\"1\"}]");
        server.body(Config.DELETE_FEED_BACK_BY_ID, "{}");
        FAQListActivity activity = Robolectric.buildActivity(FAQListActivity.class,
                new Intent().putExtra("busId", "b1").putExtra("busName", "Tea Shop")).setup().get();
        LocalServer.settle();
        AdminTesting.swipeMenu((XSwipeMenuListView) activity.findViewById(R.id.listView), 1, "删除");
        LocalServer.settle();
        // The question's id goes out as the id query parameter of the delete request.
        assertEquals("f1", AdminTesting.param(server.requests(Config.DELETE_FEED_BACK_BY_ID).get(0).query, "id"));
    }
}
