/*
 * Covers the campus express screens against a local server: the parcel list with its paging and
 * tabs, the send form, the fetch order form, and four pickers. setUp saves a logged-in user with a
 * phone number and token, and sets AppConstants statics. It also repoints Config's static express
 * URLs at the local server. Tests that use further endpoints reassign those URLs themselves.
 * Pickers opened by a form are never run; each test reads the started intent and feeds a result
 * straight back with receiveResult.
 */
package com.brabeno.app.activity.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.ExpressPickTime;
import com.brabeno.app.model.ExpressSendPoint;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campus express (the courier's own service, pointed here at the local server): my parcels, sending one. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {

    /**
     * Started fresh in each setUp. Replies are registered per endpoint URL.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The phone saved here is what the parcel query sends as login_mobile.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"phone\":\"13800000000\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        AppConstants.indexCollegeId = "c1";
        AppConstants.expressToken = "x1";
        // These Config URLs are plain static fields. Assigning them here is what routes the
        // screens' requests to the local server.
        Config.EXPRESS_GET_MY_EXPRESS = server.url() + "/mapi/index.php?act=uc_waybill";
        Config.EXPRESS_SAVE = server.url() + "/mapi/index.php?act=uc_sendbill&act_2=save";
    }

    /**
     * Runs everything the click posted to the main looper, such as toasts, started activities and
     * dialogs, before the test asserts.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myParcelsShowTheirStateAndCompany() throws Exception {
        // page_total 1 and a single item give a one-row first page.
        server.reply(Config.EXPRESS_GET_MY_EXPRESS, "{\"status\":1,\"page\":{\"page_total\":1},\"item\":["
                + "{\"id\":\"e1\",\"bill_number\":\"SF001\",\"bill_status_format\":\"待提货\",\"delivery_name\":\"SF Express\","
                + "\"daozhan_date\":\"2020-05-01 09:00\"}]}");
        MyExpressActivity screen = Robolectric.buildActivity(MyExpressActivity.class,
                new Intent().putExtra("collegeName", "North College")).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        // The row is built straight from the adapter at the first position after the headers.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("待提货", ((TextView) row.findViewById(R.id.tvState)).getText().toString());
        assertEquals("SF Express", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("2020-05-01 09:00", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        String query = server.requests(Config.EXPRESS_GET_MY_EXPRESS).get(0).query;
        // The first load asks for page 1 with the saved phone as login_mobile.
        assertTrue(query, query.contains("login_mobile=13800000000") && query.contains("page=1"));
    }

    @Test
    public void theSecondTabLoadsItsFirstPageAndTheFirstShowsItsParcelsAgain() throws Exception {
        // page_total is 2 so that onLoadMore has a second page to request. Requests 0 and 1 are
        // the first load and the load-more.
        server.reply(Config.EXPRESS_GET_MY_EXPRESS, "{\"status\":1,\"page\":{\"page_total\":2},\"item\":["
                + "{\"id\":\"e1\",\"bill_number\":\"SF001\",\"bill_status_format\":\"待提货\"}]}");
        MyExpressActivity screen = Robolectric.buildActivity(MyExpressActivity.class).setup().get();
        LocalServer.settle();
        screen.onLoadMore();
        LocalServer.settle();

        // The reply is swapped before the tab switch, so the second tab receives an empty item
        // list.
        server.reply(Config.EXPRESS_GET_MY_EXPRESS, "{\"status\":1,\"page\":{\"page_total\":1},\"item\":[]}");
        TabHost tabs = (TabHost) screen.findViewById(R.id.tabhost);
        tabs.setCurrentTab(1);
        LocalServer.settle();
        // Index 2 is the request sent by the tab switch, after the first load (0) and the
        // load-more (1).
        String query = server.requests(Config.EXPRESS_GET_MY_EXPRESS).get(2).query;
        assertTrue(query, query.contains("page=1") && query.contains("type=1"));
        // The empty reply makes the second tab show llNoData.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoData).getVisibility());

        // There is no settle here, so the first tab's state must come back from what it already
        // holds. No-data is hidden again and the list visible.
        tabs.setCurrentTab(0);
        assertEquals(View.GONE, screen.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void aParcelIsSentBetweenTwoDifferentPeople() throws Exception {
        server.reply(Config.EXPRESS_SAVE, "{\"status\":1}");
        // The receiver arrives through the SendToAddress extra together with from, as a form
        // reached from the address list.
        DeliveryAddress receiver = JSONBuilder.getBuilder().jsonToObject(
                "{\"id\":\"a1\",\"name\":\"Bob\",\"address\":\"1 Main St\",\"phone\":\"13900000000\"}", DeliveryAddress.class);
        ReleaseExpressActivity form = Robolectric.buildActivity(ReleaseExpressActivity.class, new Intent()
                .putExtra("from", "DeliveryAddressListActivity").putExtra("SendToAddress", receiver)).setup().get();

        // Saving before any sender is picked stops with the pick-a-sender toast.
        tap(form.findViewById(R.id.tv_titlebar_right));
        assertEquals("请选择寄件人", toast());

        // the sender is picked from the address list; the same name as the receiver is refused
        tap(form.findViewById(R.id.llSendName));
        // getNextStartedActivity consumes the picker intent. Returning the receiver's own address
        // as sender makes both names equal, so the next save is refused.
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("DeliveryAddress", receiver));
        tap(form.findViewById(R.id.tv_titlebar_right));
        assertEquals("收寄人姓名不能相同", toast());

        DeliveryAddress sender = JSONBuilder.getBuilder().jsonToObject(
                "{\"id\":\"a2\",\"name\":\"Ann\",\"address\":\"Dorm 3\",\"phone\":\"13800000000\"}", DeliveryAddress.class);
        tap(form.findViewById(R.id.llSendName));
        pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("DeliveryAddress", sender));
        // no insurance at first; the parcel is marked fragile
        assertEquals(View.GONE, form.findViewById(R.id.llDeclarationValue).getVisibility());
        // Choosing fragile yields is_yisuipin=1 in the saved query.
        tap(form.findViewById(R.id.rbFragileYes));
        tap(form.findViewById(R.id.tv_titlebar_right));
        LocalServer.settle();

        // The query is URL-decoded so that values with spaces, such as the addresses, can be
        // matched as plain text.
        String query = java.net.URLDecoder.decode(server.requests(Config.EXPRESS_SAVE).get(0).query, "UTF-8");
        // Receiver fields go as consignee and address, sender fields as send_name and
        // send_address. The college id set in setUp goes as itxedu_school_code.
        assertTrue(query, query.contains("consignee=Bob") && query.contains("address=1 Main St")
                && query.contains("send_name=Ann") && query.contains("send_address=Dorm 3")
                && query.contains("is_yisuipin=1") && query.contains("is_baojia=0") && query.contains("itxedu_school_code=c1"));
        assertEquals("保存寄件信息成功", toast());
        // On success the form also sets RESULT_OK for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void theReceiversAddressAndPhoneShowOnceChosen() throws Exception {
        ExpressLookSomeOneToTakeActivity form = Robolectric.buildActivity(ExpressLookSomeOneToTakeActivity.class,
                new Intent().putExtra("id", "e1")).setup().get();
        // The address row and the phone divider stay hidden until a receiver is chosen.
        assertEquals(View.GONE, form.findViewById(R.id.llReceiverPersonAddress).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.lineReceiverPersonPhone).getVisibility());
        tap(form.findViewById(R.id.llReceiverPerson));
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("DeliveryAddress", JSONBuilder.getBuilder()
                .jsonToObject("{\"name\":\"Bob\",\"address\":\"1 Main St\",\"phone\":\"13900000000\"}", DeliveryAddress.class)));
        // isShown needs the view and every ancestor to be visible, not just the row itself.
        assertTrue(form.findViewById(R.id.tvReceiverPersonAddress).isShown());
        assertEquals("1 Main St", ((TextView) form.findViewById(R.id.tvReceiverPersonAddress)).getText().toString());
    }
    @Test
    public void aFetchIsOrderedOnlyOnceChosenAndForTheChosenReceiver() throws Exception {
        // setUp does not set this endpoint, so it is pointed at the local server here.
        Config.EXPRESS_PAI_JIAN = server.url() + "/mapi/index.php?act=uc_waybill&act_2=do_paijian";
        server.reply(Config.EXPRESS_PAI_JIAN, "{\"status\":1}");
        ExpressLookSomeOneToTakeActivity form = Robolectric.buildActivity(ExpressLookSomeOneToTakeActivity.class,
                new Intent().putExtra("id", "e1")).setup().get();
        // Tapping take before any receiver is chosen gives a toast, and no request is sent.
        tap(form.findViewById(R.id.tvTake));
        assertEquals("请先选择收货信息", toast());
        assertEquals(0, server.requests(Config.EXPRESS_PAI_JIAN).size());

        // The receiver, the service point and the pick-up time are each chosen through their
        // picker, by feeding its result straight back.
        tap(form.findViewById(R.id.llReceiverPerson));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("DeliveryAddress",
                JSONBuilder.getBuilder().jsonToObject("{\"name\":\"Bob\",\"address\":\"1 Main St\",\"phone\":\"13900000000\"}", DeliveryAddress.class)));
        tap(form.findViewById(R.id.llPoint));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("ExpressSendPoint",
                JSONBuilder.getBuilder().jsonToObject("{\"id\":\"p1\",\"name\":\"North Gate\"}", ExpressSendPoint.class)));
        tap(form.findViewById(R.id.llReservationTime));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("ExpressPickTime",
                JSONBuilder.getBuilder().jsonToObject("{\"id\":\"t1\",\"title\":\"09:00-10:00\"}", ExpressPickTime.class)));
        tap(form.findViewById(R.id.tvTake));
        LocalServer.settle();

        String query = java.net.URLDecoder.decode(server.requests(Config.EXPRESS_PAI_JIAN).get(0).query, "UTF-8");
        // The receiver's name and phone go as h_real_name and h_mobile, and the chosen time's id
        // t1 goes as paijian_time_id.
        assertTrue(query, query.contains("h_real_name=Bob") && query.contains("h_mobile=13900000000") && query.contains("paijian_time_id=t1"));
        assertEquals("操作成功", toast());
    }

    @Test
    public void pickersWithoutItemsShowTheirEmptyView() throws Exception {
        // All four picker URLs share this base and differ only in act_2.
        String url = server.url() + "/mapi/index.php?act=conf";
        Config.EXPRESS_GET_SEND_POINT = url + "&act_2=fwz";
        Config.EXPRESS_GET_SEND_COMPANYS = url + "&act_2=delivery_fee";
        Config.EXPRESS_GET_PICK_TIME = url + "&act_2=pick_time";
        Config.EXPRESS_GET_AREA = url + "&act_2=region";
        // The reply has status 1 but no item list. The test expects it to reach every picker and
        // leave each one empty.
        server.reply(url, "{\"status\":1}");
        // One intent serves all four pickers. It carries fwz_id and pid for the pickers that read
        // them.
        Intent intent = new Intent().putExtra("fwz_id", "p1").putExtra("pid", "0");
        Class<?>[] pickers = {SelectSendPointActivity.class, SelectSendCompanyActivity.class,
                SelectPickTimeActivity.class, ExpressSelectAreaActivity.class};
        for (Class<?> picker : pickers) {
            // asSubclass narrows the Class for buildActivity's generic signature.
            Activity screen = Robolectric.buildActivity(picker.asSubclass(Activity.class), intent).setup().get();
            LocalServer.settle();
            // The picker's simple name is the assertion message, so a failure names the screen.
            assertEquals(picker.getSimpleName(), View.VISIBLE, screen.findViewById(R.id.llNoData).getVisibility());
            assertEquals(picker.getSimpleName(), View.GONE, screen.findViewById(R.id.listview).getVisibility());
        }
    }
}
