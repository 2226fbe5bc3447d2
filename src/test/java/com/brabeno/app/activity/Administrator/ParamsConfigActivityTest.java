/*
 * Exercises the parameter settings screen. The global config list and the dictionary details are
 * served. The warn limit is then read, edited through a dialog and saved, and a dictionary row
 * opens DictionaryMgrActivity. A second test types into the patrol interval dialog with key
 * events, to show that only a number is accepted and sent. Posted bodies are read back from the
 * server, and the static userWarnLimitValue is checked to follow a successful save.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parameter settings: the platform's values and dictionary sizes shown, a value changed, a dictionary opened. */
@RunWith(RobolectricTestRunner.class)
public class ParamsConfigActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aLimitIsShownCheckedAndChanged() throws Exception {
        int warn = ParamsConfigActivity.CONFIGKEY_USER_WARN_LIMIT;
        // Two entries share the warn key but differ in moduleCode. Only the one under
        // SOCIAL_MODULE_CODE, value 5, may be shown; the 9 under module 99 must be ignored.
        server.body(Config.GLOBAL_CONFIG_GET_ALL, "[{\"moduleCode\":" + ParamsConfigActivity.SOCIAL_MODULE_CODE
                + ",\"key\":" + warn + ",\"value\":\"5\"},{\"moduleCode\":99,\"key\":" + warn + ",\"value\":\"9\"}]");
        // The nation dictionary carries two configs, which the screen turns into its count of
        // entries set.
        server.body(Config.GET_ALL_CONFIG_DETAIL, "[{\"model\":" + ParamsConfigActivity.CONFIGMODEL_NATION
                + ",\"configs\":[{\"key\":1,\"value\":\"Han\"},{\"key\":2,\"value\":\"Zhuang\"}]}]");
        server.body(Config.GLOBAL_CONFIG_UPDATE, "{}");
        ParamsConfigActivity activity = Robolectric.buildActivity(ParamsConfigActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        TextView warnLimit = (TextView) activity.findViewById(R.id.tv_warn_limit_count);
        assertEquals("5", warnLimit.getText().toString()); // another module's value is not taken
        // "已设置2条" is the count text built from the two configs of the CONFIGMODEL_NATION entry.
        assertEquals("已设置2条", ((TextView) activity.findViewById(R.id.tv_peoples)).getText().toString());

        AdminTesting.tap(activity.findViewById(R.id.warn_limit_btn));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText value = (EditText) dialog.findViewById(R.id.dialog_content);
        // Zero is refused: the field gets an error and no update request is sent, so the same
        // dialog is still there for a second try.
        value.setText("0");
        dialog.findViewById(R.id.ok_button).performClick();
        assertNotNull(value.getError());
        assertTrue(server.requests(Config.GLOBAL_CONFIG_UPDATE).isEmpty());
        // The retry reuses the same dialog view, this time with a valid value.
        value.setText("6");
        dialog.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();
        // The first update request carries the key, the value as a string, and the module code of
        // the value that was shown.
        JSONObject sent = new JSONObject(server.requests(Config.GLOBAL_CONFIG_UPDATE).get(0).body);
        assertEquals(warn, sent.getInt("key"));
        assertEquals("6", sent.getString("value"));
        assertEquals(ParamsConfigActivity.SOCIAL_MODULE_CODE, sent.getInt("moduleCode"));
        assertEquals("6", warnLimit.getText().toString());
        // Read statically from the class: a save updates this shared value as well as the label.
        assertEquals(6, ParamsConfigActivity.userWarnLimitValue);

        AdminTesting.tap(activity.findViewById(R.id.peoples_btn));
        Intent dictionary = shadowOf(activity).getNextStartedActivity();
        assertEquals(DictionaryMgrActivity.class.getName(), dictionary.getComponent().getClassName());
        // The dictionary screen learns which model to open from the modelId extra; -1 comes back
        // only if the extra is missing.
        assertEquals(ParamsConfigActivity.CONFIGMODEL_NATION, dictionary.getIntExtra("modelId", -1));
    }

    @Test
    public void thePatrolIntervalTakesANumberAlone() throws Exception {
        // No config list is served here; only the update reply is needed for the save.
        server.body(Config.GLOBAL_CONFIG_UPDATE, "{}");
        ParamsConfigActivity activity = Robolectric.buildActivity(ParamsConfigActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        AdminTesting.tap(activity.findViewById(R.id.out_side_location_time));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText value = (EditText) dialog.findViewById(R.id.dialog_content);
        // Cleared first so that the typed keys make up the whole value.
        value.setText("");
        // typed on a keyboard, a letter among the digits
        for (int key : new int[]{android.view.KeyEvent.KEYCODE_1, android.view.KeyEvent.KEYCODE_PERIOD,
                android.view.KeyEvent.KEYCODE_5, android.view.KeyEvent.KEYCODE_A}) {
            value.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
            value.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, key));
        }
        assertEquals("1.5", value.getText().toString());
        dialog.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();
        // The value is posted exactly as typed, the string "1.5".
        assertEquals("1.5", new JSONObject(server.requests(Config.GLOBAL_CONFIG_UPDATE).get(0).body).getString("value"));
    }
}
