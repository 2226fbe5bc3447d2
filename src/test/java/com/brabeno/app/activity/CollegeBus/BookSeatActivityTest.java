/*
 * Drives the seat booking screen against a local server that answers the seat map and bill
 * endpoints with canned bodies. Setup saves a signed-in user and token and sets the static college
 * id, and each test then opens the screen with one driving record and settles the server before
 * reading views. The seat map helper gives one driver cell and two seats at a single price, the
 * second already booked, so grid position 1 is the only seat that can be chosen. Tests tap cells,
 * the count and the pay button, then read the views and the requests the server recorded.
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

import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Booking seats on a bus run: the seat map from the server, the price sum and the bill that is posted. */
@RunWith(RobolectricTestRunner.class)
public class BookSeatActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // collegeId is a static field on the home screen, so it is set again before every test;
        // the seat map query is checked for collegeId=c1.
        CollegeBusIndexActivity.collegeId = "c1";
    }

    /**
     * Seat map body: driver cell d of type 1, then seats s1 and s2 of type 0 at the given price,
     * three to a row, with s2 marked booked. The price is joined in as a Java double, so 2.5 stays
     * 2.5 and 0 becomes 0.0.
     */
    private static String seats(double price) {
        return "{\"driverPhone\":\"123\",\"seatList\":["
                + "{\"id\":\"d\",\"type\":1,\"column\":3},"
                + "{\"id\":\"s1\",\"type\":0,\"seatNum\":\"1\",\"seatPrice\":" + price + ",\"column\":3},"
                + "{\"id\":\"s2\",\"type\":0,\"seatNum\":\"2\",\"seatPrice\":" + price + ",\"column\":3,\"book\":true}]}";
    }

    /**
     * Builds the run r1 of car car1; the seat query and the posted bill are checked against these
     * two ids.
     */
    private BookSeatActivity open() {
        // As the run list passes the run it got from the server.
        DrivingRecord dr = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"r1\",\"carId\":\"car1\",\"runningNum\":\"K12\","
                + "\"startStation\":\"East gate\",\"endStation\":\"Library\",\"carNum\":\"A123\",\"driverName\":\"Wang\","
                + "\"date\":\"2024-05-01\",\"startTime\":\"08:00\",\"outType\":\"0\",\"status\":2,\"bookType\":\"1\"}", DrivingRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookSeatActivity.class).putExtra("dr", dr);
        BookSeatActivity activity = Robolectric.buildActivity(BookSeatActivity.class, intent).setup().get();
        // Settling before returning lets the seat map answer be bound, so callers can read the
        // grid straight away.
        LocalServer.settle();
        return activity;
    }

    /**
     * A missing id or a view that is not a TextView fails with an exception, not an assertion.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aChosenSeatIsPricedAndItsBillIsPosted() throws Exception {
        server.body(Config.CAR_GET_SEAT_TO_BOOK, seats(2.5));
        server.body(Config.CAR_INSERT_SEAT_BILL, "\"B001\"");
        BookSeatActivity activity = open();

        // The whole query is the assertion message, so a failure shows which id is missing.
        String query = server.requests(Config.CAR_GET_SEAT_TO_BOOK).get(0).query;
        assertTrue(query, query.contains("carId=car1") && query.contains("drivingRecordId=r1") && query.contains("collegeId=c1"));
        assertEquals("班次:K12", text(activity.getWindow().getDecorView(), R.id.tv_running_num));
        // Lays the screen out first, because getChildAt and getHeight only have values once the
        // grid is laid out.
        BusListsRoomTest.showsRows(activity, R.id.seat_grid);
        GridView grid = (GridView) activity.findViewById(R.id.seat_grid);
        // Child 1 is the free seat's cell; its price view must end within the grid's height, so
        // the price is not cut off.
        assertTrue("the seats' numbers and prices show", grid.getChildAt(1).findViewById(R.id.price).getBottom() <= grid.getHeight());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("司机", text(grid.getAdapter().getView(0, null, grid), R.id.special_name));
        View free = grid.getAdapter().getView(1, null, grid);
        // The price 2.5 is shown with two decimals.
        assertEquals("2.50", text(free, R.id.price));
        // Position 2 is s2, which the JSON marks booked, so its cell has no click listener.
        assertFalse("a booked seat can't be chosen", grid.getAdapter().getView(2, null, grid).hasOnClickListeners());

        // Choosing s1 sets the total to one seat's price and the count to one.
        free.performClick();
        assertEquals("2.50", text(activity.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("已选:1座", text(activity.getWindow().getDecorView(), R.id.tv_selected_count));

        activity.findViewById(R.id.btn_pay).performClick();
        LocalServer.settle();
        // The bill is the JSON body of the first bill request: totalFee is the string 2.50, and
        // seatBooks[0] pairs seat s1 with car car1.
        JSONObject bill = new JSONObject(server.requests(Config.CAR_INSERT_SEAT_BILL).get(0).body);
        assertEquals("2.50", bill.getString("totalFee"));
        assertEquals("r1", bill.getString("drivingRecordId"));
        assertEquals("u1", bill.getString("bookedUserId"));
        assertEquals("s1", bill.getJSONArray("seatBooks").getJSONObject(0).getString("seatId"));
        assertEquals("car1", bill.getJSONArray("seatBooks").getJSONObject(0).getString("carId"));
        // The bill number opens the payment panel.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aFreeSeatIsBookedWithoutPaymentAndTheMapReloads() {
        // At price 0 the total is 0.00, and paying goes to the zero-fee endpoint instead of the
        // paid one.
        server.body(Config.CAR_GET_SEAT_TO_BOOK, seats(0));
        server.body(Config.CAR_INSERT_SEAT_BILL_ZERO_FEE, "\"B002\"");
        BookSeatActivity activity = open();
        GridView grid = (GridView) activity.findViewById(R.id.seat_grid);
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("0.00", text(activity.getWindow().getDecorView(), R.id.tv_price));

        activity.findViewById(R.id.btn_pay).performClick();
        LocalServer.settle();
        assertEquals(1, server.requests(Config.CAR_INSERT_SEAT_BILL_ZERO_FEE).size());
        assertEquals(0, server.requests(Config.CAR_INSERT_SEAT_BILL).size());
        // Two seat map requests, the one from opening and one more after the free booking, and the
        // chosen count is back to zero.
        assertEquals(2, server.requests(Config.CAR_GET_SEAT_TO_BOOK).size());
        assertEquals("已选:0座", text(activity.getWindow().getDecorView(), R.id.tv_selected_count));
    }

    @Test
    public void theServerRefusalsAreShown() {
        // The seat map answers with code 500 and a message; the toast shows the message alone and
        // the grid stays empty.
        server.reply(Config.CAR_GET_SEAT_TO_BOOK, "{\"code\":500,\"message\":\"run cancelled\"}");
        BookSeatActivity activity = open();
        assertEquals("run cancelled", CollegeBusIndexActivityTest.toast());
        assertEquals(0, ((GridView) activity.findViewById(R.id.seat_grid)).getCount());

        // A second screen opens on the same server, now with a seat map at price 3 and a bill
        // refused with code 400.
        server.body(Config.CAR_GET_SEAT_TO_BOOK, seats(3));
        server.reply(Config.CAR_INSERT_SEAT_BILL, "{\"code\":400,\"message\":\"seat taken\"}");
        activity = open();
        GridView grid = (GridView) activity.findViewById(R.id.seat_grid);
        grid.getAdapter().getView(1, null, grid).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        LocalServer.settle();
        assertEquals("seat taken", CollegeBusIndexActivityTest.toast());
    }

    @Test
    public void aSeatTakenOffTheChosenListCanBeChosenAgainWithOneTap() {
        server.body(Config.CAR_GET_SEAT_TO_BOOK, seats(2.5));
        BookSeatActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        GridView grid = (GridView) activity.findViewById(R.id.seat_grid);
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.performClick();
        assertEquals("已选:1座", text(decor, R.id.tv_selected_count));

        // Tapping the seat in the chosen list takes it off; the grid rebinds the same cell.
        GridView chosen = (GridView) activity.findViewById(R.id.selected_seat_grid_view);
        // Position 0 of the chosen seats grid is the seat picked above.
        chosen.getAdapter().getView(0, null, chosen).performClick();
        assertEquals("已选:0座", text(decor, R.id.tv_selected_count));
        // Passing the old cell as convertView makes the adapter rebind that same view, and the
        // next tap on it must choose the seat again in one go.
        cell = grid.getAdapter().getView(1, cell, grid);

        cell.performClick();
        assertEquals("已选:1座", text(decor, R.id.tv_selected_count));
        assertEquals("2.50", text(decor, R.id.tv_price));
    }

    @Test
    public void theChosenSeatsPanelOpensFromTheCountOnly() {
        server.body(Config.CAR_GET_SEAT_TO_BOOK, seats(2.5));
        BookSeatActivity activity = open();
        GridView grid = (GridView) activity.findViewById(R.id.seat_grid);
        grid.getAdapter().getView(1, null, grid).performClick();
        View panel = activity.findViewById(R.id.check_select_lay);
        // isShown is false while the panel or any ancestor is not visible, so choosing a seat
        // alone leaves the panel folded.
        assertFalse("the chosen seats stay folded away until asked for", panel.isShown());

        // Tapping the count opens the panel, which repeats the count in its own text view and
        // holds one chosen seat.
        activity.findViewById(R.id.tv_selected_count).performClick();
        assertTrue(panel.isShown());
        assertEquals("已选:1座", text(panel, R.id.tv_selected_count1));
        assertEquals(1, ((GridView) panel.findViewById(R.id.selected_seat_grid_view)).getCount());
    }

    @Test
    public void aPaidSeatIsBookedWhereTheDecimalSeparatorIsAComma() {
        server.body(Config.CAR_GET_SEAT_TO_BOOK, seats(2.5));
        server.body(Config.CAR_INSERT_SEAT_BILL, "\"B001\"");
        Locale locale = Locale.getDefault();
        // The default locale becomes Germany so the total is formatted with a comma, and the
        // finally block restores it so later tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            BookSeatActivity activity = open();
            GridView grid = (GridView) activity.findViewById(R.id.seat_grid);
            grid.getAdapter().getView(1, null, grid).performClick();
            // The shown total follows the locale as 2,50, and the bill is still posted exactly
            // once.
            assertEquals("2,50", text(activity.getWindow().getDecorView(), R.id.tv_price));

            activity.findViewById(R.id.btn_pay).performClick();
            LocalServer.settle();
            assertEquals(1, server.requests(Config.CAR_INSERT_SEAT_BILL).size());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
