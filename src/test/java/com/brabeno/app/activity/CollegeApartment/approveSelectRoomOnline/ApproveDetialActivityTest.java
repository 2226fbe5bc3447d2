/*
 * Checks the detail screen a manager uses to decide on a student's room choice. A helper stubs the
 * detail answer with a chosen approval status and opens the screen with the extras the waiting
 * list passes; the tests then read labels and layout visibility. Status 1 shows the decision
 * buttons and posts an agreement only once a remark is typed, while status 3 shows only the
 * refusal result. A last test checks that the newer detail screen offers the decision for status 1
 * from a minimal answer.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A manager decides on a student's room choice: only a waiting choice offers the decision, which carries a remark. */
@RunWith(RobolectricTestRunner.class)
public class ApproveDetialActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    /**
     * The status is spliced into the detail JSON, so 1 and 3 here give a waiting and a refused
     * choice; the screen is settled so the detail has been drawn when it returns.
     */
    private ApproveDetialActivity open(int status) {
        server.body(Config.GET_APPROVE_DETIAL, "{\"choiceRoomId\":\"cr1\",\"approveStatus\":" + status + ",\"areaName\":\"North\","
                + "\"premisesName\":\"Block A\",\"floorNum\":\"3\",\"roomNum\":\"301\",\"bedNum\":\"2\","
                + "\"organStudentBean\":{\"name\":\"Li Lei\",\"sex\":\"0\",\"studentNo\":\"2020001\"}}");
        // As the waiting list of ApproveSelectRoomActivity opens it.
        ApproveDetialActivity activity = Robolectric.buildActivity(ApproveDetialActivity.class,
                new Intent().putExtra("choiceRoomId", "cr1").putExtra("state", 1)).setup().get();
        LocalServer.settle();
        return activity;
    }

    @Test
    public void aWaitingChoiceIsAgreedWithARemark() {
        server.body(Config.POST_AGREE_APPROVE_DETIAL, "{}");
        ApproveDetialActivity activity = open(1);

        assertEquals("待审批", text(activity, R.id.user_approve_state));
        // The address is areaName and premisesName run together, then a bar, then floor, room and
        // bed with their unit words: North + Block A + | + 3层 + 301房间 + 2.
        assertEquals("NorthBlock A|3层301房间2", text(activity, R.id.user_address));
        assertEquals("Li Lei", text(activity, R.id.user_name));
        // A sex of "0" in the answer is shown as 男.
        assertEquals("男", text(activity, R.id.user_sex));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apply_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.had_refuse_layout).getVisibility());

        ApartmentTests.click(activity.findViewById(R.id.agree_apply));
        // Confirming with the remark left empty must send nothing, which is checked once the queue
        // has settled.
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_bt));
        LocalServer.settle();
        assertTrue(server.requests(Config.POST_AGREE_APPROVE_DETIAL).isEmpty());

        ApartmentTests.click(activity.findViewById(R.id.agree_apply));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text2)).setText("同意");
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_bt));
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.POST_AGREE_APPROVE_DETIAL).get(0);
        assertEquals("POST", sent.method);
        // Joining query and body lets the checks pass whichever part of the POST carries the
        // parameters.
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("choiceRoomId=cr1"));
        // The remark is the typed 同意, percent-encoded as UTF-8.
        assertTrue(params, params.contains("remark=%E5%90%8C%E6%84%8F"));
        assertEquals("审批成功", ApartmentTests.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedChoiceOnlyShowsTheResult() {
        ApproveDetialActivity activity = open(3);

        assertEquals("未通过", text(activity, R.id.user_approve_state));
        assertEquals(View.GONE, activity.findViewById(R.id.apply_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.had_refuse_layout).getVisibility());
        assertEquals("已拒绝申请", text(activity, R.id.had_refuse_apply));
    }

    @Test
    public void theNewDetailOffersTheDecisionOnAWaitingChoice() {
        // Only the id and status are given, which is enough for the newer screen to show the
        // waiting state.
        server.body(Config.GET_APPROVE_DETIAL, "{\"choiceRoomId\":\"cr1\",\"approveStatus\":1}");
        ApproveDetialNewActivity activity = Robolectric.buildActivity(ApproveDetialNewActivity.class,
                new Intent().putExtra("choiceRoomId", "cr1")).setup().get();
        LocalServer.settle();

        assertEquals("待审批", text(activity, R.id.user_approve_state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apply_layout).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
