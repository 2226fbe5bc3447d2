/*
 * Tests the electric-car home screen with a fixed GPS location and a stub server. One test checks
 * that the car records request carries the location and college, that the car list shows a car's
 * plate, driver and seats, and that tapping it opens the running car detail. The other opens the
 * rides tab and checks the first page of the user's ride records. The static helpers toast, text
 * and row are imported by the other electric-car test classes.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarRecord;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-car home: the cars running near the user, a car opening its detail, and my rides. */
@RunWith(RobolectricTestRunner.class)
public class ElectricCarIndexActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
        // A GPS fix at 30.5, 114.3 goes through LocationClient's test hook. tearDown clears it so
        // later tests start without it.
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(30.5);
        here.setLongitude(114.3);
        LocationClient.setTestLocation(here);
    }

    @After
    public void tearDown() {
        LocationClient.setTestLocation(null);
    }

    /**
     * Returns null when no toast was shown. A toast with a custom view is read from its toast_text
     * field, and a plain toast falls back to its shadowed text.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view != null ? ((TextView) view.findViewById(R.id.toast_text)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Casts the found view to TextView, so the id must exist under parent and name a TextView, or
     * this throws.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Adds the header count so position 0 is the first data row (with one header, adapter index
     * 1). It then returns the row view's first child, which is where the callers look up field
     * ids.
     */
    static View row(ListView list, int position) {
        return ((ViewGroup) list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list)).getChildAt(0);
    }

    /**
     * The intent carries collegeId "c1". Settling before returning lets the screen's start-up
     * requests answer before any assertion.
     */
    private ElectricCarIndexActivity open() {
        // As AppFragment2 opens it from the service hall.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectricCarIndexActivity.class).putExtra("collegeId", "c1");
        ElectricCarIndexActivity activity = Robolectric.buildActivity(ElectricCarIndexActivity.class, intent).setup().get();
        LocalServer.settle();
        return activity;
    }

    @Test
    public void carsRunningNearTheUserShowAndOneOpensItsDetail() {
        AppConstants.indexCollegeId = "c1";
        server.body(Config.ELE_CAR_GET_CAR_RECORDS_BY_DATE, "[{\"recordId\":\"rd1\",\"carId\":\"car1\",\"carNum\":\"E-07\","
                + "\"carCategory\":\"8 seats\",\"color\":\"white\",\"seatNum\":\"8\",\"driverName\":\"Wang\",\"latitude\":30.51,\"longitude\":114.31}]");
        server.body(Config.ELE_CAR_GET_ALL_STATION, "[{\"id\":\"st1\",\"station\":\"Library\",\"latitude\":30.52,\"longitude\":114.32}]");
        // An empty permission list is expected to hide the management button.
        server.body(Config.GET_USER_PERMISSION, "[]");
        ElectricCarIndexActivity activity = open();
        assertEquals("no e-car rights, no management", View.GONE, activity.findViewById(R.id.mgr_btn).getVisibility());

        String query = server.requests(Config.ELE_CAR_GET_CAR_RECORDS_BY_DATE).get(0).query;
        // The query must hold the test location's latitude and longitude and the college id.
        assertTrue(query, query.contains("latitude=30.5") && query.contains("longitude=114.3") && query.contains("collegeId=c1"));
        activity.findViewById(R.id.btn_switch_list).performClick();
        ListView cars = (ListView) activity.findViewById(R.id.carlistView);
        assertEquals(View.VISIBLE, cars.getVisibility());
        View car = row(cars, 0);
        assertEquals("E-07", text(car, R.id.bus_plate));
        assertEquals("驾驶员: Wang", text(car, R.id.bus_driver));
        assertEquals("座  位: 8", text(car, R.id.bus_seat));

        // The item position equals the header count, which is the first car. The started detail
        // intent must carry that car's BatteryCarRecord under "car".
        cars.performItemClick(null, cars.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunningElectricCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("rd1", ((BatteryCarRecord) detail.getSerializableExtra("car")).getRecordId());
    }

    @Test
    public void myRidesPageInFromTheRidesTab() {
        AppConstants.indexCollegeId = "c1";
        server.body(Config.ELE_CAR_GET_TAKE_RECORD_LIST, "{\"totalPage\":1,\"list\":[{\"carNum\":\"E-07\",\"driverName\":\"Wang\","
                + "\"fee\":\"2.00\",\"payTime\":\"2024-05-01 08:10\"}]}");
        ElectricCarIndexActivity activity = open();
        GridView menu = (GridView) activity.findViewById(R.id.top_menu_list);
        // Index 2 of the top menu is the rides tab. Its click is followed by a settle so the
        // reload answers before the list is read.
        menu.getAdapter().getView(2, null, menu).performClick();
        LocalServer.settle();
        ListView rides = (ListView) activity.findViewById(R.id.xlistView);
        assertEquals(View.VISIBLE, rides.getVisibility());
        View ride = row(rides, 0);
        assertEquals("支付2.00元", text(ride, R.id.item_pay_fee));
        // The stubbed ride has no location fields, and the row is expected to show its placeholder
        // text.
        assertEquals("地点未知", text(ride, R.id.item_location));
        // get(1) is the second recorded ride request, the one after the tab tap, and it must ask
        // for page 1.
        assertTrue(server.requests(Config.ELE_CAR_GET_TAKE_RECORD_LIST).get(1).query.contains("curPage=1"));
    }
}
