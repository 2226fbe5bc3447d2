/*
 * Tests that the colleges' settings screen shows only the entries the current college's
 * permissions grant, and asks again when the user steps to the next college. The intent passes
 * parallel id and name arrays with pos 0, so COLLEGE comes first and c2 follows.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The colleges' settings: each college shows the entries that it grants the user. */
@RunWith(RobolectricTestRunner.class)
public class AllCollegeSettingActivityTest {

    @Test
    public void theNextCollegeShowsOnlyWhatItGrants() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // COLLEGE grants both the info and data resources, so both buttons should show.
        server.body(Config.GET_USER_PERMISSION, "[{\"id\":\"" + ResourceId.COLLEGE_INFO_OPERATE.getId() + "\"},{\"id\":\""
                + ResourceId.COLLEGE_DATA_OPERATE.getId() + "\"}]");
        // as the college list opens it
        AllCollegeSettingActivity colleges = Robolectric.buildActivity(AllCollegeSettingActivity.class, new Intent()
                .putExtra("ids", new String[]{AdminTesting.COLLEGE, "c2"}).putExtra("names", new String[]{"North College", "South College"})
                .putExtra("pos", 0).putExtra("nationId", 1)).setup().get();
        LocalServer.settle();
        assertEquals(View.VISIBLE, colleges.findViewById(R.id.base_info_btn).getVisibility());
        assertEquals(View.VISIBLE, colleges.findViewById(R.id.data_info_btn).getVisibility());

        // The reply is swapped before the tap, so the permission request for c2 gets only the data
        // grant.
        server.body(Config.GET_USER_PERMISSION, "[{\"id\":\"" + ResourceId.COLLEGE_DATA_OPERATE.getId() + "\"}]");
        // tapText returns false when no view shows that label, so the assertion fails there rather
        // than at a later visibility check.
        assertTrue(AdminTesting.tapText(colleges.getWindow().getDecorView(), "下一个"));
        LocalServer.settle();
        // The info button hides for c2, which shows the screen acts on the new reply instead of
        // keeping the first one.
        assertEquals(View.GONE, colleges.findViewById(R.id.base_info_btn).getVisibility());
        assertEquals(View.VISIBLE, colleges.findViewById(R.id.data_info_btn).getVisibility());
    }
}
