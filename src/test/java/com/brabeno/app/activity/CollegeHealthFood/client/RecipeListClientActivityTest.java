/*
 * Covers the diners' recipe list. The first page is requested with sort 0, and the nutrient column
 * names come from the first recipe. Paging stops at the last page, a search restarts at page 1, a
 * server refusal is shown as a toast, and a row opens the detail screen. This class also holds the
 * toast and text helpers that the other health food tests import statically. The page helper
 * builds each reply around a fixed six-nutrient list, and the row helper reads data rows past any
 * list headers.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The standard recipes for the diners: the list with its nutrient columns, the search, and a recipe's analysis. */
@RunWith(RobolectricTestRunner.class)
public class RecipeListClientActivityTest {

    /**
     * The six nutrients are in column order; Protein's content of 0 is shown as -- in its column,
     * not 0.0.
     */
    private static final String ELEMENTS = "[{\"element\":\"Energy\",\"unit\":\"kcal/100g\",\"content\":250},"
            + "{\"element\":\"Protein\",\"unit\":\"g\",\"content\":0},{\"element\":\"Fat\",\"unit\":\"g\",\"content\":8},"
            + "{\"element\":\"Carbs\",\"unit\":\"g\",\"content\":30},{\"element\":\"Vit C\",\"unit\":\"mg\",\"content\":2},"
            + "{\"element\":\"Salt\",\"unit\":\"g\",\"content\":1}]";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the latest toast's text, or null if no toast was shown. A toast with a custom view
     * is read from its toast_text field; one without a view falls back to the text the shadow
     * recorded.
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
     * Reads the text of the TextView with this id under parent; the cast fails if the view found
     * is not a TextView.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds a reply with one recipe on a single page; page(1, 2, …) leaves one more page to load,
     * and page(2, 2, …) is the last.
     */
    private static String page(int curPage, int totalPage, String id, String name) {
        return "{\"pageSize\":10,\"totalPage\":" + totalPage + ",\"curPage\":" + curPage + ",\"list\":[{\"id\":\"" + id
                + "\",\"name\":\"" + name + "\",\"number\":\"C01\",\"displayElementTotalList\":" + ELEMENTS + "}]}";
    }

    private RecipeListClientActivity open() {
        // As the health food home opens it, with no extras.
        RecipeListClientActivity activity = Robolectric.buildActivity(RecipeListClientActivity.class).setup().get();
        LocalServer.settle();
        return activity;
    }

    /**
     * The position counts data rows only: the header count is added to it, and child 0 unwraps the
     * row from the adapter's wrapper view.
     */
    private static View row(ListView list, int position) {
        View wrapper = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        return ((ViewGroup) wrapper).getChildAt(0);
    }

    @Test
    public void recipesShowTheirNutrientsAndOneOpensItsAnalysis() {
        server.body(Config.GET_RECIPE_LIST, page(1, 1, "r1", "Tomato egg"));
        server.body(Config.GET_RECIPE_BY_ID, "{\"id\":\"r1\",\"name\":\"Tomato egg\",\"desc\":\"Light\","
                + "\"elementTotalList\":[{\"element\":\"Energy\",\"totalContent\":\"250\",\"unit\":\"kcal\"}],"
                + "\"foodMaterialMap\":{\"0\":[{\"number\":\"1\",\"content\":150,\"foodMaterial\":{\"name\":\"Tomato\"}}],"
                + "\"1\":[{\"number\":\"2\",\"content\":100,\"foodMaterial\":{\"name\":\"Egg\"}}]}}");
        RecipeListClientActivity activity = open();

        String query = server.requests(Config.GET_RECIPE_LIST).get(0).query;
        // The load at startup asks for page 1 with sort 0.
        assertTrue(query, query.contains("curPage=1") && query.contains("sort=0"));
        assertEquals("Energy\n(kcal)", text(activity.getWindow().getDecorView(), R.id.ele1_tv));
        ListView list = (ListView) activity.findViewById(R.id.category_list);
        View row = row(list, 0);
        assertEquals("Tomato egg", text(row, R.id.name_tv));
        // Energy 250 is shown as a double, 250.0.
        assertEquals("250.0", text(row, R.id.ka_tv));
        assertEquals("--", text(row, R.id.dbz_text));

        // The click targets the first data row, which sits at the header count.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailClientActivity.class.getName(), next.getComponent().getClassName());
        RecipeDetailClientActivity detail = Robolectric.buildActivity(RecipeDetailClientActivity.class, next).setup().get();
        LocalServer.settle();
        assertTrue(server.requests(Config.GET_RECIPE_BY_ID).get(0).query.contains("id=r1"));
        View screen = detail.getWindow().getDecorView();
        assertEquals("Tomato egg", text(screen, R.id.titleTxt));
        // The two materials, Tomato and Egg, give the count 2种.
        assertEquals("2种", text(screen, R.id.kind_count_tv));
        assertEquals("250.0", text(screen, R.id.content_tv));
        ListView side = (ListView) detail.findViewById(R.id.pei_material_list);
        // The material under key 1, Egg, is listed in pei_material_list.
        assertEquals("Egg", text(side.getAdapter().getView(0, null, side), R.id.name_tv));
    }

    @Test
    public void searchAndPagesAndTheServerRefusal() {
        server.body(Config.GET_RECIPE_LIST, page(1, 2, "r1", "Tomato egg"));
        RecipeListClientActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.category_list);

        server.body(Config.GET_RECIPE_LIST, page(2, 2, "r2", "Rice"));
        // Page 2 is appended to the list, so Rice becomes data row 1, after Tomato egg.
        activity.onLoadMore();
        LocalServer.settle();
        assertTrue(server.requests(Config.GET_RECIPE_LIST).get(1).query.contains("curPage=2"));
        assertEquals("Rice", text(row(list, 1), R.id.name_tv));
        // On the last page no request is sent, which is why the search below is request index 2,
        // and a toast appears instead.
        activity.onLoadMore();
        assertEquals("已经是最后一页了", toast());

        // The binder looks the search field up by its literal id, et_search.
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("egg");
        server.body(Config.GET_RECIPE_LIST, page(1, 1, "r1", "Tomato egg"));
        // Submitting the search sends the term and starts again at page 1, so the list drops from
        // two data rows to one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        String query = server.requests(Config.GET_RECIPE_LIST).get(2).query;
        assertTrue(query, query.contains("search=egg") && query.contains("curPage=1"));
        // The data row count is the adapter count minus the headers and footers.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // A refusal with code 403 has its message toasted on its own, without the code.
        server.reply(Config.GET_RECIPE_LIST, "{\"code\":403,\"message\":\"not allowed\"}");
        activity.onRefresh();
        LocalServer.settle();
        assertEquals("not allowed", toast());
    }
}
