package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The room selection's approval process, edited point by point before it is saved. */
@RunWith(RobolectricTestRunner.class)
public class SelectRoomApprovalProcessSettingAddTest {

    @Test
    public void anUnsavedPointCanBeDeleted() throws Exception {
        LocalServer.start();
        ApartmentTests.signIn();
        // as the process screen opens it when no process is set up yet
        SelectRoomApprovalProcessSettingAdd activity = Robolectric.buildActivity(SelectRoomApprovalProcessSettingAdd.class,
                new Intent()).setup().get();
        ApartmentTests.click(activity.findViewById(R.id.add_process));
        ApartmentTests.click(activity.findViewById(R.id.add_process));
        ListView list = (ListView) activity.findViewById(R.id.process_list);
        assertEquals(2, AdminTesting.shown(list).split("--请选择审批人--", -1).length - 1);

        AdminTesting.swipeMenu(list, 2, "删除"); // row 0 is the refresh header, row 1 the start point
        ApartmentTests.clickInDialog("确定");

        assertEquals(1, AdminTesting.shown(list).split("--请选择审批人--", -1).length - 1);
    }
}
