/*
 * Tests SchoolRepairDetailActivity, the screen for one repair, against a local stub server. open()
 * stubs the repair-count endpoint with the officer flag, then starts the activity with a Repair
 * that holds only its id, so the screen must read the rest by id. The tests cover the respond step
 * (refused first, then accepted), dispatch through SchoolRepairWorkerSelectActivity, transfer
 * through SchoolRepairProjectSelectActivity, which controls show for each role and state, and
 * phone masking in the timeline. For each picker, the test builds the started activity from the
 * captured intent and acts in it. It then hands the picker's result code and intent back to the
 * detail screen with receiveResult, as the framework would on return.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Repair;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A repair's detail, opened from a list with the repair: what it shows and the next step it offers. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairDetailActivityTest {

    /**
     * A repair waiting for the officer's response, with current task task9 and the single shortcut
     * action "0"; the respond test expects option 0 to be sent back.
     */
    private static final String WAITING = "{\"id\":\"r7\",\"serialNumber\":\"BX007\",\"description\":\"Door jammed\","
            + "\"project\":{\"id\":\"pr1\",\"name\":\"Carpentry\"},\"address\":\"Room 12\",\"taskName\":\"officerResponse\","
            + "\"currTaskId\":\"task9\",\"shortcutActions\":[\"0\"],"
            + "\"activities\":[{\"activityName\":\"officerResponse\"}]}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    private SchoolRepairDetailActivity open(String officer) {
        // The officer flag decides whether officer-only controls such as fast dispatch appear, as
        // the role test below checks.
        server.body(Config.GET_SCHOOL_REPAIR_COUNT, "{\"officer\":" + officer + ",\"worker\":false}");
        Repair repair = new Repair();
        repair.setId("r7");
        Intent intent = new Intent().putExtra("item", repair); // as the repair lists pass it
        SchoolRepairDetailActivity activity = Robolectric.buildActivity(SchoolRepairDetailActivity.class, intent)
                .setup().get();
        LocalServer.settle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theOfficerRespondsToAWaitingRepair() throws Exception {
        server.body(Config.GET_REPAIR_BY_ID, WAITING);
        // The first respond attempt is refused with 403.
        server.reply(Config.PUT_REPAIR_BY_ID, "{\"code\":403,\"message\":\"already taken\"}");
        SchoolRepairDetailActivity activity = open("true");

        // The detail is fetched with repairId r7, taken from the repair passed in.
        assertEquals("r7", AdminTesting.param(server.requests(Config.GET_REPAIR_BY_ID).get(0).query, "repairId"));
        View root = activity.getWindow().getDecorView();
        // The serial number is shown with a "NO." prefix and the address is wrapped as "-(Room
        // 12)".
        assertEquals("NO.BX007", text(root, R.id.info2));
        assertEquals("Door jammed", text(root, R.id.content2));
        assertEquals("-(Room 12)", text(root, R.id.address2));
        // The label the action button shows for shortcut action 0.
        assertEquals("响应", text(root, R.id.tv_action));

        // a refused step shows the server's message and the repair is not read again
        AdminTesting.tap(activity.findViewById(R.id.tv_action));
        LocalServer.settle();
        assertEquals("403 : already taken", AdminTesting.toast());
        // There is still a single GET, so a refused step does not trigger another read.
        assertEquals(1, server.requests(Config.GET_REPAIR_BY_ID).size());

        // Replaces the refusal so that the second tap succeeds.
        server.body(Config.PUT_REPAIR_BY_ID, "{}");
        AdminTesting.tap(activity.findViewById(R.id.tv_action));
        LocalServer.settle();
        // Index 1 is the second PUT; index 0 was the refused one.
        PlatformServer.Request put = server.requests(Config.PUT_REPAIR_BY_ID).get(1);
        assertEquals("PUT", put.method);
        // The task id comes from the repair's currTaskId and travels in the query; the body
        // carries option 0 and the signed-in user's id.
        assertEquals("task9", AdminTesting.param(put.query, "taskId"));
        JSONObject sent = new JSONObject(put.body);
        assertEquals(0, sent.getInt("option"));
        assertEquals(AdminTesting.USER, sent.getString("userId"));
        // the repair is read again and the step is reported
        assertEquals(2, server.requests(Config.GET_REPAIR_BY_ID).size());
        assertEquals("响应成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOfficerDispatchesTheRepairToAWorkerOfItsTeam() throws Exception {
        // Shortcut action 1 with team t1, so the step opens the worker picker for that team.
        server.body(Config.GET_REPAIR_BY_ID, "{\"id\":\"r7\",\"serialNumber\":\"BX007\",\"taskName\":\"officerAudit\","
                + "\"currTaskId\":\"task10\",\"team\":{\"id\":\"t1\",\"name\":\"Carpenters\"},\"shortcutActions\":[\"1\"]}");
        server.body(Config.GET_WORKERS, "[{\"id\":\"tw1\",\"phone\":\"13600000000\",\"user\":{\"id\":\"w7\",\"nickName\":\"Zhou\"}}]");
        server.body(Config.PUT_REPAIR_BY_ID, "{}");
        SchoolRepairDetailActivity activity = open("true");
        assertEquals("派工", text(activity.getWindow().getDecorView(), R.id.tv_action));
        AdminTesting.tap(activity.findViewById(R.id.tv_action));
        // Tapping the step starts the picker for a result; its intent is captured so the picker
        // can be built from it.
        Intent pick = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;

        // the worker list of the repair's team: Zhou is ticked, the repair marked urgent
        com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairWorkerSelectActivity workers =
                Robolectric.buildActivity(com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairWorkerSelectActivity.class,
                        pick).setup().get();
        LocalServer.settle();
        // The picker asks only for the workers of the repair's team, t1.
        assertEquals("t1", AdminTesting.param(server.requests(Config.GET_WORKERS).get(0).query, "teamId"));
        android.widget.ListView list = (android.widget.ListView) workers.findViewById(R.id.listView);
        // The position just past any header views is the first data row, here the only worker.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(AdminTesting.shown(row).contains("Zhou"));
        row.findViewById(R.id.user_count).performClick();
        ((android.widget.RadioButton) workers.findViewById(R.id.degree_rb2)).setChecked(true);
        AdminTesting.tap(workers.findViewById(R.id.right_text)); // submit ("提交")
        org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(workers);
        // Returns the picker's result to the detail screen, which then sends the dispatch.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick, done.getResultCode(), done.getResultIntent());
        LocalServer.settle();

        PlatformServer.Request put = server.requests(Config.PUT_REPAIR_BY_ID).get(0);
        assertEquals("task10", AdminTesting.param(put.query, "taskId"));
        JSONObject sent = new JSONObject(put.body);
        // Option 1 with workerUserId w7, the worker's user id rather than the team-worker row id
        // tw1; checking degree_rb2 is sent as degree 1.
        assertEquals(1, sent.getInt("option"));
        assertEquals("w7", sent.getString("workerUserId"));
        assertEquals(1, sent.getInt("degree"));
    }

    @Test
    public void aTransferKeepsTheRepairsPhotosAndPlace() throws Exception {
        // Shortcut action 2, with the area, premises, category, project, coordinates and image
        // URLs that the transfer must carry.
        server.body(Config.GET_REPAIR_BY_ID, "{\"id\":\"r7\",\"serialNumber\":\"BX007\",\"taskName\":\"officerAudit\","
                + "\"currTaskId\":\"task11\",\"shortcutActions\":[\"2\"],\"areaId\":\"a1\",\"area\":{\"id\":\"a1\"},"
                + "\"premisesId\":\"p1\",\"premises\":{\"id\":\"p1\"},\"category\":{\"id\":\"k1\"},"
                + "\"project\":{\"name\":\"Carpentry\",\"categoryId\":\"k1\"},\"latitude\":31.5,\"longitude\":120.25,"
                + "\"smallImageUrl\":\"s1.jpg\",\"largeImageUrl\":\"l1.jpg\"}");
        // Lists the picker loads; the single project row o1 links project pr1 to premises p1.
        server.body(Config.GET_AREA, "[{\"id\":\"a1\",\"name\":\"North\"}]");
        server.body(Config.GET_HORSER, "[{\"id\":\"p1\",\"name\":\"Dorm 3\"}]");
        server.body(Config.POST_GET_PROJECT_SET, "[{\"id\":\"o1\",\"projectId\":\"pr1\",\"premisesId\":\"p1\","
                + "\"project\":{\"name\":\"Carpentry\"},\"projectCategory\":{\"id\":\"k1\",\"name\":\"Wood\"}}]");
        server.body(Config.PUT_REPAIR_BY_ID, "{}");
        SchoolRepairDetailActivity activity = open("true");
        AdminTesting.tap(activity.findViewById(R.id.tv_action));
        Intent pick = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;

        // the picker starts on the repair's own place and project; the officer gives a reason
        SchoolRepairProjectSelectActivity select = Robolectric.buildActivity(SchoolRepairProjectSelectActivity.class, pick)
                .setup().get();
        LocalServer.settle();
        // The title's right text opens a dialog asking for the reason.
        AdminTesting.tap(select.findViewById(R.id.title_right_text));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.request_content)).setText("Wrong trade");
        dialog.findViewById(R.id.ok_bt).performClick();
        org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(select);
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick, done.getResultCode(), done.getResultIntent());
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.PUT_REPAIR_BY_ID).get(0).body);
        assertEquals(2, sent.getInt("option"));
        // The premises is the repair's own p1, and projectId is pr1 from the row's projectId
        // field, not the row id o1.
        assertEquals("p1", sent.getString("premisesId"));
        assertEquals("pr1", sent.getString("projectId"));
        assertEquals("Wrong trade", sent.getString("parcelReason"));
        // The coordinates are copied from the repair; a delta of 0 demands an exact match.
        assertEquals(31.5, sent.getDouble("latitude"), 0);
        // the repair's photos go with the transfer
        assertEquals("s1.jpg", sent.getString("smallImageUrl"));
        assertEquals("l1.jpg", sent.getString("largeImageUrl"));
    }

    @Test
    public void stepsFollowTheRepairsStateAndTheUsersRole() {
        server.body(Config.GET_REPAIR_BY_ID, WAITING);
        // one who is no officer gets the step but not the officer's fast dispatch
        SchoolRepairDetailActivity activity = open("false");
        // A non-officer sees the action row but not fast dispatch.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_fast_dispatch).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_action).getVisibility());

        // nothing left to do: no step button
        server.body(Config.GET_REPAIR_BY_ID, "{\"id\":\"r7\",\"serialNumber\":\"BX007\",\"shortcutActions\":[]}");
        // Stubs the officer flag as true and builds a new activity, so this check does not depend
        // on the first screen.
        activity = open("true");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_action).getVisibility());
    }

    @Test
    public void theTimelineMasksOnlyTheMiddleDigitsOfAPhone() {
        server.body(Config.GET_REPAIR_BY_ID, "{\"id\":\"r7\",\"serialNumber\":\"BX007\",\"shortcutActions\":[],"
                + "\"activities\":[{\"activityName\":\"workerResponse\",\"shortName\":\"响应\","
                + "\"activityExplain\":\"Zhou(13912341234)\"}]}");
        SchoolRepairDetailActivity activity = open("true");
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.listView);
        // Row 0 is the repair's only activity.
        View row = list.getAdapter().getView(0, null, list);
        // 13912341234 keeps its first three and last four digits, and the middle four become
        // stars: 139****1234.
        assertEquals("Zhou(139****1234)", text(row, R.id.tv_title2));
    }
}
