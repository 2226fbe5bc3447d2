/*
 * Walks a tutor from a student's record to the stage evaluation, then exercises grading, the
 * comment and the impressions against a local server. setUp signs in a user whose phone equals the
 * record's masterPhone, and scripts the record, one unscored project and two impression labels.
 * open() builds the record screen, follows its evaluate button, and builds the evaluation from
 * that intent, so the extras are the ones the record screen passes. click() moves the clock
 * forward before each tap so that guarded buttons accept it. The first case grades a project and
 * checks the returned total; the second feeds invalid input, then a comment and an impression
 * choice.
 */
package com.brabeno.app.activity.TraineeManage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.brabeno.app.activity.TraineeManage.TraineeMasterIndexActivityTest.text;
import static com.brabeno.app.activity.TraineeManage.TraineeMasterIndexActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A trainee's stage as the tutor sees it: the student's record, each project graded, the comment and the impressions. */
@RunWith(RobolectricTestRunner.class)
public class TraineeEvaluateTableActivityTest {

    /**
     * The record has sex 1, a total of 87.25, and one stage g1 with position 1, both dates, a
     * score of 80 and impression L1 already chosen. Its studentId st1 differs from its id s1, and
     * the comment request must carry st1.
     */
    private static final String STUDENT = "{\"id\":\"s1\",\"studentId\":\"st1\",\"userName\":\"Wu\",\"sex\":1,\"grade\":\"2021\","
            + "\"facultyName\":\"Mech\",\"totalScore\":87.25,\"studentTraineeRecordList\":[{\"id\":\"rec1\",\"stageId\":\"g1\","
            + "\"stageName\":\"Stage one\",\"startDate\":\"2024-03-01\",\"endDate\":\"2024-06-30\",\"position\":\"1\","
            + "\"masterName\":\"Zhang\",\"masterPhone\":\"13800000001\",\"totalScore\":80,\"projectCount\":\"1\",\"impressionIds\":\"L1\"}]}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Zhang\",\"collegeId\":\"c1\",\"phone\":\"13800000001\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
        // These three answers serve both cases; each test scripts only the endpoints it adds.
        server.body(Config.TRAINEE_GET_TRAINEE_STUDENT_BY_ID, STUDENT);
        server.body(Config.TRAINEE_GET_STUDENT_PROJECTS_LIST_BY_IN_STAGE, "[{\"id\":\"pj1\",\"projectName\":\"Turning\","
                + "\"projectContent\":\"Shafts\",\"hours\":40,\"scored\":0}]");
        // L1 has label 0 and L2 has label 1; only L2 turns up in the negative row checked later.
        server.body(Config.TRAINEE_IMPRESSION_LABELS_GET_LIST, "[{\"id\":\"L1\",\"type\":\"Careful\",\"label\":0},"
                + "{\"id\":\"L2\",\"type\":\"Late\",\"label\":1}]");
    }

    private static void click(View view) {
        // The grading taps drop a second tap within half a second.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        view.performClick();
    }

    /** The evaluation as the tutor opens it from the student's record. */
    private TraineeEvaluateTableActivity open() {
        // As the tutor's student list opens the student.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraineeDetailActivity.class)
                .putExtra("item", JSONBuilder.getBuilder().jsonToObject("{\"id\":\"s1\"}", TraineeStudent.class))
                .putExtra("collegeId", "c1").putExtra("fromMaster", true);
        // The record screen is built from the tutor list's intent: item carries only the id s1,
        // which the lookup sends as traineeId.
        TraineeDetailActivity detail = Robolectric.buildActivity(TraineeDetailActivity.class, intent).setup().get();
        LocalServer.settle();
        assertTrue(server.requests(Config.TRAINEE_GET_TRAINEE_STUDENT_BY_ID).get(0).query.contains("traineeId=s1"));
        View screen = detail.getWindow().getDecorView();
        assertEquals("女", text(screen, R.id.sex));
        // Grade and faculty are joined with two spaces.
        assertEquals("2021  Mech", text(screen, R.id.grade_and_faculty));
        // 87.25 is shown to one decimal as 87.3.
        assertEquals("总得分:87.3分", text(screen, R.id.tv_total_score));
        ListView records = (ListView) detail.findViewById(R.id.listview);
        View record = records.getAdapter().getView(0, null, records);
        // Position 1 with both dates shows this stage as in progress.
        assertEquals("进行中", text(record, R.id.stage_status));

        record.findViewById(R.id.evaluate_btn).performClick();
        Intent evaluate = shadowOf(detail).getNextStartedActivity();
        assertEquals(TraineeEvaluateTableActivity.class.getName(), evaluate.getComponent().getClassName());
        assertFalse("the stage's tutor may grade", evaluate.getBooleanExtra("readOnly", false));
        // The evaluation is built from the very intent the record screen started, which keeps its
        // extras.
        TraineeEvaluateTableActivity table = Robolectric.buildActivity(TraineeEvaluateTableActivity.class, evaluate).setup().get();
        LocalServer.settle();
        return table;
    }

    /**
     * Builds the first project row fresh from the adapter on each call, so it reflects the list's
     * current data.
     */
    private static View project(TraineeEvaluateTableActivity table) {
        ListView list = (ListView) table.findViewById(R.id.listview);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void theTutorGradesAProjectAndTheTotalComesBack() throws Exception {
        // The scoring endpoint answers with the stage's new total as a bare number.
        server.body(Config.TRAINEE_SCORING_PROJECT, "88.45");
        TraineeEvaluateTableActivity table = open();
        assertTrue(server.requests(Config.TRAINEE_GET_STUDENT_PROJECTS_LIST_BY_IN_STAGE).get(0).query.contains("stageId=g1"));
        View screen = table.getWindow().getDecorView();
        // Before grading, the stage total is the record's 80, shown with one decimal.
        assertEquals("80.0分", text(screen, R.id.total_score));
        View project = project(table);
        assertEquals("Turning", text(project, R.id.item_proj));
        // An unscored project (scored 0) offers the grade button and shows no total yet.
        assertEquals("评分", text(project, R.id.item_master_score));
        assertEquals("--", text(project, R.id.item_total_score));

        click(project.findViewById(R.id.item_master_score));
        // getLatestDialog returns the grading dialog that the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_master_score)).setText("95");
        click(dialog.findViewById(R.id.ok_button));
        LocalServer.settle();
        // The grade goes as a PUT whose body holds the project's id and the entered score as a
        // number.
        PlatformServer.Request put = server.requests(Config.TRAINEE_SCORING_PROJECT).get(0);
        assertEquals("PUT", put.method);
        JSONObject graded = new JSONObject(put.body);
        assertEquals("pj1", graded.getString("id"));
        assertEquals(95.0, graded.getDouble("masterScore"), 0);
        assertEquals("评分成功", toast());
        // The returned 88.45 replaces the total and is shown as 88.5.
        assertEquals("88.5分", text(screen, R.id.total_score));
        // The project list was fetched twice: once on opening and once after the score was saved.
        assertEquals(2, server.requests(Config.TRAINEE_GET_STUDENT_PROJECTS_LIST_BY_IN_STAGE).size());
        // The evaluation sets RESULT_OK once a grade has been saved.
        assertEquals(Activity.RESULT_OK, shadowOf(table).getResultCode());
    }

    @Test
    public void scoresOutsideOneToAHundredAndAnEmptyCommentAreRefused() {
        // Both submit endpoints answer null; the impression submit below still reports success.
        server.body(Config.TRAINEE_INSERT_UPDATE_EMPLOYEE_COMMENT, "null");
        server.body(Config.TRAINEE_INSERT_UPDATE_MASTER_IMPRESSION, "null");
        TraineeEvaluateTableActivity table = open();
        click(project(table).findViewById(R.id.item_teacher_score));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText score = (EditText) dialog.findViewById(R.id.et_teacher_score);
        // Each case is an input and its expected toast. An empty input asks for a score. .5 is
        // below 1 and 100.5 is above 100, so both are refused as outside the 1 to 100 range.
        String[][] cases = {{"", "请输入评分"}, {".5", "请输入正确的评分(1-100分)"}, {"100.5", "请输入正确的评分(1-100分)"}};
        for (String[] c : cases) {
            score.setText(c[0]);
            click(dialog.findViewById(R.id.ok_button));
            // The input serves as the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], toast());
        }
        // A refused score keeps the dialog open and sends nothing.
        assertTrue(dialog.isShowing());
        assertTrue(server.requests(Config.TRAINEE_SCORING_PROJECT).isEmpty());

        ((EditText) table.findViewById(R.id.et_description)).setText("  ");
        // A comment of spaces only counts as empty.
        click(table.findViewById(R.id.btn_submit_description));
        assertEquals("评语不能为空", toast());
        ((EditText) table.findViewById(R.id.et_description)).setText("Works carefully");
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click after a frame
        click(table.findViewById(R.id.btn_submit_description));
        LocalServer.settle();
        String query = server.requests(Config.TRAINEE_INSERT_UPDATE_EMPLOYEE_COMMENT).get(0).query;
        // The comment goes as query parameters, together with the record's studentId st1 and the
        // stage g1.
        assertTrue(query, query.contains("comment=Works") && query.contains("studentId=st1") && query.contains("stageId=g1"));

        // The record's impression L1 starts chosen; choosing "Late" too sends both.
        ViewGroup negative = (ViewGroup) table.findViewById(R.id.negative_lay);
        // Only the label-1 impression, Late, sits in the negative row.
        assertEquals("Late", ((TextView) negative.getChildAt(0)).getText().toString());
        negative.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        click(table.findViewById(R.id.btn_submit_impression));
        LocalServer.settle();
        // %2C is the URL-encoded comma: the chosen ids go as L1,L2, with the preselected one
        // first.
        assertTrue(server.requests(Config.TRAINEE_INSERT_UPDATE_MASTER_IMPRESSION).get(0).query.contains("impressions=L1%2CL2"));
        assertEquals("提交成功", toast());
    }
}
