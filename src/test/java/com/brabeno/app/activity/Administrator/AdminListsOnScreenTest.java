/*
 * Measures administrator lists as laid out on a phone-sized screen, through PhoneScreen.rowsShown.
 * The platform consumption screen shows its per-module summary in the first tab and its payments
 * in the second, and only the current tab's list is shown. Pressing the "本日" period preset loads
 * the bill again with query 0. The user list must lay out both users that the page body returns.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Lists behind the administrator's tabs: their rows are laid out on a phone's screen, one tab's list at a time. */
@RunWith(RobolectricTestRunner.class)
public class AdminListsOnScreenTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void thePlatformsConsumptionByModuleAndItsPaymentsAreShownInTheirTabs() {
        // payViewList's two entries fill the by-module tab and list's two entries fill the
        // payments tab. That is why both later counts expect 2.
        server.body(Config.GET_PLATFORM_BILL, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,"
                + "\"payViewList\":[{\"count\":3,\"payments\":\"30\",\"source\":1},{\"count\":1,\"payments\":\"5\",\"source\":2}],"
                + "\"list\":[{\"payTime\":\"2024-05-02 10:00\",\"orderNo\":\"NO1\",\"amount\":12.5},{\"payTime\":\"2024-05-03 11:00\",\"orderNo\":\"NO2\",\"amount\":3}]}");
        // as the administrator's home opens it
        PlatformConsumptionActivity activity = Robolectric.buildActivity(PlatformConsumptionActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        ListView byModule = (ListView) activity.findViewById(R.id.listview1);
        ListView payments = (ListView) activity.findViewById(R.id.listview2);
        assertEquals(2, PhoneScreen.rowsShown(activity, byModule));
        assertFalse(payments.isShown());

        // Index 1 of the TabWidget is the payments tab. After switching, the by-module list must
        // no longer be shown.
        AdminTesting.tap(((TabHost) activity.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(1));
        LocalServer.settle();
        assertEquals(2, PhoneScreen.rowsShown(activity, payments));
        assertTrue(AdminTesting.shown(payments).contains("NO2"));
        assertFalse(byModule.isShown());

        // the period preset 本日, pressed as a finger presses it, loads today's payments
        RadioButton today = (RadioButton) ((RadioGroup) activity.findViewById(R.id.radiogroup)).getChildAt(0);
        assertEquals("本日", today.getText().toString());
        // The button is put into the pressed state before the tap, as a finger's press leaves it
        // before the click is delivered.
        today.setPressed(true);
        AdminTesting.tap(today);
        LocalServer.settle();
        List<PlatformServer.Request> sent = server.requests(Config.GET_PLATFORM_BILL);
        // Earlier loads are also in the log, so only the last bill request is checked for its
        // query parameter.
        assertEquals("0", AdminTesting.param(sent.get(sent.size() - 1).query, "query"));
    }

    @Test
    public void theUsersAreShownUnderTheirFilters() {
        server.body(Config.GET_USER_PAGE, "{\"allCount\":2,\"authCount\":1,\"notAuthCount\":1,\"list\":[{\"id\":\"u7\",\"nickName\":\"Ann\"},"
                + "{\"id\":\"u8\",\"nickName\":\"Bo\"}]}");
        // as the users' management menu opens it
        TaiXueUserListActivity activity = Robolectric.buildActivity(TaiXueUserListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        assertEquals(2, PhoneScreen.rowsShown(activity, (ListView) activity.findViewById(R.id.listview)));
    }
}
