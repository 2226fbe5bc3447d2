/*
 * Opens the card consumption search with nothing typed and checks that the single served record is
 * listed. The reply is one page holding one record for Li.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The card consumption search: with an empty search box it lists the records all the same. */
@RunWith(RobolectricTestRunner.class)
public class DiningCardForSearchActivityTest {

    @Test
    public void anEmptySearchBoxStillLoadsTheRecords() throws Exception {
        LocalServer server = LocalServer.start();
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        server.body(Config.QUERY_USER_CARD_INFO, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":"
                + "[{\"personName\":\"Li\",\"recordTime\":\"2026-12-01 12:00\"}]}");
        DiningCardForSearchActivity activity = Robolectric.buildActivity(DiningCardForSearchActivity.class).setup().get();
        LocalServer.settle();

        ListView list = (ListView) activity.findViewById(R.id.listview1);
        // Subtracting header and footer rows from the adapter count leaves only data rows; 1
        // matches the single record served.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
