/*
 * Smoke-checks three trainee-picking screens against a local server, after an admin sign-in. The
 * faculty list in select mode and the trainee search each show rows from one served item. The
 * people picker refuses to confirm when nobody has been chosen. open and showsRows come from the
 * bus list test.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.showsRows;
import static org.junit.Assert.assertEquals;

/** Picking trainees: the faculty and trainee lists show their rows, and the people picker's confirm answers. */
@RunWith(RobolectricTestRunner.class)
public class TraineeListsRoomTest {

    @Test
    public void theFacultiesAndTraineesShowAndThePickerConfirms() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.TRAINEE_STUDENT_GET_FACULTY_LIST, "[{\"id\":\"f1\",\"name\":\"Physics\"}]");
        // Opened in select mode for grade 2020; the faculty list needs the one served row.
        showsRows(open(TraineeManageOrgListActivity.class, new Intent().putExtra("isSelect", true).putExtra("grade", "2020")),
                R.id.faculty_listView);
        server.body(Config.TRAINEE_STUDENT_GET_LIST_BY_CONDITION, "{\"totalPage\":1,\"list\":[{\"id\":\"s1\",\"name\":\"Zhao\"}]}");
        // The search opens with a name and isSearch set, against one served trainee.
        showsRows(open(TraineeListActivity.class, new Intent().putExtra("name", "Zhao").putExtra("isSearch", true)), R.id.listView);

        MultipleSelectPeopleActivity picker = open(MultipleSelectPeopleActivity.class, new Intent()
                .putExtra("collegeId", "c1").putExtra("collegeName", "North College").putExtra("type", 0));
        // Confirming with nobody chosen only raises a toast.
        AdminTesting.tap(picker.findViewById(R.id.btn_submit));
        assertEquals("您还未选择人员", AdminTesting.toast());
    }
}
