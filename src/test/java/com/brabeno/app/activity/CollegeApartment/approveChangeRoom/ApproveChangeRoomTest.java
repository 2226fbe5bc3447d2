/*
 * Drives the change-of-room approval list against the local server, with permission checks
 * answered true. One test follows the title's right-hand entry to the settings screen. The other
 * stubs one pending request, opens it from the list, swaps the server's answer for an empty list
 * and delivers a result back, then expects the list to have reloaded and dropped the row.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ManageChangeRoom;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The change-of-room approvals: a manager goes on to the change-of-room settings. */
@RunWith(RobolectricTestRunner.class)
public class ApproveChangeRoomTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start().body(Config.VALIDATE_PERMISSION, "true");
        ApartmentTests.signIn();
    }

    @Test
    public void theSettingsEntryOpensTheSettings() {
        // the apartment menu's "换宿审批"
        ApproveChangeRoom activity = Robolectric.buildActivity(ApproveChangeRoom.class).setup().get();
        LocalServer.settle();

        ApartmentTests.click(activity.findViewById(R.id.right_text));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageChangeRoom.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void anApprovedRequestLeavesThePendingList() throws Exception {
        // A server handle is kept so the pending list's answer can be replaced between the first
        // load and the reload.
        LocalServer server = LocalServer.start();
        server.body(Config.VALIDATE_PERMISSION, "true");
        server.body(Config.GET_APPROVE_ONLINE_CHANGE_ROOM_TASK, "{\"waitCount\":1,\"alreadyCount\":0,"
                + "\"approveLists\":[{\"changeRoomId\":\"r1\",\"approveStatus\":1,\"organStudentBean\":{\"name\":\"Wang\"}}]}");
        ApproveChangeRoom activity = Robolectric.buildActivity(ApproveChangeRoom.class).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.wait_approve_List);
        // The list's adapter wraps the row adapter twice, so two unwrappings reach the BaseAdapter
        // whose count reflects the loaded rows.
        BaseAdapter rows = (BaseAdapter) ((WrapperListAdapter) ((WrapperListAdapter) list.getAdapter())
                .getWrappedAdapter()).getWrappedAdapter();
        // Clicking the first row starts the detail screen, whose intent is picked up below as the
        // one the result answers.
        ApartmentTests.click(rows.getView(0, null, list));
        // The detail screen approves it and closes as it does on success; the server's pending list is now empty.
        server.body(Config.GET_APPROVE_ONLINE_CHANGE_ROOM_TASK, "{\"waitCount\":0,\"alreadyCount\":1,\"approveLists\":[]}");
        // Hands the list the result, with request code 1102, of the detail screen it started; the
        // empty-list answer must already be in place, because the reload read during the following
        // settle uses it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1102, null);
        LocalServer.settle();
        assertEquals(0, rows.getCount());
    }
}
