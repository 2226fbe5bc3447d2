/*
 * Opens the teacher picker for a college, ticks the check box in the second employee's row and
 * imports. The screen must finish with RESULT_OK and return a list under data that holds just that
 * employee.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.brabeno.app.activity.FieldTests.row;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking an organisation's teachers: the checked ones go back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class JiGouSelectTeachersActivityTest {

    @Test
    public void theCheckedTeacherIsImported() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Two employees, e1 and e2, returned for the organisation.
        server.body(Config.GET_ALL_EMPLOYEE_BY_ORGID, "[{\"id\":\"e1\",\"name\":\"Ann\",\"sex\":\"1\"},{\"id\":\"e2\",\"name\":\"Bo\",\"sex\":\"0\"}]");
        JiGouSelectTeachersActivity activity = Robolectric.buildActivity(JiGouSelectTeachersActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();
        // Position 2 holds the second employee, e2, as the result below confirms.
        View box = row((ListView) activity.findViewById(R.id.people_listView), 2).findViewById(R.id.child_check_box);
        // The check box is already visible, with no mode to switch on first.
        assertTrue(box.isShown());
        tap(box);
        tap(activity.findViewById(R.id.btn_import_people));

        // Importing finishes the screen with a result, not by starting another screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<OrganEmployeeBean> picked = (List<OrganEmployeeBean>) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        // Only the ticked row is returned; e1 stays out.
        assertEquals(1, picked.size());
        assertEquals("e2", picked.get(0).getId());
    }
}
