/*
 * Runs the college picker for a chosen person: the colleges come grouped by province from
 * GET_USER_COLLEGE, and typing in the query field narrows the list.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** The colleges a chosen person may manage are picked by province, or found by their name. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectCollegeActivity_NEWTest {

    @Test
    public void aCollegeIsFoundByItsName() throws Exception {
        // One province holding two colleges; each college's shown name comes from its xxmc field.
        LocalServer.start().body(Config.GET_USER_COLLEGE, "[{\"provinceCode\":\"370000\",\"provinceName\":\"山东省\",\"collegeList\":["
                + "{\"collegeId\":\"c7\",\"college\":{\"id\":\"c7\",\"xxmc\":\"北方大学\"}},"
                + "{\"collegeId\":\"c8\",\"college\":{\"id\":\"c8\",\"xxmc\":\"南方学院\"}}]}]");
        AdminTesting.signIn();
        // The selectUsers extra carries one person known only by userId.
        SelectAuthRoleBean person = new SelectAuthRoleBean();
        person.setUserId("u7");
        ArrayList<SelectAuthRoleBean> people = new ArrayList<SelectAuthRoleBean>();
        people.add(person);
        MultiSelectCollegeActivity_NEW activity = Robolectric.buildActivity(MultiSelectCollegeActivity_NEW.class,
                new Intent().putExtra("selectUsers", people)).setup().get();
        LocalServer.settle();

        ((EditText) activity.findViewById(R.id.college_query_et)).setText("北方");
        String rows = AdminTesting.shown(activity.findViewById(R.id.college_list));
        // The substring "北方" matches the first college's name and not the second.
        assertTrue(rows, rows.contains("北方大学") && !rows.contains("南方学院"));
    }
}
