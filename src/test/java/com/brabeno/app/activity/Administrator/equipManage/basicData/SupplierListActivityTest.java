/*
 * Covers the supplier list in its two modes, all against a stub server. Opened plainly, it lists
 * every supplier and leads to the add form. That form needs a sex picked through a picker screen
 * before it posts a new supplier. Opened with isSelect, as an equipment form opens it, it asks
 * only for suppliers in use and returns the tapped one as its result. Both tests share the
 * one-supplier reply below.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentSupplier;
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

/** Basic data of equipment: the suppliers listed, a supplier added, a supplier picked for a form. */
@RunWith(RobolectricTestRunner.class)
public class SupplierListActivityTest {

    /**
     * A single supplier marked in use (use 1). The list shows that as "是" alongside its company
     * name and phone.
     */
    private static final String SUPPLIERS = "[{\"id\":\"s1\",\"compName\":\"Acme Pumps\",\"name\":\"Li\",\"phone\":\"13900000001\",\"use\":1}]";

    /**
     * Set again for each test in setUp, so stubs and recorded requests never carry over between
     * tests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void suppliersAreListedAndANewOneIsAdded() throws Exception {
        server.body(Config.EQUIP_MGR_GET_SUPPLIER_LIST, SUPPLIERS);
        server.body(Config.EQUIP_MGR_INSERT_SUPPLIER, "{}");
        SupplierListActivity list = Robolectric.buildActivity(SupplierListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        String rows = AdminTesting.shown(list.findViewById(R.id.listView));
        assertTrue(rows, rows.contains("Acme Pumps") && rows.contains("13900000001") && rows.contains("是"));
        // The plain list sends no use parameter, so it is not filtered to suppliers in use.
        assertEquals(null, AdminTesting.param(server.requests(Config.EQUIP_MGR_GET_SUPPLIER_LIST).get(0).query, "use"));

        AdminTesting.tap(list.findViewById(R.id.btn_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        // The add form is opened with num 1 while the list holds one supplier. The sortNum
        // asserted below comes out as that same 1.
        assertEquals(1, add.getIntExtra("num", -1));
        SupplierAddActivity form = Robolectric.buildActivity(SupplierAddActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_com_name)).setText("Bolt Works");
        ((EditText) form.findViewById(R.id.et_user_name)).setText("Wu");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000002");

        AdminTesting.tap(form.findViewById(R.id.btn_save));
        // Saving without a sex is refused before anything is sent. The insert request read below
        // is therefore the one from the second save.
        assertEquals("性别不能为空", AdminTesting.toast());
        AdminTesting.tap(form.findViewById(R.id.ll_sex));
        ShadowActivity shadow = shadowOf(form);
        // Sex code 1 is fed back as the picker's result, and it arrives unchanged as the sex field
        // of the request.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_SEXCODE", 1));
        AdminTesting.tap(form.findViewById(R.id.btn_save));
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.EQUIP_MGR_INSERT_SUPPLIER).get(0).body);
        assertEquals("Bolt Works", sent.getString("compName"));
        assertEquals("Wu", sent.getString("name"));
        assertEquals(1, sent.getInt("sex"));
        assertEquals(1, sent.getInt("sortNum"));
        // The college id comes from the signed-in administrator, not from anything typed in the
        // form.
        assertEquals(AdminTesting.COLLEGE, sent.getString("collegeId"));
    }

    @Test
    public void aFormPicksOnlySuppliersInUse() {
        server.body(Config.EQUIP_MGR_GET_SUPPLIER_LIST, SUPPLIERS);
        SupplierListActivity list = Robolectric.buildActivity(SupplierListActivity.class,
                new Intent().putExtra("isSelect", true)).setup().get(); // as the equipment form opens it
        LocalServer.settle();
        // Picking mode sends use=1, unlike the plain list, which sends no use parameter.
        assertEquals("1", AdminTesting.param(server.requests(Config.EQUIP_MGR_GET_SUPPLIER_LIST).get(0).query, "use"));
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The picked supplier comes back whole as the serializable "selected" extra. Its id s1
        // matches the stub.
        assertEquals("s1", ((EquipmentSupplier) shadowOf(list).getResultIntent().getSerializableExtra("selected")).getId());
    }
}
