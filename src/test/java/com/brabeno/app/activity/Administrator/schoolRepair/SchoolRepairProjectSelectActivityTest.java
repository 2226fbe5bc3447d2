/*
 * Builds SchoolRepairProjectSelectActivity as a repair's detail does for a transfer, with a Repair
 * parsed from JSON and a max of 8. It stubs the area, premises and project-set lists. The project
 * list must group rows under category headers that carry counts, and show a header for projects
 * outside the repair's own category.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Repair;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The place and project picker of a repair's transfer: the projects of the repair's premises, by category. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairProjectSelectActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void projectsWithoutACategoryAreListedBesideTheRepairsOwn() throws Exception {
        server.body(Config.GET_AREA, "[{\"id\":\"a1\",\"name\":\"North\"}]");
        server.body(Config.GET_HORSER, "[{\"id\":\"p1\",\"name\":\"Dorm 3\"}]");
        // Three rows: o1 in Wood, whose id k1 matches the repair's category; o2 in a category
        // named Other that has no id; and o3 with no category at all.
        server.body(Config.POST_GET_PROJECT_SET, "[{\"id\":\"o1\",\"project\":{\"name\":\"Carpentry\"},"
                + "\"projectCategory\":{\"id\":\"k1\",\"name\":\"Wood\"}},"
                + "{\"id\":\"o2\",\"project\":{\"name\":\"Painting\"},\"projectCategory\":{\"name\":\"Other\"}},"
                + "{\"id\":\"o3\",\"project\":{\"name\":\"Glazing\"}}]");
        // Parsed through JSONBuilder so that the nested area, premises, category and project
        // objects are filled as a server reply would fill them.
        Repair repair = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"r7\",\"areaId\":\"a1\",\"area\":{\"id\":\"a1\"},"
                + "\"premisesId\":\"p1\",\"premises\":{\"id\":\"p1\"},\"category\":{\"id\":\"k1\"},"
                + "\"project\":{\"name\":\"Carpentry\",\"categoryId\":\"k1\"}}", Repair.class);
        // as the repair's detail opens it for a transfer
        Intent intent = new Intent().putExtra("item", repair).putExtra("max", 8);
        SchoolRepairProjectSelectActivity select = Robolectric.buildActivity(SchoolRepairProjectSelectActivity.class, intent)
                .setup().get();
        LocalServer.settle();

        String projects = AdminTesting.shown(select.findViewById(R.id.listView2));
        // Wood(1) is followed by its one project, Carpentry, and the Other header reads (0).
        assertTrue(projects, projects.contains("Wood(1)\nCarpentry\n"));
        assertTrue(projects, projects.contains("Other(0)\n"));
    }
}
