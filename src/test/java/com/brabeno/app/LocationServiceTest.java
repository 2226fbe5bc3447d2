/*
 * Robolectric test that starts LocationService for several task ids and checks the location
 * reports it sends to the local server. A fixed GPS location is set on LocationClient, and each
 * start is followed by LocalServer.settle so its requests finish. Afterwards, each report's taskId
 * value is split on commas and checked for repeated or empty ids. The reports must include the
 * exact lists "k1,k2" and "k1,k2,k3".
 */
package com.brabeno.app;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The repair worker's location reports, started for each task as the repair's detail starts them. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void eachStartReportsEveryTaskOnce() throws Exception {
        // Clears earlier replies and requests and points the app's addresses at the local server
        // before anything is sent.
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // The report path answers with an empty body, so each send succeeds.
        server.body(Config.PUT_WORKER_LOC_NEW, "{}");
        // taskIds is static, and clearing it keeps ids from earlier tests out of the reports.
        AppConstants.taskIds.clear();
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(30.0);
        here.setLongitude(120.0);
        LocationClient.setTestLocation(here);
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create();
        try {
            LocationService service = controller.get();
            // A start intent with action "1" and a taskId extra, as the repair's detail sends it.
            service.onStartCommand(new Intent().setAction("1").putExtra("taskId", "k1"), 0, 1);
            LocalServer.settle();
            // a second task, the first started again, then a third
            for (String task : new String[]{"k2", "k1", "k3"}) {
                service.onStartCommand(new Intent().setAction("1").putExtra("taskId", task), 0, 2);
                LocalServer.settle();
            }
            List<String> sent = new ArrayList<String>();
            for (PlatformServer.Request request : server.requests(Config.PUT_WORKER_LOC_NEW)) {
                // The greedy leading .* makes the regex capture the last taskId value in the
                // query, which is then URL-decoded.
                String taskId = URLDecoder.decode(request.query.replaceFirst(".*taskId=([^&]*).*", "$1"), "UTF-8");
                // A limit of -1 keeps trailing empty strings, so "k1," gives ["k1", ""] and fails
                // the empty-id check.
                List<String> ids = Arrays.asList(taskId.split(",", -1));
                // The list and the set are the same size only when no id repeats; "k1,k2,k1" gives
                // 3 against 2 and fails.
                assertEquals(taskId, ids.size(), new HashSet<String>(ids).size());
                assertTrue(taskId, !ids.contains(""));
                sent.add(taskId);
            }
            assertTrue(sent.toString(), sent.contains("k1,k2"));
            assertTrue(sent.toString(), sent.contains("k1,k2,k3"));
        } finally {
            // The service is destroyed and the static test location cleared even when an assertion
            // fails, so neither reaches other tests.
            controller.destroy();
            LocationClient.setTestLocation(null);
        }
    }
}
