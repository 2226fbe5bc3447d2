/*
 * Exercises the organisation list screens. A faculty's list opened in picking mode returns the
 * clicked organisation, and the college's list renames its rows in one PUT. The other tests loop
 * over the four screens that rename in place. A recycled row view must rename only the row it now
 * shows, a refresh with an empty body must empty the list, and the grade and class screens must
 * enter edit mode on the first tap without saving. firstEditText finds a row's name box by type
 * because its id changes with the row.
 */
package com.brabeno.app.activity.Administrator.OrgApartmentGradeClass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The organisation tree: the organisations under a faculty, picked for a student or renamed. */
@RunWith(RobolectricTestRunner.class)
public class ApartmentOrgMgrActivityTest {

    /**
     * Physics, o1, and Chemistry, o2, served by whichever list endpoint a test registers.
     */
    private static final String MAJORS = "[{\"id\":\"o1\",\"name\":\"Physics\"},{\"id\":\"o2\",\"name\":\"Chemistry\"}]";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aMajorIsPickedFromTheFacultysOrganisations() {
        server.body(Config.GET_NEXT_ORG, MAJORS);
        // as the student's record opens it to pick the major
        ApartmentOrgMgrActivity activity = Robolectric.buildActivity(ApartmentOrgMgrActivity.class, new Intent()
                .putExtra("collegeId", AdminTesting.COLLEGE).putExtra("orgId", "f1").putExtra("orgName", "Science")
                .putExtra("type", 1)).setup().get();
        LocalServer.settle();
        // The faculty given as orgId is sent as organizationId.
        assertEquals("f1", AdminTesting.param(server.requests(Config.GET_NEXT_ORG).get(0).query, "organizationId"));
        assertEquals("Science", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Opened with type 1 for picking, the screen hides the add button.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_org).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.org_listView);
        assertTrue(AdminTesting.shown(list).contains("Chemistry"));

