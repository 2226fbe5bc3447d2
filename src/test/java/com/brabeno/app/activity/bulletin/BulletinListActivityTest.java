/*
 * Checks the notice list of a college against a LocalServer. One test checks rows, titles, the
 * release button, the no-data view, the title bar and the page query. The other checks that a
 * destroyed list ignores the login broadcast. setUp logs in u1 of college c1 and stubs the
 * permission check as true for both tests.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bulletin list shows the bulletins that the server sends for the college. */
@RunWith(RobolectricTestRunner.class)
public class BulletinListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // Permission is granted for every test, which is why the release button is expected to be
        // visible.
        server.body(Config.VALIDATE_PERMISSION, "true");
    }

    @Test
    public void listShowsTheBulletinsOfTheCollege() throws Exception {
        server.body(Config.GET_NOTICE_PAGE, "{\"totalPage\":1,\"list\":["
                + "{\"id\":\"n1\",\"title\":\"Exam week\",\"createTime\":\"2020-05-01 08:00:00\"},"
                + "{\"id\":\"n2\",\"title\":\"Library closed\",\"createTime\":\"2020-05-02 08:00:00\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulletinListActivity.class)
                .putExtra("collegeId", "c1").putExtra("collegeName", "North College");
        BulletinListActivity activity = Robolectric.buildActivity(BulletinListActivity.class, intent).setup().get();
        LocalServer.settle();

        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Header and footer views are subtracted from the adapter count, leaving the two
        // bulletins.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position 1 holds the first bulletin, so position 0 is a header.
        assertEquals("Exam week", ((com.brabeno.app.model.CollegeNotice) list.getAdapter().getItem(1)).getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_release).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoData).getVisibility());
        assertEquals("North College", ((TextView) activity.findViewById(R.id.tv_titlebar_bottom)).getText().toString());
        PlatformServer.Request r = server.requests(Config.GET_NOTICE_PAGE).get(0);
        // The first page request asks for college c1 at pageNum 1.
        assertTrue(r.query, r.query.contains("collegeId=c1") && r.query.contains("pageNum=1"));
    }

    @Test
    public void aClosedListNoLongerReloadsOnLogin() {
        server.body(Config.GET_NOTICE_PAGE, "{\"totalPage\":1,\"list\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulletinListActivity.class).putExtra("collegeId", "c1");
        // The screen goes through its full lifecycle to destroy, and its startup load is settled
        // before the broadcast.
        Robolectric.buildActivity(BulletinListActivity.class, intent).setup().pause().stop().destroy();
        LocalServer.settle();
        // The login broadcast goes through the application. A list still listening for it would
        // send a second page request.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("login_in_success_action"));
        LocalServer.settle();
        // Only the startup request is recorded: after destroy, the login broadcast does not reload
        // the list.
        assertEquals(1, server.requests(Config.GET_NOTICE_PAGE).size());
    }
}
