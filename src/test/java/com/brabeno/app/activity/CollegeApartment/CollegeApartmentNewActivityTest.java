/*
 * Drives the apartment home screen through Robolectric against a LocalServer that gives canned
 * answers for the permission, index, room and retreat-check endpoints. It checks which tiles
 * appear and which screen or dialog a tap on each tile leads to. Each test first sets the replies
 * it needs, then builds the activity with type 1 and settles before reading the grids. The click
 * helper taps a student tile by its name, and names joins a grid's tile names into one string.
 * Started screens are taken one intent at a time from Robolectric's queue by
 * getNextStartedActivity, which removes each intent it returns.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentBean;
import com.brabeno.app.activity.CollegeApartment.askForLeave.AskForLeaveUserActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyLogActivity;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial;
import com.brabeno.app.activity.CollegeApartment.myRoom.MyRoomActivity;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The apartment home: its tile grids follow the user and the permissions that the server sends. */
@RunWith(RobolectricTestRunner.class)
public class CollegeApartmentNewActivityTest {

    /**
     * A new server is started for each test in setUp. Tests set replies per endpoint on it and
     * read back the requests it received.
     */
    private LocalServer server;

    /**
     * Runs before every test, so each test starts with a newly started server and a signed-in
     * user.
     */
    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void managementTilesFollowThePermissionsTheServerSends() {
        // Five permission ids. The test expects them to give two tiles in the sushe grid and one
        // in the richang grid. Which id makes which tile is decided inside the activity.
        server.body(Config.GET_USER_PERMISSION, "[{\"id\":\"109\"},{\"id\":\"109001001\"},{\"id\":\"109005001\"},"
                + "{\"id\":\"110\"},{\"id\":\"109021001\"}]");
        // This index reply is given alongside the permissions. The assertions below only check the
        // tiles and whether the management layout is visible.
        server.body(Config.GET_APARTMENT_INDEX, "{\"ifCanChoiceRoom\":1,\"ifTaskIfStart\":1,\"waitApproveCount\":3}");
        CollegeApartmentNewActivity activity = Robolectric.buildActivity(CollegeApartmentNewActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // Lets the replies to the requests made while the activity was built reach it before any
        // grid is read.
        LocalServer.settle();

        assertEquals("[住宿信息, 选房审批]", names(activity, R.id.college_apartment_sushe_manage_list));
        assertEquals("[钥匙借还]", names(activity, R.id.college_apartment_richang_manage_list));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apartment_manage_layout).getVisibility());
        // Pulls the userId parameter out of the first permission request's query. For
        // "a=1&userId=u1&b=2" the pattern keeps "u1". If userId is absent, the whole query is left
        // unchanged and the check fails, showing that query.
        assertEquals("u1", server.requests(Config.GET_USER_PERMISSION).get(0).query.replaceAll(".*userId=([^&]*).*", "$1"));
    }

    @Test
    public void studentTilesOpenTheirScreensOnlyForAStudentWithARoom() {
        server.body(Config.GET_USER_PERMISSION, "[]");
        // Both flags are 0. The taps on 在线选房 and 换宿申请 below lead to refusal dialogs, not to new
        // screens.
        server.body(Config.GET_APARTMENT_INDEX, "{\"ifCanChoiceRoom\":0,\"ifCanChangeRoom\":0}");
        // The user's room id r1, which the leave screen is expected to receive as its roomId
        // extra.
        server.body(Config.CHECK_HAS_ROOM, "{\"roomId\":\"r1\",\"roomNum\":\"A-302\"}");
        CollegeApartmentNewActivity activity = Robolectric.buildActivity(CollegeApartmentNewActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        LocalServer.settle();

        // With an empty permission list, all eleven student tiles still show, in this order.
        assertEquals("[在线选房, 我的房间, 换宿申请, 门禁流水, 水电缴费, 退宿申请, 借钥匙, 访客邀请, 卫生考评, 请假销假, 纪律检查]",
                names(activity, R.id.college_apartment_mine_list));
        assertEquals(View.GONE, activity.findViewById(R.id.apartment_manage_layout).getVisibility());

        click(activity, "我的房间");
        assertEquals(MyRoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, "请假销假");
        Intent leave = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskForLeaveUserActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("r1", leave.getStringExtra("roomId"));
        click(activity, "在线选房");
        // ApartmentTests.dialog() gives the shown dialog's text, and only a substring of it is
        // checked.
        assertTrue(ApartmentTests.dialog().contains("抱歉，您暂时无权进行选房"));
        click(activity, "换宿申请");
        assertTrue(ApartmentTests.dialog().contains("抱歉，暂无可用换宿房间"));
        // The two earlier intents were already removed from the queue, so anything left here would
        // have been started by the two refusal taps.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutARoomTheStudentIsToldToAskTheCounsellor() {
        server.body(Config.GET_USER_PERMISSION, "[]");
        // reply is used here, not body: the whole answer is this code 500 error, so the room check
        // fails.
        server.reply(Config.CHECK_HAS_ROOM, "{\"code\":500,\"message\":\"no room\"}");
        CollegeApartmentNewActivity activity = Robolectric.buildActivity(CollegeApartmentNewActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        LocalServer.settle();

        // 借钥匙 is the tile checked for a student with no room.
        click(activity, "借钥匙");
        assertTrue(ApartmentTests.dialog().contains("系统没有找到您的房间信息"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theRetreatTileFollowsTheStateOfTheStudentsApplication() {
        server.body(Config.GET_USER_PERMISSION, "[]");
        CollegeApartmentNewActivity activity = Robolectric.buildActivity(CollegeApartmentNewActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        LocalServer.settle();

        // The reply is replaced before each tap, so one activity goes through every branch of the
        // retreat tile in turn.
        server.body(Config.GET_APPLY_CHECK, "{\"inRoom\":true,\"apply\":false}");
        click(activity, "退宿申请");
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(GraduateRetreatApplyActivity.class.getName(), apply.getComponent().getClassName());
        // No reply or extra here contains c1, so the apply screen gets the college id from the
        // signed-in state.
        assertEquals("c1", apply.getStringExtra("collegeId"));

        // applyStatus 1 opens the application's detail by its retreatId. applyStatus 0, next,
        // opens the application log instead.
        server.body(Config.GET_APPLY_CHECK, "{\"inRoom\":true,\"apply\":true,\"applyStatus\":1,\"retreatId\":\"t5\"}");
        click(activity, "退宿申请");
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetreatRoomDetial.class.getName(), done.getComponent().getClassName());
        assertEquals("t5", done.getStringExtra("retreatId"));

        server.body(Config.GET_APPLY_CHECK, "{\"inRoom\":true,\"apply\":true,\"applyStatus\":0,\"retreatId\":\"t5\"}");
        click(activity, "退宿申请");
        assertEquals(GraduateRetreatApplyLogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        server.body(Config.GET_APPLY_CHECK, "{\"inRoom\":false}");
        click(activity, "退宿申请");
        assertTrue(ApartmentTests.dialog().contains("系统没有找到您的房间信息"));

        // On an error reply, the dialog shows the message inside exceptionInfo.
        server.reply(Config.GET_APPLY_CHECK, "{\"code\":500,\"exceptionInfo\":{\"message\":\"不在退宿时间内\"}}");
        click(activity, "退宿申请");
        assertTrue(ApartmentTests.dialog().contains("不在退宿时间内"));
        // Neither the not-in-room case nor the error case started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Searches only the student grid for a tile whose name matches exactly. The management grids
     * are never searched.
     */
    private static void click(CollegeApartmentNewActivity activity, String name) {
        GridView grid = (GridView) activity.findViewById(R.id.college_apartment_mine_list);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ApartmentBean) adapter.getItem(i)).getName().equals(name)) {
                // Moves the clock on one second before each tap, so that two taps in the same test
                // never happen at the same instant.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                // The view tapped is a new one built by the adapter, and the position is also
                // passed as the item id.
                grid.performItemClick(adapter.getView(i, null, grid), i, i);
                // Lets any request the tap started be answered before the caller checks the
                // outcome.
                LocalServer.settle();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private static String names(CollegeApartmentNewActivity activity, int gridId) {
        ListAdapter adapter = ((GridView) activity.findViewById(gridId)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ApartmentBean) adapter.getItem(i)).getName());
        }
        // List.toString gives the "[a, b]" form that the assertions compare against.
        return names.toString();
    }
}
