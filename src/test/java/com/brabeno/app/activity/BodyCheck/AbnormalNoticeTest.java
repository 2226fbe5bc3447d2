/*
 * Drives the two screens of an abnormal-exam notice against the local server. The staff screen is
 * built from a Physicalstu extra; it refuses an empty message, counts the characters typed and
 * posts the notice. The reader's screen fetches the notice by exam id. setUp stores a user, a
 * token and a college id before any screen is built, so the posted notice can carry college c1.
 * Each test registers its canned reply before building the activity, then calls LocalServer.settle
 * so the reply is handled before anything is asserted.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice of an abnormal result: sent by the staff for one person, read by that person. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalNoticeTest {

    /**
     * The server whose canned bodies and recorded requests the tests set and read back.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // The college id is a static field of the main body-check screen; the notice's collegeId
        // is expected to come from here, because the Physicalstu built below has none.
        BodyCheckMainActivity.collegeId = "c1";
    }

    @Test
    public void theStaffSendsTheNoticeOfAnAbnormalResult() throws Exception {
        server.body(Config.BODYCHECK_CHECK_CREATE_ABNORMAL_INFO, "{}");
        Physicalstu person = JSONBuilder.getBuilder().jsonToObject(
                "{\"userId\":\"s9\",\"physicalExamId\":\"e1\",\"name\":\"Bob\"}", Physicalstu.class);
        SendAbnormalInfoActivity screen = Robolectric.buildActivity(SendAbnormalInfoActivity.class,
                new Intent().putExtra("pStu", person)).setup().get();
        assertEquals("体检异常通知：Bob", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());

        // With the text box still empty, submitting only shows a toast. The get(0) check further
        // down then finds the typed content, so this click sent no request.
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入体检异常信息", toast());
        ((EditText) screen.findViewById(R.id.et_content)).setText("Blood pressure high, see a doctor.");
        // The counter shows the typed length over a limit of 500: "Blood pressure high, see a
        // doctor." is 34 characters long.
        assertEquals("(34/500)", ((TextView) screen.findViewById(R.id.wordcount)).getText().toString());
        screen.findViewById(R.id.submit_btn).performClick();
        // Lets the posted notice's reply reach the screen before the recorded request and the
        // toast are checked.
        LocalServer.settle();

        JSONObject notice = new JSONObject(server.requests(Config.BODYCHECK_CHECK_CREATE_ABNORMAL_INFO).get(0).body);
        // userId and physicalExamId come from the Physicalstu extra, collegeId from setUp, and
        // content from the text box.
        assertEquals("s9", notice.getString("userId"));
        assertEquals("e1", notice.getString("physicalExamId"));
        assertEquals("c1", notice.getString("collegeId"));
        assertEquals("Blood pressure high, see a doctor.", notice.getString("content"));
        assertEquals("发送成功", toast());
        // After the success toast, the screen finishes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void thePersonReadsTheNotice() throws Exception {
        server.body(Config.BODYCHECK_CHECK_GET_PHYSICAL_ABNORMAL,
                "{\"content\":\"Blood pressure high, see a doctor.\",\"createTime\":\"2020-05-06 10:00\"}");
        BodyCheckAbnormalInfoActivity screen = Robolectric.buildActivity(BodyCheckAbnormalInfoActivity.class,
                new Intent().putExtra("physicalExamId", "e1")).setup().get();
        LocalServer.settle();

        // The exam id passed in the intent goes out as a query parameter of the fetch.
        assertTrue(server.requests(Config.BODYCHECK_CHECK_GET_PHYSICAL_ABNORMAL).get(0).query.contains("physicalExamId=e1"));
        assertEquals("Blood pressure high, see a doctor.", ((EditText) screen.findViewById(R.id.et_content)).getText().toString());
        // The reader's screen reuses the word-count view to show the notice's createTime.
        assertEquals("2020-05-06 10:00", ((TextView) screen.findViewById(R.id.wordcount)).getText().toString());
    }
}
