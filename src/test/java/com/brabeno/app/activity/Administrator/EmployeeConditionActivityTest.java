/*
 * Covers the employee search criteria screen and the result list it starts. The first test stores
 * two dictionaries, picks the second entry of each dropdown, and checks that the criteria come
 * back as codes in a bundle. It then opens a second criteria screen with that bundle, checks that
 * the words are shown again, and that its search starts the result screen with the same codes. The
 * second test pages the result list and checks that page 2 repeats the user and name of page 1 and
 * that the rows of both pages stay shown.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.brabeno.app.activity.FieldTests.clickRow;
import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Employee search criteria: what is picked goes on as codes, and comes back into the form. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeConditionActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /** The dictionaries as the login stores them (model 8 employee types, 7 employee states). */
    private void storeDictionaries() throws Exception {
        // The dictionaries are read from and written through the application's DbHelper instance.
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Waits at most 100 times 20 ms, about two seconds, until a search of ConfigDetail returns
        // non-null, before the update is started.
        for (int i = 0; i < 100 && db.search(ConfigDetail.class) == null; i++) {
            Thread.sleep(20);
        }
        // Two employee types with keys 0 and 1 and two states with keys 1 and 2: four rows in all,
        // which the wait below counts.
        server.body(Config.GET_ALL_CONFIG_DETAIL, "[{\"model\":8,\"configs\":["
                + "{\"key\":0,\"value\":\"编制\",\"model\":8,\"orderNum\":1},"
                + "{\"key\":1,\"value\":\"非编制\",\"model\":8,\"orderNum\":2}]},"
                + "{\"model\":7,\"configs\":[{\"key\":1,\"value\":\"在职\",\"model\":7,\"orderNum\":1},"
                + "{\"key\":2,\"value\":\"离职\",\"model\":7,\"orderNum\":2}]}]");
        ParamsConfigActivity.updateConfigDetails(RuntimeEnvironment.getApplication());
        List<?> stored = null;
        // Up to 50 rounds, stopping once at least four ConfigDetail rows are stored; after 50
        // rounds it returns with whatever is stored.
        for (int i = 0; i < 50 && (stored == null || stored.size() < 4); i++) {
            LocalServer.settle();
            stored = db.search(ConfigDetail.class);
        }
    }

    private static void pick(Activity screen, int field, int row) {
        tap(screen.findViewById(field));
        // The dialog opened by the field's tap holds both the dropdown list and the submit button.
        Dialog choice = dialog();
        clickRow((ListView) choice.findViewById(R.id.dropdown_list), row);
        tap(choice.findViewById(R.id.btn_submit));
    }

    @Test
    public void criteriaGoOnAsCodesAndRefillTheFormWhenTheyComeBack() throws Exception {
        storeDictionaries();
        EmployeeConditionActivity criteria = Robolectric.buildActivity(EmployeeConditionActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE).putExtra("fromPermission", true))
                .setup().get();
        ((TextView) criteria.findViewById(R.id.emp_et_number)).setText("E01");
        // Row 1 of each list is the second entry: type 非编制, key 1, and state 离职, key 2.
        pick(criteria, R.id.ll_type, 1);
        pick(criteria, R.id.ll_status, 1);
        assertEquals("非编制", ((TextView) criteria.findViewById(R.id.emp_tv_type)).getText().toString());

        // from the permission screen the criteria go back under the keys that screen reads
        tap(criteria.findViewById(R.id.emp_search_top_btn));
        // Opened with fromPermission, the search button ends the screen with a result whose bundle
        // holds empNo, employeeType and employeeStatus as strings.
        Bundle kept = shadowOf(criteria).getResultIntent().getBundleExtra("bundle");
        assertEquals("E01", kept.getString("empNo"));
        assertEquals("1", kept.getString("employeeType"));
        assertEquals("2", kept.getString("employeeStatus"));

        // opened again with them, the form shows them, and a search sends the codes
        EmployeeConditionActivity again = Robolectric.buildActivity(EmployeeConditionActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE).putExtra("bundle", kept)).setup().get();
        // The form is refilled from the bundle's codes, which are turned back into the dictionary
        // words.
        assertEquals("E01", ((TextView) again.findViewById(R.id.emp_et_number)).getText().toString());
        assertEquals("非编制", ((TextView) again.findViewById(R.id.emp_tv_type)).getText().toString());
        assertEquals("离职", ((TextView) again.findViewById(R.id.emp_tv_status)).getText().toString());
        tap(again.findViewById(R.id.emp_search_top_btn));
        // Without fromPermission the same button starts the result screen instead of returning a
        // result.
        Intent search = shadowOf(again).getNextStartedActivity();
        assertEquals(EmployeeConditionSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("employeeType"));
        assertEquals("2", search.getStringExtra("employeeStatus"));
    }

    @Test
    public void everyPageOfTheFoundEmployeesAnswersTheSameSearch() throws Exception {
        // The first page reports totalPage 2, so there is a second page for onLoadMore to fetch.
        server.body(Config.SEARCH_EMPLOYEE_FOR_AUTH, "{\"totalPage\":2,\"list\":[{\"id\":\"e1\",\"name\":\"Ann\"}]}");
        // as the criteria screen starts the search
        EmployeeConditionSearchActivity found = Robolectric.buildActivity(EmployeeConditionSearchActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE).putExtra("name", "An")).setup().get();
        LocalServer.settle();
        // The body is replaced after the first page is read, so the second request gets Andy.
        server.body(Config.SEARCH_EMPLOYEE_FOR_AUTH, "{\"totalPage\":2,\"list\":[{\"id\":\"e2\",\"name\":\"Andy\"}]}");
        found.onLoadMore(); // the list pulled up
        LocalServer.settle();

        List<PlatformServer.Request> sent = server.requests(Config.SEARCH_EMPLOYEE_FOR_AUTH);
        assertEquals(2, sent.size());
        assertEquals("2", AdminTesting.param(sent.get(1).query, "curPage"));
        // Page 2 must repeat the signed-in user and the name An from the intent, not just carry
        // the new page number.
        assertEquals(AdminTesting.USER, AdminTesting.param(sent.get(1).query, "userId"));
        assertEquals("An", AdminTesting.param(sent.get(1).query, "name"));
        String rows = AdminTesting.shown(found.findViewById(R.id.search_listView));
        // Andy is added while Ann stays, so the second page is appended to the first rather than
        // replacing it.
        assertTrue(rows, rows.contains("Ann") && rows.contains("Andy"));
    }
}
