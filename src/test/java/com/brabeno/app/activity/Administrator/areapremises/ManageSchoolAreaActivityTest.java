/*
 * Follows an area from the college's area list into the add form and back. The local server serves
 * one area, the next sort code and number, and an empty create reply. The add button's started
 * intent is captured from the list's shadow and used to build the form, whose offered sort and
 * number are checked. Its save is tried first with no name, then with a name and description. The
 * create request's JSON body is checked field by field, and the form's result code is handed back
 * to the list, which must then request its areas again.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas and buildings: the college's areas listed, a new area added with the next free number. */
@RunWith(RobolectricTestRunner.class)
public class ManageSchoolAreaActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void areasAreListedAndANewAreaIsAdded() throws Exception {
        server.body(Config.GET_AREA_LIST, "[{\"id\":\"a1\",\"name\":\"East Campus\",\"num\":\"01\"}]");
        server.body(Config.GET_AREA_MAX_SORT, "{\"maxSort\":4,\"num\":\"05\"}");
        server.body(Config.CREATE_ITEM_AREA, "{}");
        ManageSchoolAreaActivity list = Robolectric.buildActivity(ManageSchoolAreaActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE)).setup().get(); // as the admin menu opens it
        LocalServer.settle();
        assertTrue(AdminTesting.shown(list.findViewById(R.id.listView)).contains("East Campus"));

        AdminTesting.tap(list.findViewById(R.id.add_area_btn));
        ShadowActivity shadow = shadowOf(list);
        Intent add = shadow.getNextStartedActivityForResult().intent;
        ManageAreaAddActivity form = Robolectric.buildActivity(ManageAreaAddActivity.class, add).setup().get();
        LocalServer.settle();
        // the next sort code and area number are offered
        assertEquals("4", ((TextView) form.findViewById(R.id.area_detial_paixu)).getText().toString());
        assertEquals("05", ((TextView) form.findViewById(R.id.area_detial_num)).getText().toString());

        // Saving with no name only shows a message; the later check that the first create request
        // carries the typed name shows this tap sent none.
        AdminTesting.tap(form.findViewById(R.id.title_right));
        assertEquals("请输入区域名称", AdminTesting.toast());
        ((EditText) form.findViewById(R.id.tv_name)).setText("West Campus");
        ((EditText) form.findViewById(R.id.rl_manager)).setText("New dorms");
        AdminTesting.tap(form.findViewById(R.id.title_right));
        LocalServer.settle();

        JSONObject area = new JSONObject(server.requests(Config.CREATE_ITEM_AREA).get(0).body);
        assertEquals("West Campus", area.getString("name"));
        assertEquals("New dorms", area.getString("description"));
        // Sort goes out as the number 4 and num keeps its leading zero as the string "05", both as
        // the max-sort reply served them.
        assertEquals(4, area.getInt("sort"));
        assertEquals("05", area.getString("num"));
        assertEquals(AdminTesting.COLLEGE, area.getString("collegeId"));
        assertEquals(1102, shadowOf(form).getResultCode());

        // back on the list, the areas are read again
        shadow.receiveResult(add, 1102, null);
        LocalServer.settle();
        assertEquals(2, server.requests(Config.GET_AREA_LIST).size());
    }
}
