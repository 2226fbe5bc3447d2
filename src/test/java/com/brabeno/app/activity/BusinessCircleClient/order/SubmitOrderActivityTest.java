/*
 * Drives ordering end to end against a local server. cart() fills a SelectGoodsListActivity cart
 * and follows its submit to SubmitOrderActivity. fillIn() picks the fetch time, the take site and
 * online payment through the real dialogs and result intents. The tests then read the posted order
 * body from the server's recorded requests. Prices are checked both as shown and as posted: for
 * example 12.50 + 2 × 3 = 18.50, or 25.00 − 3.75 − 5.00 = 16.25.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.TakeSite;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.brabeno.app.activity.BusinessCircleClient.ProductInfosActivityTest.text;
import static com.brabeno.app.activity.BusinessCircleClient.ProductInfosActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Products go into the cart of a shop, and the order that is posted carries them. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    /**
     * Two products of one shelf: A at 12.5 and B at 3, each with five in stock. A is also the
     * product whose page opens the cart.
     */
    private static final String PRODUCT_A = "{\"id\":\"p1\",\"name\":\"Fried rice\",\"price\":12.5,\"inventory\":5,\"score\":{\"starCount\":4}}";
    private static final String PRODUCT_B = "{\"id\":\"p2\",\"name\":\"Soup\",\"price\":3,\"inventory\":5,\"score\":{\"starCount\":3}}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // hasLogin is set in the userinfo preferences alongside the saved user and token; commit
        // writes it at once, before any screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putBoolean("hasLogin", true).commit();
        App.initImageLoader(RuntimeEnvironment.getApplication());
        // The shop's order settings hold deadlineDay 2 and one slot, 11:00 to 13:00. pickFirst
        // later chooses that slot, and it comes back as timeInterval in the posted order.
        server.body(Config.GET_BUSINESS_DISHES_PARAMS_CONFIG, "{\"deadlineDay\":2,\"intervals\":[{\"startTime\":\"11:00\",\"endTime\":\"13:00\"}]}");
        server.body(Config.GET_SUPPORT_ONLINE_PAY, "1");
    }

    private static void click(View view) {
        // The dialogs drop a second click within half a second.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        view.performClick();
    }

    /**
     * Searches depth first, in child order, for the first TextView whose text equals text exactly,
     * and returns null when none matches. Buttons and radio buttons extend TextView, so they are
     * found this way too.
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

    /**
     * Clicks row 0 of the dropdown_list in the most recently shown dialog, so the caller must have
     * just opened that dropdown.
     */
    private static void pickFirst() {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        list.performItemClick(null, 0, 0);
    }

    /** The cart of SelectGoodsListActivity as the product page opens it, with one more product added there. */
    private Intent cart() {
        // The shelf reply is set before the screen starts, so the first load shows both A and B.
        server.body(Config.GET_GOODS_CATEGORY, "[{\"id\":\"k1\",\"name\":\"Rice\",\"productCount\":2,\"products\":["
                + PRODUCT_A + "," + PRODUCT_B + "]}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGoodsListActivity.class)
                .putExtra("busId", "b1").putExtra("busName", "Canteen")
                .putExtra("product", JSONBuilder.getBuilder().jsonToObject(PRODUCT_A, Product.class));
        SelectGoodsListActivity goods = Robolectric.buildActivity(SelectGoodsListActivity.class, intent).setup().get();
        LocalServer.settle();
        View screen = goods.getWindow().getDecorView();
        // The product extra alone puts one A in the cart: count 1 and a total of 12.50.
        assertEquals("1", text(screen, R.id.cart_count_tv));
        assertEquals("共￥12.50", text(screen, R.id.all_price_tv));

        ListView products = (ListView) goods.findViewById(R.id.goods_list);
        View soup = products.getAdapter().getView(1, null, products);
        // Row 1 of goods_list is B, and two plus clicks give a count of 3 and 12.50 + 3 + 3 =
        // 18.50.
        soup.findViewById(R.id.jia_product).performClick();
        soup = products.getAdapter().getView(1, null, products);
        soup.findViewById(R.id.jia_product).performClick();
        assertEquals("3", text(screen, R.id.cart_count_tv));
        assertEquals("共￥18.50", text(screen, R.id.all_price_tv));

        // The submit intent is returned as started, so the tests build the order screen from
        // exactly what the cart sent.
        goods.findViewById(R.id.submit_tv).performClick();
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Builds the order screen from the intent and settles its start-up requests before returning
     * it.
     */
    private SubmitOrderActivity open(Intent intent) {
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        LocalServer.settle();
        return order;
    }

    /** Fetch time, take site and payment, as the user picks them. */
    private void fillIn(SubmitOrderActivity order) {
        // The fetch-time dialog's date and range fields each open a nested dropdown dialog. time
        // keeps a reference to the outer dialog, so ok_button can be clicked on it after the
        // nested picks.
        click(order.findViewById(R.id.ll_fetch_goods_time));
        Dialog time = ShadowDialog.getLatestDialog();
        click(time.findViewById(R.id.tv_date));
        // Tomorrow, whose slots are all open (today's may be over).
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 1, 0);
        click(time.findViewById(R.id.tv_time_range));
        // The first range is 11:00-13:00, the only interval in setUp's reply.
        pickFirst();
        click(time.findViewById(R.id.ok_button));

        // A GPS-type location is handed to the screen's location callback directly. Without it,
        // the take-site row shows the location-failure toast instead of opening the picker, as the
        // second test shows.
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(30.5);
        here.setLongitude(114.3);
        order.getLocation(here);
        click(order.findViewById(R.id.ll_take_site));
        Intent siteRequest = shadowOf(order).getNextStartedActivity();
        assertEquals(SelectTakeSiteActivity.class.getName(), siteRequest.getComponent().getClassName());
        // The picked site comes back in the selected extra with id "7", which the order posts as
        // the number takeSiteId.
        TakeSite site = new TakeSite();
        site.setId("7");
        site.setName("North gate");
        shadowOf(order).receiveResult(siteRequest, Activity.RESULT_OK, new Intent().putExtra("selected", site));

        click(order.findViewById(R.id.pay_type_tv));
        // The online-payment option is found in the payment dialog by its text 线上支付; the order
        // then posts payType 1.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "线上支付"));
    }

    @Test
    public void theOrderCarriesTheProductsOfTheCart() throws Exception {
        // The create endpoint answers with id o9, which becomes the orderId of the detail screen
        // opened on success.
        server.body(Config.CREATE_DISHES_NEW, "{\"id\":\"o9\"}");
        SubmitOrderActivity order = open(cart());
        assertEquals("Canteen", text(order.getWindow().getDecorView(), R.id.busi_name_tv));
        // The cart's 18.50 reaches the order screen's price line unchanged.
        assertEquals("共18.50元", text(order.getWindow().getDecorView(), R.id.order_price_tv));
        fillIn(order);
        assertEquals("线上支付", text(order.getWindow().getDecorView(), R.id.pay_type_tv));
        assertEquals("North gate", text(order.getWindow().getDecorView(), R.id.take_site_tv));

        click(order.findViewById(R.id.submit_tv));
        LocalServer.settle();
        // The body of the first create request is the order JSON that the screen posted.
        JSONObject dishes = new JSONObject(server.requests(Config.CREATE_DISHES_NEW).get(0).body);
        assertEquals("b1", dishes.getString("businessId"));
        assertEquals(1, dishes.getInt("payType"));
        assertEquals(7, dishes.getLong("takeSiteId"));
        assertEquals(18.5, dishes.getDouble("totalPrice"), 0.001);
        // fetchGoodsTime holds the picked day with a zero time of day, and the slot goes
        // separately into timeInterval.
        assertTrue(dishes.getString("fetchGoodsTime").endsWith(" 00:00:00"));
        assertEquals("11:00-13:00", dishes.getString("timeInterval"));
        // There is one line per product, in cart order: A once and B twice, matching the cart
        // count of 3.
        JSONArray lines = dishes.getJSONArray("dishesProductList");
        assertEquals(2, lines.length());
        assertEquals("p1", lines.getJSONObject(0).getString("productId"));
        assertEquals(1, lines.getJSONObject(0).getInt("count"));
        assertEquals("p2", lines.getJSONObject(1).getString("productId"));
        assertEquals(2, lines.getJSONObject(1).getInt("count"));

        // On success the screen shows this toast and then opens the order detail.
        assertEquals("订单创建成功", toast());
        Intent detail = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o9", detail.getStringExtra("orderId"));
    }

    @Test
    public void theOrderFormChecksItsFieldsAndTakesCardAndCouponOff() throws Exception {
        // The create endpoint fails with code 500 and message shop closed, so this test ends on
        // the failure path.
        server.reply(Config.CREATE_DISHES_NEW, "{\"code\":500,\"message\":\"shop closed\"}");
        // The order screen opens directly with a pick list instead of through cart(). Rice with a
        // pick count of 2 makes 2 × 12.5 = 25.00.
        List<Product> pick = new ArrayList<Product>();
        Product rice = JSONBuilder.getBuilder().jsonToObject(PRODUCT_A, Product.class);
        rice.setPickCount(2);
        pick.add(rice);
        SubmitOrderActivity order = open(new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("pick", new ArrayList<Product>(pick)).putExtra("busId", "b1").putExtra("busName", "Canteen"));

        // Submitting without a fetch time stops with a toast and sends nothing to the create
        // endpoint.
        click(order.findViewById(R.id.submit_tv));
        assertEquals("请选择取货时间", toast());
        assertTrue(server.requests(Config.CREATE_DISHES_NEW).isEmpty());
        // No location has been given yet, so the take-site row reports the location failure
        // instead of opening the picker.
        click(order.findViewById(R.id.ll_take_site));
        assertEquals("定位失败，请检查GPS以及定位权限是否开启", toast());

        // A card of 8.5 takes 15% off the 25.00, a coupon another 5.
        click(order.findViewById(R.id.order_discount_tv));
        Intent cardRequest = shadowOf(order).getNextStartedActivity();
        BusinessCard card = new BusinessCard();
        card.setId("card1");
        card.setDiscount(8.5);
        shadowOf(order).receiveResult(cardRequest, Activity.RESULT_OK, new Intent().putExtra("discount", card));
        // A card of 8.5 takes 15% off 25.00, which is 3.75, shown as a negative amount.
        assertEquals("-3.75", text(order.getWindow().getDecorView(), R.id.order_discount_tv));
        click(order.findViewById(R.id.order_coupon_tv));
        Intent couponRequest = shadowOf(order).getNextStartedActivity();
        // The coupon picker gets the 25.00 from before the card's reduction, not 21.25.
        assertEquals(25.0, couponRequest.getDoubleExtra("allPrice", 0), 0);
        Coupon coupon = new Coupon();
        coupon.setId("cp1");
        coupon.setReduction(5);
        shadowOf(order).receiveResult(couponRequest, Activity.RESULT_OK, new Intent().putExtra("coupon", coupon));
        // The price line spells out each step: 25.00 − 3.75 − 5.00 = 16.25.
        assertEquals("25.00-3.75-5.00=16.25元", text(order.getWindow().getDecorView(), R.id.order_price_tv));

        fillIn(order);
        click(order.findViewById(R.id.submit_tv));
        LocalServer.settle();
        JSONObject dishes = new JSONObject(server.requests(Config.CREATE_DISHES_NEW).get(0).body);
        // The posted order keeps the final 16.25 and the 25.00 from before the reductions. It also
        // names the card, and the coupon's reduction of 5.
        assertEquals(16.25, dishes.getDouble("totalPrice"), 0.001);
        assertEquals(25.0, dishes.getDouble("beforePrice"), 0.001);
        assertEquals("card1", dishes.getJSONObject("dishesCard").getString("cardId"));
        assertEquals(5.0, dishes.getJSONObject("dishesCoupon").getDouble("reduce"), 0.001);
        // The failure toast joins the code and the message with "=", and the order screen stays
        // open.
        assertEquals("订单创建失败：500=shop closed", toast());
        assertTrue(!order.isFinishing());
    }

    @Test
    public void theRemarkComesBackWithItsSpicyWordPicked() throws Exception {
        List<Product> pick = new ArrayList<Product>();
        pick.add(JSONBuilder.getBuilder().jsonToObject(PRODUCT_A, Product.class));
        SubmitOrderActivity order = open(new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("pick", new ArrayList<Product>(pick)).putExtra("busId", "b1").putExtra("busName", "Canteen"));
        // Clicking the remark field starts AddEditOrderDesc, and that start intent is used to
        // build the remark screen.
        click(order.findViewById(R.id.order_desc_et));
        Intent descRequest = shadowOf(order).getNextStartedActivity();
        AddEditOrderDesc desc = Robolectric.buildActivity(AddEditOrderDesc.class, descRequest).setup().get();
        // The spice option 微辣 is picked by its text before the free note is typed.
        click(withText(desc.getWindow().getDecorView(), "微辣"));
        ((EditText) desc.findViewById(R.id.edit_desc)).setText("少放葱");
        click(desc.findViewById(R.id.txt_submit));
        // The remark screen's result intent goes back to the order screen as the result of its
        // request.
        shadowOf(order).receiveResult(descRequest, Activity.RESULT_OK, shadowOf(desc).getResultIntent());
        // The remark comes back as the spice pick and the note, joined by a comma.
        assertEquals("微辣,少放葱", text(order.getWindow().getDecorView(), R.id.order_desc_et));

        // Opened again, the remark is split back into the pick and the text.
        click(order.findViewById(R.id.order_desc_et));
        desc = Robolectric.buildActivity(AddEditOrderDesc.class, shadowOf(order).getNextStartedActivity()).setup().get();
        // rb2 is the radio button that matches 微辣, so the stored remark was split back into its
        // pick.
        assertTrue(((RadioButton) desc.findViewById(R.id.rb2)).isChecked());
        assertEquals("少放葱", text(desc.getWindow().getDecorView(), R.id.edit_desc));
        click(desc.findViewById(R.id.txt_submit));
        // Submitting again without changes gives the same joined remark, so a round trip does not
        // repeat the pick.
        assertEquals("微辣,少放葱", shadowOf(desc).getResultIntent().getStringExtra("desc"));
    }
}
