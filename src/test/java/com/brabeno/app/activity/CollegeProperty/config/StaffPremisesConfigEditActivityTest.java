/*
 * Fills StaffPremisesConfigActivity's static areaPremisesRoomCountLists with floors parsed by
 * JSONBuilder, then opens the edit screen, which builds its expandable list from that shared list.
 * Room checkboxes in a floor's left list are tapped, and the selection label is polled until it
 * shows the count. One test ticks every left room of a floor that also has a right room, and the
 * floor's box must stay unticked. The other swaps the private updateRooms set through reflection
 * to record which thread adds the tapped room.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff rooms of a building: the floor's box is ticked only when every room of the floor is. */
@RunWith(RobolectricTestRunner.class)
public class StaffPremisesConfigEditActivityTest {

    @Test
    public void aFloorWithTheLeftRoomsTickedButNotTheRightOneStaysUnticked() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        // The room fields are left open at the id, so each room is this prefix plus its id and a
        // closing quote and brace.
        String room = "{\"spaceType\":1,\"type\":0,\"ifShowChoice\":1,\"id\":\"";
        // The list is static and outlives a single test, so it is cleared before refilling; the
        // edit screen reads it during setup().
        StaffPremisesConfigActivity.areaPremisesRoomCountLists.clear();
        StaffPremisesConfigActivity.areaPremisesRoomCountLists.addAll(JSONBuilder.getBuilder().jsonToObjects(
                "[{\"floorNum\":\"1\",\"studentRoomCount\":\"0\",\"emptyRoomCount\":\"3\",\"apartmentFloorDetail\":{"
                + "\"leftRooms\":[" + room + "r1\"}," + room + "r2\"}],\"rightRooms\":[" + room + "r3\"}]}}]",
                FloorRoomCountList.class));
        StaffPremisesConfigEditActivity screen = Robolectric.buildActivity(StaffPremisesConfigEditActivity.class,
                new Intent().putExtra("premisesId", "p1")).setup().get();
        TextView label = (TextView) screen.findViewById(R.id.house_res_update_num);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.house_res_listview);
        // Child 0 of group 0 is the floor's room view, which holds separate left and right lists.
        View rooms = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        ListView left = (ListView) rooms.findViewById(R.id.left_list);
        AdminTesting.tap(left.getAdapter().getView(0, null, left).findViewById(R.id.checkbox));
        // After the first tap the label shows one room selected; after the second tap, two.
        awaitLabel(label, "已选择1间");
        AdminTesting.tap(left.getAdapter().getView(1, null, left).findViewById(R.id.checkbox));
        awaitLabel(label, "已选择2间");
        // A fresh group view for floor 0: with r3 on the right still unticked, the floor's box
        // must stay unticked.
        View floor = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertFalse(((CheckBox) floor.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void aTappedRoomIsAddedOnTheMainThread() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        StaffPremisesConfigActivity.areaPremisesRoomCountLists.clear();
        StaffPremisesConfigActivity.areaPremisesRoomCountLists.addAll(JSONBuilder.getBuilder().jsonToObjects(
                "[{\"floorNum\":\"1\",\"studentRoomCount\":\"0\",\"emptyRoomCount\":\"1\",\"apartmentFloorDetail\":{"
                + "\"leftRooms\":[{\"spaceType\":1,\"type\":0,\"ifShowChoice\":1,\"id\":\"r1\"}]}}]", FloorRoomCountList.class));
        StaffPremisesConfigEditActivity screen = Robolectric.buildActivity(StaffPremisesConfigEditActivity.class,
                new Intent().putExtra("premisesId", "p1")).setup().get();
        // A one-element array lets the anonymous set record the thread it ran on.
        final Thread[] addedOn = new Thread[1];
        // updateRooms is private, so it is replaced through reflection after setup() and before
        // any tap; its add() then records the calling thread.
        java.lang.reflect.Field rooms = StaffPremisesConfigEditActivity.class.getDeclaredField("updateRooms");
        rooms.setAccessible(true);
        rooms.set(screen, new HashSet<Room>() {
            @Override
            public boolean add(Room room) {
                addedOn[0] = Thread.currentThread();
                return super.add(room);
            }
        });
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.house_res_listview);
        ListView left = (ListView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.left_list);
        AdminTesting.tap(left.getAdapter().getView(0, null, left).findViewById(R.id.checkbox));
        awaitLabel((TextView) screen.findViewById(R.id.house_res_update_num), "已选择1间");
        // The add must run on the test's own thread, which is the main looper's thread under
        // Robolectric.
        assertSame(Thread.currentThread(), addedOn[0]);
    }

    /** The screen toggles the room and shows the count half a second later. */
    private static void awaitLabel(TextView label, String part) {
        // Polls up to 100 times. Each pass sleeps 20 ms of real time for work on other threads,
        // then moves the main looper 600 ms ahead, past the half-second delay before the label
        // updates.
        for (int i = 0; i < 100 && !label.getText().toString().contains(part); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it; the loop keeps polling.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        // If the text never appears, the label's actual text becomes the failure message.
        assertTrue(label.getText().toString(), label.getText().toString().contains(part));
    }
}
