/*
 * Drives the car patrol detail screen against a local stub server. start builds a patrol run
 * record from JSON, passes it as the "item" extra, sets the activity up and lets pending requests
 * settle. The first test checks the task name, the query sent for the GPS track and that the map
 * centres on the track, then starts again with an empty track and expects a toast. The second test
 * counts the track requests made by one start.
 */
package com.brabeno.app.activity.CarPatrol;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CarPatrol.model.VehiclePatrolTaskRecord;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A patrol run's detail: the car's GPS track from its tracker, framed on the map. */
@RunWith(RobolectricTestRunner.class)
public class CarPatrolDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    @Test
    public void trackOfTheCarIsFramed_noTrackIsSaid() throws Exception {
        // Two points, (30.00, 120.00) and (30.02, 120.04); the map is expected to centre on their
        // midpoint, 30.01 and 120.02.
        server.body(Config.CAR_PATROL_GET_PATROL_GPS_DETAIL, "[{\"lat\":30.00,\"lng\":120.00,\"optime\":\"20:00\"},"
                + "{\"lat\":30.02,\"lng\":120.04,\"optime\":\"20:30\"}]");
        CarPatrolDetailActivity activity = start();
        assertEquals("Night round", ((TextView) activity.findViewById(R.id.item_task_name)).getText().toString());
        String query = server.requests(Config.CAR_PATROL_GET_PATROL_GPS_DETAIL).get(0).query;
        // The imei is the run's gpsNum "868000". The query is passed as the assertion message, so
        // a failure shows what was sent.
        assertTrue(query, query.contains("imei=868000") && query.contains("license=UCONNECTION_GPS"));
        MapStatus status = ((MapView) activity.findViewById(R.id.mv_mapview)).getMap().getMapStatus();
        // Latitude is held only to 1e-3, while longitude must match (120.00 + 120.04) / 2 = 120.02
        // to 1e-6.
        assertEquals(30.01, status.target.latitude, 1e-3);
        assertEquals(120.02, status.target.longitude, 1e-6);

        // The same server gets a new reply, so a second screen started with an empty track must
        // report that there is no location data.
        server.body(Config.CAR_PATROL_GET_PATROL_GPS_DETAIL, "[]");
        start();
        assertEquals("没有位置数据", toast());
    }

    @Test
    public void theTrackIsAskedForOnce() throws Exception {
        server.body(Config.CAR_PATROL_GET_PATROL_GPS_DETAIL, "[{\"lat\":30.00,\"lng\":120.00,\"optime\":\"20:00\"}]");
        start();
        assertEquals(1, server.requests(Config.CAR_PATROL_GET_PATROL_GPS_DETAIL).size());
    }

    private CarPatrolDetailActivity start() throws Exception {
        VehiclePatrolTaskRecord run = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"r1\",\"taskName\":\"Night round\","
                + "\"gpsNum\":\"868000\",\"locations\":[{\"name\":\"North Gate\",\"latitude\":30.0,\"longitude\":120.0}]}",
                VehiclePatrolTaskRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPatrolDetailActivity.class).putExtra("item", run);
        CarPatrolDetailActivity activity = Robolectric.buildActivity(CarPatrolDetailActivity.class, intent).setup().get();
        // Settling after setup lets the track reply be handled before the caller reads the map or
        // the toast.
        LocalServer.settle();
        return activity;
    }
}
