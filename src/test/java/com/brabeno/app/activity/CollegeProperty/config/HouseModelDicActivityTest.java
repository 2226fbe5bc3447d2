/*
 * Loads the house model list screen for college c1 from a one-entry reply and checks that row's
 * name and sort number. It then walks the add dialog through its checks in order: an empty sort
 * number, a name already in the list, and finally a new name. The save must send the whole list,
 * with the old entry first and the new one last, and the list must be fetched a second time after
 * the save.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The college's house models: listed, and a new one added to the whole list sent back. */
@RunWith(RobolectricTestRunner.class)
public class HouseModelDicActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    /**
     * Idles the main looper after the click, so posted work such as toasts and dialog updates runs
     * before the next assert.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewHouseModelIsAddedWithAUniqueName() throws Exception {
        server.body(Config.PROPERTY_HOUSE_MODEL_LIST, "[{\"id\":\"h1\",\"name\":\"Two rooms\",\"sortNo\":1,\"collegeId\":\"c1\"}]");
        server.body(Config.PROPERTY_HOUSE_MODEL_ADD_OR_UPDATE, "{}");
        HouseModelDicActivity screen = Robolectric.buildActivity(HouseModelDicActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.dic_listView);
        // When a ListView has header views, getAdapter() returns a wrapper that counts them, so
        // position getHeaderViewsCount() is the first data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Two rooms", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.item_code)).getText().toString());

        tap(screen.findViewById(R.id.btn_add_item));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.item_name)).setText("Two rooms");
        // The name is filled but the sort number is empty, so the empty sort number is the first
        // check to fail.
        tap(edit.findViewById(R.id.ok_button));
        assertEquals("排序码不能为空", toast());
        ((EditText) edit.findViewById(R.id.item_ordernum)).setText("2");
        tap(edit.findViewById(R.id.ok_button));
        // Sort number 2 now passes, but the name matches the existing entry, so the duplicate-name
        // toast shows and nothing is sent.
        assertEquals("名称【Two rooms】已存在", toast());

        ((EditText) edit.findViewById(R.id.item_name)).setText("Studio");
        tap(edit.findViewById(R.id.ok_button));
        LocalServer.settle();

        // The first and only save request: the college id travels in the query and the list in the
        // JSON body.
        PlatformServer.Request sent = server.requests(Config.PROPERTY_HOUSE_MODEL_ADD_OR_UPDATE).get(0);
        assertTrue(sent.query.contains("collegeId=c1"));
        // Two entries: h1 kept from the first load, and Studio appended with sortNo 2.
        JSONArray all = new JSONObject(sent.body).getJSONArray("list");
        assertEquals(2, all.length());
        assertEquals("h1", all.getJSONObject(0).getString("id"));
        assertEquals("Studio", all.getJSONObject(1).getString("name"));
        assertEquals(2, all.getJSONObject(1).getInt("sortNo"));
        assertEquals("设置成功", toast());
        // Two list requests: the first load, and a reload after the save succeeds.
        assertEquals(2, server.requests(Config.PROPERTY_HOUSE_MODEL_LIST).size());
    }
}
