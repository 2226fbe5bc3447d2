/*
 * Drives the student room-change screens under Robolectric against a local stub server. Each test
 * stubs the JSON that a Config endpoint returns, builds an activity and settles pending work. It
 * then checks the views, the toasts and the requests the server recorded. setUp starts a fresh
 * server and signs a user in before every test, so each test sees only its own stubs and requests.
 * A stub is set before the action that fetches it, and replacing a stub partway through changes
 * only later responses. choice() builds the extras the bed-request screen reads, and text() reads
 * a TextView's current string.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student's room change: the application's state, its cancelling, and the request with its reason. */
@RunWith(RobolectricTestRunner.class)
public class ChangeRoomTest {

    /**
     * Started anew in setUp; each test reads from it the requests its screens sent, looked up by
     * Config endpoint.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void aProcessWithoutStepsOpensItsEditorOnlyOnce() {
        // An empty step list is the case in which the approval process screen opens the editor by
        // itself.
        server.body(Config.GET_CHANGE_ROOM_TASK_PREOCESS, "{\"changeRoomProcessPointList\":[]}");
        ActivityController<ChangeRoomApprovalProcess> screen = Robolectric.buildActivity(ChangeRoomApprovalProcess.class).setup();
        // settle lets the fetch answer before the started activity is inspected.
        LocalServer.settle();
        assertEquals(ChangeRoomApprovalProcessAdd.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());

        // The pause and resume makes the screen fetch the process again, which gives two requests.
        // The list is still empty, yet no second editor may start. getNextStartedActivity already
        // consumed the first start, so it must now return null.
        screen.pause().resume(); // back from the editor without saving
        LocalServer.settle();
        assertEquals(2, server.requests(Config.GET_CHANGE_ROOM_TASK_PREOCESS).size());
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void aSearchAfterScrollingAsksForTheFirstPage() {
        // totalPage 3 leaves two more pages after the first, so both drags below fetch.
        server.body(Config.GET_STUDENT_CHANGE_ROOM_PAGE, "{\"changeRoomApplyRecord\":{\"totalPage\":3,"
                + "\"changeRoomApplyRecord\":[{\"name\":\"Li Lei\"}]}}");
        StudentChangeRoomHistory activity = Robolectric.buildActivity(StudentChangeRoomHistory.class).setup().get();
        LocalServer.settle();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recycler_view);
        ApartmentTests.dragToEnd(list);
        LocalServer.settle();
        ApartmentTests.dragToEnd(list);
        LocalServer.settle();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("Li");
        ApartmentTests.click(activity.findViewById(R.id.search_btn));
        LocalServer.settle();
        List<PlatformServer.Request> sent = server.requests(Config.GET_STUDENT_CHANGE_ROOM_PAGE);
        // The count is four: the first load, two drags for pages 2 and 3, then the search, which
        // is the request at index 3.
        assertEquals(4, sent.size());
        // The search restarts at pageNum=1 even though page 3 was the last one loaded; the query
        // is the assertion message, so a failure shows what was sent.
        assertTrue(sent.get(3).query, sent.get(3).query.contains("searchContent=Li&approveStatus=0&pageNum=1"));
    }

    @Test
    public void aPendingApplicationShowsBothBedsAndCanBeCancelled() {
        // approveStatus 1 is the pending state. upAndDown 2 and 1 show below as 下铺 and 上铺, and the
        // changeRoom id c9 is what the cancel must send.
        server.body(Config.GET_CHANGE_ROOM_STUDENT, "{\"approveStatus\":1,\"ifShowAgainSend\":0,"
                + "\"organStudentBean\":{\"name\":\"Li Lei\"},"
                + "\"currentRoomInfo\":{\"premisesName\":\"Block A\",\"roomNum\":\"302\",\"bedNum\":\"3\",\"upAndDown\":\"2\"},"
                + "\"changeRoom\":{\"id\":\"c9\",\"premisesName\":\"Block B\",\"roomNum\":\"101\",\"bedNum\":\"1\",\"upAndDown\":\"1\","
                + "\"reason\":\"太吵\"}}");
        server.body(Config.GET_CHANGE_CANCEL_APPLY, "{}");
        ChangeRoomOnline activity = Robolectric.buildActivity(ChangeRoomOnline.class).setup().get();
        LocalServer.settle();

        assertEquals("Li Lei", text(activity, R.id.user_name));
        assertEquals("302", text(activity, R.id.room_num));
        // bedNum 3 is shown with 床 appended.
        assertEquals("3床", text(activity, R.id.bed_num));
        assertEquals("下铺", text(activity, R.id.bed_up_down));
        assertEquals("等待审批", text(activity, R.id.change_state));
        assertEquals("Block B", text(activity, R.id.change_promise));
        assertEquals("1床", text(activity, R.id.change_bed_num));
        assertEquals("上铺", text(activity, R.id.change_bed_up_down));
        assertEquals("太吵", text(activity, R.id.change_reason));
        // While an application is pending, neither the apply button nor the change button shows.
        assertEquals(View.GONE, activity.findViewById(R.id.apply_change_room).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.change_my_change).getVisibility());

        ApartmentTests.click(activity.findViewById(R.id.quxiao_my_huansu));
        // The cancel asks for confirmation, and nothing is sent until 确定 is pressed.
        ApartmentTests.clickInDialog("确定");
        LocalServer.settle();
        assertEquals("POST", server.requests(Config.GET_CHANGE_CANCEL_APPLY).get(0).method);
        assertTrue(server.requests(Config.GET_CHANGE_CANCEL_APPLY).get(0).query.contains("changeRoomId=c9"));
        assertEquals("撤销成功", ApartmentTests.toast());
        // After a successful cancel the student's state is fetched again, which makes the second
        // request to that endpoint.
        assertEquals(2, server.requests(Config.GET_CHANGE_ROOM_STUDENT).size());
    }

    @Test
    public void cancellingThePendingApplicationOffersANewOne() {
        server.body(Config.GET_CHANGE_ROOM_STUDENT, "{\"approveStatus\":1,\"changeRoom\":{\"id\":\"c9\"}}");
        server.body(Config.GET_CHANGE_CANCEL_APPLY, "{}");
        ChangeRoomOnline activity = Robolectric.buildActivity(ChangeRoomOnline.class).setup().get();
        LocalServer.settle();

        // Swapped in before the cancel, so the reload after it returns approveStatus 0, the state
        // with no application, and the apply button must reappear.
        server.body(Config.GET_CHANGE_ROOM_STUDENT, "{\"approveStatus\":0}");
        ApartmentTests.click(activity.findViewById(R.id.quxiao_my_huansu));
        ApartmentTests.clickInDialog("确定");
        LocalServer.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apply_change_room).getVisibility());
    }

    @Test
    public void aRefusedApplicationShowsTheReasonOfTheRefusal() {
        // approveStatus 3 is the refused state, and notPassReason feeds refuse_reason.
        server.body(Config.GET_CHANGE_ROOM_STUDENT, "{\"approveStatus\":3,\"notPassReason\":\"床位已满\","
                + "\"changeRoom\":{\"id\":\"c9\",\"roomNum\":\"101\",\"bedNum\":\"1\"}}");
        ChangeRoomOnline activity = Robolectric.buildActivity(ChangeRoomOnline.class).setup().get();
        LocalServer.settle();

        assertEquals("审批未通过", text(activity, R.id.change_state));
        assertEquals("床位已满", text(activity, R.id.refuse_reason));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refuse_select_layout).getVisibility());
        // A refused application offers no cancel, only a new choice.
        assertEquals(View.GONE, activity.findViewById(R.id.quxiao_my_huansu).getVisibility());
        ApartmentTests.click(activity.findViewById(R.id.change_my_select));
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeRoomOnlineFirst.class.getName(), again.getComponent().getClassName());
        // The new choice starts from the first selection screen, with the student passed under
        // choiceRoomStudent.
        assertTrue(again.hasExtra("choiceRoomStudent"));
    }

    @Test
    public void theRequestCarriesTheChosenBedAndTheReason() throws Exception {
        server.body(Config.SEND_APPLY_CHOICE_ROOM_CHANGE_ROOM, "{}");
        // Nothing is fetched on opening; the labels come from the extras choice() passed in.
        ChangeRoomRequestThing activity = Robolectric.buildActivity(ChangeRoomRequestThing.class, choice()).setup().get();
        // Joined as premises-floor-room-bed from areaPremisesName Block B, floorNum 3, roomNum 301
        // and bedNum 2.
        assertEquals("Block B-3-301-2", text(activity, R.id.current_bed_num));
        // bedNum 2 is joined to upAndDown 1, which shows as 上铺.
        assertEquals("2-上铺", text(activity, R.id.bed_num));
        assertEquals("无", text(activity, R.id.bed_has_person));

        ApartmentTests.click(activity.findViewById(R.id.request_pay));
        // An empty reason stops the request with a toast, so the get(0) below finds the request
        // made after the reason is typed.
        assertEquals("请输入换宿原因", ApartmentTests.toast());
        ((EditText) activity.findViewById(R.id.change_room_reason)).setText("离教室近");
        ApartmentTests.click(activity.findViewById(R.id.request_pay));
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.SEND_APPLY_CHOICE_ROOM_CHANGE_ROOM).get(0);
        JSONObject body = new JSONObject(sent.body);
        // afterBedId is the id of the selectBed extra from choice().
        assertEquals("b2", body.getString("afterBedId"));
        assertEquals("离教室近", body.getString("reason"));
        assertTrue(sent.query.contains("userId=u1"));
        assertEquals("操作成功", ApartmentTests.toast());
        // Result code 1102 reaches the caller as the activity finishes after a successful request.
        assertEquals(1102, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessageAndStays() {
        // The response carries code 500 and a message, which the screen must show as given.
        server.reply(Config.SEND_APPLY_CHOICE_ROOM_CHANGE_ROOM, "{\"code\":500,\"message\":\"床位已被选\"}");
        ChangeRoomRequestThing activity = Robolectric.buildActivity(ChangeRoomRequestThing.class, choice()).setup().get();
        ((EditText) activity.findViewById(R.id.change_room_reason)).setText("离教室近");
        ApartmentTests.click(activity.findViewById(R.id.request_pay));
        LocalServer.settle();

        assertEquals("床位已被选", ApartmentTests.toast());
        // After a refusal the screen stays open so the user can send again.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void noMoreTipsOnTheNoticeKeepsItClosedOnTheNextVisit() {
        server.body(Config.GET_CHANGE_ROOM_NOTICE, "{\"content\":\"换宿须知\"}");
        ChangeRoomOnline first = Robolectric.buildActivity(ChangeRoomOnline.class).setup().get();
        LocalServer.settle();
        // The dialog's text is the assertion message, so a failure shows what was shown.
        assertTrue(ApartmentTests.dialog(), ApartmentTests.dialog().contains("换宿须知")); // opens on entry
        // The notice is closed first with notice_know, then reopened from the title to reach
        // notice_no_tip.
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.notice_know));

        ApartmentTests.click(first.findViewById(R.id.right_text)); // the notice again, from the title
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.notice_no_tip));
        // Counts the dialogs shown so far, so that only the ones the second visit shows are
        // checked.
        int shown = ShadowDialog.getShownDialogs().size();

        Robolectric.buildActivity(ChangeRoomOnline.class).setup();
        LocalServer.settle();
        // Each dialog the second visit shows must lack notice_no_tip, that is, the notice does not
        // open again. If no dialog is shown at all, the loop checks nothing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertTrue(d.findViewById(R.id.notice_no_tip) == null);
        }
    }

    /** The extras as ChangeRoomOnlineSecond sends them for a chosen bed. */
    private static Intent choice() {
        CanChoiceFloorAndBedCount floor = new CanChoiceFloorAndBedCount();
        floor.setFloorNum("3");
        Room room = new Room();
        room.setRoomNum("301");
        BedList bed = new BedList();
        bed.setId("b2");
        bed.setBedNum("2");
        // upAndDown 1 is the value shown as 上铺 on the request screen.
        bed.setUpAndDown(1);
        // Keys and value types match what the request screen reads for its labels and for the bed
        // id it sends.
        return new Intent().putExtra("ifOpenReserveGoods", 1).putExtra("areaPremisesName", "Block B")
                .putExtra("canChoiceFloor", floor).putExtra("selectRoom", room).putExtra("selectBed", bed)
                .putExtra("premisesId", "p2").putExtra("collegeId", "c1");
    }

    private static String text(android.app.Activity activity, int id) {
        // Casts without a check, so an id that does not name a TextView throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
