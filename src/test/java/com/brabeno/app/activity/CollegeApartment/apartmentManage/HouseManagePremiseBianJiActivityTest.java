/*
 * Opens the building edit screen with a loaded PremisesExtendBean, saves the form through the
 * right title text, and reads the JSON the server received. The first test types only the fee and
 * two areas, and expects the loaded room count and bed count in the request. The second test loads
 * nothing but a type and expects that type to be sent.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The building edit screen: the save sends the form, the loaded fields included. */
@RunWith(RobolectricTestRunner.class)
public class HouseManagePremiseBianJiActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void savingWithoutPickingTheBedCountKeepsTheLoadedOne() throws Exception {
        // The save's reply carries no data; only the request the save sends is checked.
        server.body(Config.UPDATA_HOUSE_MANAGER_PREMISESEXTEND, "null");
        HouseManagePremiseDetialBean.PremisesExtendBean extend = new HouseManagePremiseDetialBean.PremisesExtendBean();
        extend.setId("e1");
        extend.setNumber("B3");
        // The loaded values include twelve rooms per floor and four beds per room; no picker is
        // used later.
        extend.setOneFloorRoomCount(12);
        extend.setOneRoomBedCount(4);
        extend.setLatitude(30);
        extend.setLongitude(120);
        HouseManagePremiseDetialBean detail = new HouseManagePremiseDetialBean();
        detail.setPremisesExtend(extend);
        HouseManageChildBean item = new HouseManageChildBean();
        item.setName("Block 3");
        // as the building detail screen opens it
        HouseManagePremiseBianJiActivity activity = Robolectric.buildActivity(HouseManagePremiseBianJiActivity.class,
                new Intent().putExtra("item", item).putExtra("houseManagePremiseDetialBean", detail)).setup().get();
        // The loaded bed count of 4 is already shown as the label 四人间.
        assertEquals("四人间", ((TextView) activity.findViewById(R.id.house_manage_bianji_room_bed_no)).getText().toString());

        // the user types the fee and the areas, and saves
        ((EditText) activity.findViewById(R.id.house_manage_bianji_room_fee)).setText("1300");
        ((EditText) activity.findViewById(R.id.house_manage_bianji_build_area)).setText("5000");
        ((EditText) activity.findViewById(R.id.house_manage_bianji_build_room_area)).setText("20");
        // The fee and the two areas have been typed in; right_text works as the save.
        AdminTesting.tap(activity.findViewById(R.id.right_text));
        LocalServer.settle();

        // The first request to the update endpoint, parsed as the form that was sent.
        JSONObject sent = new JSONObject(server.requests(Config.UPDATA_HOUSE_MANAGER_PREMISESEXTEND).get(0).body);
        // The fee, typed as the text "1300", arrives as a number.
        assertEquals(1300, sent.getInt("feeScale"));
        // Neither count was picked, so the loaded 12 and 4 are sent unchanged.
        assertEquals(12, sent.getInt("oneFloorRoomCount"));
        assertEquals(4, sent.getInt("oneRoomBedCount"));
    }

    @Test
    public void savingWithoutPickingTheTypeKeepsTheLoadedOne() throws Exception {
        server.body(Config.UPDATA_HOUSE_MANAGER_PREMISESEXTEND, "null");
        HouseManagePremiseDetialBean.PremisesExtendBean extend = new HouseManagePremiseDetialBean.PremisesExtendBean();
        // Only the type is loaded; every other field keeps the bean's defaults.
        extend.setType("2");
        HouseManagePremiseDetialBean detail = new HouseManagePremiseDetialBean();
        detail.setPremisesExtend(extend);
        HouseManagePremiseBianJiActivity activity = Robolectric.buildActivity(HouseManagePremiseBianJiActivity.class,
                new Intent().putExtra("item", new HouseManageChildBean()).putExtra("houseManagePremiseDetialBean", detail)).setup().get();
        AdminTesting.tap(activity.findViewById(R.id.right_text));
        LocalServer.settle();

        // The loaded type 2 is sent as the string "2".
        assertEquals("2", new JSONObject(server.requests(Config.UPDATA_HOUSE_MANAGER_PREMISESEXTEND).get(0).body).getString("type"));
    }
}
