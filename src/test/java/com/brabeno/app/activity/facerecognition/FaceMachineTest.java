/*
 * Covers the face-recognition machine screens against a local server. The first test follows the
 * college's machine list into one machine's user list, binds residents picked by building, and
 * checks the list reloads. The second test covers a member with no photos and the removal flow.
 * The third covers the building picker's area groups. Screens open each other through started
 * intents, and the tests pass these intents on as the next screen's intent or answer them with
 * receiveResult.
 */
package com.brabeno.app.activity.facerecognition;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.facerecognition.bean.FaceMachine;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face recognition machines: the college's machines, and the residents of a building bound to one. */
@RunWith(RobolectricTestRunner.class)
public class FaceMachineTest {

    /**
     * A new local server is started for each test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    private static void tap(View v) {
        v.performClick();
        // Runs the work the click posted to the main looper before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBuildingsResidentsAreBoundToAMachine() throws Exception {
        // One machine, m1, in college c1.
        server.body(Config.GET_FACE_MACHINE_LIST, "[{\"id\":\"m1\",\"name\":\"Gate A\",\"ip\":\"10.0.0.8\",\"collegeId\":\"c1\"}]");
        server.body(Config.GET_FACE_USER_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"id\":\"p1\",\"name\":\"Bob\",\"phone\":\"13900000000\",\"sex\":0,\"memberType\":0}]}");
        // The bind reply's message is expected back as the toast text.
        server.reply(Config.BIND_PREMISES_PEOPLES_TO_MACHINE, "{\"code\":200,\"message\":\"绑定成功\"}");
        AdminFaceRecognizeMachineListActivity machines = Robolectric.buildActivity(AdminFaceRecognizeMachineListActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup().get();
        LocalServer.settle();

        ListView list = (ListView) machines.findViewById(R.id.listView);
        int first = list.getHeaderViewsCount();
        View gate = list.getAdapter().getView(first, null, list);
        assertEquals("Gate A", ((TextView) gate.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("10.0.0.8", ((TextView) gate.findViewById(R.id.ip_tv)).getText().toString());
        // Clicking the machine row starts the user list, and the started intent must carry machine
        // m1.
        list.performItemClick(gate, first, 0);
        Intent open = shadowOf(machines).getNextStartedActivity();

        AdminFaceRecognizeUserListActivity users = Robolectric.buildActivity(AdminFaceRecognizeUserListActivity.class, open).setup().get();
        LocalServer.settle();
        // The user list asks for the machine's users by mainframeId.
        assertTrue(server.requests(Config.GET_FACE_USER_LIST).get(0).query.contains("mainframeId=m1"));
        ListView people = (ListView) users.findViewById(R.id.listView);
        View bob = people.getAdapter().getView(people.getHeaderViewsCount(), null, people);
        // One TextView shows the name and the phone on two lines.
        assertEquals("Bob\n13900000000", ((TextView) bob.findViewById(R.id.name_tv)).getText().toString());

        // "add" offers by building or by organisation; the building picker hands back the ids
        tap(users.findViewById(R.id.tv_add));
        ArrayList<View> byBuilding = new ArrayList<View>();
        // The option is found by its text inside the dialog's decor view, since it sits in the
        // dialog's window and not in the activity's.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(byBuilding, "按楼宇添加", View.FIND_VIEWS_WITH_TEXT);
        tap(byBuilding.get(0));
        Intent pick = shadowOf(users).getNextStartedActivity();
        // Choosing by building must open PickMemberByPremisesActivity.
        assertEquals(PickMemberByPremisesActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> ids = new ArrayList<String>();
        ids.add("p7");
        ids.add("p8");
        // The picker hands back the chosen ids as a string list extra.
        shadowOf(users).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("ids", ids));
        LocalServer.settle();

        PlatformServer.Request bind = server.requests(Config.BIND_PREMISES_PEOPLES_TO_MACHINE).get(0);
        // The bind is sent with the machine and college ids as query parameters and the ids as a
        // JSON array in the body.
        assertTrue(bind.query.contains("mainframeId=m1") && bind.query.contains("collegeId=c1"));
        assertEquals("[\"p7\",\"p8\"]", new JSONObject(bind.body).getJSONArray("ids").toString());
        // The toast uses a custom view, so its text is read from toast_text.
        assertEquals("绑定成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // A second user-list request shows the list reloads after a successful bind.
        assertEquals(2, server.requests(Config.GET_FACE_USER_LIST).size());
    }
    @Test
    public void aMemberWithoutPhotosShowsAndRemovedMembersAreNotPostedAgain() throws Exception {
        // koalaPhoto is true while photos is empty. The row must still render.
        server.body(Config.GET_FACE_USER_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"id\":\"p1\",\"name\":\"Bob\",\"phone\":\"13900000000\",\"koalaPhoto\":true,\"photos\":[]}]}");
        server.reply(Config.DELETE_FACE_USER_LIST, "{\"code\":200}");
        // This time the machine comes as a serialised faceMachine extra rather than a collegeId.
        AdminFaceRecognizeUserListActivity users = Robolectric.buildActivity(AdminFaceRecognizeUserListActivity.class, new Intent()
                .putExtra("faceMachine", JSONBuilder.getBuilder().jsonToObject("{\"id\":\"m1\"}", FaceMachine.class))).setup().get();
        LocalServer.settle();
        ListView people = (ListView) users.findViewById(R.id.listView);
        View bob = people.getAdapter().getView(people.getHeaderViewsCount(), null, people);
        assertEquals("Bob\n13900000000", ((TextView) bob.findViewById(R.id.name_tv)).getText().toString());

        TextView remove = (TextView) users.findViewById(R.id.tv_delete);
        tap(remove);
        tap(bob.findViewById(R.id.cb));
        // The first tap comes before anything is ticked. The checkbox is then ticked, and this
        // second tap sends exactly one delete.
        tap(remove);
        LocalServer.settle();
        assertEquals(1, server.requests(Config.DELETE_FACE_USER_LIST).size());
        // After the delete the button shows its remove label again.
        assertEquals("移除人员", remove.getText().toString());
        tap(remove);
        LocalServer.settle();
        // Tapping again after the delete sends nothing more, so the removed member is not posted a
        // second time.
        assertEquals(1, server.requests(Config.DELETE_FACE_USER_LIST).size());
    }
    @Test
    public void anAreaWithoutPremisesIsListedForPicking() throws Exception {
        // North Area has reside 0 and no premises; South Area has one building.
        server.body(Config.GET_PREMISES_BIND_COUNT, "[{\"areaName\":\"North Area\",\"reside\":\"0\"},"
                + "{\"areaName\":\"South Area\",\"reside\":\"1\",\"premises\":[{\"premisesId\":\"b1\",\"name\":\"Block 1\"}]}]");
        PickMemberByPremisesActivity picker = Robolectric.buildActivity(PickMemberByPremisesActivity.class,
                new Intent().putExtra("collegeId", "c1").putExtra("mainframeId", "m1")).setup().get();
        LocalServer.settle();
        ExpandableListView areas = (ExpandableListView) picker.findViewById(R.id.pick_employee_list);
        View north = areas.getExpandableListAdapter().getGroupView(0, true, null, areas);
        assertEquals("North Area", ((TextView) north.findViewById(R.id.title_text)).getText().toString());
        // Both areas are groups, so an area without buildings is still listed.
        assertEquals(2, areas.getExpandableListAdapter().getGroupCount());
    }
}
