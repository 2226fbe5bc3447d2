package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My dining payments: with no dates picked, the totals and the list are asked for without date bounds. */
@RunWith(RobolectricTestRunner.class)
public class MyPayRecordActivityTest {

    @Test
    public void theFirstPageIsAskedWithoutDatesAndShown() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_MY_PAY_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"product\":\"Noodles\",\"money\":\"8\",\"payType\":2,\"payTime\":\"2024-05-01 12:00\"},"
                + "{\"product\":\"Rice\",\"money\":\"9\",\"payType\":0,\"payTime\":\"2024-05-02 12:00\"}]}");
        MyPayRecordActivity pay = Robolectric.buildActivity(MyPayRecordActivity.class).setup().get();
        LocalServer.settle();

        for (String path : new String[]{Config.GET_MY_PAY_LIST, Config.GET_MY_PAY_AMOUNT}) {
            String query = server.requests(path).get(0).query;
            assertNull(query, AdminTesting.param(query, "startTime"));
            assertNull(query, AdminTesting.param(query, "endTime"));
        }
        View screen = pay.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        ListView list = (ListView) pay.findViewById(R.id.listview1);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(list.getChildCount() > 0);
        assertTrue(AdminTesting.shown(list), AdminTesting.shown(list).contains("Noodles"));
    }
}
