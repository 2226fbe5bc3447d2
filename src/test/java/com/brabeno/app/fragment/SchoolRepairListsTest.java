/*
 * Several repair lists share one fragment layout. After MyAcceptSchoolRepairActivity switches to
 * its unassigned tab, this checks that the row from that tab's own reply is found and lies within
 * the 640dp-high screen. GET_ALL_RELATED and GET_MY_UNSIGN return different repairs, so the found
 * text tells which reply filled the list.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.schoolRepair.MyAcceptSchoolRepairActivity;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The repair lists that share sr_fragment: each tab's own list is the one on the screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SchoolRepairListsTest {

    @Test
    public void theUnassignedTabShowsItsRepairsOnTheScreen() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_ALL_RELATED, "{\"count\":{\"all\":1,\"unassigned\":1},"
                + "\"repairList\":[{\"id\":\"r7\",\"serialNumber\":\"BX007\",\"description\":\"Door jammed\"}]}");
        server.body(Config.GET_MY_UNSIGN, "{\"count\":{\"all\":1,\"unassigned\":1},"
                + "\"repairList\":[{\"id\":\"r8\",\"serialNumber\":\"BX008\",\"description\":\"No hot water\"}]}");
        MyAcceptSchoolRepairActivity screen = Robolectric.buildActivity(MyAcceptSchoolRepairActivity.class, new Intent())
                .setup().get();
        // After the first load, tv_tab_1 inside the third child of ll_notice_detail is pressed,
        // and the settle that follows lets the unassigned reply fill the list.
        LocalServer.settle();
        ((ViewGroup) screen.findViewById(R.id.ll_notice_detail)).getChildAt(2).findViewById(R.id.tv_tab_1).performClick();
        LocalServer.settle();

        PhoneScreen.layOut(screen);
        // Finding the text of r8 rather than r7 in the view with id list shows that the unassigned
        // reply is on display.
        TextView row = CampusSetup.find(screen.findViewById(R.id.list), "No hot water");
        assertNotNull(row);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // 1280 is the screen height in pixels (640dp times xhdpi's factor of 2), so the row's
        // bottom edge in window coordinates must not pass it.
        assertTrue("row at " + at[1], row.getHeight() > 0 && at[1] + row.getHeight() <= 1280);
    }
}
