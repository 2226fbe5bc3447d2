/*
 * Runs CollegeBusIndexActivity once so that it loads the bus dictionary, then opens
 * FeulUpActivity, picks a bus and a fuel type from dropdown dialogs, fills price, amount and
 * reading, and saves. The fuel dropdown must list only the dictionary entries of configType 5. The
 * saved body must carry the picked type's id, the bus id and the last reading that the server
 * returned.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** A fuel record: the fuel type comes from the bus dictionary that the bus home stores, and goes out by its id. */
@RunWith(RobolectricTestRunner.class)
public class FeulUpActivityTest {

    @Test
    public void theFuelTypeIsPickedFromTheBusDictionaryAndSent() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Two groups: a bus kind of configType 2 and two fuel types of configType 5; only the
        // latter may reach the fuel dropdown.
        server.body(Config.GET_ALL_COLLEGE_BUS_DIC, "[{\"configs\":[{\"id\":\"k1\",\"name\":\"Coach\",\"configType\":2}]},"
                + "{\"configs\":[{\"id\":\"p92\",\"name\":\"92#\",\"configType\":5},{\"id\":\"p95\",\"name\":\"95#\",\"configType\":5}]}]");
        // Built only so that it loads and keeps the dictionary; the activity itself is not used
        // again.
        Robolectric.buildActivity(CollegeBusIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CollegeBusIndexActivity.class).putExtra("collegeId", "c1")).setup();
        LocalServer.settle();

        server.body(Config.CAR_GET_RECENT_DRIVING_RECORD_LIST_FOR_FEUL_UP, "[{\"id\":\"dr1\",\"carNum\":\"A123\",\"carId\":\"car1\"}]");
        // This plain 1200 is what lastReading must carry in the saved body, not the typed 1300.
        server.body(Config.CAR_GET_LAST_READING, "1200");
        server.body(Config.CAR_INSERT_PETROL, "null");
        FeulUpActivity fuel = Robolectric.buildActivity(FeulUpActivity.class).setup().get();
        LocalServer.settle();
        AdminTesting.tap(fuel.findViewById(R.id.ll_car));
        // Picks the only recent run, A123, whose carId car1 goes into the save.
        pick(0);
        AdminTesting.tap(fuel.findViewById(R.id.ll_petrol_type));
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        assertEquals(2, types.getAdapter().getCount());
        // Entry 1 is 95#, so picking it must send the id p95.
        assertEquals("95#", types.getAdapter().getItem(1));
        pick(1);
        assertEquals("95#", ((TextView) fuel.findViewById(R.id.tv_petrol_type)).getText().toString());
        ((EditText) fuel.findViewById(R.id.et_price)).setText("7.5");
        ((EditText) fuel.findViewById(R.id.et_num)).setText("40");
        ((EditText) fuel.findViewById(R.id.et_reading)).setText("1300");
        AdminTesting.tap(fuel.findViewById(R.id.btn_save));
        LocalServer.settle();

        // The save sends its fields as a JSON body, not in the query.
        JSONObject sent = new JSONObject(server.requests(Config.CAR_INSERT_PETROL).get(0).body);
        assertEquals("p95", sent.getString("petrolType"));
        assertEquals("car1", sent.getString("carId"));
        assertEquals(1200, sent.getInt("lastReading"));
        // The success toast confirms that the null reply counted as a completed save.
        assertEquals("保存成功", AdminTesting.toast());
    }

    /**
     * Clicks a row of the latest dialog's dropdown, passing a freshly built row view, then settles
     * any request that the pick starts.
     */
    private static void pick(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        LocalServer.settle();
    }
}
