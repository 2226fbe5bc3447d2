/*
 * Covers the people management menu and its three list screens. In the first test, the head counts
 * are fetched for the college id passed in and shown with a people suffix, and a count missing
 * from the reply shows as zero. The staff button starts PeopleMgrEmpMainActivity, which is built
 * from that very intent, lists the employee with code, title and a masked identity number, and
 * passes the tapped employee on as a serializable bean. The second test drives the student, staff
 * and alumni lists: a failed load-more must not advance the page.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People management: the college's head counts, then its staff listed and one opened. */
@RunWith(RobolectricTestRunner.class)
public class PeopleMgrMenuActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * Reads a TextView's text from the activity by view id.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountsAreShownAndTheStaffAreListed() {
        server.body(Config.GET_MEMBER_MGR_COUNT, "{\"studentCount\":1200,\"employeeCount\":85,\"alumniCount\":3000}");
        server.body(Config.GET_EMPLOYEE_BY_ORGID_FOR_AUTH, "{\"totalPage\":1,\"list\":[{\"id\":\"e5\",\"name\":\"Prof. Wang\","
                + "\"employeeCode\":\"T0042\",\"jobTitle\":\"Dean\",\"identityNo\":\"110101199001011234\"}]}");
        // as the administrator's home opens it
        PeopleMgrMenuActivity menu = Robolectric.buildActivity(PeopleMgrMenuActivity.class, new Intent()
                .putExtra("collegeId", AdminTesting.COLLEGE).putExtra("collegeName", "North College")).setup().get();
        LocalServer.settle();
        // The collegeId in the count request's query is the one given to the menu as an extra.
        assertEquals(AdminTesting.COLLEGE, AdminTesting.param(server.requests(Config.GET_MEMBER_MGR_COUNT).get(0).query, "collegeId"));
        assertEquals("85人", text(menu, R.id.employee_count));
        assertEquals("1200人", text(menu, R.id.student_count));
        // The reply has no field for emp_family_count, so it shows 0.
        assertEquals("0人", text(menu, R.id.emp_family_count)); // a count the server leaves out

        AdminTesting.tap(menu.findViewById(R.id.employee_btn));
        Intent staff = shadowOf(menu).getNextStartedActivity();
        assertEquals(PeopleMgrEmpMainActivity.class.getName(), staff.getComponent().getClassName());
        // Built from the intent the menu started, so it gets exactly the extras the menu put on
        // it.
        PeopleMgrEmpMainActivity list = Robolectric.buildActivity(PeopleMgrEmpMainActivity.class, staff).setup().get();
        LocalServer.settle();
        ListView people = (ListView) list.findViewById(R.id.people_listView);
        String rows = AdminTesting.shown(people);
        // The 18-digit identity number is masked down to its first and last characters, with 16
        // stars for the middle. Passing rows as the message prints the full text if the check
        // fails.
        assertTrue(rows, rows.contains("Prof. Wang") && rows.contains("工号:T0042") && rows.contains("职位:Dean")
                && rows.contains("身份证号:1****************4"));

        // Position 1 reaches the only employee, so one header row sits ahead of it.
        people.performItemClick(null, 1, 0);
        Intent teacher = shadowOf(list).getNextStartedActivity();
        assertEquals("e5", ((OrganEmployeeBean) teacher.getSerializableExtra("OrganEmployeeBean")).getId());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        Intent college = new Intent().putExtra("collegeId", AdminTesting.COLLEGE).putExtra("collegeName", "North College");
        // A LinkedHashMap keeps insertion order, so the screens are tried in turn as student,
        // staff and alumni, each with its own list endpoint.
        java.util.Map<Class<? extends android.app.Activity>, String> lists = new java.util.LinkedHashMap<Class<? extends android.app.Activity>, String>();
        lists.put(PeopleMgrStuMainActivity.class, Config.GET_STUDENT_BY_ORGID_FOR_AUTH);
        lists.put(PeopleMgrEmpMainActivity.class, Config.GET_EMPLOYEE_BY_ORGID_FOR_AUTH);
        lists.put(PeopleMgrAluMainActivity.class, Config.GET_LIST_BY_INDUSTRY);
        for (java.util.Map.Entry<Class<? extends android.app.Activity>, String> list : lists.entrySet()) {
            // totalPage 3 with curPage 1 leaves more pages, so load-more has a next page to ask
            // for.
            String page = "{\"totalPage\":3,\"curPage\":1,\"list\":[{\"id\":\"p1\",\"name\":\"Ann\"}]}";
            server.body(list.getValue(), page);
            // Each screen is used through the IXListViewListener it implements, which lets one
            // loop call onLoadMore on all three.
            com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener screen =
                    (com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener)
                            Robolectric.buildActivity(list.getKey(), college).setup().get();
            LocalServer.settle();
            // The first load-more asks for page 2 and gets a 500.
            server.reply(list.getValue(), "{\"code\":500,\"message\":\"busy\"}");
            screen.onLoadMore();
            LocalServer.settle();
            // The page is served again so the retry succeeds. Had the failure advanced the page
            // counter, this request would ask for page 3.
            server.body(list.getValue(), page);
            screen.onLoadMore();
            LocalServer.settle();
            java.util.List<com.brabeno.platform.PlatformServer.Request> sent = server.requests(list.getValue());
            // The last request must ask for curPage 2; the activity's simple name labels which
            // screen failed.
            assertEquals(list.getKey().getSimpleName(), "2", AdminTesting.param(sent.get(sent.size() - 1).query, "curPage"));
        }
    }
}
