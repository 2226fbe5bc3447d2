/*
 * Checks the price breakdown of one recipe. The screen requests price data using the id from its
 * intent and lists the main materials, each with its price per 100 g and its cost. It also shows
 * the recipe's total. The reply has one main material, Pork, 300 g at 2.5 per 100 g, and its
 * totalPrice 7.5 matches 300 / 100 × 2.5.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Price breakdown of a dish: each food material with its price per 100 g, amount and cost. */
@RunWith(RobolectricTestRunner.class)
public class RecipePriceDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    @Test
    public void theMaterialsShowTheirDecimalPrices() {
        // Key 0 of foodMaterialMap holds the materials shown in zhu_material_list, and the
        // top-level material value 7.5 is what all_price_tv shows.
        server.body(Config.GET_RECIPE_PRICE_BY_ID, "{\"productionCost\":0.25,\"material\":\"7.5\",\"recipe\":{\"desc\":\"Braised\","
                + "\"foodMaterialMap\":{\"0\":[{\"number\":\"1\",\"content\":300,\"price\":2.5,\"totalPrice\":\"7.5\","
                + "\"foodMaterial\":{\"name\":\"Pork\"}}]}}}");
        RecipePriceDetailActivity activity = Robolectric.buildActivity(RecipePriceDetailActivity.class,
                new Intent().putExtra("name", "Braised pork").putExtra("id", "r1")).setup().get();
        LocalServer.settle();

        // The intent's id extra is sent as recipeId.
        assertTrue(server.requests(Config.GET_RECIPE_PRICE_BY_ID).get(0).query.contains("recipeId=r1"));
        ListView main = (ListView) activity.findViewById(R.id.zhu_material_list);
        // There is no header offset here, so position 0 is read straight from the adapter.
        View row = main.getAdapter().getView(0, null, main);
        assertEquals("Pork", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The decimal price appears as given, 2.5, and is not rounded.
        assertEquals("2.5", ((TextView) row.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("7.5", ((TextView) row.findViewById(R.id.total_price_tv)).getText().toString());
        assertEquals("7.5", ((TextView) activity.findViewById(R.id.all_price_tv)).getText().toString());
    }
}
