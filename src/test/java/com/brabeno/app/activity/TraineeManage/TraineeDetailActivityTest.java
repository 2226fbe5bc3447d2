/*
 * Opens the trainee's own record screen with fromStudent set, as a trainee would, against a local
 * server that answers the record lookup for the signed-in user. The first case checks the header,
 * one stage row, and where that row's sign and evaluate buttons lead. The second turns the lookup
 * into an error and reads the toast. Before each test, setUp saves a user and a token, so the
 * lookup carries that user's id.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.TraineeManage.model.StudentTraineeRecord;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.TraineeManage.TraineeMasterIndexActivityTest.text;
import static com.brabeno.app.activity.TraineeManage.TraineeMasterIndexActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trainee's own record: the stages from the server, the sign-in of a stage, the evaluation only to read. */
@RunWith(RobolectricTestRunner.class)
public class TraineeDetailActivityTest {

    /**
     * Started fresh in setUp; each test scripts its answers before calling open.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The id u9 saved here is what the record lookup sends as userId.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u9\",\"nickName\":\"Wu\",\"collegeId\":\"c1\",\"phone\":\"13700000009\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t9\",\"userId\":\"u9\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    private TraineeDetailActivity open() {
        // As AppFragment2 opens it for a trainee.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraineeDetailActivity.class)
                .putExtra("collegeName", "North College").putExtra("collegeId", "c1").putExtra("fromStudent", true);
        // setup() runs the activity through creation to resume, so the lookup has already been
        // sent when settle() lets its answer arrive.
        TraineeDetailActivity activity = Robolectric.buildActivity(TraineeDetailActivity.class, intent).setup().get();
        LocalServer.settle();
        return activity;
    }

    @Test
    public void myStagesShowAndAStageIsSignedOrItsEvaluationRead() {
        // One stage with position 2, a start date but no end date, a score of 88.25 and three
        // projects.
        server.body(Config.TRAINEE_GET_TRAINEE_STUDENT_BY_USER_ID, "{\"id\":\"s1\",\"userName\":\"Wu\",\"sex\":0,\"num\":\"T-3\","
                + "\"totalScore\":90,\"studentTraineeRecordList\":[{\"id\":\"rec1\",\"stageId\":\"g1\",\"stageName\":\"Stage one\","
                + "\"startDate\":\"2024-03-01\",\"position\":\"2\",\"masterName\":\"Zhang\",\"masterPhone\":\"13800000001\","
                + "\"totalScore\":88.25,\"projectCount\":\"3\"}]}");
        TraineeDetailActivity activity = open();
        assertTrue(server.requests(Config.TRAINEE_GET_TRAINEE_STUDENT_BY_USER_ID).get(0).query.contains("userId=u9"));
        View screen = activity.getWindow().getDecorView();
        // sex 0 is shown as 男.
        assertEquals("男", text(screen, R.id.sex));
        assertEquals("编号: T-3", text(screen, R.id.tv_trainee_no));
        // The whole-number total 90 is shown with one decimal.
        assertEquals("总得分:90.0分", text(screen, R.id.tv_total_score));
        ListView records = (ListView) activity.findViewById(R.id.listview);
        // The adapter builds the row with no recycled view, so the row can be checked without
        // laying out the list.
        View stage = records.getAdapter().getView(0, null, records);
        // This record has no end date and position 2; its time range shows as not set and its
        // status as finished.
        assertEquals("(未设置)", text(stage, R.id.stage_time_range));
        assertEquals("已完成", text(stage, R.id.stage_status));
        // 88.25 is shown to one decimal as 88.3.
        assertEquals("88.3分", text(stage, R.id.stage_score));
        assertEquals("实习项目(3)", text(stage, R.id.project_count));
        assertEquals(View.VISIBLE, stage.findViewById(R.id.sign_btn).getVisibility());

        stage.findViewById(R.id.sign_btn).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the evaluate click
        // below is read as the next intent.
        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertEquals(TraineeStudentSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("rec1", ((StudentTraineeRecord) sign.getSerializableExtra("record")).getId());

        stage.findViewById(R.id.evaluate_btn).performClick();
        Intent evaluation = shadowOf(activity).getNextStartedActivity();
        assertEquals(TraineeEvaluateTableActivity.class.getName(), evaluation.getComponent().getClassName());
        assertTrue("a trainee only reads the evaluation", evaluation.getBooleanExtra("readOnly", false));
    }

    @Test
    public void aServerRefusalIsShown() {
        // The code and message from the server come back in the toast, joined by " : ".
        server.reply(Config.TRAINEE_GET_TRAINEE_STUDENT_BY_USER_ID, "{\"code\":404,\"message\":\"no trainee record\"}");
        open();
        assertEquals("404 : no trainee record", toast());
    }
}
