/*
 * Checks that the online payment switch starts from the state the server reports and that tapping
 * it turns an open payment off. The server is stubbed with an empty venue list, a non-empty string
 * from the online-pay check and an empty answer for the status update. The test reads the state
 * label and taps the switch. It then reads payStatus from the update request's query.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The venues' charges: the online payment switch starts from the state the server holds. */
@RunWith(RobolectricTestRunner.class)
public class FieldChargeMgrListActivityTest {

    @Test
    public void theSwitchClosesOnlinePaymentThatIsAlreadyOpen() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.VENUE_GET_VENUE_LIST_BY_COLLEGE_ID, "[]");
        // The online-pay check answers with a non-empty quoted string. The screen is expected to
        // read that as payment already open.
        server.body(Config.VENUE_CHECK_COLLEGE_IF_ALLOW_ONLINE_PAY, "\"pay@north.edu\"");
        server.body(Config.VENUE_UPDATE_COLLEGE_ONLINE_PAY_STATUS, "{}");
        FieldChargeMgrListActivity screen = Robolectric.buildActivity(FieldChargeMgrListActivity.class).setup().get();
        LocalServer.settle();
        // The label must show the open state before any tap.
        assertEquals("线上缴费已开启", ((TextView) screen.findViewById(R.id.tv_charge_state)).getText().toString());

        AdminTesting.tap(screen.findViewById(R.id.btn_charge_switch));
        LocalServer.settle();
        // Closing an open payment must send payStatus 0 in the query string.
        assertEquals("0", AdminTesting.param(server.requests(Config.VENUE_UPDATE_COLLEGE_ONLINE_PAY_STATUS).get(0).query, "payStatus"));
    }
}
