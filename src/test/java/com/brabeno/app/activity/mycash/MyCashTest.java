/*
 * Checks the funds screens against a local server: the balance screen with its payout records, the
 * payout form, and the confirm screen the form starts. Taps go through a helper that moves the
 * fake clock forward and runs the main looper, so each click is handled and its toast or started
 * screen can be read at once. The payout test passes the form's started intent straight into the
 * confirm screen, following the same path a user would. The last test types into the amount field
 * to show which edits it keeps.
 */
package com.brabeno.app.activity.mycash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.UIUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My funds: the balance and payout records; a payout to an Alipay account after the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class MyCashTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The saved phone number is the one the payout form shows as where the code is sent.
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"phone\":\"13800000000\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // The last-click time is a static field, so it is set back to 0 by reflection so that no
        // value from an earlier test affects taps in this one.
        Field last = UIUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * Moves the clock a second before each click so taps never follow each other within the same
     * instant. Then runs the main looper so the click's toasts and started screens exist before
     * the test reads them.
     */
    private static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void fundsShowTheBalanceAndRecordsAndRefuseAPayoutUnderTenCents() throws Exception {
        // The balance is 0.05, below the minimum named in the refusal toast, so the payout button
        // refuses.
        server.body(Config.GET_MY_CASH_BY_BID, "{\"balance\":\"0.05\",\"totalIncome\":\"30.05\",\"transfer\":\"30\",\"transferCount\":\"2\"}");
        server.body(Config.GET_MY_TRANSFER_RECORD_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"createTime\":\"2020-05-01 10:00:00\",\"openId\":\"ann@alipay\",\"money\":\"20\",\"balance\":\"10.05\"}]}");
        MyCashActivity screen = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        LocalServer.settle();

        assertEquals("0.05元", text(screen, R.id.money_tv));
        assertEquals("总收入:30.05元", text(screen, R.id.all_money_tv));
        // The count in brackets comes from transferCount in the cash answer, 2, not from the one
        // record in the list.
        assertEquals("提现记录 (2笔)", text(screen, R.id.record_tv));
        String records = server.requests(Config.GET_MY_TRANSFER_RECORD_LIST).get(0).query;
        // The first records request is sent with no start or end time filter.
        assertTrue(records, !records.contains("startTime") && !records.contains("endTime"));
        ListView list = (ListView) screen.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        // The header count is the index of the first data row.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("ann@alipay", ((TextView) row.findViewById(R.id.account_tv)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.record_money_tv)).getText().toString());

        // The payout entry is the right title button.
        tap(screen.findViewById(R.id.right_text));
        assertEquals("余额小于0.1元，不能提现", toast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theTitleBackButtonClosesTheFunds() throws Exception {
        // A minimal answer with only the balance, enough for the screen to load before the back
        // button is tapped.
        server.body(Config.GET_MY_CASH_BY_BID, "{\"balance\":\"0.05\"}");
        server.body(Config.GET_MY_TRANSFER_RECORD_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[]}");
        MyCashActivity screen = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        LocalServer.settle();

        tap(screen.findViewById(R.id.leftButton));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPayoutGoesToTheAccountTypedTwiceAfterTheCodeIsChecked() throws Exception {
        // The code check goes to a path on the SSO base URL, not under the app's own config paths.
        server.body(Config.SSO_BASE_URL + "/social/user/account/vercode", "{}");
        server.body(Config.GET_CASH, "{}");
        // The yu extra is the balance the form compares the typed amount against, here 12.5.
        GetCashActivity form = Robolectric.buildActivity(GetCashActivity.class,
                new Intent().putExtra("yu", "12.5")).setup().get();
        assertEquals("13800000000", text(form, R.id.phone_tv));

        ((EditText) form.findViewById(R.id.alipay_tv)).setText("ann@alipay");
        ((EditText) form.findViewById(R.id.alipay_tv2)).setText("ann@alipay.cn");
        // The two account fields differ, so the form stops with a mismatch toast.
        tap(form.findViewById(R.id.cash_tv));
        assertEquals("两次输入账号不一致", toast());

        ((EditText) form.findViewById(R.id.alipay_tv2)).setText("ann@alipay");
        ((EditText) form.findViewById(R.id.money_tv)).setText("20");
        // With the accounts matching, an amount of 20 is above the balance of 12.5, so the form
        // refuses it.
        tap(form.findViewById(R.id.cash_tv));
        assertEquals("提现金额不能比余额大", toast());

        ((EditText) form.findViewById(R.id.money_tv)).setText("10");
        ((EditText) form.findViewById(R.id.code)).setText("1234");
        // An amount of 10 is within 12.5, so the typed code is sent for checking, and only then is
        // the confirm screen started.
        tap(form.findViewById(R.id.cash_tv));
        LocalServer.settle();
        assertTrue(server.requests(Config.SSO_BASE_URL + "/social/user/account/vercode").get(0).query.contains("vercode=1234"));
        Intent confirm = shadowOf(form).getNextStartedActivity();
        // The typed 10 comes back as 10.0 in the confirm intent.
        assertEquals("10.0", confirm.getStringExtra("sjdz"));

        // The confirm screen is built from the intent the form started.
        GetCashDialogActivity dialog = Robolectric.buildActivity(GetCashDialogActivity.class, confirm).setup().get();
        tap(dialog.findViewById(R.id.ok_tv));
        ArrayList<View> ok = new ArrayList<View>();
        // Finds the button by its label in the dialog's window, since it is not part of the
        // activity's layout.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(ok.get(0));
        LocalServer.settle();

        // Decoded first so the account's at sign matches whether or not it was percent-encoded in
        // the query.
        String query = java.net.URLDecoder.decode(server.requests(Config.GET_CASH).get(0).query, "UTF-8");
        // The payout carries the account typed twice and the confirmed amount in its 10.0 form.
        assertTrue(query, query.contains("account=ann@alipay") && query.contains("money=10.0"));
        assertEquals("提现成功，请注意查收", toast());
        // A successful payout ends the confirm screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }

    @Test
    public void aDigitTypedBeforeTheDotOfAnAmountWithTwoDecimalsIsKept() {
        // A balance of 50 leaves room for the amounts typed below.
        GetCashActivity form = Robolectric.buildActivity(GetCashActivity.class,
                new Intent().putExtra("yu", "50")).setup().get();
        EditText money = (EditText) form.findViewById(R.id.money_tv);
        money.setText("2.50");
        // Inserting a digit in front of 2.50 is kept, giving 12.50: digits before the dot are not
        // limited.
        money.getText().insert(0, "1");
        assertEquals("12.50", money.getText().toString());
        // Appending a third decimal digit to 12.50 is undone, so the amount keeps at most two
        // decimals.
        money.getText().append("9");
        assertEquals("12.50", money.getText().toString());
    }
}
