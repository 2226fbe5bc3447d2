/*
 * Checks a coupon's preview screen opened with only a coupon id, where the server's coupon reply
 * has a businessId but no shop object. The screen still shows the button that follows the shop and
 * claims the coupon, and one tap on it sends a single claim request.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;

/** A coupon's preview: a coupon that the server sends without its shop is shown and can be followed. */
@RunWith(RobolectricTestRunner.class)
public class CardListDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    @Test
    public void aCouponWithoutItsShopIsShownAndFollowed() throws Exception {
        server.body(Config.GET_CARD_DETAIL_BY_ID, "{\"id\":\"k1\",\"businessId\":\"b1\",\"name\":\"10 off\",\"obtain\":false,\"surplus\":5}");
        server.body(Config.POST_CARD_BY_ID, "{}");
        CardListDetailActivity screen = Robolectric.buildActivity(CardListDetailActivity.class,
                new Intent().putExtra("couponId", "k1")).setup().get();
        LocalServer.settle();
        TextView add = (TextView) screen.findViewById(R.id.add);
        // With this reply, the button offers to follow the shop and claim the coupon.
        assertEquals("关注店铺并领劵", add.getText().toString());

        tap(add);
        LocalServer.settle();
        // One tap posts exactly one claim.
        assertEquals(1, server.requests(Config.POST_CARD_BY_ID).size());
    }
}
