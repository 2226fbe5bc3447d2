package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A student's basic information: opening a stored student shows its own order number. */
@RunWith(RobolectricTestRunner.class)
public class StudentBasicInforActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aStoredStudentKeepsItsOrderNumber() {
        server.body(Config.GET_STUDENT_INFO, "{\"id\":\"s1\",\"name\":\"Li Lei\",\"orderNum\":5,"
                + "\"organization\":{\"id\":\"o1\",\"name\":\"Physics\"}}");
        // the largest order number in the faculty, which only a new student is numbered after
        server.body(Config.GET_MEMBER_MAX_ORDERNUM, "41");
        OrganStudentBean student = new OrganStudentBean();
        student.setId("s1");
        // as the student list opens a row
        StudentBasicInforActivity activity = Robolectric.buildActivity(StudentBasicInforActivity.class, new Intent()
                .putExtra("collegeId", AdminTesting.COLLEGE).putExtra("OrganStudentBean", student)).setup().get();
        LocalServer.settle();
        assertEquals("Physics", ((TextView) activity.findViewById(R.id.tv_faculty)).getText().toString());
        assertEquals("5.0", ((EditText) activity.findViewById(R.id.et_act_basic_infor_order)).getText().toString());
    }
}
