/*
 * Opens the list of discount cards usable at shop b1, types a name into the search box and sends
 * the keyboard's search action. The test then reads the request the search sent: its keyword and
 * its page number.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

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

/** The discount cards that an order can use: the search key asks for the typed name. */
@RunWith(RobolectricTestRunner.class)
public class MyUnUseDIsCountCardListActivityTest {

    @Test
    public void theSearchKeyAsksForTheTypedCardOnTheFirstPage() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // One usable card with a discount of 8.5 answers every request to this endpoint.
        server.body(Config.GET_CAN_USE_DISCOUNT, "[{\"id\":\"dc1\",\"name\":\"Lunch card\",\"discount\":8.5}]");
        MyUnUseDIsCountCardListActivity activity = Robolectric.buildActivity(MyUnUseDIsCountCardListActivity.class,
                new Intent().putExtra("busId", "b1")).setup().get();
        LocalServer.settle();
        EditText search = (EditText) activity.findViewById(R.id.search_keyword);
        search.setText("Lunch");
        // The search action is delivered to the field directly, as the keyboard would send it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        // Request 0 came from the load on opening, so request 1 is the one sent by the search.
        String query = server.requests(Config.GET_CAN_USE_DISCOUNT).get(1).query;
        assertEquals("Lunch", AdminTesting.param(query, "search"));
        // The search asks for page 1, so its results always start again from the first page.
        assertEquals("1", AdminTesting.param(query, "curPage"));
    }
}
