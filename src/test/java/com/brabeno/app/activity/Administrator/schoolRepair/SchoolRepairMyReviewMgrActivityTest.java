/*
 * Checks the area filter of SchoolRepairMyReviewMgrActivity. With the nation, province and college
 * lists stubbed, the test opens each area menu in turn and picks in the popup held by the named
 * field, through SchoolRepairReviewMgrActivityTest.pickInPopup. After the province and college
 * picks it lets replies settle. The last review-list request must then carry the picked college.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The repair orders that I reviewed: the area menus filter the list. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairMyReviewMgrActivityTest {

    @Test
    public void aCollegePickedInTheAreaMenusFiltersTheList() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_MY_SCHOOL_REPAIR_REVIEW_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"rv2\",\"serialNum\":\"BX002\"}]}");
        server.body(Config.APPLY_DELIVERY_NATION, "[{\"id\":\"1\",\"name\":\"China\"}]");
        server.body(Config.APPLY_DELIVERY_PROVINCE, "[{\"provinceCode\":\"37\",\"provinceName\":\"Shandong\"}]");
        server.body(Config.APPLY_DELIVERY_COLLEGE, "[{\"id\":\"c9\",\"xxmc\":\"South College\"}]");
        // An empty campus list for the picked college keeps the campus step from adding its own
        // filter rows.
        server.body(Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID, "[]");
        SchoolRepairMyReviewMgrActivity activity = Robolectric.buildActivity(SchoolRepairMyReviewMgrActivity.class, new Intent())
                .setup().get();
        LocalServer.settle();

        AdminTesting.tap(activity.findViewById(R.id.rl_select_country));
        SchoolRepairReviewMgrActivityTest.pickInPopup(activity, "countryPopupWindow");
        AdminTesting.tap(activity.findViewById(R.id.rl_select_province));
        SchoolRepairReviewMgrActivityTest.pickInPopup(activity, "provincePopupWindow");
        // Lets the request made after the province pick be answered before the college menu opens.
        LocalServer.settle();
        AdminTesting.tap(activity.findViewById(R.id.rl_select_college));
        SchoolRepairReviewMgrActivityTest.pickInPopup(activity, "collegePopupWindow");
        LocalServer.settle();

        List<PlatformServer.Request> lists = server.requests(Config.GET_MY_SCHOOL_REPAIR_REVIEW_LIST);
        // Earlier requests come from the first load and the earlier picks; only the last one
        // reflects the full filter.
        PlatformServer.Request last = lists.get(lists.size() - 1);
        // Type 2 with value c9, the id of the picked college.
        assertEquals("2", AdminTesting.param(last.query, "type"));
        assertEquals("c9", AdminTesting.param(last.query, "value"));
    }
}
