/*
 * Builds the manual-distribution room detail screen from only a roomId extra, lets the room load,
 * and taps its single bed. That bed has no student, so the tap must start SearchRoomMemberActivity
 * and pass the room's roomType as the "sex" extra.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Intent;
import android.widget.GridView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A room's beds in manual distribution: an empty bed opens the search for people the room may take. */
@RunWith(RobolectricTestRunner.class)
public class HandHouseManageRoomDetialActivityTest {

    @Test
    public void anEmptyBedOfARoomOpenedByItsIdSearchesByTheRoomsUse() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        // roomType 2 here is the value the search intent must carry as "sex"; the bed has no
        // student attached, so it counts as empty.
        server.body(Config.GET_ROOM_DETIAL_BY_ID, "{\"roomBasic\":{\"id\":\"r1\",\"roomNum\":\"302\",\"roomType\":2},"
                + "\"bedList\":[{\"id\":\"b1\",\"bedNum\":\"1\"}]}");
        HandHouseManageRoomDetialActivity activity = Robolectric.buildActivity(HandHouseManageRoomDetialActivity.class,
                new Intent().putExtra("roomId", "r1")).setup().get();
        LocalServer.settle();

        GridView beds = (GridView) activity.findViewById(R.id.floor_add_room_bed_list);
        beds.performItemClick(beds.getAdapter().getView(0, null, beds), 0, 0);
        // Reads the intent that the bed tap started, without running that activity.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchRoomMemberActivity.class.getName(), search.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check instead of matching by chance.
        assertEquals(2, search.getIntExtra("sex", -1));
    }
}
