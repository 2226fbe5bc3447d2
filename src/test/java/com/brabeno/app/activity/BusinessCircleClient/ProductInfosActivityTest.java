/*
 * Each test opens the product screen against a local server. The server holds one product that
 * product() builds with its ordering flags and an optional recipe. The test then reads views,
 * clicks, and checks the next started activity or the latest toast. setUp saves a signed-in user
 * and token and starts the image loader before any screen is built. toast() and text() are public
 * static, and SubmitOrderActivityTest imports them too.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.order.SelectGoodsListActivity;
import com.brabeno.app.activity.CollegeHealthFood.client.RecipeDetailClientActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's product: its detail from the server, its recipe analysis, and ordering it. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfosActivityTest {

    /**
     * A recipe with material groups under the keys 0 and 2: Rice 200 and Egg 100 in group 0, Salt
     * 5 in group 2. That makes three kinds and a material total of 200 + 100 + 5 = 305. Its own
     * content field reads 350, which the analysis's content view does not show.
     */
    static final String RECIPE = "{\"id\":\"rc1\",\"desc\":\"Good for the heart\",\"content\":\"350\","
            + "\"elementTotalList\":[{\"element\":\"Protein\",\"totalContent\":\"12.5\",\"unit\":\"g\"}],"
            + "\"foodMaterialMap\":{\"0\":[{\"number\":\"1\",\"content\":200,\"foodMaterial\":{\"name\":\"Rice\"}},"
            + "{\"number\":\"2\",\"content\":100,\"foodMaterial\":{\"name\":\"Egg\"}}],"
            + "\"2\":[{\"number\":\"3\",\"content\":5,\"foodMaterial\":{\"name\":\"Salt\"}}]}}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns null when no toast was shown. A toast with a custom view is read from that view's
     * toast_text; a toast without a view falls back to the shadow's plain text.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view != null ? ((TextView) view.findViewById(R.id.toast_text)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /**
     * A missing id throws a NullPointerException and a view that isn't a TextView throws a
     * ClassCastException, so either fails the calling test.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Serves the given product JSON for the by-id request and starts the screen with productId p1.
     * It settles before returning, so callers read the screen after the product request.
     */
    private ProductInfosActivity open(String product) {
        server.body(Config.CLIENT_GET_PROCUCT_BY_ID, product);
        // As a shop's menu opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfosActivity.class).putExtra("productId", "p1");
        ProductInfosActivity activity = Robolectric.buildActivity(ProductInfosActivity.class, intent).setup().get();
        LocalServer.settle();
        return activity;
    }

    /**
     * dishes becomes business.dishes and inventory the product's stock. A null recipe leaves the
     * recipe key out entirely rather than writing null. For example, product(0, 5, null) gives
     * shop b1 with dishes 0, five in stock and no recipe.
     */
    private static String product(int dishes, int inventory, String recipe) {
        return "{\"id\":\"p1\",\"name\":\"Fried rice\",\"price\":12.5,\"originalPrice\":15,\"salesCount\":\"30\","
                + "\"inventory\":" + inventory + ",\"businessId\":\"b1\",\"business\":{\"id\":\"b1\",\"name\":\"Canteen\",\"dishes\":" + dishes + "},"
                + "\"score\":{\"score\":\"4.5\"}" + (recipe == null ? "" : ",\"recipe\":" + recipe) + "}";
    }

    @Test
    public void theProductShowsAndItsRecipeOpensTheAnalysis() {
        ProductInfosActivity activity = open(product(1, 5, RECIPE));
        // The productId extra goes out as a query parameter of the first by-id request.
        assertTrue(server.requests(Config.CLIENT_GET_PROCUCT_BY_ID).get(0).query.contains("productId=p1"));
        View screen = activity.getWindow().getDecorView();
        assertEquals("Fried rice", text(screen, R.id.product_name));
        // The shown price is price 12.5 behind a ¥ sign, while originalPrice 15 is not what this
        // view shows.
        assertEquals("¥12.5", text(screen, R.id.product_price));
        assertEquals("已售：30", text(screen, R.id.product_have_sold));
        // With a recipe in the product, the analysis entry caipinjiexi is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.caipinjiexi).getVisibility());

        activity.findViewById(R.id.caipinjiexi).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailClientActivity.class.getName(), next.getComponent().getClassName());

        // The analysis screen is built from the very intent the click started, so the checks below
        // test what that intent carried.
        RecipeDetailClientActivity recipe = Robolectric.buildActivity(RecipeDetailClientActivity.class, next).setup().get();
        View detail = recipe.getWindow().getDecorView();
        assertEquals("Fried rice", text(detail, R.id.titleTxt));
        // 3种 counts Rice, Egg and Salt across both groups, and 305.0 is 200 + 100 + 5.
        assertEquals("3种", text(detail, R.id.kind_count_tv));
        assertEquals("305.0", text(detail, R.id.content_tv));
        assertEquals("Good for the heart", text(detail, R.id.et_function));
        ListView main = (ListView) recipe.findViewById(R.id.zhu_material_list);
        // Row 1 of zhu_material_list is Egg, the entry that follows Rice in group 0.
        assertEquals("Egg", text(main.getAdapter().getView(1, null, main), R.id.name_tv));
        ListView elements = (ListView) recipe.findViewById(R.id.listview1);
        // The element list may carry header rows, so the first element row sits at
        // getHeaderViewsCount(). Protein is the recipe's only element.
        View element = elements.getAdapter().getView(elements.getHeaderViewsCount(), null, elements);
        assertEquals("Protein", text(element, R.id.hpn_name_text));
        assertTrue("no request: the recipe came with the product", server.requests(Config.GET_RECIPE_BY_ID).isEmpty());
    }

    @Test
    public void orderingNeedsAShopThatTakesOrdersAndStock() {
        // Each of the three opens changes one condition: first dishes 0 with stock, then dishes 1
        // with no stock, then both allowed. The product reply is replaced before each open.
        ProductInfosActivity activity = open(product(0, 5, null));
        // This product has no recipe, and its analysis entry is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.caipinjiexi).getVisibility());
        activity.findViewById(R.id.xiadan_tv).performClick();
        // With dishes 0 the order button only shows a toast, even with five in stock.
        assertEquals("该商家不支持下单噢", toast());

        activity = open(product(1, 0, null));
        activity.findViewById(R.id.xiadan_tv).performClick();
        // With dishes 1 but inventory 0, the toast reports the product as sold out.
        assertEquals("该商品已售罄！", toast());

        activity = open(product(1, 5, null));
        activity.findViewById(R.id.xiadan_tv).performClick();
        // When both conditions hold, the order moves on to SelectGoodsListActivity. The intent
        // carries the shop's id and name and the product itself, and the product screen finishes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b1", next.getStringExtra("busId"));
        assertEquals("Canteen", next.getStringExtra("busName"));
        assertEquals("p1", ((Product) next.getSerializableExtra("product")).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderingAfterTheProductFailedToLoadStartsNothing() {
        // No reply for the product: the request fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfosActivity.class).putExtra("productId", "p1");
        ProductInfosActivity activity = Robolectric.buildActivity(ProductInfosActivity.class, intent).setup().get();
        LocalServer.settle();
        // No body was set for the product endpoint, so no product loaded; the order button must
        // then start no activity at all.
        activity.findViewById(R.id.xiadan_tv).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
