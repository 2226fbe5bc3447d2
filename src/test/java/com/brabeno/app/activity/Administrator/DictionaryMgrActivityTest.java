/*
 * Drives the dictionary screen against a local server that answers each endpoint with a registered
 * body. It opens the nation dictionary and checks that the list request carries the model and that
 * the returned entry is listed. It then uses the add dialog three times: two attempts are refused
 * with toasts and send nothing, and the third posts one entry, after which the list is read again.
 * The dialog's view is looked up once and reused, so all three attempts type into the same two
 * fields.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Dictionaries of the parameter settings: one dictionary's entries listed, an entry added. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryMgrActivityTest {

    /**
     * Started again before each test; the bodies registered on it and the requests it records are
     * what the assertions read.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    private static void fill(View dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void theEntriesAreListedAndANewEntryIsAddedOnce() throws Exception {
        // Both bodies are registered before the activity is built, so the list read that setup
        // triggers already has its reply.
        server.body(Config.GET_CONFIG_DETAIL_BY_MODEL, "[{\"id\":\"d1\",\"model\":2,\"key\":1,\"value\":\"Han\",\"orderNum\":1}]");
        server.body(Config.ADD_UPDATE_CONFIG, "{}");
        // as the parameter settings open the nation dictionary
        DictionaryMgrActivity activity = Robolectric.buildActivity(DictionaryMgrActivity.class, new Intent()
                .putExtra("type", "民族").putExtra("modelId", ParamsConfigActivity.CONFIGMODEL_NATION)).setup().get();
        LocalServer.settle();
        // CONFIGMODEL_NATION must reach the server as model 2, the same model the listed entry
        // carries.
        assertEquals("2", AdminTesting.param(server.requests(Config.GET_CONFIG_DETAIL_BY_MODEL).get(0).query, "model"));
        assertEquals("民族", ((TextView) activity.findViewById(R.id.tv_dic_type)).getText().toString());
        String rows = AdminTesting.shown(activity.findViewById(R.id.dic_listView));
        assertTrue(rows, rows.contains("Han"));

        AdminTesting.tap(activity.findViewById(R.id.btn_add_item));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Name Han with code 2: the code is free but the name matches the listed entry, so the
        // name toast is shown.
        fill(dialog, R.id.item_name, "Han");
        fill(dialog, R.id.item_key, "2");
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals("名称【Han】已存在", AdminTesting.toast());
        // Zhuang with code 1: now the name is free and the code clashes with the listed entry's
        // key 1.
        fill(dialog, R.id.item_name, "Zhuang");
        fill(dialog, R.id.item_key, "1");
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals("代码已存在", AdminTesting.toast());
        // Neither refused attempt may reach the server.
        assertTrue(server.requests(Config.ADD_UPDATE_CONFIG).isEmpty());

        // Only the code is changed; Zhuang is still in the name field, so Zhuang with 8 passes
        // both checks.
        fill(dialog, R.id.item_key, "8");
        dialog.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();
        JSONObject entry = new JSONObject(server.requests(Config.ADD_UPDATE_CONFIG).get(0).body)
                .getJSONArray("configDetails").getJSONObject(0);
        assertEquals(2, entry.getInt("model"));
        assertEquals(8, entry.getInt("key"));
        assertEquals("Zhuang", entry.getString("value"));
        // The new entry is posted with orderNum 0, not with a number after the listed entry's 1.
        assertEquals(0, entry.getInt("orderNum"));
        assertEquals(2, server.requests(Config.GET_CONFIG_DETAIL_BY_MODEL).size()); // read again
    }
}
