/*
 * Checks the project picker for a new repair. Doors is a category with no projectList and must
 * still show next to Water and its one project, Pipes. Ticking Pipes and then the title's right
 * button must end the screen with RESULT_OK and the picked Project. The premises id and name go in
 * as extras. The test queues the category reply, settles, reads the list's text and then works on
 * a child view that the adapter builds.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Project;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fault's project of a new repair, picked from the categories of the building. */
@RunWith(RobolectricTestRunner.class)
public class PickProjectForCreateRepairActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aProjectIsPickedBesideACategoryWithoutProjects() {
        // a category that has no projects comes without its list
        server.body(Config.GET_PROJECT_CATEGORY_FOR_CREATE_REPAIR, "[{\"id\":\"c1\",\"name\":\"Doors\"},"
                + "{\"id\":\"c2\",\"name\":\"Water\",\"projectList\":[{\"id\":\"pr1\",\"name\":\"Pipes\"}]}]");
        // as the new repair's screen opens it
        PickProjectForCreateRepairActivity activity = Robolectric.buildActivity(PickProjectForCreateRepairActivity.class,
                new Intent().putExtra("premisesId", "p1").putExtra("premisesName", "Block A")).setup().get();
        LocalServer.settle();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.pick_employee_list);
        String shown = AdminTesting.shown(list);
        assertTrue(shown, shown.contains("Doors") && shown.contains("Pipes"));

        // Group 1, child 0 is Pipes, because Doors at group 0 has no children. The view is built
        // fresh by the adapter with isLastChild true, not taken from the list's own rows.
        View pipes = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        AdminTesting.tap(pipes.findViewById(R.id.child_check_box));
        AdminTesting.tap(activity.findViewById(R.id.title_rigth_btn));
        ShadowActivity shadow = shadowOf(activity);
        // The shadow records what setResult was given, so both the code and the extras are read
        // from it. The project extra must come back as a Project with id pr1.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("pr1", ((Project) shadow.getResultIntent().getSerializableExtra("project")).getId());
    }
}
