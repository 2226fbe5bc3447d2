/*
 * Opens a faculty's majors, then pauses and resumes the screen as a return from a major's edit
 * screen would. It deletes the first major through its swipe menu and the alert's negative button.
 * Exactly one delete must be sent, the list must be read twice in all, and each major must be
 * shown once.
 */
package com.brabeno.app.activity.Administrator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.DepartmentFacultyVo;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/** A faculty's majors: the list as the faculty list opens it. */
@RunWith(RobolectricTestRunner.class)
public class MajorsActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aDeletedMajorReloadsTheListOnce() {
        // Two majors, Physics and Chemistry; the reload after the delete gets the same two.
        server.body(Config.GET_ALL_MAJOR_BY_FACULTLY_ID, "[{\"id\":\"m1\",\"faculty\":\"0301\",\"facultyName\":\"Physics\",\"sortNo\":0},"
                + "{\"id\":\"m2\",\"faculty\":\"0302\",\"facultyName\":\"Chemistry\",\"sortNo\":1}]");
        server.body(Config.DELETE_MAJOR_BY_ID, "{}");
        // The faculty goes to the screen whole as an extra, with its id and name set.
        DepartmentFacultyVo faculty = new DepartmentFacultyVo();
        faculty.setDepartmentId("f1");
        faculty.setDepartmentName("Science");
        ActivityController<MajorsActivity> screen = Robolectric.buildActivity(MajorsActivity.class, new Intent()
                .putExtra("collegeId", AdminTesting.COLLEGE).putExtra("faculty", faculty)).setup();
        LocalServer.settle();
        screen.pause().resume(); // back from a major's edit screen
        ListView list = (ListView) screen.get().findViewById(R.id.org_listView);
        // getHeaderViewsCount is the position of the first major, Physics.
        AdminTesting.swipeMenu(list, list.getHeaderViewsCount(), "删除");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LocalServer.settle();

        assertEquals(1, server.requests(Config.DELETE_MAJOR_BY_ID).size());
        assertEquals(2, server.requests(Config.GET_ALL_MAJOR_BY_FACULTLY_ID).size()); // the first load and one reload
        // The regex drops every line that does not start with Physics or Chemistry; exactly one of
        // each must be left, so rows appended twice by two reloads would fail the check.
        assertEquals("Physics\nChemistry\n", AdminTesting.shown(list).replaceAll("(?m)^(?!Physics|Chemistry).*\n", ""));
    }
}
