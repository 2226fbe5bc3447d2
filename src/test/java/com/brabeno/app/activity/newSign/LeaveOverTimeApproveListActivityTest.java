/*
 * Checks the approver's leave list against a local server. Three things are checked: the first
 * page request, the row and unread count it shows, a search sent from the keyboard's action key,
 * and the extras passed when a row is opened. setUp saves a default answer with one leave, and the
 * second test replaces it with a leave that has no nested user. The list rows are read and clicked
 * through shared helpers that take data indexes after any header rows.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.brabeno.app.activity.FieldTests.clickRow;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The approver's list of leave requests of a group: rows, the unread count, search, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class LeaveOverTimeApproveListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Saves a logged-in user before any screen is built, since the list request needs it.
        login();
        // leaveCount is 2 while the list holds a single leave, so the unread badge can be told
        // apart from the row count. approveStatus 0 is the pending state checked below.
        server.body(Config.LEAVE_OVERTIME_APPROVE_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,"
                + "\"leaveCount\":2,\"overTimeCout\":0,\"list\":[{\"id\":\"l1\",\"type\":0,\"approveStatus\":0,"
                + "\"currentApproverStatus\":0,\"createTime\":\"2020-04-30 10:00\",\"startDateStr\":\"05-01 08:00\","
                + "\"endDateStr\":\"05-01 16:00\",\"user\":{\"id\":\"u2\",\"nickName\":\"Bob\"}}]}");
    }

    @Test
    public void leavesOfTheGroupShowAreSearchedAndOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveOverTimeApproveListActivity.class)
                .putExtra("groupId", "grp1");
        LeaveOverTimeApproveListActivity activity =
                Robolectric.buildActivity(LeaveOverTimeApproveListActivity.class, intent).setup().get();
        LocalServer.settle();
        String query = server.requests(Config.LEAVE_OVERTIME_APPROVE_LIST).get(0).query;
        // The first request asks for the group's leaves, type 0, first page, with no start date
        // filter.
        assertTrue(query, query.contains("groupId=grp1") && query.contains("type=0") && query.contains("curPage=1")
                && !query.contains("startDate"));

        ListView leaves = (ListView) activity.findViewById(R.id.listview1);
        // Index of the first data row, used both for reading it and for clicking it.
        int first = leaves.getHeaderViewsCount();
        View row = row(leaves, first);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        // approveStatus 0 shows as the pending label.
        assertEquals("待审批", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
        TextView unread = (TextView) activity.findViewById(R.id.quanzi_noread_text);
        // The badge shows leaveCount from the answer, 2, not the number of rows.
        assertEquals("2", unread.getText().toString());

        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("Bob");
        // The keyboard's action key: the one that the field asks for, sent through its input connection.
        EditorInfo info = new EditorInfo();
        search.onCreateInputConnection(info).performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        LocalServer.settle();
        // The search sends another request, so the latest one in the list is the one checked.
        List<PlatformServer.Request> requests = server.requests(Config.LEAVE_OVERTIME_APPROVE_LIST);
        assertTrue(requests.get(requests.size() - 1).query.contains("search=Bob"));

        // Clicks the same row through the list view so its item-click handling runs and starts the
        // next screen.
        clickRow(leaves, first);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhoNewSignLeaveOverTimeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("l1", open.getStringExtra("id"));
        // The user name passed on comes from the nested user object's nick name.
        assertEquals("Bob", open.getStringExtra("userName"));
        // The leave's type is passed as an int extra; -1 as the default makes a missing extra fail
        // the assert.
        assertEquals(0, open.getIntExtra("type", -1));
    }

    @Test
    public void aLeaveWithoutItsUserOpensUnderItsNickName() throws Exception {
        // Replaces the answer from setUp for this test, as the opened id l2 shows. This leave has
        // a top-level nickName and no user object.
        server.body(Config.LEAVE_OVERTIME_APPROVE_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,"
                + "\"list\":[{\"id\":\"l2\",\"type\":0,\"approveStatus\":0,\"nickName\":\"Cid\"}]}");
        LeaveOverTimeApproveListActivity activity = Robolectric.buildActivity(LeaveOverTimeApproveListActivity.class,
                new Intent().putExtra("groupId", "grp1")).setup().get();
        LocalServer.settle();
        ListView leaves = (ListView) activity.findViewById(R.id.listview1);
        clickRow(leaves, leaves.getHeaderViewsCount());
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("l2", open.getStringExtra("id"));
        // With no user object, the row's own nickName becomes the user name.
        assertEquals("Cid", open.getStringExtra("userName"));
    }
}
