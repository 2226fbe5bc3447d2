/*
 * Opens FreeRideBookSeatActivity with a driving record shaped as the free ride list passes it and
 * a seat map of one driver cell and one bookable seat. The test taps the seat, removes it from the
 * chosen-seats grid, then taps it again through a rebound grid cell, checking the chosen count and
 * the price along the way.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Booking seats on a free ride: choosing, taking off and choosing a seat again. */
@RunWith(RobolectricTestRunner.class)
public class FreeRideBookSeatActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // Stores the same user, token and college id as the other bus tests before any activity
        // starts.
        CollegeBusIndexActivity.collegeId = "c1";
    }

    /**
     * Reads the text of the TextView with the given id under the given view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aSeatTakenOffTheChosenListCanBeChosenAgainWithOneTap() {
        // Position 0 is the driver cell (type 1) and position 1 the bookable seat s1 priced 3,
        // both in a two-column layout.
        server.body(Config.CAR_GET_SEAT_TO_BOOK, "{\"seatList\":["
                + "{\"id\":\"d\",\"type\":1,\"column\":2},"
                + "{\"id\":\"s1\",\"type\":0,\"seatNum\":\"1\",\"seatPrice\":3,\"column\":2}]}");
        // As the free ride list passes the record it got from the server.
        DrivingRecord dr = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"r1\",\"carId\":\"car1\","
                + "\"startStation\":\"East gate\",\"endStation\":\"Station\",\"carNum\":\"A123\",\"driverName\":\"Wang\","
                + "\"date\":\"2024-05-01\",\"startTime\":\"08:00\",\"outType\":\"1\"}", DrivingRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeRideBookSeatActivity.class).putExtra("dr", dr);
        FreeRideBookSeatActivity activity = Robolectric.buildActivity(FreeRideBookSeatActivity.class, intent).setup().get();
        LocalServer.settle();
        View decor = activity.getWindow().getDecorView();
        GridView grid = (GridView) activity.findViewById(R.id.seat_grid);
        // The cell comes straight from the adapter, so its click runs whatever listener the
        // adapter set, without the grid being laid out.
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.performClick();
        assertEquals("已选:1座", text(decor, R.id.tv_selected_count));

        // Tapping the seat in the chosen list takes it off; the grid rebinds the same cell.
        GridView chosen = (GridView) activity.findViewById(R.id.selected_seat_grid_view);
        // The chosen list holds only s1, so its position 0 is that seat.
        chosen.getAdapter().getView(0, null, chosen).performClick();
        assertEquals("已选:0座", text(decor, R.id.tv_selected_count));
        // Rebinding with the old cell as convertView mirrors a grid refresh; the next tap must
        // find the seat unchosen again.
        cell = grid.getAdapter().getView(1, cell, grid);

        cell.performClick();
        assertEquals("已选:1座", text(decor, R.id.tv_selected_count));
        // One seat at 3 gives a total of 3.00.
        assertEquals("3.00", text(decor, R.id.tv_price));
    }
}
