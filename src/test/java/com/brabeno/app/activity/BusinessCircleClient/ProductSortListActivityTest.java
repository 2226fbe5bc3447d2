/*
 * Opens the sorted product list with an empty product page and an industry tree of two entries:
 * Food with one child and Books with none. The test then opens the industry picker, picks two rows
 * on its left list and reads the first row of its right list.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** The sorted product list's industry picker: a top-level industry without children offers its "all" entry. */
@RunWith(RobolectricTestRunner.class)
public class ProductSortListActivityTest {

    @Test
    public void anIndustryWithoutChildrenShowsItsAllEntry() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.CLIENT_GET_SORT_PRODUCT_LIST, "{\"curPage\":1,\"totalPage\":1,\"list\":[]}");
        server.body(Config.CLIENT_GET_BUSINESS_INDUSTRY, "[{\"id\":\"i1\",\"name\":\"Food\",\"count\":2,\"children\":[{\"id\":\"i11\",\"name\":\"Noodles\",\"parentId\":\"i1\"}]},"
                + "{\"id\":\"i2\",\"name\":\"Books\",\"count\":1}]");
        ProductSortListActivity activity = Robolectric.buildActivity(ProductSortListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        // The picker opens from llQueryType, and the tap is settled before its lists are read.
        AdminTesting.tap(activity.findViewById(R.id.llQueryType));
        LocalServer.settle();
        // Both lists are read from private fields by name, so renaming lvLeft or lvRight in the
        // activity breaks this test.
        ListView left = ReflectionHelpers.getField(activity, "lvLeft");
        ListView right = ReflectionHelpers.getField(activity, "lvRight");
        // Row 1 is picked before row 2, so the right list is rebuilt after an earlier pick rather
        // than from its first state.
        left.performItemClick(null, 1, 1);
        // A ListView creates its child views only on layout, so each click is followed by a layout
        // before getChildAt can return a row.
        PhoneScreen.layOut(right.getRootView());
        left.performItemClick(null, 2, 2);
        PhoneScreen.layOut(right.getRootView());
        // For Books, which has no children, the first right row reads 全部 joined to its name,
        // followed by its count 1.
        assertEquals("全部Books\n(1)\n", AdminTesting.shown(right.getChildAt(0)));
    }
}
