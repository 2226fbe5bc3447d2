/*
 * Opens the business type picker against the local test server and checks that its left list shows
 * every served top-level industry. Industries with children and industries without them must both
 * appear.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The business types that a home menu entry picks from: the served industries listed. */
@RunWith(RobolectricTestRunner.class)
public class ManageTypeActivityTest {

    @Test
    public void industriesWithoutSubtypesAreListed() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The first industry has no children key at all, while the second has one child. A list
        // that only drew entries with subtypes would drop the first.
        server.body(Config.GET_INDUSTRY, "[{\"id\":\"i1\",\"name\":\"Services\"},"
                + "{\"id\":\"i2\",\"name\":\"Food\",\"children\":[{\"id\":\"i3\",\"name\":\"Noodles\"}]}]");
        ManageTypeActivity types = Robolectric.buildActivity(ManageTypeActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        // The assertion message is the whole shown text, so a failure prints what the list
        // actually held.
        String industries = AdminTesting.shown(types.findViewById(R.id.lvLeft));
        assertTrue(industries, industries.contains("Services") && industries.contains("Food"));
    }
}
