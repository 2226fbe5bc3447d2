/*
 * Walks the online room selection flow across three screens, each test starting one screen with
 * the extras the previous screen sends it. The floor list must show bed and room counts and open
 * the bed screen only for a floor marked as shown. The bed screen must refuse to confirm with no
 * bed chosen, mark a taken bed and pass on the tapped free bed with its room. The confirm screen
 * must post the chosen ids and finish with result 1102, or with 1201 after a bed-taken error and
 * its dialog. For a room with air conditioning it must ask for payment before posting.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online room selection: the floors with free beds, the beds of a floor, and the chosen bed sent. */
@RunWith(RobolectricTestRunner.class)
public class SelectRoomOnlineTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void theFloorsShowTheirFreeBedsAndOnlyAFloorWithBedsOpens() {
        // Floor f1 has ifShow 0 and no counts, while f3 has ifShow 1 with 5 beds in 2 rooms. The
        // first must show the no-data layout and ignore clicks, and the second must open.
        server.body(Config.GET_CAN_CHOICE_Floor_AND_BED_COUNT, "[{\"floorId\":\"f1\",\"floorNum\":\"1\",\"ifShow\":0},"
                + "{\"floorId\":\"f3\",\"floorNum\":\"3\",\"ifShow\":1,\"canChoiceBedCount\":5,\"canChoiceRoomCount\":2}]");
        CanChoicePremisesAndBedCount premises = new CanChoicePremisesAndBedCount();
        premises.setPremisesId("p1");
        premises.setPremisesName("Block A");
        premises.setAreaName("North");
        // The premises goes in as the item extra; its id p1 and the taskId k1 must reappear in the
        // next screen's extras.
        SelectRoomOnlineFirstMapNextActivity activity = Robolectric.buildActivity(SelectRoomOnlineFirstMapNextActivity.class,
                new Intent().putExtra("item", premises).putExtra("ifOpenReserveGoods", 1).putExtra("taskId", "k1")
                        .putExtra("name", "North-Block A")).setup().get();
        LocalServer.settle();

