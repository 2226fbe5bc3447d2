/*
 * Loads a two-cell seat layout for a car and checks that a cell view first bound for the driver
 * loses the driver's icon and name when it is passed back as the recycled view for the next cell.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A car's seat layout, as the car files detail opens it. */
@RunWith(RobolectricTestRunner.class)
public class CarSeatDetailActivityTest {

    @Test
    public void aDriverCellReusedForAnEmptySeatShowsNoIconNorName() throws Exception {
        LocalServer server = LocalServer.start();
        // Only a token is saved here; no user info is set up.
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // Cell d has type 1 and cell e type 3, both in a two-column layout.
        server.body(Config.CAR_GET_SEAT, "[{\"id\":\"d\",\"type\":1,\"column\":2},{\"id\":\"e\",\"type\":3,\"column\":2}]");
        Car car = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"car1\",\"carNum\":\"A123\"}", Car.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSeatDetailActivity.class).putExtra("car", car);
        CarSeatDetailActivity activity = Robolectric.buildActivity(CarSeatDetailActivity.class, intent).setup().get();
        LocalServer.settle();

        GridView grid = (GridView) activity.findViewById(R.id.seat_grid);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("司机", ((TextView) cell.findViewById(R.id.special_name)).getText().toString());
        // The driver cell is passed as convertView, so the adapter rebinds it. The icon must end
        // up INVISIBLE, not just hidden by text, and the name empty.
        cell = grid.getAdapter().getView(1, cell, grid);
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.special_icon).getVisibility());
        assertEquals("", ((TextView) cell.findViewById(R.id.special_name)).getText().toString());
    }
}
