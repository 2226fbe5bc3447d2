/*
 * Checks the outside-work screen against a local server and a test location fed to the location
 * client. On start with isOpen 1, it reads the current record and batch and sends the phone's
 * position into that batch. The close button asks for confirmation and takes the next reported
 * position. It then sends the close request, shows the success toast and sets the check-in's entry
 * in the screen's static running map to false. setUp and tearDown clear that static map and the
 * test location, since both live beyond a single test.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static com.brabeno.app.activity.FieldTests.clickInDialog;
import static com.brabeno.app.activity.FieldTests.fix;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Outside work in progress: the phone's position is recorded into the running batch, and closing
 * it sends the position where it ended.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOutSideWorkActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // The running map is static, so an entry left by another test could change how this screen
        // starts.
        NewOutSideWorkActivity.runingMap.clear();
        // The record answer supplies rec1 and b1, which the recorded point must carry.
        server.body(Config.GET_SIGN_RECORD, "{\"id\":\"rec1\",\"batchId\":\"b1\",\"end\":0}");
        server.body(Config.GET_OUTSIDE_CHECKIN_RECORD_NEW, "[[{\"number\":\"1\",\"address\":\"Gate\","
                + "\"checkinTime\":\"2020-05-01 09:00:00\",\"latitude\":30.005,\"longitude\":120.005}]]");
        // Empty answers are enough for recording and closing; only the requests sent are checked.
        server.body(Config.RECORD_OUTSIDE_CHECKIN_NEW, "{}");
        server.body(Config.COLOSE_OUTSIDE_CHECKIN_NEW, "{}");
    }

    @After
    public void tearDown() {
        // Clears the static test location so later tests get no position from this one.
        LocationClient.setTestLocation(null);
        NewOutSideWorkActivity.runingMap.clear();
    }

    @Test
    public void positionIsRecordedIntoTheBatchAndClosingSendsWhereItEnded() throws Exception {
        // The first fix gives latitude 30.2, which the first recorded point must carry.
        LocationClient.setTestLocation(fix(30.2, 120.3));
        // Three corner coordinates passed to the screen under the codes extra.
        ArrayList<Coordinate> area = new ArrayList<Coordinate>();
        area.add(new Coordinate(120.0, 30.0));
        area.add(new Coordinate(120.01, 30.0));
        area.add(new Coordinate(120.01, 30.01));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOutSideWorkActivity.class)
                .putExtra("checkinId", "s1").putExtra("signGroupId", "g1").putExtra("isOpen", 1)
                .putExtra("batchId", "b1").putExtra("codes", area);
        NewOutSideWorkActivity activity = Robolectric.buildActivity(NewOutSideWorkActivity.class, intent).setup().get();
        // Recording happens during start, so settle is needed before the record request list is
        // read.
        LocalServer.settle();

        String point = server.requests(Config.RECORD_OUTSIDE_CHECKIN_NEW).get(0).query;
        // The point joins the batch from the intent, the record id from the record answer and the
        // fix's latitude.
        assertTrue(point, point.contains("batchId=b1") && point.contains("recordId=rec1") && point.contains("latitude=30.2"));
        // While running, the button offers to close.
        assertEquals("关闭外出办公", ((TextView) activity.findViewById(R.id.open_close_tv)).getText().toString());

        // Closing takes the next position the phone reports.
        LocationClient.setTestLocation(fix(30.25, 120.35));
        // The new fix is set before the tap, so the close uses it and not the first position.
        tap(activity.findViewById(R.id.open_close_tv));
        // The close goes out only after the dialog's confirm button.
        clickInDialog("确认关闭");
        // Runs the main looper 61 seconds ahead, so work the close posts for later has run before
        // settle waits for its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        LocalServer.settle();
        String close = server.requests(Config.COLOSE_OUTSIDE_CHECKIN_NEW).get(0).query;
        // The close carries the batch and the second fix's latitude, 30.25.
        assertTrue(close, close.contains("batchId=b1") && close.contains("latitude=30.25"));
        assertEquals("关闭外出办公成功", toast());
        // After closing, the button offers to open again.
        assertEquals("开启外出办公", ((TextView) activity.findViewById(R.id.open_close_tv)).getText().toString());
        // The entry for check-in s1 is left in the map as false rather than removed.
        assertEquals(false, NewOutSideWorkActivity.runingMap.get("s1"));
    }
}
