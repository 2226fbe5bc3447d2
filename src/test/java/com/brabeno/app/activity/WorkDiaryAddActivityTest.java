/*
 * Covers the day's diary screen in two states, chosen by what the diary-list lookup returns. An
 * empty list leaves the form open for writing. A diary dated today makes the screen fetch its
 * detail and lock the form. Today's date is computed in setUp with the yyyy-MM-dd pattern, so the
 * canned diary and the posted diaryDate match the device clock.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work diary of the day: written and sent when there is none, locked once it is graded. */
@RunWith(RobolectricTestRunner.class)
public class WorkDiaryAddActivityTest {

    private LocalServer server;
    private Intent intent;
    private String today;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
        // Local date as yyyy-MM-dd, the form diaryDate takes in both the canned data and the
        // posted diary.
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // as the diary list's send button builds it
        intent = new Intent(RuntimeEnvironment.getApplication(), WorkDiaryAddActivity.class)
                .putExtra("groupId", "g1").putExtra("groupType", 1).putExtra("title", "Office");
    }

    @Test
    public void writesAndSendsTodaysDiary() throws Exception {
        // No diary yet today, so the form stays editable.
        server.body(Config.GET_MY_SEND_DIARY_LIST, "[]");
        server.body(Config.POST_SEND_DIARY_DAY, "{}");
        WorkDiaryAddActivity screen = Robolectric.buildActivity(WorkDiaryAddActivity.class, intent).setup().get();
        LocalServer.settle();
        TextView send = (TextView) screen.findViewById(R.id.right_text);
        // With both fields empty, the send button only warns that the summary can't be empty.
        send.performClick();
        assertEquals("总结不能为空", CampusSetup.toast());

        ((EditText) screen.findViewById(R.id.tv_content)).setText("Taught two classes");
        ((EditText) screen.findViewById(R.id.tv_content2)).setText("Mark the tests");
        send.performClick();
        LocalServer.settle();
        PlatformServer.Request sent = server.requests(Config.POST_SEND_DIARY_DAY).get(0);
        // Group id and type go in the query string as well as groupId in the body. The assert
        // message shows the query if the check fails.
        assertTrue(sent.query, sent.query.contains("groupId=g1") && sent.query.contains("groupType=1"));
        JSONObject diary = new JSONObject(sent.body);
        assertEquals("Taught two classes", diary.getString("workSummary"));
        assertEquals("Mark the tests", diary.getString("workPlan"));
        assertEquals(today, diary.getString("diaryDate"));
        assertEquals("g1", diary.getString("groupId"));
        assertEquals("发送成功.", CampusSetup.toast());
        // After a successful send the screen sets result code 205 and finishes.
        assertEquals(205, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGradedDiaryOfTheDayIsShownAndCannotBeSentAgain() {
        // A diary dated today in the same group makes the screen load its detail by id.
        server.body(Config.GET_MY_SEND_DIARY_LIST, "[{\"id\":\"d1\",\"groupId\":\"g1\",\"diaryType\":0,\"diaryDate\":\"" + today + "\"}]");
        server.body(Config.GET_MY_SEND_DIARY_DETAIL_BY_ID_AND_TYPE, "{\"grade\":\"A\",\"workSummary\":\"Taught\","
                + "\"workPlan\":\"Rest\",\"createTime\":\"" + today + " 18:00:00\"}");
        // The yesterday-diary lookup also gets an empty reply, so that request is answered.
        server.body(Config.GET_YESTODAY_DIARY_BY_ID, "{}");
        WorkDiaryAddActivity screen = Robolectric.buildActivity(WorkDiaryAddActivity.class, intent).setup().get();
        LocalServer.settle();
        // The detail request names the diary found in the list.
        assertTrue(server.requests(Config.GET_MY_SEND_DIARY_DETAIL_BY_ID_AND_TYPE).get(0).query.contains("diaryId=d1"));
        EditText summary = (EditText) screen.findViewById(R.id.tv_content);
        assertEquals("Taught", summary.getText().toString());
        // A graded diary is shown read-only, along with its grade.
        assertFalse(summary.isEnabled());
        assertEquals("A", ((TextView) screen.findViewById(R.id.my_tv_grade)).getText().toString());
        screen.findViewById(R.id.right_text).performClick();
        // Sending again only warns "already graded, can't submit again", and no post request is
        // made.
        assertEquals("已评分,不能再提交。", CampusSetup.toast());
        assertTrue(server.requests(Config.POST_SEND_DIARY_DAY).isEmpty());
    }
}
