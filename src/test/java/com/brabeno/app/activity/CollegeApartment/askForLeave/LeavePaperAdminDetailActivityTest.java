/*
 * Covers the manager's leave detail screen. A helper stubs the detail with one apply record and a
 * status and opens the screen for leave l1; the status decides which buttons show. For status 0
 * the pass and refuse buttons show, and a refusal posts a record only once a reason is given. For
 * status 2 the report-back buttons show, and confirming asks a question first, then posts a
 * record. Both decisions post to the stubbed record endpoint and close the screen.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A manager decides on a leave request: the request's state decides the actions, each posts its record. */
@RunWith(RobolectricTestRunner.class)
public class LeavePaperAdminDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
        // The record endpoint is stubbed for every test so that a decision's post gets an empty
        // answer.
        server.body(Config.APARTMENT_LEAVE_ADMIN_ADD_APPLY_RECORD, "{}");
    }

    private LeavePaperAdminDetailActivity open(int status) {
        // The same status goes on the request and on its single record, so the buttons and the
        // step list agree.
        server.body(Config.APARTMENT_LEAVE_GET_DETAIL_BY_ID, "{\"id\":\"l1\",\"userName\":\"Li Lei\",\"roomInfo\":\"Block A 302\","
                + "\"startTime\":\"2030-05-01 08:00:00\",\"endTime\":\"2030-05-02 20:00:00\",\"days\":1.5,\"reason\":\"回家\","
                + "\"applyStatus\":" + status + ",\"canEdit\":true,\"applyRecords\":[{\"applyStatus\":" + status + ","
                + "\"createUserName\":\"Li Lei\",\"createTime\":\"2030-04-30 09:00:00\"}]}");
        LeavePaperAdminDetailActivity activity = Robolectric.buildActivity(LeavePaperAdminDetailActivity.class,
                new Intent().putExtra("leaveId", "l1")).setup().get();
        LocalServer.settle();
        return activity;
    }

    @Test
    public void aPendingRequestIsRefusedOnlyWithAReason() throws Exception {
        LeavePaperAdminDetailActivity activity = open(0);

        assertTrue(server.requests(Config.APARTMENT_LEAVE_GET_DETAIL_BY_ID).get(0).query.contains("id=l1"));
        assertEquals("Li Lei", text(activity, R.id.tv_user_name));
        assertEquals("1.5", text(activity, R.id.tv_leave_days_count));
        assertEquals("待审批", text(activity, R.id.btn_status));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pass).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_refuse).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_confirm_report).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_refuse_report).getVisibility());
        ListView steps = (ListView) activity.findViewById(R.id.step_list_view);
        // One record gives two step rows; the first, a waiting step, shows step_5_layout.
        assertEquals(2, steps.getAdapter().getCount());
        View waiting = steps.getAdapter().getView(0, null, steps);
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.step_5_layout).getVisibility());

        ApartmentTests.click(activity.findViewById(R.id.btn_refuse));
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        // An empty reason is refused with a toast before anything is posted.
        assertEquals("驳回原因不能为空", ApartmentTests.toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_reason)).setText(" 请假理由不足 ");
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.APARTMENT_LEAVE_ADMIN_ADD_APPLY_RECORD).get(0).body);
        assertEquals("l1", sent.getString("leaveId"));
        // A refusal is posted as status 3 for leave l1.
        assertEquals(3, sent.getInt("applyStatus"));
        // The reason, typed with spaces around it, is sent trimmed.
        assertEquals("请假理由不足", sent.getString("remarks"));
        assertEquals("u1", sent.getString("createUserId"));
        assertEquals("操作成功", ApartmentTests.toast());
        // A successful post sets RESULT_OK before the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReportBackIsConfirmedAfterAQuestion() throws Exception {
        LeavePaperAdminDetailActivity activity = open(2);

        // Status 2 is shown as 提交销假 and swaps the pass button for the two report-back buttons.
        assertEquals("提交销假", text(activity, R.id.btn_status));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pass).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_confirm_report).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_refuse_report).getVisibility());

        ApartmentTests.click(activity.findViewById(R.id.btn_confirm_report));
        assertTrue(ApartmentTests.dialog().contains("是否确认该销假已完成？"));
        // The question dialog's confirm button is reached through the activity's okButton field.
        ApartmentTests.click(activity.okButton);
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.APARTMENT_LEAVE_ADMIN_ADD_APPLY_RECORD).get(0).body);
        // Confirming a report-back is posted as status 4.
        assertEquals(4, sent.getInt("applyStatus"));
        assertTrue(activity.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
