/*
 * Drives the inspector's score screen under Robolectric against a local server. setUp starts the
 * server, logs in, stubs the inspect-add endpoint with an empty object and clears the index
 * screen's static refresh flag. The single test then types scores, submits and reads back the
 * recorded request. The flag is cleared first because the last assertion checks that a confirmed
 * submission sets it again.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An inspector scores a green worker's zone: the score's band, the checks, and the report sent. */
@RunWith(RobolectricTestRunner.class)
public class GreenInspectScoreActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        server.body(Config.GREEN_INSPECT_ADD, "{}");
        GreenInspectIndexActivity.isNeedRefresh = false;
    }

    @Test
    public void scoreIsBandedCheckedAndReported() throws Exception {
        // The worker is built from JSON, so its id w1 is the value the report must carry as
        // greenUserId.
        GreenUsers worker = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"w1\",\"name\":\"Li\"}", GreenUsers.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreenInspectScoreActivity.class)
                .putExtra("zoneId", "z1").putExtra("zoneName", "Rose Garden").putExtra("greenUser", worker);
        GreenInspectScoreActivity activity = Robolectric.buildActivity(GreenInspectScoreActivity.class, intent).setup().get();
        TextView score = (TextView) activity.findViewById(R.id.et_score);
        TextView level = (TextView) activity.findViewById(R.id.tv_level);

        // 11 lies outside 1 to 10, so the screen toasts and empties the field instead of keeping
        // the entry.
        score.setText("11");
        assertEquals("请输入1-10分以内分值", toast());
        assertEquals("", score.getText().toString());
        // Each entry is banded as soon as it is typed: 8.5 gives 优秀, 3 gives 不合格 and 7.25 gives
        // 合格. That leaves 7.25 as the score that is submitted.
        score.setText("8.5");
        assertEquals("优秀", level.getText().toString());
        score.setText("3");
        assertEquals("不合格", level.getText().toString());
        score.setText("7.25");
        assertEquals("合格", level.getText().toString());

        // The first submit has no remark, so it stops at the remark toast. Only the second submit
        // reaches the server, which is why the report is read at index 0.
        tap(activity.findViewById(R.id.btn_do_submit));
        assertEquals("请输入评语", toast());
        ((TextView) activity.findViewById(R.id.et_remark)).setText("Tidy beds");
        tap(activity.findViewById(R.id.btn_do_submit));
        LocalServer.settle();

        JSONObject report = new JSONObject(server.requests(Config.GREEN_INSPECT_ADD).get(0).body);
        assertEquals("z1", report.getString("zoneId"));
        assertEquals("w1", report.getString("greenUserId"));
        // The 7.25 typed earlier goes out as 7.3, so the score is rounded to one decimal before it
        // is sent. The band travels under the key lever and the logged-in user u1 under
        // operaterUserId.
        assertEquals(7.3, report.getDouble("score"), 1e-9);
        assertEquals("合格", report.getString("lever"));
        assertEquals("Tidy beds", report.getString("remark"));
        assertEquals("u1", report.getString("operaterUserId"));

        // Confirming the success dialog both finishes the screen and sets the index screen's
        // static refresh flag.
        dialog().findViewById(R.id.simple_dialog_btn).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(GreenInspectIndexActivity.isNeedRefresh);
    }
}
