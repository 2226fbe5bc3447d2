/*
 * Drives a student's education list against a local server. The list is first served one entry,
 * that entry is deleted through its swipe menu and confirm dialog, and the list is then served
 * empty. The list reply is swapped before the delete so that the reload after it returns nothing.
 * The assertions check the id sent, the number of reloads and the rows drawn.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A student's education list: deleting its last entry leaves the list empty. */
@RunWith(RobolectricTestRunner.class)
public class StudentEduExpeListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theDeletedLastEntryIsNoLongerShown() {
        server.body(Config.GET_EDU_EXP_LIST, "[{\"id\":\"e1\",\"startDate\":\"2015-09-01\",\"endDate\":\"2019-07-01\",\"collegeName\":\"North College\"}]");
        server.body(Config.DELETE_EDU_EXP, "{}");
        // Only the id is filled in on the student handed to the screen.
        OrganStudentBean student = new OrganStudentBean();
        student.setId("s1");
        // as the student's information screen opens it
        StudentEduExpeListActivity activity = Robolectric.buildActivity(StudentEduExpeListActivity.class, new Intent()
                .putExtra("collegeId", AdminTesting.COLLEGE).putExtra("OrganStudentBean", student)).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.lv_act_edu_expe);
        assertTrue(AdminTesting.shown(list).contains("North College"));

        // the server holds no entry after the delete
        server.body(Config.GET_EDU_EXP_LIST, "[]");
        AdminTesting.swipeMenu(list, 1, "删除"); // row 0 is the refresh header
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AdminTesting.tap(confirm.findViewById(R.id.btn_yes));
        LocalServer.settle();
        // The delete names the entry in the query string, by the id the list was served with.
        assertEquals("e1", AdminTesting.param(server.requests(Config.DELETE_EDU_EXP).get(0).query, "id"));
        // There are two list requests, the first load and one reload after the delete, and the
        // missing row comes from that reload's empty reply.
        assertEquals(2, server.requests(Config.GET_EDU_EXP_LIST).size());
        assertFalse(AdminTesting.shown(list).contains("North College"));
    }
}
