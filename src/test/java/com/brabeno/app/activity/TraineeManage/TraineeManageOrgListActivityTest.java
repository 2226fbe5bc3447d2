/*
 * Checks the back key in the drill-down by grade and faculty. After a grade row's sub-level button
 * opens the faculties, one back press returns to the grades and keeps the screen open. The local
 * server serves one grade and one faculty, and an admin sign-in comes first.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static com.brabeno.app.activity.TraineeManage.TraineeMasterIndexActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The trainees by grade, faculty and major: the back key steps up one level. */
@RunWith(RobolectricTestRunner.class)
public class TraineeManageOrgListActivityTest {

    @Test
    public void theBackKeyOnTheFacultiesGoesBackToTheGrades() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.TRAINEE_STUDENT_GET_GRADE_LIST, "[{\"organName\":\"2021\",\"facultyCount\":1,\"studentCount\":10}]");
        server.body(Config.TRAINEE_STUDENT_GET_FACULTY_LIST, "[{\"organId\":\"f1\",\"organName\":\"Physics\",\"studentCount\":10}]");
        TraineeManageOrgListActivity screen = open(TraineeManageOrgListActivity.class, new Intent());
        // row() skips the list's headers; the sub-level button inside the grade row asks for the
        // faculties.
        row((ListView) screen.findViewById(R.id.grade_listView), 0).findViewById(R.id.item_sub_org).performClick();
        LocalServer.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.faculty_layout).getVisibility());

        // Both halves of the press are sent, down then up, as pressBack in the tutor index test
        // does.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        LocalServer.settle();
        // The back press steps up a level here, so the activity is not finishing.
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.grade_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.faculty_layout).getVisibility());
    }
}
