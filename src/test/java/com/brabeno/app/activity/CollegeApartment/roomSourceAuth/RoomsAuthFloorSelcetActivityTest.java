/*
 * Tests for RoomsAuthFloorSelcetActivity, the bed picker of one floor, with the server's floor
 * picture set before each activity is built. The first test opens it with the select-all tag on a
 * floor that has rooms on one side only, reloads it, and checks that the count of free beds stays
 * at one. The second test lays out the room RecyclerView so that its rows exist, then taps a bed
 * that is in use and expects the room detail screen to start.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bed picker of one floor, opened to allocate rooms. */
@RunWith(RobolectricTestRunner.class)
public class RoomsAuthFloorSelcetActivityTest {

    @Test
    public void selectAllCountsEachFreeBedOnceWhenOneSideHasNoRooms() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        // One room on the left with one unused bed, and no rightRooms key at all: this is the side
        // with no rooms.
        server.body(Config.GET_ADD_AUTH_AREA_PREMISES_FLOOR_PICTRUE, "{\"leftRooms\":[{\"id\":\"r1\",\"roomNum\":\"101\","
                + "\"spaceType\":1,\"type\":1,\"bedList\":[{\"id\":\"b1\",\"ifAlreadyUse\":0}]}]}");
        FloorAuth floor = new FloorAuth();
        floor.setId("f1");
        // as the floor picker opens it, here with the select-all tag
        ActivityController<RoomsAuthFloorSelcetActivity> controller = Robolectric.buildActivity(RoomsAuthFloorSelcetActivity.class,
                new Intent().putExtra("premisesId", "p1").putExtra("position", 0).putExtra("sex", 1).putExtra("tag", 1)
                        .putExtra("FloorRatesBean", floor)).setup();
        LocalServer.settle();
        // The floor is loaded a second time here; counting again on top of the first load, or
        // counting through the empty side, would change the total.
        controller.pause().resume(); // back from another screen: the floor is loaded again
        LocalServer.settle();

        // One free bed, so the expected count is 1.
        assertEquals("共选择1个空床", ((TextView) controller.get().findViewById(R.id.floor_select_all_bed_count)).getText().toString());
    }

    @Test
    public void aBedWhoseStudentHasNoPhotoOpensTheStudent() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        // The bed is in use and its student entry has a name but no photo field, which is the case
        // under test.
        server.body(Config.GET_ADD_AUTH_AREA_PREMISES_FLOOR_PICTRUE, "{\"leftRooms\":[{\"id\":\"r1\",\"roomNum\":\"101\",\"spaceType\":1,\"type\":1,"
                + "\"bedList\":[{\"id\":\"b1\",\"ifAlreadyUse\":1,\"bedStudent\":{\"studentId\":\"s1\",\"organStudentBean\":{\"name\":\"A\"}}}]}]}");
        FloorAuth floor = new FloorAuth();
        floor.setId("f1");
        RoomsAuthFloorSelcetActivity activity = Robolectric.buildActivity(RoomsAuthFloorSelcetActivity.class,
                new Intent().putExtra("premisesId", "p1").putExtra("position", 0).putExtra("sex", 1)
                        .putExtra("FloorRatesBean", floor)).setup().get();
        LocalServer.settle();
        RecyclerView rooms = (RecyclerView) activity.findViewById(R.id.floor_left_listview);
        // A RecyclerView creates no child views until it is measured and laid out, so it gets
        // exact 720 by 4000 bounds to make row 0 exist.
        rooms.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 720, 4000);
        // The beds of a room sit in a grid inside the room's row; child 0 is the single bed.
        ViewGroup beds = (ViewGroup) rooms.getChildAt(0).findViewById(R.id.floor_item_gridview);

        ApartmentTests.click(beds.getChildAt(0));
        assertEquals(FloorRoomSimpleDetialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
