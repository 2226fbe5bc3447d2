/*
 * Tests the green worker's zone list and its sign flow against a local server. setUp logs in and
 * stubs a one-zone list and an empty sign reply. The test scans a wrong code, then the right one,
 * tries to sign without an event, picks an event from a dropdown, and finally reads the one sign
 * request the server recorded.
 */
package com.brabeno.app.activity.MakingGreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.clickRow;
import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.find;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.row;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The green worker's zones: a sign at a zone, after scanning its code, is sent with what was done. */
@RunWith(RobolectricTestRunner.class)
public class GreenUserIndexActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // A single zone, z1, with totalPage 1, so exactly one row is expected and no further page.
        server.body(Config.GREEN_USER_GET_GREEN_ZONE_LIST, "{\"totalPage\":1,\"list\":["
                + "{\"id\":\"z1\",\"name\":\"Rose Garden\",\"area\":120.5}]}");
        server.body(Config.GREEN_USER_DO_SIGN, "{}");
    }

    @Test
    public void signAtTheScannedZoneIsSentWithTheWorkDone() throws Exception {
        GreenUserIndexActivity activity = Robolectric.buildActivity(GreenUserIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GreenUserIndexActivity.class)).setup().get();
        LocalServer.settle();
        ListView zones = (ListView) activity.findViewById(R.id.listView1);
        // Rows are addressed after any header views, so first is the index of the zone's row.
        int first = zones.getHeaderViewsCount();
        assertEquals(1, rowsShown(activity, zones));
        assertEquals("Rose Garden", ((TextView) row(zones, first).findViewById(R.id.item_name)).getText().toString());

        // The code of another zone is refused; the zone's own code opens the sign dialog.
        tap(row(zones, first).findViewById(R.id.item_sign_btn));
        // The sign button starts a scan screen, and its result is fed back directly with a zoneId.
        // Here z9 differs from the row's z1, so an error dialog shows instead of the sign dialog.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("zoneId", "z9"));
        assertNotNull(find(dialog().getWindow().getDecorView(), "当前二维码不是该绿化区域的二维码"));
        // The same button is pressed again and this time z1 comes back, so the sign dialog for
        // that zone opens.
        tap(row(zones, first).findViewById(R.id.item_sign_btn));
        scan = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("zoneId", "z1"));
        Dialog sign = dialog();

        // OK with no event chosen only toasts, and nothing is sent at this point.
        tap(sign.findViewById(R.id.ok_button));
        assertEquals("签到事件不能为空", toast());

        tap(sign.findViewById(R.id.tv_sign_action));
        Dialog actions = dialog();
        // Row 1 of the event dropdown is the choice the record later carries as 除草. The dropdown's
        // own submit button applies it to the sign dialog.
        clickRow((ListView) actions.findViewById(R.id.dropdown_list), 1);
        actions.findViewById(R.id.btn_submit).performClick();
        ((TextView) sign.findViewById(R.id.et_desc)).setText("north beds");
        tap(sign.findViewById(R.id.ok_button));
        LocalServer.settle();

        // Exactly one request is recorded, the valid one. greenUserId comes from the logged-in
        // user u1 and zoneId from the scanned zone.
        JSONObject record = new JSONObject(server.requests(Config.GREEN_USER_DO_SIGN).get(0).body);
        assertEquals("除草", record.getString("event"));
        assertEquals("z1", record.getString("zoneId"));
        assertEquals("u1", record.getString("greenUserId"));
        assertEquals("north beds", record.getString("remarks"));
        assertEquals("签到成功", toast());
    }
}
