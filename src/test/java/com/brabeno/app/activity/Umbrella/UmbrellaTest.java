/*
 * Exercises the umbrella screens against a local server: the borrow record list, the
 * scan-to-return flow, refusing a borrow, the urge screen and paging after an unreadable page.
 * `setUp` stores a signed-in user and token, sets the college id and resets the click guard before
 * each test. The `tap` and `pick` helpers drive taps and select dialogs. Each test registers the
 * server replies first, then builds the screen, then waits with `LocalServer.settle()` before
 * reading views or recorded requests.
 */
package com.brabeno.app.activity.Umbrella;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.Umbrella.model.UmbrellaBorrowRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;

import java.time.Duration;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Umbrella lending: the borrow records, a return at a service point, a refused borrow. */
@RunWith(RobolectricTestRunner.class)
public class UmbrellaTest {

    /**
     * A fresh server is started in `setUp` for each test, so recorded requests never carry over
     * between tests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // The record list query is expected to carry this college id as `collegeId=c1`.
        AppConstants.indexCollegeId = "c1";
        // UIUtil's double-tap guard keeps the last tap time of earlier tests
        Field last = UIUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so `setLong` is given a null receiver.
        last.setLong(null, 0);
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /** Picks a row of the select dialog that is showing. */
    private static void pick(int position) {
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        // Clicks the row with a null view, passing the position both as position and as row id.
        rows.performItemClick(null, position, position);
    }

    /** A tap as the user makes it: later than the double-tap guards allow, then the queued work runs. */
    private static void tap(View v) {
        // Moving the shadow clock forward one second each time puts every tap past the interval
        // that the double-tap guards reject.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        // Idling the main looper runs the work the click posted, such as opening a dialog, before
        // the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void recordListShowsEachBorrowWithItsState() throws Exception {
        server.body(Config.UMBRELLA_GET_RECORD_LIST, "{\"pages\":1,\"list\":["
                + "{\"id\":\"r1\",\"num\":\"NO1\",\"nickName\":\"Bob\",\"phone\":\"13812345678\",\"status\":1,\"overTime\":1,"
                + "\"borrowTime\":\"2020-05-01 08:00:00\"},"
                + "{\"id\":\"r2\",\"num\":\"NO2\",\"nickName\":\"Cy\",\"status\":3,"
                + "\"borrowTime\":\"2020-05-01 08:00:00\",\"returnTime\":\"2020-05-01 10:30:00\"},"
                + "{\"id\":\"r3\",\"num\":\"NO3\",\"nickName\":\"Di\",\"status\":0}]}");
        ActivityController<UmbrellaRecordListActivity> controller = Robolectric.buildActivity(UmbrellaRecordListActivity.class).setup();
        LocalServer.settle();

        ListView list = (ListView) controller.get().findViewById(R.id.listView1);
        ListAdapter adapter = list.getAdapter();
        // Adapter positions count header views, so the first record row sits at the header count,
        // not at 0.
        int first = list.getHeaderViewsCount();
        View overdue = adapter.getView(first, null, list);
        assertEquals("NO1", text(overdue, R.id.order_num));
        assertEquals("超时未还", text(overdue, R.id.borrow_status));
        // The phone is masked keeping its first three and last four digits: 13812345678 shows as
        // 138****5678.
        assertEquals("138****5678", text(overdue, R.id.phone));
        View returned = adapter.getView(first + 1, null, list);
        assertEquals("已归还", text(returned, R.id.borrow_status));
        // The duration shown is the gap from borrowTime 08:00:00 to returnTime 10:30:00, that is 2
        // hours, 30 minutes and 0 seconds.
        assertEquals("2小时30分钟0秒", text(returned, R.id.borrow_time_calc));
        assertTrue(rowsShown(controller.get(), list) > 0);
        View waiting = adapter.getView(first + 2, null, list);
        assertEquals("待审批", text(waiting, R.id.borrow_status));
        String query = server.requests(Config.UMBRELLA_GET_RECORD_LIST).get(0).query;
        // The first list request carries `status=6` and the college id set in `setUp`.
        assertTrue(query, query.contains("status=6") && query.contains("collegeId=c1"));
        controller.destroy();
    }

