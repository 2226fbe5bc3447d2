/*
 * Serves income statistics whose all-time total of 900.00 differs from today's 12.00, together
 * with an empty detail list. The test checks which figure the all-income view shows.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A delivery man's income statistics: the total income is the all-time total, not today's. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryListForInComeStatisticsActivityTest {

    @Test
    public void theTotalIncomeIsTheAllTimeTotal() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The month, total and today figures all differ, so the assertion can tell which one
        // reached the view.
        server.body(Config.GET_DELIVERY_INCOME_STATISTICS, "{\"monthCount\":5,\"monthCost\":\"80.00\",\"totalCount\":40,\"totalCost\":\"900.00\",\"todayCost\":\"12.00\"}");
        server.body(Config.GET_DELIVERY_INCOME_STATISTICS_LIST, "{\"curPage\":1,\"totalPage\":1,\"pageSize\":10,\"list\":[]}");
        DeliveryListForInComeStatisticsActivity activity = Robolectric.buildActivity(DeliveryListForInComeStatisticsActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        // The view's text starts with a comma and puts totalCost between 总收入 and 元, so 900.00
        // gives ",总收入900.00元".
        assertEquals(",总收入900.00元", ((TextView) activity.findViewById(R.id.all_in_come_tv)).getText().toString());
    }
}
