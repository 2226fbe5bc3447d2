/*
 * Exercises the equipment management list and the equipment detail screen against a stub server.
 * The list's first request, its rows and its search panel are checked. A row is then opened in the
 * detail, where the editable view depends on how the detail was opened. Further tests cover the
 * depreciated price worked out from the purchase date and use life, the message for an unknown
 * equipment, and the filters a search sends.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Equipment management: the college's equipment listed, one opened with its full record. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentMgrListActivityTest {

    /**
     * Started again for each test in setUp; the recorded requests read by each test come only from
     * that test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * Reads a text view's current text, for comparing detail fields as plain strings.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives a date a number of days before now as yyyy-MM-dd; 86400000 is the milliseconds in a
     * day. The L suffix makes the product a long: 4000 days is 345600000000 ms, which would
     * overflow an int.
     */
    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void theEquipmentListedOpensWithItsRecord() {
        // One page holding one equipment, so the list can show exactly one row.
        server.body(Config.EQUIP_MGR_GET_EQUIPMENT_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"e1\",\"name\":\"Boiler 2\","
                + "\"num\":\"EQ-002\",\"runningStatusName\":\"Running\",\"location\":\"Plant room\"}]}");
        server.body(Config.EQUIP_GET_EQUIPMENT_BY_ID, "{\"id\":\"e1\",\"name\":\"Boiler 2\",\"num\":\"EQ-002\","
                + "\"runningStatus\":\"1\",\"runningStatusName\":\"Running\",\"userName\":\"Bo\",\"maintenanceCycle\":30}");
        EquipmentMgrListActivity list = Robolectric.buildActivity(EquipmentMgrListActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        PlatformServer.Request request = server.requests(Config.EQUIP_MGR_GET_EQUIPMENT_LIST).get(0);
        // The first load asks for type 0 and page 1.
        assertEquals("0", AdminTesting.param(request.query, "type"));
        assertEquals("1", AdminTesting.param(request.query, "curPage"));
        assertEquals(null, AdminTesting.param(request.query, "typeName")); // "全部": no type filter
        ListView rows = (ListView) list.findViewById(R.id.listView1);
        // The row count excludes the refresh header, so one row matches the one stubbed equipment.
        assertEquals(1, PhoneScreen.rowsShown(list, rows));
        // The search panel starts hidden.
        assertEquals(View.GONE, list.findViewById(R.id.search_lay).getVisibility());
        String shown = AdminTesting.shown(rows);
        assertTrue(shown, shown.contains("Boiler 2") && shown.contains("EQ-002") && shown.contains("Plant room"));

        rows.performItemClick(null, 1, 0); // row 0 is the refresh header
        Intent open = shadowOf(list).getNextStartedActivity();
        // With the search panel closed, the close button leaves the screen instead of only hiding
        // a panel.
        AdminTesting.tap(list.findViewById(R.id.close_button)); // the search panel is closed: back leaves
        assertTrue(list.isFinishing());
        // The intent captured from the row click opens the detail, which fetches the equipment by
        // the id the row carried.
        EquipmentDetailActivity detail = Robolectric.buildActivity(EquipmentDetailActivity.class, open).setup().get();
        LocalServer.settle();
        assertEquals("e1", AdminTesting.param(server.requests(Config.EQUIP_GET_EQUIPMENT_BY_ID).get(0).query, "id"));
        assertEquals("Boiler 2", text(detail, R.id.tv_equip_name));
        assertEquals("Running", text(detail, R.id.tv_running_state));
        // Opened from the management list, the detail offers editing.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_edit).getVisibility());
    }

    @Test
    public void theDetailWritesThePriceDownOverTheUseLifeAndTellsOfAnUnknownEquipment() {
        server.body(Config.EQUIP_GET_EQUIPMENT_BY_ID, "{\"id\":\"e1\",\"name\":\"Pump\",\"price\":3650,\"useLife\":\"10\","
                + "\"buyDate\":\"" + daysAgo(365) + " 09:00:00\"}");
        EquipmentDetailActivity detail = Robolectric.buildActivity(EquipmentDetailActivity.class,
                new Intent().putExtra("equipId", "e1")).setup().get();
        LocalServer.settle();
        assertEquals("3650.0元", text(detail, R.id.tv_buy_price));
        // Spread over the 10-year life, the price loses 3650 / 10 = 365 a year. After one year
        // 3650 − 365 = 3285, shown with two decimals, while the purchase price above shows one
        // decimal.
        assertEquals("3285.00元", text(detail, R.id.tv_depreciated_price));
        // opened by id alone (e.g. from a scan) it can only be read
        assertEquals(View.GONE, detail.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_do_scrap).getVisibility());

        server.body(Config.EQUIP_GET_EQUIPMENT_BY_ID, "{\"id\":\"e1\",\"name\":\"Pump\",\"price\":3650,\"useLife\":\"10\","
                + "\"buyDate\":\"" + daysAgo(4000) + " 09:00:00\"}");
        detail = Robolectric.buildActivity(EquipmentDetailActivity.class, new Intent().putExtra("equipId", "e1")).setup().get();
        LocalServer.settle();
        // Past the use life the value is shown as 0, with no decimals.
        assertEquals("0元", text(detail, R.id.tv_depreciated_price));

        // A success code with no equipment data counts as unknown equipment.
        server.reply(Config.EQUIP_GET_EQUIPMENT_BY_ID, "{\"code\":200}");
        Robolectric.buildActivity(EquipmentDetailActivity.class, new Intent().putExtra("equipId", "e9")).setup();
        LocalServer.settle();
        assertEquals("无法查找到此设备信息", AdminTesting.toast());
    }

    @Test
    public void theSearchSendsTheChosenTypeAndRunningState() {
        server.body(Config.EQUIP_MGR_GET_EQUIPMENT_LIST, "{\"totalPage\":1,\"list\":[]}");
        EquipmentMgrListActivity list = Robolectric.buildActivity(EquipmentMgrListActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        // Opening the search panel gives access to the two picker rows. Each picker's result is
        // fed back as a classification.
        AdminTesting.tap(list.findViewById(R.id.menu_search));
        AdminTesting.tap(list.findViewById(R.id.ll_equip_type));
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selected", classification("k1", "Boilers")));
        AdminTesting.tap(list.findViewById(R.id.ll_running_state));
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selected", classification("s2", "Stopped")));
        AdminTesting.tap(list.findViewById(R.id.btn_do_search));
        LocalServer.settle();

        java.util.List<PlatformServer.Request> requests = server.requests(Config.EQUIP_MGR_GET_EQUIPMENT_LIST);
        // The first request is the list's initial load, so the search is read from the last one.
        String query = requests.get(requests.size() - 1).query;
        // The typeName parameter carries the picked type's id, k1, not the name Boilers.
        assertEquals("k1", AdminTesting.param(query, "typeName"));
        assertEquals("s2", AdminTesting.param(query, "runningStatus"));
    }

    /**
     * Builds a picker result with just an id and a name, the two fields the search reads.
     */
    private static EquipmentClassification classification(String id, String name) {
        EquipmentClassification c = new EquipmentClassification();
        c.setId(id);
        c.setName(name);
        return c;
    }
}
