/*
 * Walks the top-up screen through its amount checks and two order replies from a local server. An
 * empty amount, 5 and 101 are each refused by a toast, with no order sent. 50 is then ordered as a
 * POST and first refused by the server with a reason. After the server accepts it, the screen must
 * stay open with no new toast.
 */
package com.brabeno.app.xiaoli.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Topping up the wallet: the amount rules, the order asked of the xiaoli server, no payment without WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PayTopUpActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        NetAddressConfig.XIAOLI_BASE_URL = server.url();
        NetAddressConfig.XIAOLI_TASK_URL = server.url();
        CampusSetup.login();
    }

    @Test
    public void ordersTheAmountAndStaysUnpaidWithoutWeChat() {
        PayTopUpActivity screen = Robolectric.buildActivity(PayTopUpActivity.class).setup().get();
        assertEquals("微信支付", ((TextView) screen.findViewById(R.id.payType_tv)).getText().toString());
        EditText money = (EditText) screen.findViewById(R.id.money_et);
        TextView pay = (TextView) screen.findViewById(R.id.sub_bt);
        // No amount typed: refused before any request.
        pay.performClick();
        assertEquals("金额不能为空哦，亲", CampusSetup.toast());
        money.setText("5");
        pay.performClick();
        assertEquals("金额要在10到100元之间哦，亲", CampusSetup.toast());
        money.setText("101");
        pay.performClick();
        assertEquals("金额要在10到100元之间哦，亲", CampusSetup.toast());
        // None of the three rejected amounts reached the order endpoint.
        assertTrue(server.requests("/api/v1/payment/wxpay").isEmpty());

        server.reply("/api/v1/payment/wxpay", "{\"result\":\"1\",\"reason\":\"充值暂停\"}");
        money.setText("50");
        pay.performClick();
        LocalServer.settle();
        PlatformServer.Request order = server.requests("/api/v1/payment/wxpay").get(0);
        assertEquals("POST", order.method);
        // The amount goes as fee in the query, together with the login's token.
        assertTrue(order.query, order.query.contains("fee=50") && order.query.contains("token=t9"));
        assertEquals("充值暂停", CampusSetup.toast());

        server.reply("/api/v1/payment/wxpay", "{\"result\":\"0\",\"mch_id\":\"m1\",\"prepay_id\":\"p1\",\"nonce_str\":\"n\","
                + "\"timestamp\":\"1500000000\",\"sign\":\"s\"}");
        // Same amount again, now answered with a complete order; the order count below rises to 2.
        pay.performClick();
        LocalServer.settle();
        assertEquals(2, server.requests("/api/v1/payment/wxpay").size());
        assertFalse(screen.isFinishing());
        // The refusal's toast from before is still the last one, so the accepted order showed none
        // of its own.
        assertEquals("充值暂停", CampusSetup.toast());
    }
}
