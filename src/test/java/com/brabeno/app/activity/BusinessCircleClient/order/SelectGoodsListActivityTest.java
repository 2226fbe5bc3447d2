/*
 * Loads one shelf of two products and adds one of them to the cart. A product page opened from a
 * portrait then returns RESULT_OK, so the screen loads its shelves again while the server now
 * answers with an error. The test checks that the shelf list and the cart count from before stay
 * on screen after the failed reload.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A shop's products picked by shelf before ordering. */
@RunWith(RobolectricTestRunner.class)
public class SelectGoodsListActivityTest {

    @Test
    public void aFailedShelfReloadKeepsTheShelvesAndPicksShown() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // One shelf, Rice, with productCount 2 holding p1 and p2, both in stock.
        server.body(Config.GET_GOODS_CATEGORY, "[{\"id\":\"k1\",\"name\":\"Rice\",\"productCount\":2,\"products\":["
                + "{\"id\":\"p1\",\"name\":\"Fried rice\",\"price\":12.5,\"inventory\":5,\"score\":{\"starCount\":4}},"
                + "{\"id\":\"p2\",\"name\":\"Soup\",\"price\":3,\"inventory\":5,\"score\":{\"starCount\":3}}]}]");
        SelectGoodsListActivity goods = Robolectric.buildActivity(SelectGoodsListActivity.class,
                new Intent().putExtra("busId", "b1").putExtra("busName", "Canteen")).setup().get();
        LocalServer.settle();
        ListView products = (ListView) goods.findViewById(R.id.goods_list);
        // Row 1 is Soup, and its plus button puts one item in the cart.
        products.getAdapter().getView(1, null, products).findViewById(R.id.jia_product).performClick();
        // The product page, opened from a picture, sends the user back to order: the shelves load again, and fail.
        server.reply(Config.GET_GOODS_CATEGORY, "{\"code\":500,\"message\":\"busy\"}");
        // The portrait of row 0 opens the product page for a result rather than with a plain
        // start.
        products.getAdapter().getView(0, null, products).findViewById(R.id.prod_portrait).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(goods).getNextStartedActivityForResult();
        // A RESULT_OK carrying busId and busName makes the screen request its shelves again, and
        // that request now fails.
        shadowOf(goods).receiveResult(detail.intent, Activity.RESULT_OK, new Intent().putExtra("busId", "b1").putExtra("busName", "Canteen"));
        LocalServer.settle();
        // The shelf list still reads Rice with its count 2.
        assertEquals("Rice\n(2)\n", AdminTesting.shown(goods.findViewById(R.id.goods_shelf_list)));
        // The cart still holds the single Soup picked before the reload.
        assertEquals("1", ((android.widget.TextView) goods.findViewById(R.id.cart_count_tv)).getText().toString());
    }
}