    @Test
    public void aScannedUmbrellaIsReturnedAtAServicePoint() throws Exception {
        server.body(Config.UMBRELLA_GET_INFO_BY_ID, "{\"num\":\"U7\",\"umbrellaBorrowRecord\":"
                + "{\"id\":\"r7\",\"nickName\":\"Bob\",\"phone\":\"13812345678\",\"borrowAppearance\":\"完好\","
                + "\"borrowTime\":\"2020-05-01 08:00:00\",\"overTime\":0,\"totalScore\":3}}");
        server.body(Config.UMBRELLA_GET_MINE_SERVICE_POINTS, "[{\"id\":\"p1\",\"name\":\"Library\"},{\"id\":\"p2\",\"name\":\"Gym\"}]");
        server.body(Config.UMBRELLA_DO_RETURN, "{}");
        // the scan result opens the return screen with the umbrella's id
        ActivityController<UmbrellaReturnConfirmActivity> controller = Robolectric.buildActivity(UmbrellaReturnConfirmActivity.class,
                new Intent().putExtra("umbrellaId", "m7")).setup();
        UmbrellaReturnConfirmActivity screen = controller.get();
        LocalServer.settle();
        assertTrue(server.requests(Config.UMBRELLA_GET_INFO_BY_ID).get(0).query.contains("umbrellaId=m7"));
        assertEquals("138****5678", text(screen.getWindow().getDecorView(), R.id.tv_phone));

        tap(screen.findViewById(R.id.btn_do_return));
        // Tapping return before a status is chosen only raises a toast.
        assertEquals("请选择状态", toast());

        tap(screen.findViewById(R.id.tv_umbrella_return_status));
        // Row 1 of the status dialog is the second option, whose text is later expected
        // URL-encoded as `returnAppearance`.
        pick(1);
        tap(screen.findViewById(R.id.tv_return_service_point));
        // The service point rows come from the server, so the reply must be settled before a row
        // can be picked.
        LocalServer.settle();
        // Row 1 picks the second point, Gym with id p2, which the return request must carry as
        // `pointId`.
        pick(1);
        assertEquals("Gym", text(screen.getWindow().getDecorView(), R.id.tv_return_service_point));

        tap(screen.findViewById(R.id.btn_do_return));
        LocalServer.settle();
        PlatformServer.Request sent = server.requests(Config.UMBRELLA_DO_RETURN).get(0);
        assertEquals("PUT", sent.method);
        assertTrue(sent.query, sent.query.contains("pointId=p2") && sent.query.contains("recordId=r7"));
        // The expected value is encoded with UTF-8 because the query string percent-encodes the
        // non-ASCII status text.
        assertTrue(sent.query, sent.query.contains("returnAppearance=" + java.net.URLEncoder.encode("轻微破损", "UTF-8")));

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("操作成功", text(done.getWindow().getDecorView(), R.id.simple_dialog_content));
        // Closing the success dialog is what sets `RESULT_OK` and finishes the screen, as the next
        // two assertions require.
        done.findViewById(R.id.simple_dialog_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        controller.destroy();
    }

    @Test
    public void aBorrowIsRefusedWithAReason() throws Exception {
        // The audit endpoint is answered with an error envelope holding code 500 and a message.
        server.reply(Config.UMBRELLA_DO_AUDIT, "{\"code\":500,\"message\":\"already handled\"}");
        // the record as the list screen got it from the server
        UmbrellaBorrowRecord record = JSONBuilder.getBuilder().jsonToObject(
                "{\"id\":\"r9\",\"nickName\":\"Bob\",\"status\":0,\"umbrellaManagement\":{\"appearance\":\"完好\"}}",
                UmbrellaBorrowRecord.class);
        UmbrellaAuditActivity screen = Robolectric.buildActivity(UmbrellaAuditActivity.class,
                new Intent().putExtra("item", record)).setup().get();
        // For a record with status 0 the audited button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_audited).getVisibility());

        tap(screen.findViewById(R.id.btn_refuse));
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText(" Broken handle ");
        reason.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.UMBRELLA_DO_AUDIT).get(0);
        assertEquals("PUT", sent.method);
        assertTrue(sent.query, sent.query.contains("type=1") && sent.query.contains("recordId=r9")
                && sent.query.contains("remark=Broken+handle") || sent.query.contains("remark=Broken%20handle"));
        // The failure toast joins the code and message with a space, and the next check shows the
        // screen stays open.
        assertEquals("500 already handled", toast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aBorrowWithoutUmbrellaDetailsCanBeRefused() throws Exception {
        server.body(Config.UMBRELLA_DO_AUDIT, "{}");
        // This record has no `umbrellaManagement` object, so refusing it must still send the audit
        // request.
        UmbrellaBorrowRecord record = JSONBuilder.getBuilder().jsonToObject(
                "{\"id\":\"r8\",\"nickName\":\"Bob\",\"status\":0}", UmbrellaBorrowRecord.class);
        UmbrellaAuditActivity screen = Robolectric.buildActivity(UmbrellaAuditActivity.class,
                new Intent().putExtra("item", record)).setup().get();

        tap(screen.findViewById(R.id.btn_refuse));
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("Late");
        reason.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();
        String query = server.requests(Config.UMBRELLA_DO_AUDIT).get(0).query;
        assertTrue(query, query.contains("type=1") && query.contains("recordId=r8"));
    }

    @Test
    public void anUrgeWithHoursThatAreNoNumberAsksForTheHoursAgain() throws Exception {
        UmbrellaBorrowRecord record = JSONBuilder.getBuilder().jsonToObject(
                "{\"id\":\"r5\",\"userId\":\"u5\",\"nickName\":\"Bob\"}", UmbrellaBorrowRecord.class);
        UmbrellaUrgeActivity screen = Robolectric.buildActivity(UmbrellaUrgeActivity.class,
                new Intent().putExtra("item", record)).setup().get();
        LocalServer.settle();

        ((EditText) screen.findViewById(R.id.et_hour)).setText("两");
        tap(screen.findViewById(R.id.btn_urge));
        assertEquals("请输入小时数", toast());
        // No urge request is recorded when the hours entry is rejected.
        assertTrue(server.requests(Config.UMBRELLA_DO_URGE).isEmpty());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aRecordPageThatCameBackUnreadableIsAskedForAgain() throws Exception {
        // Three pages are announced, so load-more requests are allowed after the first page.
        server.body(Config.UMBRELLA_GET_RECORD_LIST, "{\"pages\":3,\"list\":[{\"id\":\"r1\",\"num\":\"NO1\",\"status\":0}]}");
        UmbrellaRecordListActivity screen = Robolectric.buildActivity(UmbrellaRecordListActivity.class).setup().get();
        LocalServer.settle();
        // page 2 comes back without its list
        server.body(Config.UMBRELLA_GET_RECORD_LIST, "{\"pages\":3}");
        screen.onLoadMore();
        LocalServer.settle();

        server.body(Config.UMBRELLA_GET_RECORD_LIST, "{\"pages\":3,\"list\":[{\"id\":\"r2\",\"num\":\"NO2\",\"status\":0}]}");
        screen.onLoadMore();
        LocalServer.settle();
        // Request 2 is the third one sent. It still asks for page 2 because the page without a
        // list did not move the page counter on.
        String query = server.requests(Config.UMBRELLA_GET_RECORD_LIST).get(2).query;
        assertTrue(query, query.contains("pageNum=2"));
    }
}
