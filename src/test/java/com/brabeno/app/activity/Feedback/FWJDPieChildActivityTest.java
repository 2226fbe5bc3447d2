/*
 * Robolectric tests of the statistics breakdown screen, which lists one row per category or per
 * department depending on its "type" extra. setUp stores a signed-in user and token, the college
 * id and the image loader before any screen is built. The tapFirstRow helper opens the breakdown,
 * waits for the server's reply, taps the first data row and returns the Intent that the tap
 * started. The tests check that this Intent carries the tapped row's title and statistics object,
 * and that a department's breakdown then asks the server for that department's categories.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.FeedbackDeptStatistics;
import com.brabeno.app.model.FeedbackTypeStatistics;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service supervision statistics: a tapped row of the breakdown opens that row's own breakdown. */
@RunWith(RobolectricTestRunner.class)
public class FWJDPieChildActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The saved user and token stand for a signed-in user, so the screen's requests go out as
        // that user.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"phone\":\"13800000000\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        AppConstants.indexCollegeId = "c1";
        // Image loading is set up here because the screens may load images while they are built.
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /** Opens the breakdown of the given type and taps the first data row (after the column-header row). */
    private Intent tapFirstRow(int type) {
        // setup() runs the activity through create, start and resume, which sends the first
        // statistics request.
        FWJDPieChildActivity activity = Robolectric.buildActivity(FWJDPieChildActivity.class,
                new Intent().putExtra("type", type).putExtra("queryType", "1").putExtra("title", "t")).setup().get();
        // Waits for the server's reply, so the rows exist before the list is read.
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Skips the list's header views and then the column-header row. With no header views, row
        // is 1, the first data row.
        int row = list.getHeaderViewsCount() + 1;
        // The row view comes straight from the adapter, so the click does not need the list to be
        // laid out on screen.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Runs the tasks posted to the main looper, so the click's startActivity has happened
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric returns the next Intent the activity started, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTappedRowOpensItsOwnBreakdown() throws Exception {
        // categories: the first row, 咨询 (type 0), opens the department breakdown for 咨询
        server.body(Config.GET_LEIBIE_AND_ID, "{\"feedbackTotal\":5,\"replyTotal\":2,\"typeStatistics\":["
                + "{\"type\":0,\"feedbackCount\":3,\"replyCount\":1},{\"type\":1,\"feedbackCount\":2,\"replyCount\":1}]}");
        // Type 2 gives the category breakdown, whose first data row is type 0.
        Intent opened = tapFirstRow(2);
        // The title is built from the category name followed by the category-statistics suffix.
        assertEquals("咨询-类别统计", opened.getStringExtra("title"));
        assertEquals(0, ((FeedbackTypeStatistics) opened.getSerializableExtra("FeedbackTypeStatistics")).getType());

        // departments: the first row, Library, opens Library's breakdown
        server.body(Config.GET_DANWEI_AND_TYPE, "{\"feedbackTotal\":5,\"replyTotal\":2,\"deptStatistics\":["
                + "{\"deptId\":\"d1\",\"name\":\"Library\",\"feedbackCount\":3},{\"deptId\":\"d2\",\"name\":\"Canteen\",\"feedbackCount\":2}]}");
        // The same server now also answers the department query. Type 1 gives the department
        // breakdown.
        opened = tapFirstRow(1);
        // The department name comes first in the title, with the department-category suffix
        // appended.
        assertEquals("Library单位类别统计", opened.getStringExtra("title"));
        assertEquals("d1", ((FeedbackDeptStatistics) opened.getSerializableExtra("FeedbackDeptStatistics")).getDeptId());
    }

    @Test
    public void aTappedDepartmentOpensItsCategoryBreakdown() throws Exception {
        server.body(Config.GET_DANWEI_AND_TYPE, "{\"feedbackTotal\":5,\"replyTotal\":2,\"deptStatistics\":["
                + "{\"deptId\":\"d1\",\"name\":\"Library\",\"feedbackCount\":3},{\"deptId\":\"d2\",\"name\":\"Canteen\",\"feedbackCount\":2}]}");
        server.body(Config.GET_LEIBIE_AND_ID, "{\"feedbackTotal\":3,\"replyTotal\":1,\"typeStatistics\":["
                + "{\"type\":0,\"feedbackCount\":3,\"replyCount\":1}]}");
        // Taps Library, the first department, and keeps the Intent that opened its breakdown.
        Intent opened = tapFirstRow(1);
        // Building a new screen from that Intent is how the test follows the tap to the breakdown
        // it opened.
        Robolectric.buildActivity(FWJDPieChildActivity.class, opened).setup();
        LocalServer.settle();
        // the breakdown asks for Library's categories
        assertEquals(1, server.requests(Config.GET_LEIBIE_AND_ID).size());
        // The breakdown is filtered by the tapped department's id, d1.
        assertTrue(server.requests(Config.GET_LEIBIE_AND_ID).get(0).query.contains("deptId=d1"));
    }
}
