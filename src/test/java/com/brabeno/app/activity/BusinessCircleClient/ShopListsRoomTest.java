/*
 * Opens several shop screens against a local server with one-row replies. The shared open and
 * showsRows helpers check that each screen's list shows its rows. Other steps tap the title back
 * button, the reservation rows and the order-code back text. setUp starts the server and signs in
 * before every test. Each reply is set just before the screen that reads it opens.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.BusinessCircleClient.order.MyOrderListActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.OrderDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.OrderErWeiMaActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.showsRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop screens, laid out on a phone's screen, show their rows; their title and row controls answer. */
@RunWith(RobolectricTestRunner.class)
public class ShopListsRoomTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void ordersPhotosMenusAndCardsShowTheirRows() {
        server.body(Config.GET_DISHES_PAGE_BY_USERID, "{\"totalPage\":1,\"list\":[{\"id\":\"o1\",\"number\":\"N1\"}]}");
        // tag 1 picks the order list's tab, and the page holds one order, o1.
        showsRows(open(MyOrderListActivity.class, new Intent().putExtra("tag", 1)), R.id.listView1);

        // Photos come grouped by name; only the 门店 group has a photo, and its small image url is
        // empty.
        server.body(Config.CLIENT_GET_ALL_PHOTO_BY_BUSINESSID, "[{\"name\":\"门店\",\"count\":1,\"photo\":[{\"id\":\"p1\",\"image\":[{\"small\":{\"url\":\"\"}}]}]}]");
        ShopPhotosActivity photos = open(ShopPhotosActivity.class, new Intent().putExtra("busiId", "b1"));
        showsRows(photos, R.id.photo_gridview1);
        // a shop without goods or other pictures: their tabs still read their words
        assertEquals("商品", ((TextView) photos.findViewById(R.id.tv_tab_2)).getText().toString());
        assertEquals("其他", ((TextView) photos.findViewById(R.id.tv_tab_3)).getText().toString());

        // Both menu screens take a Business in the business extra, built here from JSON through
        // JSONBuilder.
        Business shop = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"b1\",\"name\":\"Canteen\"}", Business.class);
        server.body(Config.CLIENT_GET_CATEGORY_AND_PRODUCTS, "[{\"id\":\"k1\",\"name\":\"Noodles\",\"products\":[{\"id\":\"p1\",\"name\":\"Beef noodles\",\"price\":12.0,\"score\":{\"starCount\":4}}]}]");
        // Both menus share one categories reply, one category holding one product, and each is
        // checked on its lvLeft list.
        showsRows(open(ShopMenuActivity.class, new Intent().putExtra("business", shop)), R.id.lvLeft);
        ShopMenuFromGongGaoActivity menu = open(ShopMenuFromGongGaoActivity.class, new Intent().putExtra("business", shop));
        showsRows(menu, R.id.lvLeft);
        // The title's return_btn on the menu opened from an announcement finishes that screen.
        AdminTesting.tap(menu.findViewById(R.id.return_btn));
        assertTrue(menu.isFinishing());

        // The card list and the reservation list each get a one-entry page and must show its row.
        server.body(Config.GET_MY_CARD_LIST, "{\"totalPage\":1,\"list\":[{\"couponId\":\"c1\"}]}");
        showsRows(open(MyCardActivity.class, new Intent()), R.id.list_business);
        server.body(Config.GET_BUSINESS_RESERVATION, "{\"totalPage\":1,\"list\":[{\"id\":\"r1\"}]}");
        showsRows(open(MyAppointmentActivity.class, new Intent()), R.id.listView);
    }

    @Test
    public void aReservationAsksForGoodsBeforeACardOrCoupon() {
        ResevationActivity reservation = open(ResevationActivity.class, new Intent().putExtra("busId", "b1").putExtra("name", "Canteen"));
        // With no goods chosen, the discount-card row and the coupon row both refuse with the same
        // toast, asking for goods first.
        AdminTesting.tap(reservation.findViewById(R.id.rlDiscountCart));
        assertEquals("请先选择商品哦", AdminTesting.toast());
        AdminTesting.tap(reservation.findViewById(R.id.rlCoupon));
        assertEquals("请先选择商品哦", AdminTesting.toast());
    }

    @Test
    public void anOrderWithoutRefundHidesItsRefundRowAndTheCodeScreensGoBack() {
        // The order detail carries only an id and a number, and its refund_layout stays GONE.
        server.body(Config.GET_DISHES_DETAIL_BY_ID, "{\"id\":\"o1\",\"number\":\"N1\"}");
        OrderDetailActivity order = open(OrderDetailActivity.class, new Intent().putExtra("orderId", "o1"));
        assertEquals(View.GONE, order.findViewById(R.id.refund_layout).getVisibility());

        OrderErWeiMaActivity code = open(OrderErWeiMaActivity.class, new Intent().putExtra("orderId", "o1"));
        // The order-code screen's back control is found by its text 返回, and tapping it finishes
        // the screen.
        assertTrue(AdminTesting.tapText(code.getWindow().getDecorView(), "返回"));
        assertTrue(code.isFinishing());
    }
}
