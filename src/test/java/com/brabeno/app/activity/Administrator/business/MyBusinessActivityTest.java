/*
 * Edits the merchant's business type tree against the local test server and checks what the save
 * request carries. Each test signs in, serves one type with one child, opens the screen, and waits
 * for the load to settle. The test then saves, possibly after adding entries through the add
 * helper, and parses the recorded POST_UPDATE_INDUSTRY request. The helper depends on the screen's
 * own list layout: its last row is the add footer, and it opens a dialog.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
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

/** The merchants' business types: the served tree shown, and saved back as the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyBusinessActivityTest {

    @Test
    public void theTypesAreSavedWithTheUsersIds() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_INDUSTRY, "[{\"id\":\"i1\",\"name\":\"Food\",\"children\":[{\"id\":\"i2\",\"name\":\"Noodles\"}]}]");
        // The update endpoint is given an empty object so the save can complete and show its
        // success toast.
        server.body(Config.POST_UPDATE_INDUSTRY, "{}");
        MyBusinessActivity activity = Robolectric.buildActivity(MyBusinessActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        // tv_right is the save action; request 0 is read because nothing else posts to the update
        // path.
        AdminTesting.tap(activity.findViewById(R.id.tv_right));
        LocalServer.settle();
        PlatformServer.Request put = server.requests(Config.POST_UPDATE_INDUSTRY).get(0);
        // The ids must match the USER and TOKEN that AdminTesting.signIn set up. They go in the
        // query, while the types go in the body.
        assertEquals(AdminTesting.USER, AdminTesting.param(put.query, "userId"));
        assertEquals(AdminTesting.TOKEN, AdminTesting.param(put.query, "tokenId"));
        assertTrue(put.body, put.body.contains("Noodles"));
        // The toast is read only after settle, because it follows the server's reply.
        assertEquals("编辑成功", AdminTesting.toast());
    }

    @Test
    public void aChildAddedToANewTypeGoesUnderIt() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_INDUSTRY, "[{\"id\":\"i1\",\"name\":\"Food\",\"children\":[{\"id\":\"i2\",\"name\":\"Noodles\"}]}]");
        server.body(Config.POST_UPDATE_INDUSTRY, "{}");
        MyBusinessActivity activity = Robolectric.buildActivity(MyBusinessActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        add(activity, R.id.lvLeft, "Drinks"); // the new type is selected
        add(activity, R.id.lvRight, "Tea");
        AdminTesting.tap(activity.findViewById(R.id.tv_right));
        LocalServer.settle();
        // The body is a JSON object whose industryList holds the top-level types in list order,
        // with served types first.
        JSONArray types = new JSONObject(server.requests(Config.POST_UPDATE_INDUSTRY).get(0).body).getJSONArray("industryList");
        // Food still has only its served child. If the new child had been attached to the old
        // selection, Food would count 2.
        assertEquals(1, types.getJSONObject(0).getJSONArray("children").length());
        assertEquals("Drinks", types.getJSONObject(1).getString("name"));
        assertEquals("Tea", types.getJSONObject(1).getJSONArray("children").getJSONObject(0).getString("name"));
    }

    /** Taps the list's add footer and names the new entry in its dialog. */
    private static void add(MyBusinessActivity activity, int list, String name) {
        ListView lv = (ListView) activity.findViewById(list);
        AdminTesting.tap(lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv));
        // The naming dialog is taken from the latest shown dialog, so each add must open its own
        // dialog before the next one starts.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.request_content)).setText(name);
        AdminTesting.tap(dialog.findViewById(R.id.ok_bt));
    }
}
