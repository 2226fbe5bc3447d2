package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Activity;
import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.AddSchoolRepairParts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The repair screens' pickers that only their layouts wire: the project of a repair, the worker of a task, a material's category. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairEntriesTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
    }

    private static String picked(Activity activity, int entry) {
        AdminTesting.tap(activity.findViewById(entry));
        return shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void eachPickerOpens() {
        // as the home screen's repair entry opens it
        Activity repair = Robolectric.buildActivity(SchoolRepairAddActivity.class, new Intent()).setup().get();
        assertEquals("SchoolRepairAreaSelectActivity", picked(repair, R.id.rl_unit_code));
        // as a repair's detail opens its task
        Activity task = Robolectric.buildActivity(SchoolRepairInfoActivity.class, new Intent().putExtra("type", 2).putExtra("taskId", "t1")).setup().get();
        assertEquals("SchoolRepairSelectMemberActivity", picked(task, R.id.right_button));
        Activity part = Robolectric.buildActivity(AddSchoolRepairParts.class, new Intent()).setup().get();
        assertEquals("SchoolRepairMaterialSelectActivity", picked(part, R.id.rl_time));
    }
}
