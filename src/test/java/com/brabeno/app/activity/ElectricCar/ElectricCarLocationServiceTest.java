/*
 * Tests that the driver's location report service stops itself when a run ends. The service is
 * created with the parameters stubbed and the static task id list emptied. It is started with
 * action "1" carrying run id r1, then with action "2" alone, and after that it must have called
 * stopSelf.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-car driver's location reports: started with a run, ended when the run stops. */
@RunWith(RobolectricTestRunner.class)
public class ElectricCarLocationServiceTest {

    @Test
    public void theStopOfARunEndsTheReports() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.ELE_CAR_GET_DRIVER_LOC_PARAMS, "{\"time\":\"30\",\"distance\":\"5\",\"stationRange\":\"100\"}");
        // taskIds is static, so it is cleared before the service starts, which keeps ids left by
        // other tests out of this run.
        AppConstants.taskIds.clear();
        ServiceController<ElectricCarLocationService> controller = Robolectric.buildService(ElectricCarLocationService.class).create();
        ElectricCarLocationService service = controller.get();
        LocalServer.settle();
        // as the outward run starts and stops it: a run id with action 1, then action 2 alone
        service.onStartCommand(new Intent().setAction("1").putExtra("taskId", "r1"), 0, 1);
        LocalServer.settle();
        // Action "2" carries no taskId.
        service.onStartCommand(new Intent().setAction("2"), 0, 2);
        assertTrue("the service ends itself", shadowOf(service).isStoppedBySelf());
        // Destroying through the controller ends the service's lifecycle after the assertion.
        controller.destroy();
    }
}
