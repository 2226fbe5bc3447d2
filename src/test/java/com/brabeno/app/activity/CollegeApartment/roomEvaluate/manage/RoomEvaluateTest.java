/*
 * Robolectric tests run the room evaluation screens against a LocalServer that answers each Config
 * endpoint with a canned JSON body and records the requests it gets. Each test sets its bodies
 * before building the activity, because the activities send their requests while being set up.
 * LocalServer.settle() then lets the pending work finish before any view or request is checked.
 * The floor screen is checked for its room lists and for keeping the floor picked from the popup
 * across a reload. The day's evaluation screen is checked for its scores and for what it does
 * without items. ChooseScoreActivity is checked for what it submits. The static isNeedRefresh
 * flags link the screens, and a test sets one by hand where the other screen does not run.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.RoomEvaluateSetting;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.RoomEvaluateSub;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Room evaluation: a room's scores of the day, and a score given to one of its items. */
@RunWith(RobolectricTestRunner.class)
public class RoomEvaluateTest {

    /**
     * A new server for each test, assigned in setUp; every body a test sets goes to this instance.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // setUp runs before each test, so each test starts with a fresh server and a signed-in
        // user before it sets its bodies.
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void aFloorShowsItsRoomsOnBothSides() {
        // Two rooms on the left and one on the right, so the row counts below are 2 and 1; a
        // screen that showed one side twice would fail one of them.
        server.body(Config.GET_APARTMENT_FLOOR_DETIAL, "{\"leftRooms\":[{\"id\":\"r1\",\"roomNum\":\"101\"},"
                + "{\"id\":\"r2\",\"roomNum\":\"102\"}],\"rightRooms\":[{\"id\":\"r3\",\"roomNum\":\"103\"}]}");
        // The floor arrives only as the FloorRatesBean extra, and its floorNum "1" is what the
        // title text is built from in the first assertion.
        HouseManagePremiseDetialBean.FloorRatesBean floor = new HouseManagePremiseDetialBean.FloorRatesBean();
        floor.setId("f1");
        floor.setFloorNum("1");
        // as the premises' floor list opens it
        RoomEvaluateManageFloorRoomActivity activity = Robolectric.buildActivity(RoomEvaluateManageFloorRoomActivity.class,
                new Intent().putExtra("premisesId", "p1").putExtra("FloorRatesBean", floor)).setup().get();
        // The room lists are filled only after the answer is handled, so the rows are counted
        // after settling.
        LocalServer.settle();

        assertEquals("1楼", ((TextView) activity.findViewById(R.id.btn_switch_list_type)).getText().toString());
        assertEquals(2, PhoneScreen.rowsShown(activity.findViewById(R.id.floor_left_listview)));
        assertEquals(1, PhoneScreen.rowsShown(activity.findViewById(R.id.floor_right_listview)));
    }

    @Test
    public void aReloadKeepsTheFloorPickedFromThePopup() {
        // Both sides are empty because this test checks only the title and the query of the
        // reload.
        server.body(Config.GET_APARTMENT_FLOOR_DETIAL, "{\"leftRooms\":[],\"rightRooms\":[]}");
        ArrayList<HouseManagePremiseDetialBean.FloorRatesBean> floors = new ArrayList<>();
        // Builds floors f1 and f2 with numbers 1 and 2. They are passed both as beans and as
        // parallel id and name lists, which the popup offers.
        for (int i = 1; i <= 2; i++) {
            HouseManagePremiseDetialBean.FloorRatesBean floor = new HouseManagePremiseDetialBean.FloorRatesBean();
            floor.setId("f" + i);
            floor.setFloorNum("" + i);
            floors.add(floor);
        }
        ActivityController<RoomEvaluateManageFloorRoomActivity> controller = Robolectric.buildActivity(RoomEvaluateManageFloorRoomActivity.class,
                new Intent().putExtra("premisesId", "p1").putExtra("FloorRatesBean", floors.get(0)).putExtra("floorRates", floors)
                        .putExtra("floorIdLists", new ArrayList<>(Arrays.asList("f1", "f2")))
                        .putExtra("floorNameLists", new ArrayList<>(Arrays.asList("1", "2")))).setup();
        LocalServer.settle();
        // Tapping the title opens the floor popup, which is then found as the application's latest
        // popup window.
        ApartmentTests.click(controller.get().findViewById(R.id.btn_switch_list_type));
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_popup_list);
        // Item 1 is the second floor, f2. The activity was opened on f1, so from here the two must
        // differ.
        shadowOf(popup).performItemClick(1);
        LocalServer.settle();

        RoomEvaluateManageFloorRoomActivity.isNeedRefresh = true; // as the room screen sets it
        // Pausing and resuming replays a return to this screen, with the reload flag set as
        // another screen would leave it.
        controller.pause().resume();
        LocalServer.settle();

        List<PlatformServer.Request> sent = server.requests(Config.GET_APARTMENT_FLOOR_DETIAL);
        assertEquals("2楼", ((TextView) controller.get().findViewById(R.id.btn_switch_list_type)).getText().toString());
        // The last request after the reload must ask for f2. A reload that fell back to the
        // intent's f1 fails here, and the query is the failure message.
        assertTrue(sent.get(sent.size() - 1).query, sent.get(sent.size() - 1).query.contains("floorId=f2"));
    }

    @Test
    public void todaysEvaluationShowsTheScoresAndOffersTheUnscoredItems() {
        // Score 17.5 and rank 4 for the room. One setting has average 8 and two subs: s1 scored 9,
        // and s2 with no score.
        server.body(Config.EVALUATE_GET_ROOM_EVALUATE_SCORE, "{\"premisesId\":\"p1\",\"roomNum\":\"302\",\"premisesName\":\"Block A\","
                + "\"roomInfo\":\"Block A 302\",\"rankNum\":4,\"score\":17.5,\"roomEvaluateSettings\":[{\"type\":\"卫生\",\"averageScore\":8,"
                + "\"roomEvaluateSubs\":[{\"id\":\"s1\",\"parentId\":\"e1\",\"infoId\":\"i1\",\"description\":\"地面\",\"score\":9},"
                + "{\"id\":\"s2\",\"parentId\":\"e1\",\"description\":\"桌面\"}]}]}");
        RoomEvaluateActivity activity = Robolectric.buildActivity(RoomEvaluateActivity.class,
                new Intent().putExtra("roomId", "r1")).setup().get();
        LocalServer.settle();

        // The date is taken from TimeUtils.getDateString, so the check holds on whatever day the
        // test runs.
        assertTrue(server.requests(Config.EVALUATE_GET_ROOM_EVALUATE_SCORE).get(0).query
                .contains("date=" + TimeUtils.getDateString()));
        assertEquals("Block A 302", ((TextView) activity.findViewById(R.id.tv_room_info)).getText().toString());
        assertEquals("17.5", ((TextView) activity.findViewById(R.id.tv_main_score)).getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_today_rank)).getText().toString());
        // ApartmentTests.texts joins a row's texts with "|". Children 0, 2 and 4 are the setting
        // header and the two sub rows; the children between them are not checked.
        ViewGroup items = (ViewGroup) activity.findViewById(R.id.evaluate_items_layout);
        assertEquals("卫生|平均得分|8", ApartmentTests.texts(items.getChildAt(0)));
        // A scored sub shows its score in the third place, while the unscored one at child 4 shows
        // the action label instead.
        assertEquals("地面|(0/3)|9分", ApartmentTests.texts(items.getChildAt(2)));
        ViewGroup unscored = (ViewGroup) items.getChildAt(4);
        assertEquals("桌面|(0/3)|评分", ApartmentTests.texts(unscored));

        // Child 2 of the unscored row is the tap target. The started intent carries sub s2 and the
        // room number and premises id from the response, not from the launch intent.
        unscored.getChildAt(2).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseScoreActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("s2", ((RoomEvaluateSub) choose.getSerializableExtra("evaluateSub")).getId());
        assertEquals("302", choose.getStringExtra("roomName"));
        assertEquals("p1", choose.getStringExtra("premisesId"));
    }

    @Test
    public void withoutEvaluationItemsTheManagerIsSentToTheSettings() {
        // An empty settings list is the case that must send the user to set items up first.
        server.body(Config.EVALUATE_GET_ROOM_EVALUATE_SCORE, "{\"roomNum\":\"302\",\"roomEvaluateSettings\":[]}");
        Robolectric.buildActivity(RoomEvaluateActivity.class, new Intent().putExtra("roomId", "r1")).setup();
        LocalServer.settle();

        assertTrue(ApartmentTests.dialog().contains("请先前往设置考评项目"));
    }

    @Test
    public void aChosenScoreIsSubmittedForTheItemAndTheRoom() throws Exception {
        // An empty object is enough as the insert answer for the screen to report success.
        server.body(Config.EVALUATE_INSERT_ROOM_EVALUATE, "{}");
        // The setting and sub are built locally, with parentId e1 and id s2, since no evaluation
        // screen runs before the chooser here.
        RoomEvaluateSetting setting = new RoomEvaluateSetting();
        setting.setType("卫生");
        RoomEvaluateSub sub = new RoomEvaluateSub();
        sub.setId("s2");
        sub.setParentId("e1");
        sub.setDescription("桌面");
        ChooseScoreActivity activity = Robolectric.buildActivity(ChooseScoreActivity.class, new Intent()
                .putExtra("evaluateSetting", setting).putExtra("evaluateSub", sub).putExtra("roomId", "r1")
                .putExtra("roomName", "302").putExtra("premisesId", "p1").putExtra("premisesName", "Block A")).setup().get();
        assertEquals("桌面", ((TextView) activity.findViewById(R.id.tv_sub_item)).getText().toString());

        // Submitting with no score picked only shows a toast, so the one insert request read later
        // is the one with the score.
        ApartmentTests.click(activity.findViewById(R.id.btn_do_submit));
        assertEquals("请选择分数", ApartmentTests.toast());
        // The score buttons are looked up by view id, and id 8 picks score 8, as the next
        // assertion confirms.
        ApartmentTests.click(activity.findViewById(8));
        assertEquals("8", ((TextView) activity.findViewById(R.id.tv_score_selected)).getText().toString());
        ApartmentTests.click(activity.findViewById(R.id.btn_do_submit));
        LocalServer.settle();

        // The body is read as JSON. evaluateId is the sub's parentId e1, evaluateSubId is its id
        // s2, creator is the signed-in account u1, and date is today's.
        JSONObject sent = new JSONObject(server.requests(Config.EVALUATE_INSERT_ROOM_EVALUATE).get(0).body);
        assertEquals(8, sent.getInt("score"));
        assertEquals("e1", sent.getString("evaluateId"));
        assertEquals("s2", sent.getString("evaluateSubId"));
        assertEquals("r1", sent.getString("roomId"));
        assertEquals("302", sent.getString("roomName"));
        assertEquals("p1", sent.getString("premisesId"));
        assertEquals("u1", sent.getString("creator"));
        assertEquals(TimeUtils.getDateString(), sent.getString("date"));
        assertTrue(ApartmentTests.dialog().contains("提交成功"));
        // Confirming the success dialog sets the evaluation screen's static refresh flag and
        // finishes the chooser, which lets the list reload on return.
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_btn));
        assertTrue(RoomEvaluateActivity.isNeedRefresh);
        assertTrue(activity.isFinishing());
    }
}
