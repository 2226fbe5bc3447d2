/*
 * Checks the grade-setting screen for group g1, which keeps the four default grades when the
 * server returns an empty list. Each grade can be renamed through the edit field and send button,
 * and a name another grade already holds is refused. setUp starts the local server, logs in, stubs
 * the grade fetch and the save, builds the screen and settles pending requests. The rename helper
 * reaches a row's name view through the list adapter. The title-bar save must post all four grades
 * with only the accepted rename applied.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The grades of a group's work reports are renamed and saved; a name can be given to one grade only. */
@RunWith(RobolectricTestRunner.class)
public class WorkSetLevelActivityTest {

    private LocalServer server;
    private WorkSetLevelActivity screen;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_GRADE_BY_GROUP_ID, "[]"); // the defaults A, B, C, D stay
        server.body(Config.POST_GRADE_EDIT, "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkSetLevelActivity.class)
                .putExtra("groupId", "g1").putExtra("groupType", 1);
        screen = Robolectric.buildActivity(WorkSetLevelActivity.class, intent).setup().get();
        // Lets the grade fetch finish before any test reads the list rows.
        LocalServer.settle();
    }

    /** Taps the name of the grade in row position and sends the given text. */
    private void rename(int position, String name) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Adapter positions count header views first, so data row 0 sits at the header count.
        View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.tv_name3).performClick();
        ((EditText) screen.findViewById(R.id.et_content)).setText(name);
        FieldTests.tap(screen.findViewById(R.id.bt_send));
    }

    @Test
    public void aNameThatAnotherGradeHasIsRefused() throws Exception {
        rename(1, "B+");
        // Row 0 is refused the name that row 2 already has, and keeps "A".
        rename(0, "C");
        assertEquals("已经有这个类型了", FieldTests.toast());
        ShadowToast.reset();
        rename(0, "D"); // the last grade's name too
        assertEquals("已经有这个类型了", FieldTests.toast());

        FieldTests.tap(screen.findViewById(R.id.titleRightTxt));
        LocalServer.settle();
        // The save posts every grade under "configs": row 1 carries the accepted "B+", and rows 0
        // and 3 keep their defaults.
        JSONArray sent = new JSONObject(server.requests(Config.POST_GRADE_EDIT).get(0).body).getJSONArray("configs");
        assertEquals(4, sent.length());
        assertEquals("A", sent.getJSONObject(0).getString("name"));
        assertEquals("B+", sent.getJSONObject(1).getString("name"));
        assertEquals("D", sent.getJSONObject(3).getString("name"));
    }
}
