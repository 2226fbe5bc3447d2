/*
 * Drives the sign list screen of group grp1, whose first tab loads today's signs and whose second
 * loads the signs the user manages. setUp stubs today's list with one sign, s1, holding one group,
 * g1, that has a sign-in but no sign-out, plus an unread leave and overtime count of 3. The first
 * test follows a tap on the group into the sign screen. The second reloads the managed list on
 * resume and checks that a sign whose groups vanished shows none of its old rows.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's signs to do today: each shows its sign-in and sign-out, and a tap opens the sign screen. */
@RunWith(RobolectricTestRunner.class)
public class SignListNewActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        server.body(Config.GET_MY_SIGN, "[{\"id\":\"s1\",\"nickName\":\"Boss\",\"createTime\":\"2020-04-01\","
                + "\"signGroups\":[{\"id\":\"g1\",\"signId\":\"s1\",\"name\":\"Morning\",\"signin\":true,\"signout\":false,"
                + "\"signinStart\":480,\"signinEnd\":540}]}]");
        // With ifCanSeeLeaveOvertime true the test expects the leave and overtime entry to be
        // visible, with 3 as its count.
        server.body(Config.GET_UNREAD_COUNT_BY_GROUPID, "{\"leaveOvertimeCount\":3,\"ifCanSeeLeaveOvertime\":true}");
    }

    @Test
    public void signsOfTheDayShowAndOpenTheSignScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignListNewActivity.class)
                .putExtra("groupName", "Office").putExtra("groupId", "grp1");
        SignListNewActivity activity = Robolectric.buildActivity(SignListNewActivity.class, intent).setup().get();
        LocalServer.settle();
        String query = server.requests(Config.GET_MY_SIGN).get(0).query;
        // The query carries the group id from the extra and today's date as TimeUtils formats it,
        // so the assertion holds on any day.
        assertTrue(query, query.contains("groupId=grp1") && query.contains("date=" + TimeUtils.getDateString()));
        // An approver of the group sees the leave and overtime entry with the unread count.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_leave_overtime).getVisibility());
        assertEquals("3", ((TextView) activity.findViewById(R.id.count_text)).getText().toString());

        ListView signs = (ListView) activity.findViewById(R.id.listView1);
        // Passing the header count skips the headers and gives the first sign row.
        View sign = row(signs, signs.getHeaderViewsCount());
        assertEquals("Morning", ((TextView) sign.findViewById(R.id.sign_name)).getText().toString());
        // Each sign row holds its own inner list of groups.
        ListView groups = (ListView) sign.findViewById(R.id.listview1);
        View group = row(groups, groups.getHeaderViewsCount());
        assertEquals("签到", ((TextView) group.findViewById(R.id.sign_item_issign1)).getText().toString());
        // The group has signout false, and its second part stays gone.
        assertEquals(View.GONE, group.findViewById(R.id.sign_lay2).getVisibility());

        group.findViewById(R.id.sign_lay1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSignActivity.class.getName(), open.getComponent().getClassName());
        // The group travels as a serializable extra, and signGroupType 0 is the value the sign
        // screen's own test passes too.
        assertEquals("g1", ((SignGroup) open.getSerializableExtra("signGroup")).getId());
        assertEquals(0, open.getIntExtra("signGroupType", -1));
    }

    @Test
    public void aReloadedSignWithoutGroupsShowsNoneOfTheSignBefore() throws Exception {
        // The manage endpoint answers with the user's own signs under mine and other signs under
        // other; here mine holds s1 with group g1.
        server.body(Config.GET_MY_MANAGE_SIGN, "{\"mine\":[{\"id\":\"s1\",\"userId\":\"u1\",\"nickName\":\"Lin\",\"createTime\":\"2020-04-01\","
                + "\"signGroups\":[{\"id\":\"g1\",\"signId\":\"s1\",\"name\":\"Morning\",\"signin\":true,\"signinStart\":480,\"signinEnd\":540}]}],\"other\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignListNewActivity.class)
                .putExtra("groupName", "Office").putExtra("groupId", "grp1");
        // The controller is kept so that the same screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<SignListNewActivity> controller =
                Robolectric.buildActivity(SignListNewActivity.class, intent).setup();
        SignListNewActivity activity = controller.get();
        LocalServer.settle();
        ((android.widget.TabHost) activity.findViewById(R.id.tabhost)).setCurrentTab(1);
        LocalServer.settle();
        ListView mine = (ListView) activity.findViewById(R.id.listView2);
        ListView groups = (ListView) row(mine, mine.getHeaderViewsCount()).findViewById(R.id.listview1);
        // Rows are counted as adapter items minus header and footer views, which here gives 1, for
        // Morning.
        assertEquals(1, groups.getAdapter().getCount() - groups.getHeaderViewsCount() - groups.getFooterViewsCount());

        // back on the screen, the sign comes without its groups
        server.body(Config.GET_MY_MANAGE_SIGN, "{\"mine\":[{\"id\":\"s1\",\"userId\":\"u1\",\"nickName\":\"Lin\",\"createTime\":\"2020-04-01\"}],\"other\":[]}");
        // Pausing and resuming makes the screen load the list again, now from the stub without
        // signGroups.
        controller.pause().resume();
        LocalServer.settle();
        // The row is looked up again, because the reload may rebuild the row views.
        groups = (ListView) row(mine, mine.getHeaderViewsCount()).findViewById(R.id.listview1);
        // Either no adapter or an empty one passes, since both mean the old Morning row is no
        // longer shown.
        assertTrue(groups.getAdapter() == null
                || groups.getAdapter().getCount() - groups.getHeaderViewsCount() - groups.getFooterViewsCount() == 0);
    }
}
