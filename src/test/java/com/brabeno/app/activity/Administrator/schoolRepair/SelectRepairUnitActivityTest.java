/*
 * Builds the repair unit picker with two teams registered, types a team name into its search field
 * and presses the keyboard's search key. The second teams request must name that team and ask for
 * page 1.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The repair unit picker: the keyboard's search key asks the server for the typed name. */
@RunWith(RobolectricTestRunner.class)
public class SelectRepairUnitActivityTest {

    @Test
    public void aSearchAsksForTheTypedNameFromTheFirstPage() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_TEAMS, "[{\"id\":\"tm1\",\"name\":\"Plumbers\"},{\"id\":\"tm2\",\"name\":\"Joiners\"}]");
        // Setting up the picker sends the opening teams request, which settle lets finish.
        SelectRepairUnitActivity picker = Robolectric.buildActivity(SelectRepairUnitActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        // The unit picker's search field has the id et_FindFriend.
        EditText search = (EditText) picker.findViewById(R.id.et_FindFriend);
        search.setText("Plumbers");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        // Read at index 1, after the opening load.
        String query = server.requests(Config.GET_TEAMS).get(1).query;
        assertEquals("Plumbers", AdminTesting.param(query, "name"));
        // The search restarts paging at page 1.
        assertEquals("1", AdminTesting.param(query, "pageNum"));
    }
}
