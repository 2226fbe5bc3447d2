/*
 * Robolectric test that the waiting tab of the user's own repair list shows each repair once after
 * the lists were marked as changed. A change flag is stored before the screen opens, both
 * endpoints return the same one-repair reply, and the second tab's fragment list is then found and
 * counted.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.fragment.MySchoolRepairFragment2;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The user's own repair requests ("my repairs"), one tab per state. */
@RunWith(RobolectricTestRunner.class)
public class MySchoolRepairActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theWaitingTabShowsEachRepairOnceAfterARepairWasAdded() {
        // a repair added before the screen opens marks the lists as changed
        DbHelper.saveData(RuntimeEnvironment.getApplication(), "repair", "repairChange4", "true");
        // The same one-repair reply serves both endpoints, so any duplicate row would come from
        // loading twice, not from the data.
        String repairs = "{\"count\":{\"all\":1},\"repairList\":[{\"id\":\"r7\",\"serialNumber\":\"BX007\",\"description\":\"Door jammed\"}]}";
        server.body(Config.GET_ALL_RELATED, repairs);
        server.body(Config.GET_MY_REPAIR_BY_USER_ID, repairs);
        MySchoolRepairActivity activity = Robolectric.buildActivity(MySchoolRepairActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        ((ViewGroup) activity.findViewById(R.id.ll_notice_detail)).getChildAt(1).findViewById(R.id.tv_tab_1).performClick();
        // Settles the tab's own load.
        LocalServer.settle();
        ListView list = null;
        // Picks out the MySchoolRepairFragment2 among the attached fragments; if there is none,
        // list stays null and the count below fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySchoolRepairFragment2) list = (ListView) f.getView().findViewById(R.id.listView);
        }
        // Adapter count minus header and footer rows gives the data rows: one repair in the reply
        // means 1, and loading it twice would give 2.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
