/*
 * Opens the floor screen for a floor with no rooms on either side. It checks that the left column
 * holds only the add tile, and that tapping that tile starts the room add screen for this floor on
 * the left side. The floor arrives as a FloorRatesBean extra, together with the premises id and a
 * floor id list. The server supplies the room types and the empty floor.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A floor's two columns of rooms: each ends with the tile that adds a room on that side. */
@RunWith(RobolectricTestRunner.class)
public class HouseManageFloorActivityTest {

    @Test
    public void anEmptyFloorOffersToAddARoom() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_ROOM_USED_TYPE, "[{\"key\":1,\"value\":\"宿舍\"}]");
        // Neither side has rooms, so each column should hold only its add tile.
        server.body(Config.GET_APARTMENT_FLOOR_DETIAL, "{\"leftRooms\":[],\"rightRooms\":[]}");
        HouseManagePremiseDetialBean.FloorRatesBean floor = new HouseManagePremiseDetialBean.FloorRatesBean();
        floor.setId("f1");
        floor.setFloorNum("3");
        // The floor id list holds only f1, the floor being opened.
        HouseManageFloorActivity activity = Robolectric.buildActivity(HouseManageFloorActivity.class, new Intent()
                .putExtra("premisesId", "p1").putExtra("FloorRatesBean", floor)
                .putStringArrayListExtra("floorIdLists", new ArrayList<String>(Arrays.asList("f1")))).setup().get();
        LocalServer.settle();

        RecyclerView left = (RecyclerView) activity.findViewById(R.id.floor_left_listview);
        // One item: the add tile, with no rooms before it.
        assertEquals(1, left.getAdapter().getItemCount());
        // A view holder is only created here, never bound. The tap can therefore start the add
        // screen only if the click handling is set up when the holder is created.
        AdminTesting.tap(left.getAdapter().onCreateViewHolder(left, left.getAdapter().getItemViewType(0)).itemView);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseManageRoomAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("f1", add.getStringExtra("floorId"));
        // Direction 0 is the left column. The default of -1 makes a missing extra fail.
        assertEquals(0, add.getIntExtra("direction", -1));
    }
}
