/*
 * Runs four screens of the work area at a phone-sized configuration, with each test starting its
 * own local server. The reply screen is checked for its empty-input refusal and its posted text.
 * The diary list and alarm list are checked for laid-out rows or height after PhoneScreen.layOut.
 * The attendance screen is checked for which controls open the time dialog and the member picker.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work replies, diaries, attendance times and alarms of a group, on a phone screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkLayoutsTest {

    @Test
    public void anEmptyReplyIsRefusedAndAWrittenOneIsSent() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // Any request to the reply endpoint succeeds with an empty object.
        server.body(Config.REPLY, "{}");
        // as the reply list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkPlanReplyActivity.class)
                .putExtra("id", "p1").putExtra("groupId", "g1").putExtra("groupType", 1).putExtra("sentUserId", "u2");
        WorkPlanReplyActivity screen = Robolectric.buildActivity(WorkPlanReplyActivity.class, intent).setup().get();
        // The title bar's right text sends the reply. Tapped with nothing entered, it must only
        // warn "please fill in at least one item".
        AdminTesting.tap(screen.findViewById(R.id.title_rightText));
        LocalServer.settle();
        assertEquals("请至少填写一项.", CampusSetup.toast());
        // The refused reply made no request.
        assertTrue(server.requests(Config.REPLY).isEmpty());

        ((EditText) screen.findViewById(R.id.alarm_des_edit)).setText("Done by Friday");
        AdminTesting.tap(screen.findViewById(R.id.title_rightText));
        LocalServer.settle();
        JSONObject reply = new JSONObject(server.requests(Config.REPLY).get(0).body);
        assertEquals("Done by Friday", reply.getString("text"));
        // The plan id from the "id" extra is sent as moduleId.
        assertEquals("p1", reply.getString("moduleId"));
    }

    @Test
    public void theSentDiariesShowOnAPhoneScreen() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // Two sent diaries, so the list should show two rows below its headers.
        server.body(Config.GET_MY_SEND_DIARY_LIST, "[{\"id\":\"d1\",\"workSummary\":\"Lab report\",\"diaryDate\":\"2020-05-01\"},"
                + "{\"id\":\"d2\",\"workSummary\":\"Reading\",\"diaryDate\":\"2020-05-02\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDiaryListActivity.class)
                .putExtra("groupId", "g1").putExtra("groupType", 1).putExtra("title", "Team");
        WorkDiaryListActivity screen = Robolectric.buildActivity(WorkDiaryListActivity.class, intent).setup().get();
        LocalServer.settle();
        PhoneScreen.layOut(screen);
        ListView sent = (ListView) screen.findViewById(R.id.listView1);
        // After layout at phone size both diaries are on screen. The assert message reports the
        // actual count.
        assertTrue("rows laid out: " + sent.getChildCount(), sent.getChildCount() >= sent.getHeaderViewsCount() + 2);
    }

    @Test
    public void attendanceTimesAndMembersArePickedFromTheirFields() throws Exception {
        // Only the server is started; this test does not log in.
        LocalServer.start();
        // as the team screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkAttendanceSetActivity.class)
                .putExtra("groupType", 1).putExtra("groupId", "g1").putExtra("type", 1);
        WorkAttendanceSetActivity screen = Robolectric.buildActivity(WorkAttendanceSetActivity.class, intent).setup().get();
        // Tapping the start-time field shows a dialog.
        AdminTesting.tap(screen.findViewById(R.id.am_qiandao_start_time));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The member field starts the member picker for group g1.
        AdminTesting.tap(screen.findViewById(R.id.am_qiandao_pick_member_text));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectMembersActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("g1", pick.getStringExtra("groupId"));
    }

    @Test
    public void theAlarmListHasRoomOnAPhoneScreen() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        OneKeyAlarmActivity screen = Robolectric.buildActivity(OneKeyAlarmActivity.class).setup().get();
        PhoneScreen.layOut(screen);
        // A positive height shows the pull-to-refresh list got room on the phone screen.
        assertTrue(screen.findViewById(R.id.pull_refresh_list).getHeight() > 0);
    }
}
