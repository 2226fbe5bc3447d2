/*
 * Checks that the platform payment list sends the typed search when the keyboard's search action
 * fires. One bill page answers the opening request. After the text is set and IME_ACTION_SEARCH is
 * dispatched, a second request to the same endpoint must carry the text as its search parameter.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The platform's payments, searched from the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class PlatformConsumptionActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theTypedSearchIsSent() {
        // The same body answers both requests; the content of the bill row plays no part in the
        // check.
        server.body(Config.GET_PLATFORM_BILL, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"payViewList\":[],"
                + "\"list\":[{\"payTime\":\"2024-05-02 10:00\",\"orderNo\":\"NO1\",\"amount\":12.5}]}");
        // as the administrator's home opens it
        PlatformConsumptionActivity activity = Robolectric.buildActivity(PlatformConsumptionActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("NO1");
        // onEditorAction hands the search action to the field's editor action listener, as
        // pressing the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        List<PlatformServer.Request> sent = server.requests(Config.GET_PLATFORM_BILL);
        // Exactly two requests, the opening load and the search, so the action must send one
        // request, not none or two.
        assertEquals(2, sent.size());
        assertEquals("NO1", AdminTesting.param(sent.get(1).query, "search"));
    }
}
