/*
 * Builds the project category picker with two categories registered and searches for one by name
 * through the keyboard's search key. The second request to the category endpoint must carry that
 * name and pageNum 1.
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

/** The project category picker: the keyboard's search key asks the server for the typed name. */
@RunWith(RobolectricTestRunner.class)
public class SelectRepairProjectActivityTest {

    @Test
    public void aSearchAsksForTheTypedNameFromTheFirstPage() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT, "[{\"id\":\"k1\",\"name\":\"Water\"},{\"id\":\"k2\",\"name\":\"Wood\"}]");
        // The picker loads its categories while it is set up; settle waits for that first request.
        SelectRepairProjectActivity picker = Robolectric.buildActivity(SelectRepairProjectActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        EditText search = (EditText) picker.findViewById(R.id.et_search);
        search.setText("Water");
        // The keyboard's search action starts the search, with no button tap needed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        // The request at index 0 is the opening load; index 1 is the search.
        String query = server.requests(Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT).get(1).query;
        assertEquals("Water", AdminTesting.param(query, "name"));
        // A search starts from the first page.
        assertEquals("1", AdminTesting.param(query, "pageNum"));
    }
}
