/*
 * Checks the room-choice approval list against the local server. setUp stubs one waiting choice,
 * opens the list and keeps its row adapter. Each test then swaps the list answer for NONE and
 * expects no rows once the list reloads: once after an approval made on the detail screen the list
 * opened, and once after a search.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The room-choice approvals: the pending list shows what the server has pending. */
@RunWith(RobolectricTestRunner.class)
public class ApproveSelectRoomActivityTest {

    /**
     * An answer with no waiting choices, used wherever a reload should empty the list.
     */
    private static final String NONE = "{\"waitCount\":0,\"alreadyCount\":1,\"approveLists\":[]}";

    private LocalServer server;
    private ApproveSelectRoomActivity activity;
    private BaseAdapter rows;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
        server.body(Config.GET_APPROVE_ONLINE_SELECT_ROOM_TASK, "{\"waitCount\":1,\"alreadyCount\":0,"
                + "\"approveLists\":[{\"choiceRoomId\":\"cr1\",\"approveStatus\":1,\"organStudentBean\":{\"name\":\"Wang\"}}]}");
        activity = Robolectric.buildActivity(ApproveSelectRoomActivity.class).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.wait_approve_List);
        // Two layers of WrapperListAdapter sit over the row adapter, and its count is what the
        // tests read.
        rows = (BaseAdapter) ((WrapperListAdapter) ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter()).getWrappedAdapter();
    }

    @Test
    public void anApprovedChoiceLeavesThePendingList() {
        ApartmentTests.click(rows.getView(0, null, null));
        // The detail screen is built from the very intent the row click started, so it gets the
        // same extras a real launch would.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        server.body(Config.GET_APPROVE_DETIAL, "{\"choiceRoomId\":\"cr1\",\"approveStatus\":1}");
        server.body(Config.POST_AGREE_APPROVE_DETIAL, "{}");
        ApproveDetialActivity detail = Robolectric.buildActivity(ApproveDetialActivity.class, opened).setup().get();
        LocalServer.settle();
        ApartmentTests.click(detail.findViewById(R.id.agree_apply));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text2)).setText("同意");
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_bt));
        // The empty answer goes in before settling, so any reload the approval sets off already
        // sees no waiting choices.
        server.body(Config.GET_APPROVE_ONLINE_SELECT_ROOM_TASK, NONE);
        LocalServer.settle();
        // The detail's own result code is handed back with the launching intent, as on its close;
        // the row count only drops after the reload that follows.
        shadowOf(activity).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        LocalServer.settle();
        assertEquals(0, rows.getCount());
    }

    @Test
    public void aSearchThatMatchesNothingShowsNoRows() {
        server.body(Config.GET_APPROVE_ONLINE_SELECT_ROOM_TASK, NONE);
        EditText search = (EditText) activity.findViewById(R.id.wait_search_edit);
        search.setText("zz");
        // The editor action IME_ACTION_SEARCH runs the search as the keyboard key would, querying
        // the stubbed empty answer.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        assertEquals(0, rows.getCount());
    }
}
