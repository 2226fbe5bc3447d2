/*
 * Robolectric test of the screen listing group members who have not written the day's diary. It
 * serves a two-member list and an empty reminder reply, opens the screen with groupId, collegeName
 * and date extras, and checks that the date is passed in the list query. It then inflates the
 * second member's row through the adapter, taps that row's remind button, and checks the
 * reminder's query and the success toast.
 */
package com.brabeno.app.activity.workdiary;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Members of a group who have not written the day's diary, and a reminder to one of them. */
@RunWith(RobolectricTestRunner.class)
public class UnReportMemberActivityTest {

    /**
     * Fresh per test; each Config path has its own canned reply and keeps a record of the requests
     * made to it.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aMemberWithoutADiaryIsReminded() throws Exception {
        server.body(Config.GET_UNREPORT_MEMBER_LIST, "[{\"id\":\"m1\",\"nickName\":\"Bob\"},{\"id\":\"m2\",\"nickName\":\"Cy\"}]");
        // An empty object is enough for the reminder call to count as a success here.
        server.body(Config.REMIND_UNREPORT_MEMBER, "{}");
        UnReportMemberActivity screen = Robolectric.buildActivity(UnReportMemberActivity.class, new Intent()
                .putExtra("groupId", "g1").putExtra("collegeName", "North College").putExtra("date", "2020-05-01")).setup().get();
        LocalServer.settle();
        // The date extra must reach the list request's query unchanged.
        assertTrue(server.requests(Config.GET_UNREPORT_MEMBER_LIST).get(0).query.contains("date=2020-05-01"));

        ListView list = (ListView) screen.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        // Row positions include header views, so header count + 1 is the second member, Cy (m2).
        View cy = adapter.getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("Cy", ((TextView) cy.findViewById(R.id.group_item_name)).getText().toString());
        // The remind control lives inside each row, so the click is made on the inflated row view
        // itself.
        cy.findViewById(R.id.group_item_remind).performClick();
        LocalServer.settle();

        String query = server.requests(Config.REMIND_UNREPORT_MEMBER).get(0).query;
        // The query is passed as the message so that a failure prints the whole query string. Both
        // the member id and the group id must be present.
        assertTrue(query, query.contains("ids=m2") && query.contains("groupId=g1"));
        // The toast uses a custom view, so its text is read from R.id.toast_text rather than from
        // a plain toast message.
        assertEquals("提醒成功，对方会收到一个小纸条哦^_^",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }
}
