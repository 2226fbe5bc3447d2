/*
 * Robolectric tests of the electric-car payment manager screen. Each test starts the local server,
 * signs in as an administrator, gives the server a one-car page for the payment-manager query and
 * opens the screen. The first test checks that the car shows as a row. The second taps that row's
 * price, types an over-long value into the price dialog, and checks that a refusal toast appears
 * and that no update request reached the server.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.showsRows;
import static com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivityTest.row;
import static com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivityTest.toast;
import static org.junit.Assert.assertEquals;

/** The e-car fares: the cars that the server sends show on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMgrActivityTest {

    @Test
    public void theCarsShow() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // totalPage 1 and a single car in the list, so one row is expected.
        server.body(Config.ELE_CAR_GET_ALL_CAR_FOR_PAYMENT_MGR, "{\"totalPage\":1,\"list\":[{\"id\":\"c1\",\"carNum\":\"E-001\",\"ticketPrice\":2.0}]}");
        showsRows(open(PaymentMgrActivity.class, new Intent()), R.id.listView);
    }

    @Test
    public void aLongWholePriceIsRefusedByItsLength() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.ELE_CAR_GET_ALL_CAR_FOR_PAYMENT_MGR, "{\"totalPage\":1,\"list\":[{\"id\":\"c1\",\"carNum\":\"E-001\",\"price\":\"2\"}]}");
        // The update path gets a reply too, so a zero request count below means the screen never
        // sent the update, not that the call failed for lack of a reply.
        server.body(Config.ELE_CAR_UDPATE_TICKET_PRICE, "{}");
        PaymentMgrActivity screen = open(PaymentMgrActivity.class, new Intent());
        row((ListView) screen.findViewById(R.id.listView), 0).findViewById(R.id.bus_price).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText("12345678901");
        dialog.findViewById(R.id.ok_button).performClick();
        // Eleven digits is over the five-character limit in the toast, so the dialog refuses the
        // value before sending anything.
        assertEquals("内容不能超过5字", toast());
        // Lets any pending request finish first, so the count that follows is final.
        LocalServer.settle();
        assertEquals(0, server.requests(Config.ELE_CAR_UDPATE_TICKET_PRICE).size());
    }
}
