/*
 * Checks the paging of the campus guide's list of sights when a load-more happens offline. The
 * first page reports three pages in total; a load-more with no active network is followed by one
 * with the network restored. The last request must then ask for page 2 rather than page 3.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brabeno.app.LocalServer;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campus guide's list of sights, page by page. */
@RunWith(RobolectricTestRunner.class)
public class SchoolGuideActivityTest {

    @Test
    public void aLoadMoreWithoutNetworkAsksForTheSamePageOnceOnline() throws Exception {
        LocalServer server = LocalServer.start();
        FieldTests.login();
        server.body(Config.GET_SCHOOL_GUIDS_BY_COLLEGE_ID,
                "{\"pageSize\":1,\"totalPage\":3,\"curPage\":1,\"list\":[{\"id\":\"g1\",\"name\":\"Library\",\"createTime\":\"2020-05-01 08:00:00\"}]}");
        SchoolGuideActivity screen = Robolectric.buildActivity(SchoolGuideActivity.class,
                new Intent().putExtra("collegeId", "c1").putExtra("collegeName", "North")).setup().get();
        LocalServer.settle();

        ConnectivityManager net = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // The shadow connectivity manager reports no active network until the saved network info
        // is put back.
        shadowOf(net).setActiveNetworkInfo(null);
        screen.onLoadMore();
        shadowOf(net).setActiveNetworkInfo(online);
        screen.onLoadMore();
        LocalServer.settle();
        List<PlatformServer.Request> sent = server.requests(Config.GET_SCHOOL_GUIDS_BY_COLLEGE_ID);
        // The last request sent must be for page 2, which shows the offline attempt did not move
        // the page on.
        String last = sent.get(sent.size() - 1).query;
        assertTrue(last, last.contains("curPage=2"));
    }
}
