/*
 * Checks that the food material list names its nutrient columns from the first material's
 * displayElementList and shows a dash in each column the material has no value for. Setup starts
 * the local server and stores a signed-in user and token. The test then registers a one-page
 * reply, builds the activity and triggers a refresh. Each step that sends a request is followed by
 * settle, so the reply has been applied before anything is asserted.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brabeno.app.App;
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
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.CollegeHealthFood.client.RecipeListClientActivityTest.text;
import static org.junit.Assert.assertEquals;

/** The food material dictionary: a material with fewer than six nutrients shows those it has. */
@RunWith(RobolectricTestRunner.class)
public class FoodMaterialListActivityTest {

    /**
     * A new server is started in setUp for each test, and each endpoint is answered with the body
     * registered on it.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The login user and token are saved before any activity is built, so requests go out as
        // user u1 with token t1.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aMaterialWithTwoNutrientsShowsThemAndDashesTheRest() {
        // The reply has only two nutrients, Energy 120 and Protein 5, so the third column
        // (zhifang_tv) has no value and must read --.
        server.body(Config.GET_FOOD_MATERIAL, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[{\"id\":\"m1\","
                + "\"name\":\"Rice\",\"number\":\"F01\",\"displayElementList\":[{\"element\":\"Energy\",\"unit\":\"kcal/100g\","
                + "\"content\":120},{\"element\":\"Protein\",\"unit\":\"g\",\"content\":5}]}]}");
        FoodMaterialListActivity activity = Robolectric.buildActivity(FoodMaterialListActivity.class).setup().get();
        LocalServer.settle();
        // This is a second load after the one at startup; the same registered body answers both
        // loads.
        activity.onRefresh();
        LocalServer.settle();

        // Each column header is the element and its unit on two lines, so Protein with unit g
        // becomes Protein\n(g).
        assertEquals("Protein\n(g)", text(activity.getWindow().getDecorView(), R.id.ele2_tv));
        ListView list = (ListView) activity.findViewById(R.id.category_list);
        // The first data row comes after any header views, and child 0 unwraps the row from the
        // adapter's wrapper view.
        View row = ((ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).getChildAt(0);
        assertEquals("Rice", text(row, R.id.name_text));
        // Contents are shown as doubles, so the integer 120 reads 120.0.
        assertEquals("120.0", text(row, R.id.ka_tv));
        assertEquals("5.0", text(row, R.id.dbz_text));
        assertEquals("--", text(row, R.id.zhifang_tv));
    }
}
