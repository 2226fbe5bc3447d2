/*
 * Opens a scanned equipment's detail when the server's lookup fails, then tries to file a repair
 * report. The problem text is supplied as the result of the description entry screen. The report
 * must be refused on the client with a not-found message, no repair request may go out, and the
 * screen must stay open.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.app.Activity;
import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A scanned equipment's detail: a repair report for an equipment that the server did not find. */
@RunWith(RobolectricTestRunner.class)
public class ScanEquipmentCheckDetailActivityTest {

    @Test
    public void aReportForAnEquipmentNotFoundIsRefusedWithAMessage() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Here reply is given a whole response with an error code and message, where the other
        // stubs set only a body. So the lookup for e9 fails.
        server.reply(Config.EQUIP_GET_EQUIPMENT_BY_ID, "{\"code\":500,\"message\":\"no such equipment\"}");
        ScanEquipmentCheckDetailActivity screen = Robolectric.buildActivity(ScanEquipmentCheckDetailActivity.class,
                new Intent().putExtra("equipId", "e9")).setup().get();
        LocalServer.settle();

        // Tapping the description starts an entry screen, and its result fills in the problem
        // text. The report therefore fails only because the equipment is unknown, not because the
        // text is empty.
        AdminTesting.tap(screen.findViewById(R.id.tv_problem_desc));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("content", "The pump leaks"));
        AdminTesting.tap(screen.findViewById(R.id.btn_do_report));
        LocalServer.settle();

        assertEquals("无法查找到此设备信息", AdminTesting.toast());
        // No repair request went out, and the screen stayed open for the user.
        assertEquals(0, server.requests(Config.EQUIP_CREATE_EQUIPMENT_REPAIR).size());
        assertFalse(screen.isFinishing());
    }
}
