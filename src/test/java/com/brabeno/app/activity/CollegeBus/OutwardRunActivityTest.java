/*
 * Opens OutwardRunActivity with a run shaped as the run list passes it, dated either in the past
 * or far ahead. The first test checks the shown start time and booking mode, that a save with no
 * odometer reading only toasts, and that a save with a reading posts the start, finishes the
 * screen and starts BusLocationService for the run. The second test shows that a future run waits
 * for okButton before posting, and that an error reply leaves the screen open.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.LoginActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver takes a run out: the odometer reading is required, an early start is confirmed, the start is posted. */
@RunWith(RobolectricTestRunner.class)
public class OutwardRunActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Wang\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    /**
     * Only the date varies; start time 08:00 and bookType 1 are fixed, and the date decides
     * whether the start counts as early.
     */
    private OutwardRunActivity open(String date) {
        // As OutwardRunListActivity passes the run it got from the server.
        DrivingRecord dr = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"r1\",\"runningNum\":\"K12\",\"carNum\":\"A123\","
                + "\"startStation\":\"East gate\",\"endStation\":\"Library\",\"date\":\"" + date + "\",\"startTime\":\"08:00\","
                + "\"costTime\":\"30\",\"bookType\":\"1\",\"teacherBookTime\":\"2\",\"seatNum\":45,\"alreadyBookCount\":3}", DrivingRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutwardRunActivity.class).putExtra("dr", dr);
        return Robolectric.buildActivity(OutwardRunActivity.class, intent).setup().get();
    }

    @Test
    public void theRunStartsWithTheOdometerReading() {
        // The go-out endpoint answers with a null body, which the screen takes as success.
        server.body(Config.CAR_GO_OUT, "null");
        OutwardRunActivity activity = open("2020-01-01");
        // The date and the start time show joined by a space.
        assertEquals("2020-01-01 08:00", ((TextView) activity.findViewById(R.id.tv_real_start_time)).getText().toString());
        // bookType 1 shows as 立即预订.
        assertEquals("立即预订", ((TextView) activity.findViewById(R.id.tv_book_way)).getText().toString());

        activity.findViewById(R.id.btn_go_out).performClick();
        assertEquals("请输入路码表读数", CollegeBusIndexActivityTest.toast());
        // The missing reading stops the save before any request is made.
        assertTrue(server.requests(Config.CAR_GO_OUT).isEmpty());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a frame

        ((EditText) activity.findViewById(R.id.et_mile_clock)).setText("12345");
        ((EditText) activity.findViewById(R.id.et_remark)).setText("tyres checked");
        activity.findViewById(R.id.btn_go_out).performClick();
        LocalServer.settle();
        PlatformServer.Request request = server.requests(Config.CAR_GO_OUT).get(0);
        // The start goes out as a POST with its fields in the query.
        assertEquals("POST", request.method);
        // The remark check matches only its first word.
        assertTrue(request.query, request.query.contains("recordId=r1") && request.query.contains("startReading=12345")
                && request.query.contains("startRemarks=tyres"));
        assertEquals("提交成功", CollegeBusIndexActivityTest.toast());
        // On success the screen toasts, finishes and starts the location service with the run id
        // as taskId.
        assertTrue(activity.isFinishing());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(BusLocationService.class.getName(), service.getComponent().getClassName());
        assertEquals("r1", service.getStringExtra("taskId"));
    }

    @Test
    public void anEarlyStartAsksFirstAndARefusalKeepsTheScreen() {
        // The go-out endpoint answers with code 403 and a message.
        server.reply(Config.CAR_GO_OUT, "{\"code\":403,\"message\":\"not your run\"}");
        // A date far ahead makes the start early.
        OutwardRunActivity activity = open("2099-01-01");
        ((EditText) activity.findViewById(R.id.et_mile_clock)).setText("12345");
        activity.findViewById(R.id.btn_go_out).performClick();
        LocalServer.settle();
        // The first click only asks; nothing is sent yet.
        assertTrue("asks before an early start", server.requests(Config.CAR_GO_OUT).isEmpty());

        // The confirm prompt's okButton, reached as a field of the activity, sends the start.
        activity.okButton.performClick();
        LocalServer.settle();
        assertEquals(1, server.requests(Config.CAR_GO_OUT).size());
        // The error shows as its code, a spaced colon, then the message.
        assertEquals("403 : not your run", CollegeBusIndexActivityTest.toast());
        // After the refusal the screen stays open.
        assertFalse(activity.isFinishing());
    }
}
