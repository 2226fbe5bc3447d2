/*
 * Tests the ride payment flow for a running electric car. fromTheCar opens the car's detail,
 * checks its plate, distance and wait time, and follows the pay button to the payment screen,
 * confirming in a dialog when the user is not near. The first test buys two seats, uses points and
 * sends the bill, but the payment result stays unset, so the screen keeps showing the paying view.
 * The second test sets a successful result and checks the success view and the bill location
 * update. It then checks that a failed price reply shows its code and message.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarRecord;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.pay.Constants;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivityTest.text;
import static com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Riding a running e-car: its detail, the way to the payment, the fare for the seats less points, and the bill paid. */
@RunWith(RobolectricTestRunner.class)
public class PayForTicketActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
        AppConstants.indexCollegeId = "c1";
        // The price is 2.5 per seat. The user has 500 points, of which at most 200 may be used, at
        // 100 points per yuan.
        server.body(Config.ELE_CAR_GET_TICKET_PRICE, "2.5");
        server.body(Config.GET_USER_ENABLE_SCORE, "{\"currentScore\":\"500\",\"maximumUsable\":\"200\",\"redeemSet\":{\"yuanScore\":100}}");
    }

    @After
    public void tearDown() {
        // The PayTask result status is static, so it is reset after each test.
        PayTask.setResultStatusForTest(null);
    }

    /** The payment screen as the running car's detail opens it. */
    private Intent fromTheCar(boolean near) {
        // The near check answers with the flag; false makes the pay button ask for confirmation
        // first.
        server.body(Config.ELE_CAR_CHECK_IF_NEAR_BEFORE_PAY, near + "");
        BatteryCarRecord car = JSONBuilder.getBuilder().jsonToObject("{\"recordId\":\"rd1\",\"carId\":\"car1\",\"carNum\":\"E-07\","
                + "\"carCategory\":\"8 seats\",\"seatNum\":\"8\",\"driverName\":\"Wang\",\"distance\":87.25,\"minutes\":\"3\"}", BatteryCarRecord.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunningElectricCarDetailActivity.class).putExtra("car", car);
        RunningElectricCarDetailActivity detail = Robolectric.buildActivity(RunningElectricCarDetailActivity.class, intent).setup().get();
        LocalServer.settle();
        View screen = detail.getWindow().getDecorView();
        assertEquals("车牌号:E-07", text(screen, R.id.bus_plate));
        // A distance of 87.25 is shown with one decimal as "87.3米".
        assertEquals("距离您:87.3米", text(screen, R.id.car_distance));
        assertEquals("预计3分钟到达", text(screen, R.id.car_wait_time));

        detail.findViewById(R.id.btn_to_pay).performClick();
        LocalServer.settle();
        if (!near) {
            View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(withText(confirm, "乘车付款") != null);
            // When the user is not near, the confirmation dialog's 乘车付款 label is tapped to go on
            // to payment.
            withText(confirm, "乘车付款").performClick();
        }
        // In both branches the payment screen must have been started with carId car1, and that
        // intent is returned for the caller to open.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayForTicketActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("car1", pay.getStringExtra("carId"));
        return pay;
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text is exactly the given
     * string. Returns null when there is none.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PayForTicketActivity open(Intent intent) {
        PayForTicketActivity pay = Robolectric.buildActivity(PayForTicketActivity.class, intent).setup().get();
        LocalServer.settle();
        return pay;
    }

    @Test
    public void twoSeatsLessPointsAreBilledAndAnUnpaidPaymentKeepsTheScreen() throws Exception {
        server.body(Config.CAR_INSERT_SEAT_BILL, "\"EB1\"");
        server.body(Constants.GET_ALIPAY_MIXTUREPAY, "{\"scorePayResult\":0,\"alipayResponse\":{\"payInfo\":\"order=EB1\"}}");
        PayForTicketActivity pay = open(fromTheCar(true));
        View screen = pay.getWindow().getDecorView();
        assertTrue(server.requests(Config.ELE_CAR_GET_TICKET_PRICE).get(0).query.contains("carId=car1"));
        assertEquals("2.50", text(screen, R.id.tv_fee));
        // The usable-points field shows maximumUsable as a decimal, 200.0.
        assertEquals("200.0", text(screen, R.id.use_able_tv));

        pay.findViewById(R.id.btn_plus_seat).performClick();
        LocalServer.settle();
        assertEquals("2", text(screen, R.id.buy_seat_count));
        // Adding a seat makes 2 seats, so 2 × 2.50 = 5.00.
        assertEquals("5.00", text(screen, R.id.tv_fee));
        // More points than may be used are cut to the limit: 200 points at 100 a yuan take 2.00 off.
        ((EditText) pay.findViewById(R.id.et_score)).setText("300");
        assertEquals("积分本次仅可用200.0个", toast());
        assertEquals("200", text(screen, R.id.et_score));
        // The fee after points: 5.00 − 2.00 = 3.00.
        assertEquals("3.00", text(screen, R.id.tv_fee));

        pay.findViewById(R.id.btn_sure_to_pay).performClick();
        LocalServer.settle();
        JSONObject bill = new JSONObject(server.requests(Config.CAR_INSERT_SEAT_BILL).get(0).body);
        assertEquals("2", bill.getString("type"));
        assertEquals("car1", bill.getString("runningNum"));
        assertEquals(2, bill.getInt("seatCount"));
        // The bill's totalFee is the full 5.00 before points. The points go in the payment query
        // instead (score=200, fee=5.0).
        assertEquals("5.00", bill.getString("totalFee"));
        assertEquals("c1", bill.getString("collegeId"));
        String query = server.requests(Constants.GET_ALIPAY_MIXTUREPAY).get(0).query;
        assertTrue(query, query.contains("orderId=EB1") && query.contains("score=200") && query.contains("fee=5.0"));
        // With no result status set, the payment ends in the cancel toast, the paying view stays
        // visible, and no bill location update is sent.
        assertEquals("用户中途取消", toast());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.paying_layout).getVisibility());
        assertTrue(server.requests(Config.ELE_CAR_UPDATE_BILL_LOCATION).isEmpty());
    }

    @Test
    public void farFromTheCarTheRideIsConfirmedAndAPaidBillShowsSuccess() {
        server.body(Config.CAR_INSERT_SEAT_BILL, "\"EB2\"");
        server.body(Constants.GET_ALIPAY_MIXTUREPAY, "{\"scorePayResult\":0,\"alipayResponse\":{\"payInfo\":\"order=EB2\"}}");
        server.body(Config.ELE_CAR_UPDATE_BILL_LOCATION, "null");
        // This result status makes the payment report success.
        PayTask.setResultStatusForTest("9000");
        PayForTicketActivity pay = open(fromTheCar(false));
        pay.findViewById(R.id.btn_sure_to_pay).performClick();
        LocalServer.settle();
        assertEquals("支付成功", toast());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.success_lay).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.paying_layout).getVisibility());
        assertTrue(server.requests(Config.ELE_CAR_UPDATE_BILL_LOCATION).get(0).query.contains("billId=EB2"));

        server.reply(Config.ELE_CAR_GET_TICKET_PRICE, "{\"code\":404,\"message\":\"car not running\"}");
        open(new Intent(RuntimeEnvironment.getApplication(), PayForTicketActivity.class).putExtra("carId", "car1"));
        // A reply with code 404 shows its code and message joined by a space.
        assertEquals("404 car not running", toast());
    }
}
