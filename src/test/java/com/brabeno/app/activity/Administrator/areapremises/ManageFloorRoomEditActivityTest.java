/*
 * Opens a floor's room editor against a local server that serves two rooms on the left side and
 * none on the right. Rooms are then edited through the dialog that each row's field opens. One
 * test types a ratio that is no number. The other moves the first room below the second through
 * the adapter, edits the moved room, saves, and checks the order and value that the sort update
 * sends. setUp lays out the left list at a fixed size so its rows exist as view holders before any
 * test taps into them.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.adapter.FloorEditRecycleViewAdapter;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A floor's rooms edited in place: the ratio dialog and a row moved before it is edited. */
@RunWith(RobolectricTestRunner.class)
public class ManageFloorRoomEditActivityTest {

    private LocalServer server;
    private ManageFloorRoomEditActivity screen;
    private RecyclerView left;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_APARTMENT_FLOOR_DETIAL, "{\"currentFloorNum\":\"1\",\"allRoomCount\":2,\"leftRooms\":["
                + "{\"id\":\"r1\",\"roomNum\":\"101\",\"spaceType\":1,\"type\":2,\"ratio\":1.0,\"sort\":1},"
                + "{\"id\":\"r2\",\"roomNum\":\"102\",\"spaceType\":1,\"type\":2,\"ratio\":1.0,\"sort\":2}],\"rightRooms\":[]}");
        server.body(Config.GET_SPACE_LIST_TYPE, "[]");
        server.body(Config.UPDATE_FLOOR_ROOM_SORT, "{}");
        Intent intent = new Intent().putExtra("premisesId", "p1").putExtra("floorId", "f1").putExtra("item", new Premises());
        screen = Robolectric.buildActivity(ManageFloorRoomEditActivity.class, intent).setup().get();
        LocalServer.settle();
        left = (RecyclerView) screen.findViewById(R.id.floor_left_listview);
        // The rows are laid out here so that edit can find their view holders by adapter position.
        layOut();
    }

    @Test
    public void aRatioThatIsNoNumberIsRefused() {
        // A lone dot is typed as the ratio and must be refused with a message rather than
        // accepted.
        edit(0, R.id.floor_item_room_area, ".");
        assertEquals("比例不能小于0或者大于10", AdminTesting.toast());
    }

    @Test
    public void aMovedRoomIsEditedInItsNewPlace() {
        ((FloorEditRecycleViewAdapter) left.getAdapter()).itemMove(0, 1);
        // The move changes which room sits at each position, so the list is laid out again before
        // edit looks up position 1, which now holds r2.
        layOut();
        edit(1, R.id.floor_item_room_water, "W9");
        AdminTesting.tap(screen.findViewById(R.id.right_text));
        LocalServer.settle();
        String sent = server.requests(Config.UPDATE_FLOOR_ROOM_SORT).get(0).body;
        // r2 must come before r1 in the body sent, and the edited water value must travel with it.
        assertTrue(sent, sent.indexOf("\"r2\"") >= 0 && sent.indexOf("\"r2\"") < sent.indexOf("\"r1\""));
        assertTrue(sent, sent.contains("W9"));
    }

    private void layOut() {
        left.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        left.layout(0, 0, 360, 2000);
    }

    /** Taps the field in the row at this position and types the text into its dialog. */
    private void edit(int position, int field, String text) {
        AdminTesting.tap(left.findViewHolderForAdapterPosition(position).itemView.findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(text);
        AdminTesting.tap(dialog.findViewById(R.id.ok_button));
    }
}
