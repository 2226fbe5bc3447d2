/*
 * Checks that the trainee picker ties each tick to a student rather than to a row view. A row view
 * handed back for the next student must show that student's own tick, and the confirm button's
 * count must follow every tick. The list is opened in select mode for one grade, and the server
 * serves two students.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Picking trainees from the list: each row's tick follows its own student. */
@RunWith(RobolectricTestRunner.class)
public class TraineeListActivityTest {

    @Test
    public void aReusedRowShowsTheTickOfItsOwnStudent() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.TRAINEE_STUDENT_GET_LIST_BY_CONDITION, "{\"totalPage\":1,\"list\":["
                + "{\"id\":\"s1\",\"name\":\"Zhao\"},{\"id\":\"s2\",\"name\":\"Qian\"}]}");
        // select mode with a grade is what makes the rows carry checkboxes and the confirm button
        // count.
        TraineeListActivity screen = open(TraineeListActivity.class, new Intent().putExtra("isSelect", true).putExtra("grade", "2020"));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Adapter positions include the list's headers, so the first student sits right after
        // them.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        ((CheckBox) row.findViewById(R.id.item_cb)).performClick();
        TextView ok = (TextView) screen.findViewById(R.id.btn_select_ok);
        // One tick makes the confirm button count one person.
        assertEquals("确定（已选1人）", ok.getText().toString());

        // the list scrolls and hands the same row view to the second student
        View reused = list.getAdapter().getView(first + 1, row, list);
        CheckBox tick = (CheckBox) reused.findViewById(R.id.item_cb);
        // The second student was not ticked, so the recycled view must not keep the first
        // student's tick.
        assertFalse(tick.isChecked());
        tick.performClick();
        // The count reaches two because the first student stays selected.
        assertEquals("确定（已选2人）", ok.getText().toString());
    }
}
