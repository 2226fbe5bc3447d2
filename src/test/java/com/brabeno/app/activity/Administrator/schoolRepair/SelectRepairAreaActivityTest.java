/*
 * Opens the area picker with two areas registered, types a name into its search field and fires
 * the keyboard's search action. It then reads the second request sent to the area endpoint, which
 * must carry the typed name and pageNum 1.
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

/** The repair area picker: the keyboard's search key asks the server for the typed name. */
@RunWith(RobolectricTestRunner.class)
public class SelectRepairAreaActivityTest {

    @Test
    public void aSearchAsksForTheTypedNameFromTheFirstPage() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_AREA, "[{\"id\":\"a1\",\"name\":\"East\"},{\"id\":\"a2\",\"name\":\"West\"}]");
        // Building the screen sends the first area request, and settle lets it finish.
        SelectRepairAreaActivity picker = Robolectric.buildActivity(SelectRepairAreaActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        EditText search = (EditText) picker.findViewById(R.id.mIv_search);
        search.setText("East");
        // onEditorAction with IME_ACTION_SEARCH acts as the search key on the soft keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        // Index 1 is the request after the opening load, which is the one the search sent.
        String query = server.requests(Config.GET_AREA).get(1).query;
        assertEquals("East", AdminTesting.param(query, "name"));
        // pageNum 1 shows that a search starts again from the first page.
        assertEquals("1", AdminTesting.param(query, "pageNum"));
    }
}
