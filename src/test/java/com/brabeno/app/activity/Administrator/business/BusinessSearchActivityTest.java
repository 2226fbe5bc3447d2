/*
 * Drives the merchant search screen against the local test server. The admin signs in, the list
 * reply is registered, and the screen is opened. The test then types a name and presses the
 * keyboard's send key. Finally it reads back the recorded list requests and the text of the result
 * list.
 */
package com.brabeno.app.activity.Administrator.business;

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
import static org.junit.Assert.assertTrue;

/** The recommended merchants' search: the keyboard's send key searches the typed name. */
@RunWith(RobolectricTestRunner.class)
public class BusinessSearchActivityTest {

    @Test
    public void theFirstSendSearches() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_BUSINESS_LIST, "{\"businessList\":[{\"id\":\"b1\",\"name\":\"Noodle House\",\"auditStatus\":2}]}");
        BusinessSearchActivity search = Robolectric.buildActivity(BusinessSearchActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        EditText field = (EditText) search.findViewById(R.id.search_edit);
        field.setText("Noodle");
        // The search is started from the editor action, so the send key itself is what gets
        // tested, not a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        LocalServer.settle();
        // The count of 1 covers both opening the screen and the send. So opening fetches nothing,
        // and the first send fires exactly one request.
        assertEquals(1, server.requests(Config.GET_BUSINESS_LIST).size());
        // Request 0 is the send's own request, and the typed text must travel unchanged as
        // searchContent.
        assertEquals("Noodle", AdminTesting.param(server.requests(Config.GET_BUSINESS_LIST).get(0).query, "searchContent"));
        assertTrue(AdminTesting.shown(search.findViewById(R.id.list_device)).contains("Noodle House"));
    }
}
