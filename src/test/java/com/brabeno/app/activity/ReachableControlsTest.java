/*
 * Reaches controls through their layouts, as a user would: the back label of two title bars, the
 * add button of a new team, the filter of a student's door log and the add label of the student
 * list. Each test starts the local server and signs in. It then checks that the tap finishes the
 * screen, starts the expected screen or shows the hidden row.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.PeopleMgrActivity;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.MemberWaterList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Controls whose only way in is their layout: the back of a title bar, a team's member picker, the add button of the student list. */
@RunWith(RobolectricTestRunner.class)
public class ReachableControlsTest {

    @Test
    public void backLeavesTheScreen() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        AddCircleFriendActivity circle = Robolectric.buildActivity(AddCircleFriendActivity.class).setup().get();
        // Tapping the back label finishes the screen.
        assertTrue(AdminTesting.tapText(circle.getWindow().getDecorView(), "返回"));
        assertTrue(circle.isFinishing());
        MyConfigActivity config = Robolectric.buildActivity(MyConfigActivity.class).setup().get();
        assertTrue(AdminTesting.tapText(config.getWindow().getDecorView(), "返回"));
        assertTrue(config.isFinishing());
    }

    @Test
    public void aNewTeamPicksItsMembers() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        CreateTeamActivity screen = Robolectric.buildActivity(CreateTeamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class)).setup().get();
        // The add button opens the member picker.
        AdminTesting.tap(screen.findViewById(R.id.add_top_bg_button));
        assertEquals(PickTeamMemberActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDoorLogsFilterShowsItsRow() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        // the student's door log, as the apartment menu's 门禁流水 opens it
        MemberWaterList log = Robolectric.buildActivity(MemberWaterList.class,
                new Intent().putExtra("userId", AdminTesting.USER)).setup().get();
        // Lets the door log's first load run before the filter is tried.
        LocalServer.settle();
        // The search row stays hidden until the right-hand text is tapped.
        assertEquals(View.GONE, log.findViewById(R.id.search_layout).getVisibility());
        AdminTesting.tap(log.findViewById(R.id.right_text));
        assertEquals(View.VISIBLE, log.findViewById(R.id.search_layout).getVisibility());
    }

    @Test
    public void theStudentListAddsAStudent() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        PeopleMgrActivity students = Robolectric.buildActivity(PeopleMgrActivity.class, new Intent()
                .putExtra("type", 0).putExtra("collegeId", AdminTesting.COLLEGE).putExtra("collegeName", "North College")).setup().get();
        LocalServer.settle();
        // Type 0 opens the student list of the given college, and its add label opens the student
        // form.
        assertTrue(AdminTesting.tapText(students.getWindow().getDecorView(), "添加学生"));
        Intent form = shadowOf(students).getNextStartedActivity();
        assertEquals(StudentBasicInforActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the list's college id.
        assertEquals(AdminTesting.COLLEGE, form.getStringExtra("collegeId"));
    }
}
