/*
 * Walks through the first step of creating a patrol task. Each tap on submit shows the first unmet
 * rule in a fixed order (name, weekdays, people, range) until all are set. Then the task goes to
 * the server and the screen switches to the points step. The people come back as the result of the
 * people screen, and the range is entered through a dialog. A second test submits twice through
 * the back button to show that the picture toggle's state at submit time is what gets sent.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.PatrolSystem.model.PatrolPerson;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.List;

import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Creating a patrol task, step 1: the task's rules are checked and sent, then the points step opens. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTaskAddStepActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // Create-task reply with id task9 and one person; the test checks the request body, not
        // this reply.
        server.body(Config.PATROL_SYSTEM_CREATE_TASK, "{\"id\":\"task9\",\"name\":\"Night round\","
                + "\"personList\":[{\"id\":\"p1\",\"employeeId\":\"e1\",\"name\":\"Wang\"}]}");
    }

    @Test
    public void taskIsCheckedSentAndThePointsStepOpens() throws Exception {
        PatrolTaskAddStepActivity activity = Robolectric.buildActivity(PatrolTaskAddStepActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatrolTaskAddStepActivity.class)).setup().get();
        View submit = activity.findViewById(R.id.btn_step1_submit);
        // Step 2 stays hidden until the task is saved.
        assertEquals(View.GONE, activity.findViewById(R.id.step_2_layout).getVisibility());

        tap(submit);
        // The checks run in a fixed order, and each toast names the first field still missing.
        assertEquals("任务名称不能为空", toast());
        ((TextView) activity.findViewById(R.id.et_task_name)).setText("Night round");
        // rb2 selects the type that is later sent as "1".
        activity.findViewById(R.id.rb2).performClick();
        tap(submit);
        assertEquals("请设置考勤日", toast());
        ((CheckBox) activity.findViewById(R.id.am_cb_weekday_1)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.am_cb_weekday_5)).setChecked(true);
        // With weekdays 1 and 5 ticked, the next missing item is the people.
        tap(submit);
        assertEquals("请设置执行人员", toast());

        // The people come back from the people screen.
        tap(activity.findViewById(R.id.ll_patrol_people));
        Intent pickPeople = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatrolPeopleListActivity.class.getName(), pickPeople.getComponent().getClassName());
        List<PatrolPerson> people = JSONBuilder.getBuilder().jsonToObjects(
                "[{\"id\":\"p1\",\"employeeId\":\"e1\",\"name\":\"Wang\"},{\"id\":\"p2\",\"employeeId\":\"e2\",\"name\":\"Zhao\"}]",
                PatrolPerson.class);
        // The people screen returns a serializable list under "people"; two people make the label
        // read 2 with its unit.
        shadowOf(activity).receiveResult(pickPeople, Activity.RESULT_OK,
                new Intent().putExtra("people", (Serializable) people));
        assertEquals("2人", ((TextView) activity.findViewById(R.id.tv_patrol_people)).getText().toString());
        tap(submit);
        // The range is the last rule checked.
        assertEquals("请设置签到位置有效范围", toast());

        // The range dialog refuses 0.
        tap(activity.findViewById(R.id.tv_sign_range));
        Dialog range = dialog();
        ((TextView) range.findViewById(R.id.dialog_content)).setText("0");
        range.findViewById(R.id.ok_button).performClick();
        // A range of 0 is refused, and the range label stays empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_sign_range)).getText().toString());
        ((TextView) range.findViewById(R.id.dialog_content)).setText("150");
        // 150 is accepted and is later sent as range 150.
        range.findViewById(R.id.ok_button).performClick();

        tap(submit);
        LocalServer.settle();
        // employeeIds joins the people's employeeId values (e1,e2), not their ids (p1,p2), and
        // weekDays joins the ticked days as 1,5.
        JSONObject task = new JSONObject(server.requests(Config.PATROL_SYSTEM_CREATE_TASK).get(0).body);
        assertEquals("Night round", task.getString("name"));
        assertEquals("1", task.getString("type"));
        assertEquals("1,5", task.getString("weekDays"));
        assertEquals("e1,e2", task.getString("employeeIds"));
        assertEquals(150, task.getInt("range"));
        assertEquals("保存成功", toast());
        // A saved task hides step 1, shows step 2 and retitles the screen for creating sign
        // points.
        assertEquals(View.GONE, activity.findViewById(R.id.step_1_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.step_2_layout).getVisibility());
        assertEquals("创建签到点", ((TextView) activity.findViewById(R.id.titleTxt)).getText().toString());
    }

    @Test
    public void uncheckingThePictureToggleSendsNoPictureOnASecondSubmit() throws Exception {
        // This reply says picture 1, yet the second submit must send 0, so the toggle decides the
        // field, not the reply.
        server.body(Config.PATROL_SYSTEM_CREATE_TASK, "{\"id\":\"task9\",\"name\":\"Night round\",\"picture\":1,"
                + "\"personList\":[{\"id\":\"p1\",\"employeeId\":\"e1\",\"name\":\"Wang\"}]}");
        PatrolTaskAddStepActivity activity = Robolectric.buildActivity(PatrolTaskAddStepActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatrolTaskAddStepActivity.class)).setup().get();
        ((TextView) activity.findViewById(R.id.et_task_name)).setText("Night round");
        activity.findViewById(R.id.rb2).performClick();
        ((CheckBox) activity.findViewById(R.id.am_cb_weekday_1)).setChecked(true);
        tap(activity.findViewById(R.id.ll_patrol_people));
        Intent pickPeople = shadowOf(activity).getNextStartedActivity();
        List<PatrolPerson> people = JSONBuilder.getBuilder().jsonToObjects(
                "[{\"id\":\"p1\",\"employeeId\":\"e1\",\"name\":\"Wang\"}]", PatrolPerson.class);
        shadowOf(activity).receiveResult(pickPeople, Activity.RESULT_OK,
                new Intent().putExtra("people", (Serializable) people));
        tap(activity.findViewById(R.id.tv_sign_range));
        Dialog range = dialog();
        ((TextView) range.findViewById(R.id.dialog_content)).setText("150");
        range.findViewById(R.id.ok_button).performClick();
        ToggleButton picture = (ToggleButton) activity.findViewById(R.id.tb_if_open);
        // With the toggle on, the first request sends picture 1.
        picture.setChecked(true);
        tap(activity.findViewById(R.id.btn_step1_submit));
        LocalServer.settle();
        assertEquals(1, new JSONObject(server.requests(Config.PATROL_SYSTEM_CREATE_TASK).get(0).body).getInt("picture"));

        // Back to step 1, the user turns pictures off and submits again.
        tap(activity.findViewById(R.id.btn_step2_back));
        // The same toggle view is still in use after going back, so unchecking it changes what
        // step 1 submits next.
        picture.setChecked(false);
        tap(activity.findViewById(R.id.btn_step1_submit));
        LocalServer.settle();
        // Index 1 is the second create request.
        assertEquals(0, new JSONObject(server.requests(Config.PATROL_SYSTEM_CREATE_TASK).get(1).body).getInt("picture"));
    }
}
