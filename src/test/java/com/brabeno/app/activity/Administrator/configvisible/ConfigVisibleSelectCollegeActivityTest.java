/*
 * Loads domestic and foreign provinces into the college picker. The test checks the province list,
 * the college list, and the tick on a province without colleges. Only the domestic list is read;
 * the foreign entry shows that the reply may carry both groups.
 */
package com.brabeno.app.activity.Administrator.configvisible;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The colleges a setting is shown to: provinces on the left, the chosen province's colleges on the right. */
@RunWith(RobolectricTestRunner.class)
public class ConfigVisibleSelectCollegeActivityTest {

    @Test
    public void aProvinceWithoutCollegesIsListedAndTicked() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Beijing has no collegeList key, while Shandong has one college, so the province list has
        // to draw both shapes.
        server.body(Config.GET_ALL_USER_COLLEGE, "{\"china\":[{\"provinceCode\":\"11\",\"provinceName\":\"北京\"},"
                + "{\"provinceCode\":\"37\",\"provinceName\":\"山东\",\"collegeList\":[{\"collegeId\":\"c1\",\"xxmc\":\"North College\"}]}],"
                + "\"foreign\":[{\"provinceCode\":\"US\",\"provinceName\":\"USA\",\"collegeList\":[{\"collegeId\":\"c9\",\"xxmc\":\"West College\"}]}]}");
        ConfigVisibleSelectCollegeActivity activity = Robolectric.buildActivity(ConfigVisibleSelectCollegeActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        ListView provinces = (ListView) activity.findViewById(R.id.china_college_province);
        String shown = AdminTesting.shown(provinces);
        assertTrue(shown, shown.contains("北京") && shown.contains("山东"));
        // Before any province is chosen, Shandong's college is not yet in the right list.
        assertFalse(AdminTesting.shown(activity.findViewById(R.id.china_college_list)).contains("North College"));

        // Row 0 is Beijing, the province without colleges.
        View beijing = provinces.getAdapter().getView(0, null, provinces);
        AdminTesting.tap(beijing.findViewById(R.id.child_check_box));
        // Ticking a province without colleges must leave the screen open.
        assertFalse(activity.isFinishing());
    }
}
