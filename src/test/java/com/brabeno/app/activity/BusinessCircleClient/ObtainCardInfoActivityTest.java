/*
 * Opens a claimed card's detail screen with extras shaped like a list row's: a card holding only
 * its id, plus a latitude and a longitude. The detail endpoint answers with an error, and the test
 * reads the toast that reports it.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.model.MembershipCard;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A claimed discount card's detail, opened from the user's card list. */
@RunWith(RobolectricTestRunner.class)
public class ObtainCardInfoActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    @Test
    public void aFailedDetailRequestShowsItsMessage() {
        // The answer carries code 500 and message busy. The toast checked below ends with the code
        // 500, and the message busy does not appear in it.
        server.reply(Config.CLIENT_GET_MY_DISCOUNT_DETAIL, "{\"code\":500,\"message\":\"busy\"}");
        MembershipCard card = new MembershipCard();
        card.setId("m1");
        // As MyDIsCountCardListActivity opens it.
        Robolectric.buildActivity(ObtainCardInfoActivity.class, new Intent().putExtra("membercard", card)
                .putExtra("latitude", 36.65).putExtra("longitude", 117.12)).setup();
        LocalServer.settle();
        assertEquals("获取折扣卡数据失败：500", CampusSetup.toast());
    }
}
