/*
 * Builds the room edit screen from a RoomDetialBean parsed from JSON, and checks two things.
 * First, a bed added through the grid's add tile is still there after the screen goes to the
 * background and comes back. Second, an asset edit that is refused and then cancelled leaves the
 * asset's name as it was. Both tests read the adapters directly and build row views with getView
 * in order to tap or inspect a row.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** A room's edit screen: the beds that the user adds stay when the screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class HouseManageRoomEditDetialActivityTest {

    @Test
    public void anAddedBedStaysWhenTheScreenResumes() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The room types include type 1, which is the roomType of the room below.
        server.body(Config.GET_ROOM_USED_TYPE, "[{\"key\":1,\"value\":\"宿舍\"}]");
        // Two beds, 01 and 02, parsed by the app's JSONBuilder into the bean the screen is given.
        RoomDetialBean room = JSONBuilder.getBuilder().jsonToObject("{\"roomBasic\":{\"id\":\"r1\",\"premisesId\":\"p1\","
                + "\"roomType\":1},\"bedList\":[{\"id\":\"b1\",\"bedNum\":\"01\"},{\"id\":\"b2\",\"bedNum\":\"02\"}]}", RoomDetialBean.class);
        ActivityController<HouseManageRoomEditDetialActivity> controller = Robolectric.buildActivity(
                HouseManageRoomEditDetialActivity.class, new Intent().putExtra("roomDetialBean", room)).setup();
        LocalServer.settle();
        GridView beds = (GridView) controller.get().findViewById(R.id.floor_add_room_bed_list);
        // Two beds, plus the add tile at the end.
        assertEquals(3, beds.getAdapter().getCount());

        // the add tile, then the screen goes to the background and comes back
        AdminTesting.tap(beds.getAdapter().getView(2, null, beds).findViewById(R.id.room_add_layout));
        // Position 2 is the add tile, and its room_add_layout was tapped. The screen then goes
        // through the lifecycle steps.
        controller.pause().stop().restart().start().resume();
        LocalServer.settle();

        // The bed count label reads (3) after the lifecycle steps.
        assertEquals("(3)", ((TextView) controller.get().findViewById(R.id.floor_add_room_bed_count)).getText().toString());
        // Three beds and the add tile, read through the grid reference taken before the lifecycle
        // steps.
        assertEquals(4, beds.getAdapter().getCount());
    }

    @Test
    public void aRejectedAssetEditThatIsCancelledKeepsTheAsset() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_ROOM_USED_TYPE, "[{\"key\":1,\"value\":\"宿舍\"}]");
        // One asset, 床, with a count of 2 and a price of 10.0.
        RoomDetialBean room = JSONBuilder.getBuilder().jsonToObject("{\"roomBasic\":{\"id\":\"r1\",\"premisesId\":\"p1\","
                + "\"roomType\":1},\"fixedAssetsList\":[{\"id\":\"f1\",\"name\":\"床\",\"count\":2,\"price\":10.0}]}", RoomDetialBean.class);
        HouseManageRoomEditDetialActivity activity = Robolectric.buildActivity(HouseManageRoomEditDetialActivity.class,
                new Intent().putExtra("roomDetialBean", room)).setup().get();
        LocalServer.settle();
        ListView assets = (ListView) activity.findViewById(R.id.floor_add_room_fixed_assets_list);
        // Tapping the first asset row opens the edit dialog that is read next.
        AdminTesting.tap(assets.getAdapter().getView(0, null, assets));

        // a new name with no count is refused, then the edit is cancelled
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("桌");
        ((EditText) dialog.findViewById(R.id.count)).setText("");
        // The dialog read is the latest one opened, the one the row tap brought up. Cancel is
        // tapped on this same dialog after the refused OK.
        AdminTesting.tap(dialog.findViewById(R.id.ok_button));
        AdminTesting.tap(dialog.findViewById(R.id.cancel_button));

        // The row's name is still 床, not the refused 桌.
        assertEquals("床", ((TextView) assets.getAdapter().getView(0, null, assets).findViewById(R.id.assets_name)).getText().toString());
    }
}
