/*
 * Opens the recommended merchants list with a null test location, then pulls to refresh twice
 * through the list's own listener. That listener is read by reflection from the private
 * listViewListener field. The second pull's request must ask for page 1 again. The rows drawn must
 * hold the one served merchant exactly once, so a refresh that appended to the rows already shown
 * would fail.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;

import com.baidu.location.LocationClient;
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

/** The recommended merchants: a pull on the list loads its first page again. */
@RunWith(RobolectricTestRunner.class)
public class BusinessRecommandActivityTest {

    @Test
    public void aSecondPullReloadsTheFirstPage() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        LocationClient.setTestLocation(null);
        server.body(Config.GET_BUSINESS_LIST, "{\"businessList\":[{\"id\":\"b1\",\"name\":\"Noodle House\",\"auditStatus\":2,\"status\":1}]}");
        BusinessRecommandActivity activity = Robolectric.buildActivity(BusinessRecommandActivity.class, new Intent()).setup().get();
        XSwipeMenuListView list = (XSwipeMenuListView) activity.findViewById(R.id.mylist);
        java.lang.reflect.Field pull = XSwipeMenuListView.class.getDeclaredField("listViewListener");
        pull.setAccessible(true);
        ((XSwipeMenuListView.IXListViewListener) pull.get(list)).onRefresh();
        LocalServer.settle();
        ((XSwipeMenuListView.IXListViewListener) pull.get(list)).onRefresh();
        LocalServer.settle();
        assertEquals("1", AdminTesting.param(server.requests(Config.GET_BUSINESS_LIST).get(1).query, "pageNum"));
        // Splitting on the name with limit -1 and subtracting one counts how often it appears;
        // exactly one means the rows were replaced, not added to.
        assertEquals(1, AdminTesting.shown(list).split("Noodle House", -1).length - 1);
    }
}
