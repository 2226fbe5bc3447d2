/*
 * Opens a merchant's goods screen with two served shelves and checks the rows that edit mode
 * draws. setUp starts the server, signs in, serves the shelves, and opens the screen for business
 * b1; it leaves the loaded activity in a field. Each test first taps category_tv to enter edit
 * mode, then builds shelf rows straight from the adapter.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A merchant's goods: the shelves and the selected shelf's products, edited in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsListActivityTest {

    /**
     * Set up afresh by setUp for each test, after its shelf load has settled.
     */
    private MyGoodsListActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Shelf s1 holds one product, and shelf s2 has a product count of 0 with no products key.
        // The second shelf therefore tests the empty case.
        server.body(Config.GET_GOODS_CATEGORY, "[{\"id\":\"s1\",\"name\":\"Fruit\",\"productCount\":1,"
                + "\"products\":[{\"id\":\"p1\",\"name\":\"Apple\",\"price\":3.5}]},{\"id\":\"s2\",\"name\":\"Drinks\",\"productCount\":0}]");
        // The business id is passed as the id extra; the shelf request is made for it.
        activity = Robolectric.buildActivity(MyGoodsListActivity.class, new Intent().putExtra("id", "b1")).setup().get();
        LocalServer.settle();
    }

    @Test
    public void editModeShowsTheShelfNamesToEditAndTheDeleteButtons() {
        // category_tv switches the screen into edit mode, and every assertion below depends on it.
        AdminTesting.tap(activity.findViewById(R.id.category_tv));
        ListView shelves = (ListView) activity.findViewById(R.id.goods_shelf_list);
        View row = shelves.getAdapter().getView(0, null, shelves);
        EditText name = (EditText) row.findViewById(R.id.edit);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Fruit", name.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_category).getVisibility());
        String products = AdminTesting.shown(activity.findViewById(R.id.goods_list));
        // In edit mode the selected first shelf's product rows also show the delete label next to
        // each product.
        assertTrue(products, products.contains("Apple") && products.contains("删除"));
    }

    @Test
    public void aRecycledRowRenamesOnlyTheShelfItShows() {
        AdminTesting.tap(activity.findViewById(R.id.category_tv));
        ListView shelves = (ListView) activity.findViewById(R.id.goods_shelf_list);
        View row = shelves.getAdapter().getView(0, null, shelves);
        row = shelves.getAdapter().getView(1, row, shelves); // the row scrolled out comes back for the second shelf
        ((EditText) row.findViewById(R.id.edit)).setText("Tea");
        String shown = AdminTesting.shown(shelves);
        // Fruit must survive, Tea must appear, and Drinks must be gone. A text listener still tied
        // to position 0 would rename Fruit instead.
        assertTrue(shown, shown.contains("Fruit") && shown.contains("Tea") && !shown.contains("Drinks"));
    }
}
