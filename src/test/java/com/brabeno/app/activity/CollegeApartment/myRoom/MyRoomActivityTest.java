/*
 * Checks that the student's room screen shows what the room detail reply holds, and shows a
 * placeholder when there is no room. The first test serves a reply with the occupant, a water
 * meter, an electric meter and two beds, one taken and one empty. It reads the text views, then
 * builds the bed grid's item views directly from its adapter. The second test serves an empty
 * roomId and checks only which of the two layouts is visible.
 */
package com.brabeno.app.activity.CollegeApartment.myRoom;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The student's own room: the occupant, the meters and the roommates' beds from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyRoomActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void showsTheRoomTheMetersAndTheRoommates() {
        // The water meter's usage 12.5 and chargeFee -3.0, and the electric meter's usage 0 and
        // remainderAmount 40.0, are each checked below with their units. Bed 2 has no bedStudent,
        // which is the empty-bed case.
        server.body(Config.GET_MY_ROOM_DETIAL_BY_USER_ID, "{\"roomId\":\"r1\",\"roomNum\":\"A-302\",\"name\":\"Li Lei\","
                + "\"phone\":\"13800000000\",\"bedNum\":\"3\",\"upAndDown\":2,"
                + "\"devInfoList\":[{\"deviceType\":\"水表\",\"deviceNum\":\"w9\",\"usage\":12.5,\"chargeFee\":-3.0},"
                + "{\"deviceType\":\"电表\",\"deviceNum\":\"e9\",\"usage\":0,\"remainderAmount\":40.0}],"
                + "\"bedList\":[{\"bedNum\":\"1\",\"bedStudent\":{\"organStudentBean\":{\"name\":\"Han Mei\",\"telephone\":\"139\"}}},"
                + "{\"bedNum\":\"2\"}]}");
        MyRoomActivity activity = Robolectric.buildActivity(MyRoomActivity.class).setup().get();
        LocalServer.settle();

        assertEquals("Li Lei", text(activity, R.id.room_user_name));
        assertEquals("A-302", text(activity, R.id.room_num));
        // Bed number 3 with upAndDown 2 must be shown with the lower-bunk word after it.
        assertEquals("3下铺", text(activity, R.id.room_user_room_num));
        assertEquals("12.5m³", text(activity, R.id.room_use_water));
        // The negative fee must keep its minus sign, and the zero usage below must still be shown
        // with its unit.
        assertEquals("-3.0元", text(activity, R.id.room_balance));
        assertEquals("0KWH", text(activity, R.id.room_use_elctric));
        assertEquals("40.0KWH", text(activity, R.id.room_balance_ecltric));
        // The detail request must name the signed-in user, u1, in its query.
        assertTrue(server.requests(Config.GET_MY_ROOM_DETIAL_BY_USER_ID).get(0).query.contains("userId=u1"));

        GridView beds = (GridView) activity.findViewById(R.id.grid_view_user);
        ListAdapter adapter = beds.getAdapter();
        assertEquals(2, adapter.getCount());
        // getView is called on the adapter directly, so each bed's view is checked without laying
        // out the grid; position 0 is the bed with a student.
        View roommate = adapter.getView(0, null, beds);
        assertEquals("Han Mei", ((TextView) roommate.findViewById(R.id.user_name)).getText().toString());
        assertEquals("1床", ((TextView) roommate.findViewById(R.id.user_bed_num)).getText().toString());
        // Bed 2 has no student, so its view must show the empty-bed layout with its number.
        View empty = adapter.getView(1, null, beds);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.item_no_user).getVisibility());
        assertEquals("2号空床", ((TextView) empty.findViewById(R.id.item_no_user_bed)).getText().toString());
    }

    @Test
    public void aStudentWithoutARoomSeesThePlaceholder() {
        // A reply holding only an empty roomId is the case that must switch to the placeholder
        // layout.
        server.body(Config.GET_MY_ROOM_DETIAL_BY_USER_ID, "{\"roomId\":\"\"}");
        MyRoomActivity activity = Robolectric.buildActivity(MyRoomActivity.class).setup().get();
        LocalServer.settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_room_thing_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.room_thing_layout).getVisibility());
    }

    private static String text(MyRoomActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
