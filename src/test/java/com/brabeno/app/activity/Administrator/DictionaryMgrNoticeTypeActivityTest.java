/*
 * Edits bulletin types through the add and edit dialog, which a swiped row's edit option and the
 * add button both open. save() fills in the name, confirms and returns the entry from the latest
 * save request. The renamed entry must keep its id and key, and the new entry must take a key one
 * past the highest listed key.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Bulletin types: a renamed type keeps its code, a new type takes the next free code. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryMgrNoticeTypeActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * Reads the latest dialog, so it must follow the swipe or tap that opened it; it returns the
     * first configDetails entry of the last ADD_UPDATE_CONFIG request, so each call sees its own
     * save.
     */
    private JSONObject save(String name) throws Exception {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.item_name)).setText(name);
        dialog.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();
        java.util.List<PlatformServer.Request> sent = server.requests(Config.ADD_UPDATE_CONFIG);
        return new JSONObject(sent.get(sent.size() - 1).body).getJSONArray("configDetails").getJSONObject(0);
    }

    @Test
    public void aRenamedTypeKeepsItsCodeAndANewTypeTakesTheNext() throws Exception {
        // Two types with keys 1 and 4, leaving 2 and 3 unused.
        server.body(Config.GET_CONFIG_DETAIL_BY_MODEL, "[{\"id\":\"d1\",\"model\":28,\"key\":1,\"value\":\"Notice\",\"orderNum\":1},"
                + "{\"id\":\"d2\",\"model\":28,\"key\":4,\"value\":\"Event\",\"orderNum\":2}]");
        server.body(Config.ADD_UPDATE_CONFIG, "{}");
        // as the parameter settings open the bulletin types
        DictionaryMgrNoticeTypeActivity activity = Robolectric.buildActivity(DictionaryMgrNoticeTypeActivity.class,
                new Intent().putExtra("type", "公告类型").putExtra("modelId", ParamsConfigActivity.CONFIGMODEL_BULLETIN_TYPE))
                .setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.dic_listView);

        // Row 1 is the first listed type, Notice, id d1.
        AdminTesting.swipeMenu(list, 1, "编辑");
        JSONObject renamed = save("Notices");
        assertEquals("d1", renamed.getString("id"));
        // The rename keeps key 1 and id d1; only value changes.
        assertEquals(1, renamed.getInt("key"));
        assertEquals("Notices", renamed.getString("value"));

        AdminTesting.tap(activity.findViewById(R.id.btn_add_item));
        // Listed keys are 1 and 4, so the new type gets 5, the highest plus one, and not the
        // unused 2 or 3.
        assertEquals(5, save("Lecture").getInt("key"));
    }
}
