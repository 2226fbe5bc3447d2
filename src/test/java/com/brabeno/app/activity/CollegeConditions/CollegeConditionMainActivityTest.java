/*
 * Opens a college profile for college c7, handed in as a serialized College, and checks what four
 * server replies become on screen. The info reply fills the history and email fields, and a
 * missing phone shows 无 (none). The majors reply is grouped by department in order of first
 * appearance, behind a header row. Its three flat rows therefore become the header, Science
 * (Physics and Chemistry joined by a newline) and Arts. The staff reply shows each group's name
 * with a head count. Opening the departments tab hides the history view.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.model.College;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A college's profile: its history and contacts, departments with their majors, and its staff. */
@RunWith(RobolectricTestRunner.class)
public class CollegeConditionMainActivityTest {

    /**
     * A fresh server per test, holding the canned replies for the four profile paths.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds row i straight from the adapter, so it works whether or not that row is on screen,
     * and returns the text of the view with the given id.
     */
    private static String row(ListView list, int i, int id) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsHistoryDepartmentsAndStaff() throws Exception {
        // The reply has no phone field, which is why the phone view is expected to show 无.
        server.body(Config.GET_COLLEGE_INFO_BYID, "{\"id\":\"c7\",\"xxmc\":\"North College\",\"lsyg\":\"Founded in 1952.\",\"jdyx\":\"info@north.edu\"}");
        server.body(Config.GET_COLLEGE_GENERAL_SITUATION, "{\"sceneries\":[]}");
        // Science appears at positions 0 and 2, so grouping must merge rows that are not next to
        // each other.
        server.body(Config.GET_ALL_MAJORS_BY_COLLEGE_ID, "["
                + "{\"departmentName\":\"Science\",\"facultyName\":\"Physics\"},"
                + "{\"departmentName\":\"Arts\",\"facultyName\":\"History\"},"
                + "{\"departmentName\":\"Science\",\"facultyName\":\"Chemistry\"}]");
        server.body(Config.GET_TEACHERS_BY_COLLEGE_ID, "[{\"name\":\"Professors\",\"numberCount\":12,\"teachers\":\"Wang, Li\"}]");
        // the college as the college list hands it on
        College college = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"c7\",\"xxmc\":\"North College\"}", College.class);
        CollegeConditionMainActivity screen = Robolectric.buildActivity(CollegeConditionMainActivity.class,
                new Intent().putExtra("college", (Serializable) college)).setup().get();
        LocalServer.settle();

        // The info request names the college as Id, taken from the College passed in the intent.
        assertTrue(server.requests(Config.GET_COLLEGE_INFO_BYID).get(0).query.contains("Id=c7"));
        assertEquals("Founded in 1952.", ((TextView) screen.findViewById(R.id.tvCollegeDesc)).getText().toString());
        assertEquals("无", ((TextView) screen.findViewById(R.id.tvTelNum)).getText().toString());
        assertEquals("info@north.edu", ((TextView) screen.findViewById(R.id.tvEmailAddress)).getText().toString());

        ListView departments = (ListView) screen.findViewById(R.id.lvTab2Department);
        // 3 is the header plus two departments, not the three majors rows.
        assertEquals(3, departments.getAdapter().getCount());
        assertEquals("院系名称", row(departments, 0, R.id.tvDepartment));
        assertEquals("Science", row(departments, 1, R.id.tvDepartment));
        assertEquals("Physics\nChemistry", row(departments, 1, R.id.tvMajor));
        assertEquals("History", row(departments, 2, R.id.tvMajor));
        // the 院系 tab shows the header and both departments; the other tabs' views are hidden
        screen.findViewById(R.id.tv_tab_2).performClick();
        // rowsShown counts the rows laid out on screen; the header and both departments all fit.
        assertEquals(3, PhoneScreen.rowsShown(departments));
        assertFalse(screen.findViewById(R.id.tvCollegeDesc).isShown());

        ListView staff = (ListView) screen.findViewById(R.id.lvTab3Faculty);
        // The count 12 is shown in full-width brackets followed by 人 (people).
        assertEquals("Professors（12人）", row(staff, 0, R.id.tvFaculty));
    }
}