        assertTrue(server.requests(Config.GET_CAN_CHOICE_Floor_AND_BED_COUNT).get(0).query.contains("premisesId=p1"));
        ListView floors = (ListView) activity.findViewById(R.id.listView);
        View closed = floors.getAdapter().getView(0, null, floors);
        assertEquals(View.VISIBLE, closed.findViewById(R.id.floor_show_no_data_layout).getVisibility());
        // Clicking the closed floor's row must start nothing, which the null from
        // getNextStartedActivity shows.
        closed.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        View open = floors.getAdapter().getView(1, null, floors);
        assertEquals("5个", ((TextView) open.findViewById(R.id.bed_count)).getText().toString());
        assertEquals("2间", ((TextView) open.findViewById(R.id.room_count)).getText().toString());
        open.performClick();
        // getNextStartedActivity also takes the intent off Robolectric's queue, so each started
        // activity is returned once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectRoomOnlineSecondNewActivity.class.getName(), next.getComponent().getClassName());
        // The floor passed on is the one clicked, f3, and premisesId and taskId are copied from
        // this screen's own extras.
        assertEquals("f3", ((CanChoiceFloorAndBedCount) next.getSerializableExtra("item")).getFloorId());
        assertEquals("p1", next.getStringExtra("premisesId"));
        assertEquals("k1", next.getStringExtra("taskId"));
    }

    @Test
    public void aFreeBedOfTheFloorIsChosenAndTakenBedsAreNot() {
        // Room 301 holds b1 with choiceStatus 2 and b2 with choiceStatus 0, and both have
        // ifHasAuthority 1. b2 also has upAndDown 2 and position 2, which its label below must
        // show as the lower bunk by the window.
        server.body(Config.GET_CAN_CHOICE_ROOM, "{\"floorPosition\":\"南\",\"leftRooms\":[{\"id\":\"r1\",\"roomNum\":\"301\","
                + "\"spaceType\":1,\"type\":1,\"ifAir\":0,\"ratio\":1,\"bedList\":["
                + "{\"id\":\"b1\",\"roomId\":\"r1\",\"bedNum\":\"1\",\"upAndDown\":1,\"ifHasAuthority\":1,\"choiceStatus\":2},"
                + "{\"id\":\"b2\",\"roomId\":\"r1\",\"bedNum\":\"2\",\"upAndDown\":2,\"position\":2,\"ifHasAuthority\":1,\"choiceStatus\":0}]}],"
                + "\"rightRooms\":[]}");
        CanChoiceFloorAndBedCount floor = new CanChoiceFloorAndBedCount();
        floor.setFloorId("f3");
        floor.setFloorNum("3");
        SelectRoomOnlineSecondNewActivity activity = Robolectric.buildActivity(SelectRoomOnlineSecondNewActivity.class,
                new Intent().putExtra("ifOpenReserveGoods", 1).putExtra("item", floor).putExtra("name", "NorthBlock A")
                        .putExtra("premisesId", "p1").putExtra("taskId", "k1")).setup().get();
        LocalServer.settle();

        assertTrue(server.requests(Config.GET_CAN_CHOICE_ROOM).get(0).query.contains("floorId=f3"));
        assertEquals("南", ((TextView) activity.findViewById(R.id.middle_direction)).getText().toString());
        // Confirming before any bed is tapped must show the choose-a-bed toast, and nothing is
        // started yet.
        ApartmentTests.click(activity.findViewById(R.id.right_text));
        assertEquals("请选择一个床位", ApartmentTests.toast());

        RecyclerView rooms = (RecyclerView) activity.findViewById(R.id.left_list);
        View room = rooms.getChildAt(0);
        assertEquals("301", ((TextView) room.findViewById(R.id.room_num)).getText().toString());
        GridView beds = (GridView) room.findViewById(R.id.bed_gridview);
        assertEquals(2, PhoneScreen.rowsShown(beds)); // the room shows both its beds
        // Child 0 is b1, choiceStatus 2, whose grid image must be visible; child 1 is b2,
        // choiceStatus 0, the free one.
        View taken = beds.getChildAt(0);
        assertEquals(View.VISIBLE, taken.findViewById(R.id.floor_item_gridview_img).getVisibility());
        View free = beds.getChildAt(1);
        assertEquals("下铺 靠窗", ((TextView) free.findViewById(R.id.floor_item_gridview_tv)).getText().toString());
        // Tapping the free bed and then confirm must start SelectRoomRequestThing with that bed,
        // its room and the taskId.
        ApartmentTests.click(free);
        ApartmentTests.click(activity.findViewById(R.id.right_text));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectRoomRequestThing.class.getName(), next.getComponent().getClassName());
        assertEquals("b2", ((BedList) next.getSerializableExtra("selectBed")).getId());
        assertEquals("r1", ((Room) next.getSerializableExtra("selectRoom")).getId());
        assertEquals("k1", next.getStringExtra("taskId"));
    }

    @Test
    public void confirmingSendsTheChosenBedAndEndsTheSelection() throws Exception {
        // An empty JSON object is served as the save's success reply.
        server.body(Config.SAVE_CHOICE_ROOM, "{}");
        // chosen(0) gives a room without air conditioning, so pressing the pay button posts the
        // choice with no payment step.
        SelectRoomRequestThing activity = Robolectric.buildActivity(SelectRoomRequestThing.class, chosen(0)).setup().get();
        ApartmentTests.click(activity.findViewById(R.id.request_pay));
        LocalServer.settle();

        // The save is posted as a JSON body: bed, room, floor, premises and task ids come from
        // chosen's extras, and userId comes from sign-in.
        PlatformServer.Request sent = server.requests(Config.SAVE_CHOICE_ROOM).get(0);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("b2", body.getString("bedId"));
        assertEquals("r1", body.getString("roomId"));
        assertEquals("f3", body.getString("floorId"));
        assertEquals("p1", body.getString("premisesId"));
        assertEquals("k1", body.getString("taskId"));
        assertEquals("u1", body.getString("userId"));
        assertEquals("操作成功", ApartmentTests.toast());
        assertEquals(1102, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBedTakenMeanwhileSendsTheChoiceBackWithCode1201() {
        // The save is answered with error code 20418 and a message. After the dialog it brings up
        // is confirmed, the screen must finish with result 1201.
        server.reply(Config.SAVE_CHOICE_ROOM, "{\"code\":20418,\"message\":\"床位已被选\"}");
        SelectRoomRequestThing activity = Robolectric.buildActivity(SelectRoomRequestThing.class, chosen(0)).setup().get();
        ApartmentTests.click(activity.findViewById(R.id.request_pay));
        LocalServer.settle();

        // The dialog's confirm button is pressed before the result code is read, so the code
        // checked is the one set after that press.
        ApartmentTests.clickInDialog("确定");
        assertEquals(1201, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRoomWithAirConditioningWantsAPaymentMethodAndAnOrderFirst() {
        // chosen(1) marks the room as having air conditioning with a fee of 120, so the first
        // press must ask for a payment method instead of posting.
        SelectRoomRequestThing activity = Robolectric.buildActivity(SelectRoomRequestThing.class, chosen(1)).setup().get();
        ApartmentTests.click(activity.findViewById(R.id.request_pay));
        LocalServer.settle();

        assertEquals("请选择支付方式", ApartmentTests.toast());
        // Choosing the first payment method must show its check mark and keep the other method's
        // mark hidden.
        ApartmentTests.click(activity.findViewById(R.id.chongzhi_weixin_state_layout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chongzhi_weixin_state).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.chongzhi_zhifubao_state).getVisibility());
        ApartmentTests.click(activity.findViewById(R.id.request_pay));
        // The toast is read before settle: with a payment method set but no order id, the press is
        // refused at once, and no save request reaches the server.
        assertEquals("订单id为空", ApartmentTests.toast());
        LocalServer.settle();
        assertTrue(server.requests(Config.SAVE_CHOICE_ROOM).isEmpty());
    }

    /** The extras as SelectRoomOnlineSecondNewActivity sends them for bed b2 of room r1. */
    private static Intent chosen(int ifAir) {
        // Floor f3, room r1 and bed b2 are the ids the confirm tests expect to find in the posted
        // body.
        CanChoiceFloorAndBedCount floor = new CanChoiceFloorAndBedCount();
        floor.setFloorId("f3");
        floor.setFloorNum("3");
        Room room = new Room();
        room.setId("r1");
        room.setRoomNum("301");
        room.setIfAir(ifAir);
        room.setAirFee(120);
        BedList bed = new BedList();
        bed.setId("b2");
        bed.setRoomId("r1");
        bed.setBedNum("2");
        return new Intent().putExtra("ifOpenReserveGoods", 1).putExtra("areaPremisesName", "NorthBlock A")
                .putExtra("canChoiceFloor", floor).putExtra("selectRoom", room).putExtra("selectBed", bed)
                .putExtra("premisesId", "p1").putExtra("collegeId", "c1").putExtra("taskId", "k1");
    }
}
