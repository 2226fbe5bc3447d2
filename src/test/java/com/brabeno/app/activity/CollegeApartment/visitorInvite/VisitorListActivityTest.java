/*
 * Tests that VisitorListActivity lists the student's visitor invitations from GET_VISITORS. The
 * test serves one page of two rows, opens the screen with a StudentStayInfo, and reads each row
 * through the activity's adapter. It checks the title, the building name, the first-page query and
 * each row's number, name, relation, visit time and audit label.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.StudentStayInfo;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The student's visitor invitations: the rows the server sends, each with its audit state. */
@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    /**
     * Started anew in setUp before each test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void showsTheInvitedVisitorsWithTheirState() {
        // Audit results 0 and 2 are served, and they are checked against their two labels on rows
        // one and two.
        server.body(Config.GET_VISITORS, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"id\":\"v1\",\"name\":\"Wang Fang\",\"relation\":\"母亲\",\"createTime\":\"2024-05-01 09:00\","
                + "\"visitTime\":\"2024-05-02 10:00\",\"auditResult\":0},"
                + "{\"id\":\"v2\",\"name\":\"Zhao Lei\",\"relation\":\"同学\",\"createTime\":\"2024-04-01 08:00\","
                + "\"visitTime\":\"2024-04-03 15:00\",\"auditResult\":2}]}");
        StudentStayInfo stay = new StudentStayInfo();
        stay.setPremisesName("Building 7");
        // as CollegeApartmentNewActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitorListActivity.class).putExtra("stayInfo", stay);
        VisitorListActivity activity = Robolectric.buildActivity(VisitorListActivity.class, intent).setup().get();
        LocalServer.settle();

        assertEquals("邀请记录", text(activity.findViewById(R.id.titleTxt)));
        assertEquals("Building 7", text(activity.findViewById(R.id.tv_title2)));
        // The first load asks for page 1.
        assertTrue(server.requests(Config.GET_VISITORS).get(0).query.contains("curPage=1"));
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(2, activity.getAdapter().getCount());
        View first = activity.getAdapter().getView(0, null, list);
        // The row number counts from 1, so position 0 shows "1".
        assertEquals("1", text(first.findViewById(R.id.number_tv)));
        assertEquals("Wang Fang", text(first.findViewById(R.id.name_tv)));
        assertEquals("母亲", text(first.findViewById(R.id.related_tv)));
        assertEquals("2024-05-02 10:00", text(first.findViewById(R.id.visited_time)));
        assertEquals("待审核", text(first.findViewById(R.id.result_tv)));
        View second = activity.getAdapter().getView(1, null, list);
        assertEquals("Zhao Lei", text(second.findViewById(R.id.name_tv)));
        assertEquals("已拒绝", text(second.findViewById(R.id.result_tv)));
    }

    /**
     * Reads a view's text; every view passed to it must be a TextView or the cast fails.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
