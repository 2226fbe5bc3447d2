/*
 * Runs the bill screen under Robolectric: the income and expense tabs, the count and amount
 * header, the period presets and opening a payment's detail. Each test queues a GET_MY_BILL body
 * before the activity is built and settles after each action. A queued body keeps answering
 * repeated requests, which the tab test relies on when the expense tab loads. The assertions read
 * the query parameters of the requests in order, with type picking income or expense and query
 * picking the period.
 */
package com.brabeno.app.activity.Administrator.mybill;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's bill: income with its total, and a payment opened by its trade number. */
@RunWith(RobolectricTestRunner.class)
public class MyBillListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theIncomeAndItsTotalAreShownAndAPaymentOpens() {
        // The "total" object supplies the header: count 1 and amount 12.5.
        server.body(Config.GET_MY_BILL, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"total\":{\"count\":1,\"amount\":12.5},"
                + "\"list\":[{\"payTime\":\"2024-05-02 10:00\",\"orderNo\":\"NO778\",\"outTradeNo\":\"T778\",\"amount\":12.5,"
                + "\"nickName\":\"Bo\",\"type\":1}]}");
        MyBillListActivity activity = Robolectric.buildActivity(MyBillListActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        PlatformServer.Request request = server.requests(Config.GET_MY_BILL).get(0);
        assertEquals("1", AdminTesting.param(request.query, "type")); // income
        assertEquals("收入次数:1", ((TextView) activity.findViewById(R.id.price_tv1)).getText().toString());
        // The amount appears as given, 12.5, with the suffix "元" after it.
        assertEquals("收入合计:12.5元", ((TextView) activity.findViewById(R.id.price_tv2)).getText().toString());
        ListView income = (ListView) activity.findViewById(R.id.listview1);
        String rows = AdminTesting.shown(income);
        assertTrue(rows, rows.contains("2024-05-02 10:00") && rows.contains("NO778") && rows.contains("12.5"));

        income.performItemClick(null, 1, 0); // row 0 is the refresh header
        // The detail is started plainly, not for a result.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is keyed by outTradeNo T778, not by the displayed order number NO778.
        assertEquals("T778", detail.getStringExtra("outTradeNo"));
    }

    @Test
    public void eachTabShowsItsOwnList() {
        // This body has no "total" object, and the screen still fills its list.
        server.body(Config.GET_MY_BILL, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"payTime\":\"2024-05-02 10:00\",\"orderNo\":\"NO778\",\"outTradeNo\":\"T778\",\"amount\":12.5,\"type\":1},"
                + "{\"payTime\":\"2024-05-03 11:00\",\"orderNo\":\"NO779\",\"outTradeNo\":\"T779\",\"amount\":3,\"type\":1}]}");
        MyBillListActivity activity = Robolectric.buildActivity(MyBillListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        ListView income = (ListView) activity.findViewById(R.id.listview1);
        ListView expense = (ListView) activity.findViewById(R.id.listview2);
        assertEquals(2, PhoneScreen.rowsShown(activity, income));
        // At first only the income list is visible.
        assertFalse(expense.isShown());

        // Tapping the second tab makes a new request; the same queued body answers it and fills
        // the expense list.
        AdminTesting.tap(((TabHost) activity.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(1));
        LocalServer.settle();
        assertEquals("2", AdminTesting.param(server.requests(Config.GET_MY_BILL).get(1).query, "type")); // expense
        // Both records of the reused body appear as expense rows.
        assertEquals(2, PhoneScreen.rowsShown(activity, expense));
        assertFalse(income.isShown());
    }

    @Test
    public void thePeriodPresetsLoadTheirPeriod() {
        // An empty list suffices, since only the parameters of the requests are checked.
        server.body(Config.GET_MY_BILL, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"list\":[]}");
        MyBillListActivity activity = Robolectric.buildActivity(MyBillListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        // Moving to tv_tab_2 and back to tv_tab_1 produces two requests whose query values can be
        // told apart.
        for (int id : new int[]{R.id.tv_tab_2, R.id.tv_tab_1}) { // 本周, then back to 本日, pressed as a finger presses them
            RadioButton preset = (RadioButton) activity.findViewById(R.id.radiogroup).findViewById(id);
            preset.setPressed(true);
            AdminTesting.tap(preset);
            LocalServer.settle();
        }
        List<PlatformServer.Request> sent = server.requests(Config.GET_MY_BILL);
        // The next-to-last request, from tv_tab_2, carries query 1; the last, from tv_tab_1,
        // carries query 0.
        assertEquals("1", AdminTesting.param(sent.get(sent.size() - 2).query, "query"));
        assertEquals("0", AdminTesting.param(sent.get(sent.size() - 1).query, "query"));
    }
}
