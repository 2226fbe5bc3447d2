/*
 * Opens the approval-process editor with a process whose point list is empty, adds a point, and
 * checks that the list text shows a start row, an unchosen approver row and an end row in that
 * order.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomProcess;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomProcessPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** The room change's approval process, edited point by point. */
@RunWith(RobolectricTestRunner.class)
public class ChangeRoomApprovalProcessAddTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void aLoadedProcessWithoutPointsTakesAnApprovalPointBetweenStartAndEnd() {
        ChangeRoomProcess process = new ChangeRoomProcess();
        // The point list is set to an empty list rather than left unset, matching a loaded process
        // with no points.
        process.setChangeRoomProcessPointList(new ArrayList<ChangeRoomProcessPoint>());
        // as ChangeRoomApprovalProcess's title button hands over the loaded process
        ChangeRoomApprovalProcessAdd activity = Robolectric.buildActivity(ChangeRoomApprovalProcessAdd.class,
                new Intent().putExtra("process", process)).setup().get();

        ApartmentTests.click(activity.findViewById(R.id.add_process));

        // shown gives the list's displayed text as one string, and (?s) lets .* cross the line
        // breaks between rows.
        String rows = AdminTesting.shown(activity.findViewById(R.id.process_list));
        assertTrue(rows, rows.matches("(?s).*学生发起床位申请.*--请选择审批人--.*完成审核.*"));
    }
}
