/*
 * Tests the list of payments for one run, as the driver sees it. The screen loads pages by record
 * id from a stub server. The first test checks the first row's name, fee and ticket count, then
 * loads page 2, then gets the no-more-data toast once the two-page total is reached, and finally
 * opens a payment's details dialog. The second test checks that going through stop and restart
 * reloads the list from page 1 and replaces the rows already loaded.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivityTest.row;
import static com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivityTest.text;
import static com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The driver's fares of one run: the payments page by page, and a payment's details. */
@RunWith(RobolectricTestRunner.class)
public class ElectricCarPayRecordListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Wang\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds one page of a two-page total with a single payment. A fee of "5.00" is shown as
     * "¥5.00", payCount "2" as "购票:2张", and authType 2 as the "教工" payer type in the details
     * dialog.
     */
    private static String page(String name) {
        return "{\"totalPage\":2,\"list\":[{\"name\":\"" + name + "\",\"phone\":\"13900000000\",\"authType\":2,"
                + "\"imageUrl\":\"http://127.0.0.1/x.png\",\"orgName\":\"Physics\",\"payCount\":\"2\",\"totalFee\":\"5.00\",\"payTime\":\"08:10\"}]}";
    }

    @Test
    public void theRunsPaymentsPageInAndOneShowsItsDetails() {
        server.body(Config.ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID, page("Li"));
        // As the driver's outward run screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectricCarPayRecordListActivity.class)
                .putExtra("recordId", "rd1").putExtra("carNum", "E-07");
        ElectricCarPayRecordListActivity activity = Robolectric.buildActivity(ElectricCarPayRecordListActivity.class, intent).setup().get();
        LocalServer.settle();
        // The first request must ask for record rd1, page 1. carNum is shown as the screen's extra
        // info.
        String query = server.requests(Config.ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID).get(0).query;
        assertTrue(query, query.contains("recordId=rd1") && query.contains("curPage=1"));
        assertEquals("E-07", text(activity.getWindow().getDecorView(), R.id.tv_extra_info));
        ListView list = (ListView) activity.findViewById(R.id.listView);
        View payment = row(list, 0);
        assertEquals("Li", text(payment, R.id.pay_rec_name));
        assertEquals("¥5.00", text(payment, R.id.pay_rec_fee));
        assertEquals("购票:2张", text(payment, R.id.pay_rec_count));

        server.body(Config.ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID, page("Zhao"));
        // Page 2's row is appended after Li, so row 1 is Zhao.
        activity.onLoadMore();
        LocalServer.settle();
        assertTrue(server.requests(Config.ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID).get(1).query.contains("curPage=2"));
        assertEquals("Zhao", text(row(list, 1), R.id.pay_rec_name));
        // With both of the two pages loaded, another load-more is expected to show only the
        // no-more-data toast.
        activity.onLoadMore();
        assertEquals("没有更多数据了", toast());

        // Tapping the first data row opens the details dialog, and its close button must dismiss
        // it.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Dialog details = ShadowDialog.getLatestDialog();
        View shown = details.getWindow().getDecorView();
        assertEquals("教工", text(shown, R.id.diag_payer_type));
        assertEquals("Physics", text(shown, R.id.diag_payer_from));
        assertEquals("13900000000", text(shown, R.id.diag_payer_tel));
        details.findViewById(R.id.dialog_close_btn).performClick();
        assertTrue(!details.isShowing());
    }

    @Test
    public void comingBackReloadsThePaymentsFromTheFirstPage() {
        server.body(Config.ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID, page("Li"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectricCarPayRecordListActivity.class)
                .putExtra("recordId", "rd1").putExtra("carNum", "E-07");
        ActivityController<ElectricCarPayRecordListActivity> controller =
                Robolectric.buildActivity(ElectricCarPayRecordListActivity.class, intent).setup();
        LocalServer.settle();
        server.body(Config.ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID, page("Zhao"));
        controller.get().onLoadMore();
        LocalServer.settle();
        ListView list = (ListView) controller.get().findViewById(R.id.listView);
        // Counts only data rows by subtracting header and footer views: two pages of one payment
        // each gives 2.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // as the screen shows again after the photo viewer that its dialog opened
        server.body(Config.ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID, page("Li"));
        // Driving the activity from pause through resume, as when it comes back into view, makes
        // it request page 1 again. That is the third recorded request, get(2).
        controller.pause().stop().restart().start().resume();
        LocalServer.settle();
        String query = server.requests(Config.ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID).get(2).query;
        assertTrue(query, query.contains("curPage=1"));
        // The reload replaces the list instead of adding to it, so one row, Li, is left.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("Li", text(row(list, 0), R.id.pay_rec_name));
    }
}
