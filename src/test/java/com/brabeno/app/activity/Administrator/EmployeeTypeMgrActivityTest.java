/*
 * Opens the employee-by-type screen against canned employee lists. The first test checks that the
 * ungrouped tab is read with employeeType 2, lists both returned employees and counts them in its
 * label. It also checks that the other two tabs show just their type words, and that the batch
 * button toggles both its label and the batch bar. The second test pages the ungrouped list once
 * with nothing more to load, moves its only employee to 编制 through the swipe menu, and checks the
 * code sent and the refreshed tab.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The employees by staffing type: the ungrouped ones are listed, each type's tab reads its word, and 批量 opens the batch bar on its first tap. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeTypeMgrActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server, so setUp only signs in.
        AdminTesting.signIn();
    }

    @Test
    public void theUngroupedEmployeesAreListedAndBatchModeOpens() throws Exception {
        LocalServer server = LocalServer.start();
        server.body(Config.GET_EMPLOYEE_BY_TYPE, "{\"list\":[{\"id\":\"e1\",\"name\":\"Ann\",\"code\":\"T01\"},{\"id\":\"e2\",\"name\":\"Bo\",\"code\":\"T02\"}]}");
        // as the staff menu opens it
        EmployeeTypeMgrActivity activity = Robolectric.buildActivity(EmployeeTypeMgrActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();
        // The ungrouped tab is read with employeeType 2.
        assertEquals("2", AdminTesting.param(server.requests(Config.GET_EMPLOYEE_BY_TYPE).get(0).query, "employeeType"));
        ListView ungrouped = (ListView) activity.findViewById(R.id.employeelistView1);
        // Both returned employees are rows on screen.
        assertEquals(2, PhoneScreen.rowsShown(activity, ungrouped));
        // the other two types' tabs read their words before their lists have loaded
        assertEquals("未分组(2)", ((TextView) activity.findViewById(R.id.tv_tab_1)).getText().toString());
        assertEquals("编制", ((TextView) activity.findViewById(R.id.tv_tab_2)).getText().toString());
        assertEquals("非编制", ((TextView) activity.findViewById(R.id.tv_tab_3)).getText().toString());
        // The second batch button is GONE when the screen opens.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_top_multiple2).getVisibility());

        TextView batch = (TextView) activity.findViewById(R.id.btn_top_multiple1);
        assertEquals("批量", batch.getText().toString());
        // isShown is true only if the view and every ancestor are visible, so the bar counts as
        // open only when nothing above it hides it.
        assertFalse(activity.findViewById(R.id.multiple_one).isShown());
        AdminTesting.tap(batch);
        // The first tap switches the label from 批量 to 取消 and shows the bar.
        assertEquals("取消", batch.getText().toString());
        assertTrue(activity.findViewById(R.id.multiple_one).isShown());
    }

    @Test
    public void anEmployeeMovedOutAfterALoadMoreLeavesTheUngroupedTab() throws Exception {
        LocalServer server = LocalServer.start();
        server.body(Config.GET_EMPLOYEE_BY_TYPE, "{\"list\":[{\"id\":\"e1\",\"name\":\"Ann\",\"code\":\"T01\"}]}");
        server.body(Config.UPDATE_EMPLOYEE_TYPE, "{}");
        EmployeeTypeMgrActivity activity = Robolectric.buildActivity(EmployeeTypeMgrActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();
        activity.onLoadMore(); // the list pulled up: there is no other page
        LocalServer.settle();

        // the only ungrouped employee goes to 编制, and the tab reads again from the server
        server.body(Config.GET_EMPLOYEE_BY_TYPE, "{\"list\":[]}");
        ListView ungrouped = (ListView) activity.findViewById(R.id.employeelistView1);
        // Row 1 is Ann, the only employee; the swipe option 编制 moves her.
        AdminTesting.swipeMenu(ungrouped, 1, "编制");
        LocalServer.settle();
        // The move is sent with employeeType 0 for 编制, while the ungrouped list itself was read
        // with 2.
        assertEquals("0", AdminTesting.param(server.requests(Config.UPDATE_EMPLOYEE_TYPE).get(0).query, "employeeType"));
        // The count follows the empty reread to 0, and no row is left even though a load more ran
        // before the move.
        assertEquals("未分组(0)", ((TextView) activity.findViewById(R.id.tv_tab_1)).getText().toString());
        assertEquals(0, PhoneScreen.rowsShown(activity, ungrouped));
    }
}
