/*
 * Covers editing a health result and then adding one. An edit opened from the context menu carries
 * result x1 and is then abandoned; the add action that follows must pass parameters whose result
 * id is null. An admin signs in, the list for user s1 is loaded from the local server, and each
 * started intent is read back through the Robolectric shadow.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A person's health results: adding after a cancelled edit starts from empty parameters. */
@RunWith(RobolectricTestRunner.class)
public class HealthInfoListActivityTest {

    @Test
    public void addingAfterACancelledEditSendsNoResultId() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_USER_HEALTH_INFO_LIST, "{\"parameterList\":[{\"id\":\"h1\",\"name\":\"Sugar\"}],"
                + "\"resultList\":[[{\"id\":\"x1\",\"result\":5.6,\"examinationDate\":\"2024-04-01\"}]]}");
        HealthInfoListActivity screen = open(HealthInfoListActivity.class, new Intent().putExtra("userId", "s1"));
        // This menu item's info points at row position 0, as a long-press on the first result
        // would.
        screen.onContextItemSelected(new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        });
        // The edit screen's intent is taken off the queue here, so the next read returns the add
        // screen's intent.
        shadowOf(screen).getNextStartedActivity();
        AdminTesting.tap(screen.findViewById(R.id.right_text));
        // This is an unchecked cast of the serialized parameter list handed to the add screen.
        List<HealthParameter> add = (List<HealthParameter>) shadowOf(screen).getNextStartedActivity().getSerializableExtra("list");
        assertNull(add.get(0).getResultId());
    }
}