        list.performItemClick(null, 2, 0); // row 0 is the refresh header
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Position 2 is the second organisation, so o2 is returned under item.
        assertEquals("o2", ((Organization) shadowOf(activity).getResultIntent().getSerializableExtra("item")).getId());
    }

    @Test
    public void theCollegesOrganisationsAreRenamedTogether() throws Exception {
        server.body(Config.GET_ORG_BY_COLLEGE, MAJORS);
        server.body(Config.UPDATE_ORGS, "{}");
        ApartmentOrgMgrActivity activity = Robolectric.buildActivity(ApartmentOrgMgrActivity.class, new Intent()
                .putExtra("collegeId", AdminTesting.COLLEGE).putExtra("collegeName", "North College")).setup().get();
        LocalServer.settle();
        // Opened with collegeName and no orgId, the screen reads the college's organisations and
        // shows its fixed title rather than a name.
        assertEquals("机构设置", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TextView edit = (TextView) activity.findViewById(R.id.btn_multiple_modify);
        // The first tap switches to editing and relabels the button; the second tap, below, saves.
        AdminTesting.tap(edit);
        assertEquals("完成", edit.getText().toString());

        // the rows show edit boxes; the first is renamed
        ListView list = (ListView) activity.findViewById(R.id.org_listView);
        ListAdapter rows = list.getAdapter();
        // The first organisation's view is built fresh, with no view to reuse.
        View first = rows.getView(list.getHeaderViewsCount(), null, list);
        EditText name = firstEditText(first); // its id is set to the row's position
        assertEquals(View.VISIBLE, name.getVisibility());
        name.setText("Applied Physics");
        AdminTesting.tap(edit);
        LocalServer.settle();

        PlatformServer.Request put = server.requests(Config.UPDATE_ORGS).get(0);
        // The rename goes as a single PUT whose list carries every row, renamed or not, in list
        // order.
        assertEquals("PUT", put.method);
        JSONArray sent = new JSONObject(put.body).getJSONArray("list");
        assertEquals("Applied Physics", sent.getJSONObject(0).getString("name"));
        assertEquals("Chemistry", sent.getJSONObject(1).getString("name"));
        // After the save the button reads 编辑 again.
        assertEquals("编辑", edit.getText().toString());
    }

    /** The four lists of organisations that rename in place, as their entries open them. */
    private static java.util.List<Activity> renamingLists() {
        // The college-level screen takes only collegeId and collegeName; the three others also
        // take the faculty as orgId and orgName.
        java.util.List<Activity> screens = new java.util.ArrayList<Activity>();
        screens.add(Robolectric.buildActivity(ApartmentOrgMgrActivity.class, new Intent()
                .putExtra("collegeId", AdminTesting.COLLEGE).putExtra("collegeName", "North College")).setup().get());
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ApartmentOrgMgrGradeActivity.class,
                ApartmentOrgMgrClassActivity.class, SelectOrgMgrActivity.class)) {
            screens.add(Robolectric.buildActivity(screen, new Intent().putExtra("collegeId", AdminTesting.COLLEGE)
                    .putExtra("collegeName", "North College").putExtra("orgId", "f1").putExtra("orgName", "Science")).setup().get());
        }
        return screens;
    }

    @Test
    public void aRowRenamedInARecycledViewRenamesThatRowAlone() throws Exception {
        server.body(Config.GET_ORG_BY_COLLEGE, MAJORS);
        // Both endpoints are registered because the college screen and the three faculty screens
        // read different ones.
        server.body(Config.GET_NEXT_ORG, MAJORS);
        server.body(Config.UPDATE_ORGS, "{}");
        // Indexes UPDATE_ORGS requests, so each screen reads its own save while all four share the
        // server.
        int sent = 0;
        for (Activity activity : renamingLists()) {
            LocalServer.settle();
            TextView edit = (TextView) activity.findViewById(R.id.btn_multiple_modify);
            AdminTesting.tap(edit);
            ListView list = (ListView) activity.findViewById(R.id.org_listView);
            // the first row's view, scrolled away, comes back for the second row
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            // The first row's view is passed back as convertView for the second row, as a ListView
            // does when a scrolled-away row is recycled.
            row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
            // The box is now bound to Chemistry although it was built for Physics.
            firstEditText(row).setText("Organic Chemistry");
            AdminTesting.tap(edit);
            LocalServer.settle();

            JSONArray names = new JSONObject(server.requests(Config.UPDATE_ORGS).get(sent++).body).getJSONArray("list");
            String screen = activity.getClass().getSimpleName();
            // Physics must be unchanged, so text typed into the reused view must not go to the row
            // it was first built for.
            assertEquals(screen, "Physics", names.getJSONObject(0).getString("name"));
            assertEquals(screen, "Organic Chemistry", names.getJSONObject(1).getString("name"));
        }
    }

    @Test
    public void anEmptyReloadEmptiesTheList() {
        server.body(Config.GET_ORG_BY_COLLEGE, MAJORS);
        server.body(Config.GET_NEXT_ORG, MAJORS);
        java.util.List<Activity> screens = renamingLists();
        // Settled once, after all four screens are built, so each shows Chemistry before its
        // refresh.
        LocalServer.settle();
        // the last organisation was deleted elsewhere; a pull reloads
        server.body(Config.GET_ORG_BY_COLLEGE, "[]");
        server.body(Config.GET_NEXT_ORG, "[]");
        for (Activity activity : screens) {
            ListView list = (ListView) activity.findViewById(R.id.org_listView);
            assertTrue(AdminTesting.shown(list).contains("Chemistry"));
            ((com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener) activity).onRefresh();
            LocalServer.settle();
            // The empty reply must clear the old rows, not leave them in place.
            assertFalse(activity.getClass().getSimpleName(), AdminTesting.shown(list).contains("Chemistry"));
        }
    }

    private static EditText firstEditText(View v) {
        // Depth-first in child order: the first EditText reached is returned, so the row's name
        // box must come before any other EditText in the row.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText found = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // A view that is neither an EditText nor a ViewGroup holding one yields null.
        return null;
    }

    @Test
    public void aFacultysGradesAndAGradesClassesEnterEditModeOnTheFirstTap() {
        server.body(Config.GET_NEXT_ORG, MAJORS);
        server.body(Config.UPDATE_ORGS, "{}");
        // as a row's sub-organisation count opens them
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ApartmentOrgMgrGradeActivity.class, ApartmentOrgMgrClassActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("collegeId", AdminTesting.COLLEGE)
                    .putExtra("collegeName", "North College").putExtra("orgId", "f1").putExtra("orgName", "Science")).setup().get();
            LocalServer.settle();
            TextView edit = (TextView) activity.findViewById(R.id.btn_multiple_modify);
            // Both screens open with the label 编辑.
            assertEquals("编辑", edit.getText().toString());
            AdminTesting.tap(edit);
            LocalServer.settle();
            assertEquals(screen.getSimpleName(), "完成", edit.getText().toString());
            // The first tap only enters edit mode, so no UPDATE_ORGS request is sent on either
            // screen.
            assertEquals(0, server.requests(Config.UPDATE_ORGS).size());
        }
    }
}
