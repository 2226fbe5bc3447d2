/*
 * Loads a building with no floors, adds one floor row, types a room count into it, deletes the row
 * and saves. It then checks that no request to create a floor went out and that the save ends at
 * the room-count toast.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A building's detail: a floor row that the user added and deleted again is not created. */
@RunWith(RobolectricTestRunner.class)
public class HouseManagePremiseDetialActivityTest {

    @Test
    public void aDeletedNewFloorRowIsNotSaved() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // There are no floors, so the only row in the list is the one added below.
        server.body(Config.GET_HOUSE_MANAGE_DETIAL_PREMISES, "{\"floorRates\":[]}");
        // A reply is ready for floor creation, so a create request would be answered and recorded
        // if one were made.
        server.body(Config.CREATE_HOUSE_MANAGER_PREMISES_FLOOR, "null");
        HouseManagePremiseDetialActivity activity = Robolectric.buildActivity(HouseManagePremiseDetialActivity.class,
                new Intent().putExtra("premisesId", "p1")).setup().get();
        LocalServer.settle();

        AdminTesting.tap(activity.findViewById(R.id.house_manage_detial_add_premise));
        ListView floors = (ListView) activity.findViewById(R.id.house_manage_detial_lv);
        // The added row is the adapter's last one. A new view of it is built so the test can reach
        // its field and its delete button.
        View row = floors.getAdapter().getView(floors.getAdapter().getCount() - 1, null, floors);
        ((EditText) row.findViewById(R.id.item_fangjian_count)).setText("12");
        // The row is deleted after its count was filled in.
        AdminTesting.tap(row.findViewById(R.id.item_delete));
        AdminTesting.tap(activity.findViewById(R.id.house_manage_detial_add_premise_save));
        LocalServer.settle();

        assertEquals(0, server.requests(Config.CREATE_HOUSE_MANAGER_PREMISES_FLOOR).size());
        // The toast shown in place of a request.
        assertEquals("房间数不能为空", AdminTesting.toast());
    }
}
