/*
 * Tests for AdminVisitorListActivity, a building's visit records as staff see them, served by
 * GET_VISITOR_LIST_BY_PREMISES. The first test checks that rows show the name of the student
 * visited. The second test serves page 1 of 2, replaces the body with page 2, taps the "more"
 * footer and checks both the request's curPage and that the rows of both pages are shown.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.AdminVisitorListActivity;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A building's visit records as the apartment staff see them: each row names the student visited. */
@RunWith(RobolectricTestRunner.class)
public class AdminVisitorListActivityTest {

    @Test
    public void eachRowShowsTheStudentVisited() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Two records, each naming a different student visited in intervieweeName; that field is
        // what the assertions look for.
        server.body(Config.GET_VISITOR_LIST_BY_PREMISES, "{\"total\":2,\"notLeave\":1,\"newCount\":0,\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"id\":\"v1\",\"name\":\"Wang Fang\",\"relation\":\"母亲\",\"intervieweeName\":\"Li Ming\",\"room\":\"301\",\"visitTime\":\"2024-05-02 10:00\",\"auditResult\":1},"
                + "{\"id\":\"v2\",\"name\":\"Zhao Lei\",\"relation\":\"同学\",\"intervieweeName\":\"Chen Jie\",\"room\":\"402\",\"visitTime\":\"2024-05-03 15:00\",\"auditResult\":0}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminVisitorListActivity.class)
                .putExtra("premisesId", "p1").putExtra("premisesName", "Building 7").putExtra("collegeId", AdminTesting.COLLEGE); // as the record list opens it
        AdminVisitorListActivity activity = Robolectric.buildActivity(AdminVisitorListActivity.class, intent).setup().get();
        LocalServer.settle();

        String rows = AdminTesting.shown((ListView) activity.findViewById(R.id.listView));
        assertTrue(rows, rows.contains("Li Ming") && rows.contains("Chen Jie"));
        // A name that is in no record must not show, which catches rows filled from anything but
        // the served list.
        assertFalse(rows, rows.contains("Ann"));
    }

    @Test
    public void tappingMoreLoadsTheNextPage() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // pageSize 1 with totalPage 2 and curPage 1 means there is a next page, so the list ends
        // with the "more" footer.
        server.body(Config.GET_VISITOR_LIST_BY_PREMISES, "{\"pageSize\":1,\"totalPage\":2,\"curPage\":1,\"list\":[{\"id\":\"v1\",\"intervieweeName\":\"Li Ming\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminVisitorListActivity.class)
                .putExtra("premisesId", "p1").putExtra("premisesName", "Building 7").putExtra("collegeId", AdminTesting.COLLEGE);
        AdminVisitorListActivity activity = Robolectric.buildActivity(AdminVisitorListActivity.class, intent).setup().get();
        LocalServer.settle();

        // The new body answers only requests made from now on, so the footer tap gets page 2.
        server.body(Config.GET_VISITOR_LIST_BY_PREMISES, "{\"pageSize\":1,\"totalPage\":2,\"curPage\":2,\"list\":[{\"id\":\"v2\",\"intervieweeName\":\"Chen Jie\"}]}");
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // the "more" footer, as a user taps it at the end of the list
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        LocalServer.settle();

        // Exactly one request more than the first load, and it asks for curPage 2.
        assertEquals(2, server.requests(Config.GET_VISITOR_LIST_BY_PREMISES).size());
        assertEquals("2", AdminTesting.param(server.requests(Config.GET_VISITOR_LIST_BY_PREMISES).get(1).query, "curPage"));
        String rows = AdminTesting.shown(list);
        // Both pages' rows show, so page 2 is added to the list rather than replacing it.
        assertTrue(rows, rows.contains("Li Ming") && rows.contains("Chen Jie"));
    }
}
