package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.showsRows;

/** The e-car fares: the cars that the server sends show on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMgrActivityTest {

    @Test
    public void theCarsShow() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.ELE_CAR_GET_ALL_CAR_FOR_PAYMENT_MGR, "{\"totalPage\":1,\"list\":[{\"id\":\"c1\",\"carNum\":\"E-001\",\"ticketPrice\":2.0}]}");
        showsRows(open(PaymentMgrActivity.class, new Intent()), R.id.listView);
    }
}
