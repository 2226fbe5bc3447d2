/*
 * Checks the floor screen for choosing people to retreat, opened with a premises id and a floor
 * bean with id f1. Both tests serve a manager type reply first; one uses the people list and the
 * other the room grid. The list test checks that a search replacing the rows also drops the
 * earlier check, so confirming with nothing selected is refused. The grid test checks that a
 * ticked bed stays ticked and counted when its room view is bound again.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A floor's people to retreat: the people checked in the list are the ones sent on. */
@RunWith(RobolectricTestRunner.class)
public class RetreatRoomFloorTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void aSearchDropsTheRowsCheckedBefore() {
        // The manager type reply and the first people list are both set before the screen is
        // built.
        server.body(Config.GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS, "{\"managerType\":1}");
        server.body(Config.GET_FLOOR_RETREAT_ROOM_PERSON, "[{\"id\":\"a\",\"name\":\"A\"},{\"id\":\"b\",\"name\":\"B\"}]");
        HouseManagePremiseDetialBean.FloorRatesBean floor = new HouseManagePremiseDetialBean.FloorRatesBean();
        floor.setId("f1");
        RetreatRoomFloor activity = Robolectric.buildActivity(RetreatRoomFloor.class,
                new Intent().putExtra("premisesId", "p1").putExtra("FloorRatesBean", floor)).setup().get();
        LocalServer.settle();
        // change_list switches to the people list, and the settle that follows lets that list's
        // reply arrive before a row is checked.
        ApartmentTests.click(activity.findViewById(R.id.change_list));
        LocalServer.settle();
        activity.setChecked(0, true); // as row A's box does
        // Idling the main looper runs the tasks queued on it, so the check has taken effect before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();

        // The search reply holds other people, c and d, so the row checked before is no longer
        // listed.
        server.body(Config.GET_FLOOR_RETREAT_ROOM_PERSON, "[{\"id\":\"c\",\"name\":\"C\"},{\"id\":\"d\",\"name\":\"D\"}]");
        ApartmentTests.click(activity.findViewById(R.id.search_btn));
        LocalServer.settle();
        // Confirming with nothing checked must start nothing and show the choose-an-item toast.
        ApartmentTests.click(activity.findViewById(R.id.right_text));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请选择编辑项", ApartmentTests.toast());
    }

    @Test
    public void aTickedBedStaysTickedWhenItsRoomIsBoundAgain() throws Exception {
        server.body(Config.GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS, "{\"managerType\":1}");
        // One room, 101, on the left with one bed b1 whose student is s1, and no rooms on the
        // right.
        server.body(Config.GET_FLOOR_RETREAT_ROOM, "{\"leftRooms\":[{\"id\":\"r1\",\"roomNum\":\"101\",\"spaceType\":1,\"type\":1,"
                + "\"bedList\":[{\"id\":\"b1\",\"bedStudent\":{\"studentId\":\"s1\",\"organStudentBean\":{\"name\":\"A\"}}}]}],\"rightRooms\":[]}");
        HouseManagePremiseDetialBean.FloorRatesBean floor = new HouseManagePremiseDetialBean.FloorRatesBean();
        floor.setId("f1");
        RetreatRoomFloor activity = Robolectric.buildActivity(RetreatRoomFloor.class,
                new Intent().putExtra("premisesId", "p1").putExtra("FloorRatesBean", floor)).setup().get();
        LocalServer.settle();
        RecyclerView rooms = (RecyclerView) activity.findViewById(R.id.floor_left_listview);
        ApartmentTests.click(bedBox(rooms));
        // One ticked bed must show a count of one person.
        assertEquals("1人", ((TextView) activity.findViewById(R.id.select_person_count)).getText().toString());

        rooms.getAdapter().notifyDataSetChanged(); // the room is bound again, as when it scrolls back into view
        // bedBox lays the list out again and takes the box from the rebound view, which must still
        // be checked.
        assertTrue(bedBox(rooms).isChecked());
    }

    /** The box of the first bed of the first room on the left, laid out on a tall screen. */
    private static CheckBox bedBox(RecyclerView rooms) {
        // Measuring and laying out at 720 by 4000 pixels makes the RecyclerView create its child
        // views, which getChildAt needs. The height leaves room for the first room and its bed
        // grid.
        rooms.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 720, 4000);
        // floor_item_gridview is the bed grid inside the room's view, and its first child holds
        // bed b1's box.
        ViewGroup beds = (ViewGroup) rooms.getChildAt(0).findViewById(R.id.floor_item_gridview);
        return (CheckBox) beds.getChildAt(0).findViewById(R.id.floor_room_checked);
    }
}
