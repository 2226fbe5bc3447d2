/*
 * Runs two business circle screens against a local server. The first test saves the home menu,
 * then a shop's recommendation rate entered in a dialog. It checks that both requests carry the
 * signed-in user's id and token in the query and the edited values in the body. The second test
 * serves two industries with different sort numbers and draws their rows the way a scrolling list
 * reuses views. It checks that each row, and the saved industryList, keep the stored sort numbers
 * in the served order.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.BizCircleHomeMenuSetActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The business circle's administration: what it saves goes out as the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class BusinessSavesTest {

    @Test
    public void theHomeMenuAndAShopsRecommendationAreSavedWithTheUsersIds() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // One industry with one child is enough for the saved menu body to contain its name.
        server.body(Config.ADMIN_GET_BUSINESS_INDUSTRY, "[{\"id\":\"i1\",\"name\":\"Food\",\"sortNo\":1,\"children\":[{\"id\":\"i2\",\"name\":\"Noodles\"}]}]");
        server.body(Config.EDIT_BIZ_MENU, "{}");
        BizCircleHomeMenuSetActivity menu = Robolectric.buildActivity(BizCircleHomeMenuSetActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        AdminTesting.tap(menu.findViewById(R.id.text_menu));
        LocalServer.settle();
        PlatformServer.Request edit = server.requests(Config.EDIT_BIZ_MENU).get(0);
        assertEquals(AdminTesting.USER, AdminTesting.param(edit.query, "userId"));
        assertEquals(AdminTesting.TOKEN, AdminTesting.param(edit.query, "tokenId"));
        assertTrue(edit.body, edit.body.contains("Food"));

        server.body(Config.GET_INDUSTRY_DETAIL, "{\"id\":\"b1\",\"name\":\"Noodle House\",\"recommendRate\":0}");
        // The update reply echoes the new rate, but the test reads the request sent, not the
        // reply.
        server.body(Config.PUT_BUSINESS_UPDATE, "{\"id\":\"b1\",\"name\":\"Noodle House\",\"recommendRate\":80}");
        BusinessDetailActivity shop = Robolectric.buildActivity(BusinessDetailActivity.class, new Intent().putExtra("id", "b1")).setup().get();
        LocalServer.settle();
        AdminTesting.tap(shop.findViewById(R.id.tv121));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("80");
        AdminTesting.tap(dialog.findViewById(R.id.ok_bt));
        LocalServer.settle();
        PlatformServer.Request update = server.requests(Config.PUT_BUSINESS_UPDATE).get(0);
        assertEquals(AdminTesting.USER, AdminTesting.param(update.query, "userId"));
        assertEquals(AdminTesting.TOKEN, AdminTesting.param(update.query, "tokenId"));
        // The rate typed as 80 is expected in the update body as a quoted JSON string.
        assertTrue(update.body, update.body.contains("\"recommendRate\":\"80\""));
    }

    @Test
    public void theHomeMenuShowsAndSendsBackTheStoredSortNumbers() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // the second industry has no children yet
        server.body(Config.ADMIN_GET_BUSINESS_INDUSTRY, "[{\"id\":\"i1\",\"name\":\"Food\",\"sortNo\":5,\"activeCount\":\"1\",\"children\":[{\"id\":\"i2\",\"name\":\"Noodles\"}]},"
                + "{\"id\":\"i3\",\"name\":\"Books\",\"sortNo\":3,\"activeCount\":\"0\"}]");
        server.body(Config.EDIT_BIZ_MENU, "{}");
        BizCircleHomeMenuSetActivity menu = Robolectric.buildActivity(BizCircleHomeMenuSetActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        ListView list = (ListView) menu.findViewById(R.id.listview);
        // the rows as the list draws them while scrolling: the second row takes over the first one's view
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("5", ((TextView) row.findViewById(R.id.sort_no_tv)).getText().toString());
        // Passing the previous row as the reused view checks that it is rebound with the second
        // industry's values instead of keeping the first's.
        row = list.getAdapter().getView(2, row, list);
        assertEquals("3", ((TextView) row.findViewById(R.id.sort_no_tv)).getText().toString());
        // Books has no children and an activeCount of 0, so its count reads 0/0.
        assertEquals("0/0", ((TextView) row.findViewById(R.id.industry_setted_count)).getText().toString());

        AdminTesting.tap(menu.findViewById(R.id.text_menu));
        LocalServer.settle();
        JSONArray sent = new JSONObject(server.requests(Config.EDIT_BIZ_MENU).get(0).body).getJSONArray("industryList");
        // industryList keeps the served order, so index 0 is Food with 5 and index 1 is Books with
        // 3.
        assertEquals(5, sent.getJSONObject(0).getInt("sortNo"));
        assertEquals(3, sent.getJSONObject(1).getInt("sortNo"));
    }
}
