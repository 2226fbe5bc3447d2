/*
 * Checks the task edit screen opened for task9 when no reply is set for the task's detail, so the
 * load fails. Even with every field filled as the create step requires, submit shows a failure
 * toast and sends no create-task request.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.PatrolSystem.model.PatrolPerson;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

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

/** Editing a patrol task: the task must have been loaded before it can be sent back. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTaskEditActivityTest {

    @Test
    public void submitAfterTheTaskFailedToLoadTellsTheUser() throws Exception {
        LocalServer server = LocalServer.start();
        login();
        // No reply for the task's detail: the load fails.
        PatrolTaskEditActivity activity = Robolectric.buildActivity(PatrolTaskEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatrolTaskEditActivity.class).putExtra("id", "task9"))
                .setup().get();
        // Lets the detail load run and fail before the form is filled.
        LocalServer.settle();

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

        // Every rule the create step checks is met here, so the toast is the load-failure message
        // rather than a missing-field message.
        tap(activity.findViewById(R.id.btn_do_submit));
        assertEquals("获取数据失败,稍后请重试", toast());
        LocalServer.settle();
        // No task is sent.
        assertEquals(0, server.requests(Config.PATROL_SYSTEM_CREATE_TASK).size());
    }
}
