/*
 * Checks the room-resource editor of a building, where a floor's checkbox follows its rooms and a
 * label counts the chosen rooms. The floor list screen loads the floors, and its right action
 * starts the edit screen; that intent is reused to build the editor with the same extras. Toggles
 * run on a worker thread and the label updates after a delay, so awaitLabel polls it while
 * advancing the main looper. A floor stays ticked while any of its rooms is chosen. Unticking the
 * floor drops the rest, and the save then posts an empty id list.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesRoomCountList;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Room resources of a building: the manager picks the floors' rooms that count as student rooms and saves them. */
@RunWith(RobolectricTestRunner.class)
public class PremisesConfigEditActivityTest {

    /**
     * Started fresh in setUp for each test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void aFloorStaysChosenWhileARoomOnItsOtherSideIs() {
        // One floor with one room on each side, both with ifShowChoice 1, so the editor starts
        // with both rooms chosen and a count of 2.
        server.body(Config.GET_FLOOR_ROOM_LIST, "[{\"floorNum\":\"1\",\"allRoomCount\":2,\"apartmentFloorDetail\":{"
                + "\"leftRooms\":[{\"id\":\"r1\",\"roomNum\":\"101\",\"spaceType\":1,\"type\":1,\"ifShowChoice\":1}],"
                + "\"rightRooms\":[{\"id\":\"r2\",\"roomNum\":\"102\",\"spaceType\":1,\"type\":1,\"ifShowChoice\":1}]}}]");
        // The update endpoint answers with a literal null body.
        server.body(Config.UPDATE_FLOOR_ROOM_TYPE_LIST, "null");
        PremisesRoomCountList premises = new PremisesRoomCountList();
        premises.setPremisesId("p1");
        premises.setPremisesName("Block A");
        PremisesConfigActivity floors = Robolectric.buildActivity(PremisesConfigActivity.class,
                new Intent().putExtra("item", premises)).setup().get();
        LocalServer.settle();
        // rightText starts the editor; its intent is taken below rather than built by hand.
        ApartmentTests.click(floors.findViewById(R.id.rightText));
        PremisesConfigEditActivity activity = Robolectric.buildActivity(PremisesConfigEditActivity.class,
                shadowOf(floors).getNextStartedActivity()).setup().get();
        TextView saveLabel = (TextView) activity.findViewById(R.id.house_res_update_num);
        assertTrue(saveLabel.getText().toString().contains("已选择2间"));

        // The manager drops the left room; the right one is still chosen, so the floor stays ticked.
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.house_res_listview);
        // Child 0 of group 0 holds the floor's left and right room lists.
        View rooms = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        ListView left = (ListView) rooms.findViewById(R.id.left_list);
        View room = left.getAdapter().getView(0, null, left);
        // Drops the left room only; the right one remains chosen.
        ApartmentTests.click(room.findViewById(R.id.checkbox));
        awaitLabel(saveLabel, "已选择1间");
        View floor = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        CheckBox floorBox = (CheckBox) floor.findViewById(R.id.checkbox);
        // The floor box stays checked while at least one of its rooms is still chosen.
        assertTrue(floorBox.isChecked());

        // Unticking the floor then drops its remaining room, and the save sends no room.
        ApartmentTests.click(floorBox);
        awaitLabel(saveLabel, "已选择0间");
        ApartmentTests.click(activity.findViewById(R.id.house_res_update));
        LocalServer.settle();
        // The body is compared as an exact string, spacing and trailing space included.
        assertEquals("{\"ids\": []} ", server.requests(Config.UPDATE_FLOOR_ROOM_TYPE_LIST).get(0).body);
    }

    /** The screen toggles on a worker thread and shows the count half a second later. */
    private static void awaitLabel(TextView label, String part) {
        // Up to 100 rounds: a 20 ms sleep gives the worker thread time, then the main looper is
        // advanced 600 ms, past the half-second delay, so the label update can run.
        for (int i = 0; i < 100 && !label.getText().toString().contains(part); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        // The label's current text is the failure message, so a timeout shows what the label read.
        assertTrue(label.getText().toString(), label.getText().toString().contains(part));
    }
}
