/*
 * Drives the activity detail screen against a LocalServer that answers each Config endpoint with a
 * queued body, with user u1 signed in. The first test follows a user who does not own the activity
 * (ACT's userId is u7) from the apply button into ActivityConfirmActivity. There a malformed phone
 * sends nothing and a valid one posts postId, userId and phone. The second test makes u1 the
 * owner, so the same button opens member management and the title-bar menu deletes. It then
 * reloads the activity closed, and finally answers with an error envelope. Each action that
 * reaches the server is followed by LocalServer.settle before requests or views are read.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.Activity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activity's detail and enrolling in it (the confirm screen posts the activity's id and phone); its owner's menu. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {

    /**
     * Both tests derive their variants from this body with String.replace on exact substrings such
     * as "\"u7\"" and "\"activityStatus\":0". Changing their spacing or values here makes those
     * replacements silently match nothing. memberLimit 0 and cost 0 are the values the first test
     * expects to render as "不限" and "免费".
     */
    private static final String ACT = "{\"id\":\"a1\",\"userId\":\"u7\",\"title\":\"Hiking\",\"activityStatus\":0,"
            + "\"startTime\":\"2030-05-01 08:00:00\",\"endTime\":\"2030-05-01 18:00:00\",\"deadline\":\"2030-04-30 12:00:00\","
            + "\"address\":\"North gate\",\"memberLimit\":0,\"cost\":0,\"enrollmentCount\":\"2\",\"createTime\":\"2020-05-01 10:00:00\"}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The signed-in profile's id u1 is what the register post must carry as userId. Its phone
        // is what the confirm screen must prefill.
        CampusSetup.login("{\"id\":\"u1\",\"nickName\":\"Lin\",\"collegeId\":\"c1\",\"authStatus\":3,\"phone\":\"13800000000\"}");
    }

    @Test
    public void showsTheActivityAndEnrolsWithThePhone() throws Exception {
        server.body(Config.ACTIVITY_DETAIL_BYID, ACT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class)
                .putExtra("actId", "a1").putExtra("from", "list");
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        LocalServer.settle();
        // The actId extra from the intent reaches the detail request as the postId query
        // parameter.
        assertTrue(server.requests(Config.ACTIVITY_DETAIL_BYID).get(0).query.contains("postId=a1"));
        assertEquals("Hiking", ((TextView) detail.findViewById(R.id.tv_act_detail_title)).getText().toString());
        // The seconds are dropped from both start and end times, and the two are joined with " 至
        // ".
        assertEquals("2030-05-01 08:00 至 2030-05-01 18:00",
                ((TextView) detail.findViewById(R.id.tv_act_datetime)).getText().toString());
        assertEquals("不限", ((TextView) detail.findViewById(R.id.tv_act_personnum)).getText().toString());
        assertEquals("免费", ((TextView) detail.findViewById(R.id.tv_act_cost)).getText().toString());
        Button apply = (Button) detail.findViewById(R.id.act_apply_btn);
        assertEquals("我要报名", apply.getText().toString());

        apply.performClick();
        // The intent the click started is reused unchanged to build the confirm screen, so the
        // serialized Activity extra reaches it exactly as the detail screen packed it.
        Intent confirmIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        assertEquals("a1", ((Activity) confirmIntent.getSerializableExtra("act")).getId());

        // The register reply is queued before the confirm screen is built, so the later valid
        // submit gets an answer.
        server.body(Config.ACTIVITY_REGISTER, "{}");
        ActivityConfirmActivity confirm = Robolectric.buildActivity(ActivityConfirmActivity.class, confirmIntent)
                .setup().get();
        assertEquals("North gate", ((TextView) confirm.findViewById(R.id.act_confirm_tv_actplace)).getText().toString());
        EditText phone = (EditText) confirm.findViewById(R.id.act_confirm_et_mobile);
        assertEquals("13800000000", phone.getText().toString());
        phone.setText("12345");
        confirm.findViewById(R.id.act_confirm_top).performClick();
        assertEquals("手机号码格式不正确", CampusSetup.toast());
        // An empty register log after the rejected "12345" shows that the phone check runs before
        // any request is made.
        assertTrue(server.requests(Config.ACTIVITY_REGISTER).isEmpty());

        phone.setText("13912345678");
        confirm.findViewById(R.id.act_confirm_top).performClick();
        LocalServer.settle();
        PlatformServer.Request sent = server.requests(Config.ACTIVITY_REGISTER).get(0);
        assertEquals("POST", sent.method);
        JSONObject member = new JSONObject(sent.body);
        assertEquals("a1", member.getString("postId"));
        assertEquals("u1", member.getString("userId"));
        assertEquals("13912345678", member.getString("phone"));
        // Only after the post settles does the success dialog appear. Tapping its single button
        // finishes the confirm screen.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(confirm.getString(R.string.act_regok_title),
                ((TextView) done.findViewById(R.id.simple_dialog_titletext)).getText().toString());
        done.findViewById(R.id.simple_dialog_btn).performClick();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void theOwnerSeesTheEnrolledAndAClosedActivityTakesNoEnrolment() throws Exception {
        // Swapping the owner id to u1, the signed-in user, is what turns the apply button into the
        // members entry.
        server.body(Config.ACTIVITY_DETAIL_BYID, ACT.replace("\"u7\"", "\"u1\""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class).putExtra("actId", "a1");
        ActivityDetailActivity mine = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        LocalServer.settle();
        Button apply = (Button) mine.findViewById(R.id.act_apply_btn);
        assertEquals("查看报名人员", apply.getText().toString());
        apply.performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivityMemberManageActivity.class.getName(), next.getComponent().getClassName());
        // the owner deletes it through the title bar's menu
        server.body(Config.ACTIVITY_DELETE, "{}");
        mine.findViewById(R.id.act_detail_menu_btn).performClick();
        // The menu's PopupWindow is read through reflection from the private field mPopupWindow.
        // Renaming that field breaks this test even if the screen still works.
        java.lang.reflect.Field popup = ActivityDetailActivity.class.getDeclaredField("mPopupWindow");
        popup.setAccessible(true);
        ((android.widget.PopupWindow) popup.get(mine)).getContentView().findViewById(R.id.news_top_delete_btn).performClick();
        // The delete request goes out only after the confirmation dialog's btn_yes is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        LocalServer.settle();
        assertTrue(server.requests(Config.ACTIVITY_DELETE).get(0).query.contains("postId=a1"));

        // With activityStatus 1 the button reads "报名已结束" and is disabled.
        server.body(Config.ACTIVITY_DETAIL_BYID, ACT.replace("\"activityStatus\":0", "\"activityStatus\":1"));
        ActivityDetailActivity closed = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        LocalServer.settle();
        apply = (Button) closed.findViewById(R.id.act_apply_btn);
        assertEquals("报名已结束", apply.getText().toString());
        assertFalse(apply.isEnabled());

        // reply sends a whole envelope rather than a body. The screen's toast joins the code and
        // message with a space, so code 404 and message "deleted" give "404 deleted".
        server.reply(Config.ACTIVITY_DETAIL_BYID, "{\"code\":404,\"message\":\"deleted\"}");
        Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup();
        LocalServer.settle();
        assertEquals("404 deleted", CampusSetup.toast());
    }
}
