package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The colleges an administrator manages, by province at home and by country overseas. */
@RunWith(RobolectricTestRunner.class)
public class CollegeActivityTest {

    @Test
    public void aProvinceIsOpenWhereverTheUserIsAndTheOverseasTabWaitsForItsCountries() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        String userProvince = AppConstants.currentProvince;
        // the user is located in a province whose colleges the user does not manage
        AppConstants.currentProvince = "江苏省";
        try {
            server.body(Config.GET_USER_COLLEGE, "[{\"provinceCode\":\"37\",\"provinceName\":\"山东省\","
                    + "\"collegeList\":[{\"college\":{\"id\":\"c1\",\"xxmc\":\"North College\"}}]}]");
            // as the administrator's menu opens it
            CollegeActivity activity = Robolectric.buildActivity(CollegeActivity.class, new Intent()).setup().get();
            LocalServer.settle();
            String colleges = AdminTesting.shown(activity.findViewById(R.id.college_list));
            assertTrue(colleges, colleges.contains("North College"));
            AdminTesting.tap(activity.findViewById(R.id.tvAddCollege));
            assertEquals("37", shadowOf(activity).getNextStartedActivity().getStringExtra("provinceCode"));

            // overseas: the countries do not come (no reply), and the provinces still listed take no pick
            AdminTesting.tap(activity.findViewById(R.id.college_selected_btn));
            LocalServer.settle();
            ListView left = (ListView) activity.findViewById(R.id.college_province);
            left.performItemClick(null, 0, 0);
            AdminTesting.tap(activity.findViewById(R.id.tvAddCollege));
            assertEquals("未选择所属国家", AdminTesting.toast());
        } finally {
            AppConstants.currentProvince = userProvince;
        }
    }
}
