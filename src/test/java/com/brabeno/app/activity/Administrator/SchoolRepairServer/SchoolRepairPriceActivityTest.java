/*
 * Checks the labour rate screen. Rates are loaded from GET_PRICE; when right_text is tapped, new
 * rates are sent with POST_PRICE, existing ones with PUT_PRICE, and the list is read again. Rows
 * are edited through a dialog opened by a tap on a row's name or name2 field, which answer fills
 * and confirms. The tests cover a full save, a rate that is not a number, and a refused create
 * that is retried on the next save.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Repair pricing: the labour rates of the college, a new rate added and all saved. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairPriceActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /** Types into the edit dialog that a tap on a row's field opens, and confirms. */
    private static void answer(String text) {
        // The dialog is taken as the last one shown, so answer must be called right after the tap
        // that opens it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.request_content)).setText(text);
        dialog.findViewById(R.id.ok_bt).performClick();
    }

    @Test
    public void aNewRateIsAddedAndTheRatesAreSaved() throws Exception {
        server.body(Config.GET_PRICE, "[{\"id\":\"l1\",\"name\":\"Junior\",\"rate\":25.5,\"collegeId\":\"c1\"}]");
        server.body(Config.POST_PRICE, "{}");
        server.body(Config.PUT_PRICE, "{}");
        SchoolRepairPriceActivity activity = Robolectric.buildActivity(SchoolRepairPriceActivity.class, new Intent())
                .setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.swapMenuListView);
        String rows = AdminTesting.shown(list);
        // Rate 25.5 is shown with two decimals, as 25.50, next to the unit text 元/小时.
        assertTrue(rows, rows.contains("Junior") && rows.contains("25.50") && rows.contains("元/小时"));

        // the footer adds an empty rate; it cannot be saved without a grade
        ListAdapter adapter = list.getAdapter();
        // The footer is taken to be the adapter's last position.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        AdminTesting.tap(activity.findViewById(R.id.right_text));
        // With the new row's grade still empty, the save stops at this toast and sends no POST.
        assertEquals("请输入级别", AdminTesting.toast());
        assertTrue(server.requests(Config.POST_PRICE).isEmpty());

        // The new row sits after the header and the one loaded rate, at the header count plus 1.
        View newRow = adapter.getView(list.getHeaderViewsCount() + 1, null, list);
        newRow.findViewById(R.id.name).performClick();
        answer("Senior");
        newRow.findViewById(R.id.name2).performClick();
        answer("40");
        AdminTesting.tap(activity.findViewById(R.id.right_text));
        LocalServer.settle();

        // Only the new row goes into POST's laborList, with its rate of 40 read as a number; the
        // loaded row l1 goes into PUT's laborList.
        JSONArray added = new JSONObject(server.requests(Config.POST_PRICE).get(0).body).getJSONArray("laborList");
        assertEquals(1, added.length());
        assertEquals("Senior", added.getJSONObject(0).getString("name"));
        assertEquals(40.0, added.getJSONObject(0).getDouble("rate"), 0);
        JSONArray kept = new JSONObject(server.requests(Config.PUT_PRICE).get(0).body).getJSONArray("laborList");
        assertEquals("l1", kept.getJSONObject(0).getString("id"));
        assertEquals(2, server.requests(Config.GET_PRICE).size()); // read again after saving
    }

    @Test
    public void aRateThatIsNoNumberLeavesTheRateAsItWas() {
        server.body(Config.GET_PRICE, "[{\"id\":\"l1\",\"name\":\"Junior\",\"rate\":25.5,\"collegeId\":\"c1\"}]");
        SchoolRepairPriceActivity activity = Robolectric.buildActivity(SchoolRepairPriceActivity.class, new Intent())
                .setup().get();
        LocalServer.settle();
        AdminTesting.tap(activity.findViewById(R.id.right_text2));
        ListView list = (ListView) activity.findViewById(R.id.swapMenuListView);
        // The row edited is the first one after the header, the loaded rate l1.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.name2).performClick();
        // 30元 is not a number, so confirming it leaves 25.50 in place.
        answer("30元");
        String rows = AdminTesting.shown(list);
        assertTrue(rows, rows.contains("25.50"));
    }

    @Test
    public void aNewRateRefusedOnceIsAddedOnTheNextSave() throws Exception {
        // The list starts empty, so the new row lands right after the header.
        server.body(Config.GET_PRICE, "[]");
        // The first create is refused with code 500 and the message busy.
        server.reply(Config.POST_PRICE, "{\"code\":500,\"message\":\"busy\"}");
        SchoolRepairPriceActivity activity = Robolectric.buildActivity(SchoolRepairPriceActivity.class, new Intent())
                .setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.swapMenuListView);
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        View newRow = adapter.getView(list.getHeaderViewsCount(), null, list);
        newRow.findViewById(R.id.name).performClick();
        answer("Senior");
        newRow.findViewById(R.id.name2).performClick();
        answer("40");
        AdminTesting.tap(activity.findViewById(R.id.right_text));
        LocalServer.settle();
        // A refusal shows the code and the message joined by " : ".
        assertEquals("500 : busy", AdminTesting.toast());

        // The second create is queued to succeed, and the reload after it returns the new rate as
        // l2.
        server.body(Config.POST_PRICE, "{}");
        server.body(Config.GET_PRICE, "[{\"id\":\"l2\",\"name\":\"Senior\",\"rate\":40,\"collegeId\":\"c1\"}]");
        AdminTesting.tap(activity.findViewById(R.id.right_text));
        LocalServer.settle();
        // The second POST, at index 1, still holds Senior, so the row keeps its unsaved state
        // after the refusal.
        JSONArray added = new JSONObject(server.requests(Config.POST_PRICE).get(1).body).getJSONArray("laborList");
        assertEquals(1, added.length());
        assertEquals("Senior", added.getJSONObject(0).getString("name"));
        // No PUT is expected, because the list held no loaded rate.
        assertTrue(server.requests(Config.PUT_PRICE).isEmpty());
        assertEquals(2, server.requests(Config.GET_PRICE).size()); // read again, the new rate with its id
    }
}
