/*
 * Checks the list of discount cards near the college. After an empty first page, firing the
 * keyboard's search action sends a new request carrying the text typed into the search box. The
 * newest recorded request is the one checked, because the first came from opening the screen.
 */
package com.brabeno.app.activity.BusinessCircleClient;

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

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The claimable discount cards: a search from the keyboard asks for the typed keyword. */
@RunWith(RobolectricTestRunner.class)
public class DIsCountCardListActivityTest {

    @Test
    public void aSearchSendsTheTypedKeyword() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.CLIENT_GET_DISCOUNT_LIST_NEAR_COLLEGE, "{\"curPage\":1,\"totalPage\":1,\"list\":[]}");
        DIsCountCardListActivity activity = Robolectric.buildActivity(DIsCountCardListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        EditText search = (EditText) activity.findViewById(R.id.searchEdit);
        search.setText("奶茶");
        // The search is started through the IME search action on the text box.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        List<com.brabeno.platform.PlatformServer.Request> sent = server.requests(Config.CLIENT_GET_DISCOUNT_LIST_NEAR_COLLEGE);
        // The keyword must reach the server unchanged as the search parameter.
        assertEquals("奶茶", AdminTesting.param(sent.get(sent.size() - 1).query, "search"));
    }
}
