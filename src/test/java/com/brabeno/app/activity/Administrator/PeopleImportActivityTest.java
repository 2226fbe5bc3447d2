/*
 * Checks the people import screen: a tick survives a pull-to-refresh, but once it is removed there
 * is nothing to import. One student is served, ticked, and the list reloaded with onRefresh. The
 * same row is rebuilt to confirm it is still ticked, then unticked before submit is pressed.
 * Submit must show the no-one-selected toast and send no UPDATE_STUDENTS request.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** People put into an organisation, picked from the college's ungrouped ones. */
@RunWith(RobolectricTestRunner.class)
public class PeopleImportActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * Builds the checkbox of the first data row from the adapter. Position getHeaderViewsCount()
     * skips the header views, and each call returns a fresh view that reflects the current data.
     */
    private static CheckBox box(ListView list) {
        return (CheckBox) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_cb);
    }

    @Test
    public void aStudentUntickedAfterARefreshIsNotImported() {
        server.body(Config.GET_STUDENT_BY_ORGID, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"list\":[{\"id\":\"s1\",\"name\":\"Ann\"}]}");
        // as an organisation's student list opens it
        PeopleImportActivity people = Robolectric.buildActivity(PeopleImportActivity.class, new Intent().putExtra("collegeId", AdminTesting.COLLEGE)
                .putExtra("collegeName", "North College").putExtra("type", 0).putExtra("orgId", "o1")).setup().get();
        LocalServer.settle();
        ListView list = (ListView) people.findViewById(R.id.peoplelistView1);
        box(list).performClick();
        people.onRefresh(); // a pull
        LocalServer.settle();
        // Rebuilt after the refresh, so its checked state comes from the adapter's data and not
        // from the old view.
        CheckBox ann = box(list);
        assertTrue(ann.isChecked());
        ann.performClick();

        AdminTesting.tap(people.findViewById(R.id.btn_submit));
        // "您还未选择人员" is the prompt that no one has been selected yet.
        assertEquals("您还未选择人员", AdminTesting.toast());
        assertEquals(0, server.requests(Config.UPDATE_STUDENTS).size());
    }
}
