/*
 * Opens the floor screen for one premises from a floorRates reply and reads rows straight from the
 * list adapter. The first test checks that a floor row shows floorNum with an F added, and the
 * room count, empty count and occupancy rate as sent. The second passes one row view back in for
 * two floors, to show that the checkbox follows each floor's own tick rather than the recycled
 * view.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A staff building's floors: each floor row shows its room count, its empty rooms and its occupancy. */
@RunWith(RobolectricTestRunner.class)
public class HouseModelManagePremisesPointActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    /**
     * Returns the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachFloorShowsItsRoomsAndItsEmptyRooms() throws Exception {
        // The counts arrive as ints and the rate as a ready-made string; the row shows 12 and 4 as
        // text and the rate unchanged.
        server.body(Config.GET_HOUSE_MANAGE_DETIAL_PREMISES, "{\"floorRates\":[{\"id\":\"f1\",\"floorNum\":\"3\","
                + "\"staffRoomCount\":12,\"staffEmptyRoomCount\":4,\"staffOccupancyRate\":\"66%\"}]}");
        Premises premises = new Premises();
        premises.setId("p1");
        premises.setName("Staff block A");
        HouseModelManagePremisesPointActivity screen = Robolectric.buildActivity(HouseModelManagePremisesPointActivity.class,
                new Intent().putExtra("premises", premises)).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.premise_house_detial_lv);
        View floor = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // floorNum "3" is shown as "3F".
        assertEquals("3F", text(floor, R.id.floor_num));
        assertEquals("12", text(floor, R.id.floor_room_num));
        assertEquals("4", text(floor, R.id.floor_room_empty_num));
        assertEquals("66%", text(floor, R.id.floor_room_person_rate));
    }

    @Test
    public void aTickedFloorsRowReusedForAnotherFloorShowsThatFloorUnticked() throws Exception {
        server.body(Config.GET_HOUSE_MANAGE_DETIAL_PREMISES, "{\"floorRates\":[{\"id\":\"f1\",\"floorNum\":\"1\"},"
                + "{\"id\":\"f2\",\"floorNum\":\"2\"}]}");
        Premises premises = new Premises();
        premises.setId("p1");
        HouseModelManagePremisesPointActivity screen = Robolectric.buildActivity(HouseModelManagePremisesPointActivity.class,
                new Intent().putExtra("premises", premises)).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.premise_house_detial_lv);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The box is looked up once. Because the row is passed back below as the convertView, this
        // same CheckBox object is rebound to each floor.
        CheckBox box = (CheckBox) row.findViewById(R.id.checkbox);
        AdminTesting.tap(box);
        assertTrue(box.isChecked());
        // Binding floor f2 into the ticked row must clear the box, since f2 was never ticked.
        row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        assertEquals("2F", text(row, R.id.floor_num));
        assertFalse(box.isChecked());
        // Binding f1 back in ticks the box again, so the tick is kept per floor and not per view.
        row = list.getAdapter().getView(list.getHeaderViewsCount(), row, list);
        assertTrue(box.isChecked());
    }
}
