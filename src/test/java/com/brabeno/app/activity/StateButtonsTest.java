/*
 * Opens several screens after a login, each with just enough data to put it in one state, and
 * checks that the state's buttons are gone or absent. The body-check, identity and calendar
 * screens are checked in one test by view visibility. The shop search test reads the text shown in
 * its list and resets the test location it sets.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.BusinessCircleClient.SearchActivity;
import com.brabeno.app.activity.BusinessCircleClient.SearchResultActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckMgrDetailActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckStudentInfoActivity;
import com.brabeno.app.activity.BodyCheck.model.Physical;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.CollegeCalendar.CollegeCalendarMainActivity;
import com.brabeno.app.activity.UserAuth.AuthDetailActivity;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.fix;
import static com.brabeno.app.activity.FieldTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buttons that the screens show only in a state: none before it (a fixed body-check task, a student not checked in, a passed identity, a user who may not manage the calendar, a shop that the user does not follow). */
@RunWith(RobolectricTestRunner.class)
public class StateButtonsTest {

    @Test
    public void buttonsShowOnlyInTheirState() throws Exception {
        LocalServer server = LocalServer.start();
        login();
        // The task comes back with edit false, so once the detail settles the edit button must be
        // GONE.
        server.body(Config.BODYCHECK_GET_EXAM_TASK_BY_ID, "{\"id\":\"p1\",\"projectName\":\"Freshers\",\"edit\":false}");
        BodyCheckMgrDetailActivity task = Robolectric.buildActivity(BodyCheckMgrDetailActivity.class, new Intent()
                .putExtra("item", JSONBuilder.getBuilder().jsonToObject("{\"id\":\"p1\"}", Physical.class))).setup().get();
        LocalServer.settle();
        assertEquals("Freshers", ((TextView) task.findViewById(R.id.exam_name)).getText().toString());
        assertEquals(View.GONE, task.findViewById(R.id.edit_btn).getVisibility());

        // A student with type "0" and status 0, for whom neither cancel nor report is offered.
        Physicalstu student = JSONBuilder.getBuilder().jsonToObject("{\"name\":\"Ann\",\"type\":\"0\",\"status\":0,"
                + "\"startTime\":\"08:00:00\",\"endTime\":\"09:00:00\"}", Physicalstu.class);
        BodyCheckStudentInfoActivity info = Robolectric.buildActivity(BodyCheckStudentInfoActivity.class,
                new Intent().putExtra("pStudent", student)).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.cancel_oper_btn).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.report_btn).getVisibility());

        // authStatus 1 shows the passed label and hides the edit button.
        AuthDetailActivity identity = Robolectric.buildActivity(AuthDetailActivity.class, new Intent().putExtra("authStatus", 1)
                .putExtra("obj", JSONBuilder.getBuilder().jsonToObject("{\"name\":\"Ann\"}", UserAuthStudent.class))).setup().get();
        assertEquals("已认证", ((TextView) identity.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, identity.findViewById(R.id.btn_edit).getVisibility());

        // No calendar data is stubbed for this login, and after requests settle the management
        // button is GONE.
        CollegeCalendarMainActivity calendar = Robolectric.buildActivity(CollegeCalendarMainActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup().get();
        LocalServer.settle();
        assertEquals(View.GONE, calendar.findViewById(R.id.mgr_btn).getVisibility());
    }

    @Test
    public void aShopFoundBySearchOffersNoUnfollow() throws Exception {
        LocalServer server = LocalServer.start();
        login();
        server.body(Config.CLIENT_GET_BUSINESS_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"b1\",\"name\":\"Noodle house\",\"address\":\"East road 1\"}]}");
        // The search runs with a test location at 36.65, 117.12, which is cleared in finally so
        // later tests start without one.
        LocationClient.setTestLocation(fix(36.65, 117.12));
        try {
            SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, new Intent()
                    .putExtra(SearchActivity.SEARCH_FROM, SearchActivity.FROM_SHOPCIRCLE)
                    .putExtra(SearchActivity.SEARCH_STRING, "面馆")).setup().get();
            LocalServer.settle();
            // Only the parameter name is checked, so the test does not depend on how the search
            // word is encoded.
            assertTrue(server.requests(Config.CLIENT_GET_BUSINESS_LIST).get(0).query.contains("searchContent="));
            String shown = AdminTesting.shown(results.findViewById(R.id.result_listView));
            assertTrue(shown, shown.contains("Noodle house"));
            // The list shows the shop's name but no unfollow text.
            assertFalse(shown, shown.contains("取消关注"));
        } finally {
            LocationClient.setTestLocation(null);
        }
    }
}
