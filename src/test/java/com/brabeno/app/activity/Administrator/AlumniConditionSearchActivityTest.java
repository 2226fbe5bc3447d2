/*
 * Tests that an alumni search started from its criteria extras lists the found alumnus, and that
 * tapping the row opens the profile. The server answers the search with a single one-page result.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Alumni found by the search criteria; a found alumnus opens the alumnus's profile. */
@RunWith(RobolectricTestRunner.class)
public class AlumniConditionSearchActivityTest {

    /**
     * A new local server each test, started before signIn in setUp.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aFoundAlumnusOpensTheAlumnusProfile() throws Exception {
        // totalPage 1 with one alumnus, so the list holds exactly one found row.
        server.body(Config.SEARCH_ALUMNI, "{\"totalPage\":1,\"list\":[{\"id\":\"a1\",\"name\":\"Lin\","
                + "\"collegeId\":\"" + AdminTesting.COLLEGE + "\",\"studentNo\":\"2010001\"}]}");
        // as the criteria screen starts the search
        AlumniConditionSearchActivity found = Robolectric.buildActivity(AlumniConditionSearchActivity.class,
                new Intent().putExtra("name", "Lin").putExtra("curPage", "1")
                        .putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();
        ListView list = (ListView) found.findViewById(R.id.search_listView);
        // Position 1 holds the only found alumnus, so one row comes before it in the list's
        // adapter. The row is drawn through getView so its name field can be read without layout.
        assertEquals("Lin", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_name))
                .getText().toString());

        // The click uses position and id 1 with a null view, the same row that was read above.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(found).getNextStartedActivity();
        assertEquals(AlumniInforActivity.class.getName(), opened.getComponent().getClassName());
        AlumniInforActivity profile = Robolectric.buildActivity(AlumniInforActivity.class, opened).setup().get();
        // Built from the intent the list started, the profile stays open and shows the name it was
        // handed.
        assertFalse(profile.isFinishing());
        assertEquals("Lin", ((TextView) profile.findViewById(R.id.alumn_Name_tv)).getText().toString());
    }
}
