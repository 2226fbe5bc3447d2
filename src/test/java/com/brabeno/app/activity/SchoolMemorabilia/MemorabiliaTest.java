/*
 * Tests the memorabilia screens against a local server: the list with today's history and the
 * paged history tab, the add form's checks and the body it posts, the detail's layout and its
 * edit-and-delete menu, and deleting a range in the config screen. A local tap helper clicks and
 * then drains the main looper, so that popups, dialogs and toasts raised by the click exist when
 * the test looks for them. Permission answers are stubbed to decide which menu entries show.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Great events: this day in history, and a college event recorded. */
@RunWith(RobolectricTestRunner.class)
public class MemorabiliaTest {

    /**
     * Assigned in setUp before each test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The user, with college c1, and the token are saved directly rather than through a login
        // screen.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    private static void tap(View v) {
        v.performClick();
        // Idling the main looper runs what the click posted, such as a popup or a dialog, before
        // the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thisDayInHistoryShowsTheEventsOfTheDay() throws Exception {
        // The permission check answers false, and the end of the test ties this to a menu without
        // add and configure entries.
        server.body(Config.VALIDATE_PERMISSION, "false");
        server.body(Config.MEMORABILIA_GET_TODAY_HISTORY, "[{\"id\":\"m1\",\"date\":\"1952-05-01\",\"title\":\"College founded\"}]");
        MemorabiliaListActivity screen = Robolectric.buildActivity(MemorabiliaListActivity.class).setup().get();
        LocalServer.settle();

        // The history query carries today's date as TimeUtils.getDateString formats it, so the
        // test compares against the same call instead of a fixed date.
        assertTrue(server.requests(Config.MEMORABILIA_GET_TODAY_HISTORY).get(0).query.contains("date=" + TimeUtils.getDateString()));
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        // Header views come first, so the first data row sits at the header count.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("College founded", ((TextView) row.findViewById(R.id.item_event)).getText().toString());
        assertEquals("1952-05-01", ((TextView) row.findViewById(R.id.item_date)).getText().toString());
        assertEquals(1, rowsShown(screen, list));
        // listView2 must not be shown when the screen first opens.
        assertFalse(screen.findViewById(R.id.listView2).isShown());
        // without the manage permission the menu offers neither adding nor configuring
        tap(screen.findViewById(R.id.menu_btn));
        // The menu is a popup window, found through the application's shadow as the latest one
        // shown.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.add_memorabilia).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.config_memorabilia).getVisibility());
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgainAndATabSwitchStartsAtPageOne() throws Exception {
        server.body(Config.VALIDATE_PERMISSION, "false");
        server.body(Config.MEMORABILIA_GET_TODAY_HISTORY, "[]");
        String page = "{\"totalPage\":3,\"list\":[{\"id\":\"m1\",\"date\":\"1952-05-01\",\"title\":\"College founded\"}]}";
        // Every history page reports three pages in total, so pages 2 and 3 remain to be asked
        // for.
        server.body(Config.MEMORABILIA_GET_HISTORY_EVENT, page);
        MemorabiliaListActivity screen = Robolectric.buildActivity(MemorabiliaListActivity.class).setup().get();
        LocalServer.settle();
        // Switching to the second tab loads its first page as request 0, with curPage 1.
        tap(screen.findViewById(R.id.tv_tab_2));
        LocalServer.settle();
        assertEquals("1", curPage(0));

        // page 2 fails; the next pull asks for page 2 again, not page 3
        server.reply(Config.MEMORABILIA_GET_HISTORY_EVENT, "{\"code\":500,\"message\":\"busy\"}");
        // The 500 reply makes page 2 fail; request 1 asked for page 2.
        screen.onLoadMore();
        LocalServer.settle();
        assertEquals("2", curPage(1));
        server.body(Config.MEMORABILIA_GET_HISTORY_EVENT, page);
        // With the page stub back in place, the next load-more is request 2 and must still ask for
        // page 2, because the failed page did not count.
        screen.onLoadMore();
        LocalServer.settle();
        assertEquals("2", curPage(2));

        // back from another tab, the tab loads its first page again
        tap(screen.findViewById(R.id.tv_tab_1));
        LocalServer.settle();
        tap(screen.findViewById(R.id.tv_tab_2));
        LocalServer.settle();
        // Request 3 comes from returning to the second tab, and it starts again at curPage 1.
        assertEquals("1", curPage(3));
    }

    /**
     * Reads the curPage parameter from the history request at the given index, in the order the
     * server received the requests.
     */
    private String curPage(int request) {
        return com.brabeno.app.activity.Administrator.AdminTesting.param(
                server.requests(Config.MEMORABILIA_GET_HISTORY_EVENT).get(request).query, "curPage");
    }

    @Test
    public void aCollegeEventIsRecordedForTheChosenCollege() throws Exception {
        server.body(Config.MEMORABILIA_CREATE, "{}");
        MemorabiliaAddActivity form = Robolectric.buildActivity(MemorabiliaAddActivity.class).setup().get();
        // The date field starts at today's date, as TimeUtils formats it.
        assertEquals(TimeUtils.getDateString(), ((TextView) form.findViewById(R.id.mm_tv_time)).getText().toString());

        // Saving an empty form stops at the title check and shows its toast.
        tap(form.findViewById(R.id.mm_btn_save));
        assertEquals("事件名称不能为空", toast());
        ((EditText) form.findViewById(R.id.mm_et_title)).setText("New library opens");
        ((EditText) form.findViewById(R.id.mm_et_content)).setText("The new library opened its doors.");
        // range and type as the select dialogs of the configured values set them (text and code)
        TextView range = (TextView) form.findViewById(R.id.tv_range);
        range.setText("校内");
        // Range and type carry their codes in their tags, 1 and 3, and the posted body must repeat
        // these as eventRange and eventType.
        range.setTag("1");
        TextView type = (TextView) form.findViewById(R.id.tv_type);
        type.setText("建设");
        type.setTag("3");
        // With title, content, range and type set, the next save demands that an event kind be
        // checked.
        tap(form.findViewById(R.id.mm_btn_save));
        assertEquals("请选择要发布的大事件种类", toast());

        ((CheckBox) form.findViewById(R.id.cb_college_event)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_industry_event)).setChecked(true);
        // Both kind boxes are checked, and they post together as isCollegeEvent 0,2; the save now
        // asks for a college.
        tap(form.findViewById(R.id.mm_btn_save));
        assertEquals("请选择学校", toast());

        // The college row starts a picker; its result gives a name and a code, and the code c1 is
        // posted as college.
        tap(form.findViewById(R.id.ll_college_lay));
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("KEY_COLLEGENAME", "North College").putExtra("KEY_COLLEGECODE", "c1"));
        tap(form.findViewById(R.id.mm_btn_save));
        LocalServer.settle();

        JSONObject event = new JSONObject(server.requests(Config.MEMORABILIA_CREATE).get(0).body);
        assertEquals("New library opens", event.getString("title"));
        assertEquals("0,2", event.getString("isCollegeEvent"));
        assertEquals("c1", event.getString("college"));
        assertEquals("1", event.getString("eventRange"));
        assertEquals("3", event.getString("eventType"));
        // After the create reply, a simple dialog reports success. Its button sets the list's
        // static refresh flag and finishes the form.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("保存成功！", ((TextView) done.findViewById(R.id.simple_dialog_content)).getText().toString());
        done.findViewById(R.id.simple_dialog_btn).performClick();
        assertTrue(MemorabiliaListActivity.isRefresh);
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEventsDetailIsLaidOutOnTheScreen() throws Exception {
        server.body(Config.MEMORABILIA_GET_BY_ID, "{\"id\":\"m1\",\"title\":\"College founded\",\"date\":\"1952-05-01\",\"isCollegeEvent\":\"0\"}");
        MemorabiliaDetailActivity detail = Robolectric.buildActivity(MemorabiliaDetailActivity.class,
                new Intent().putExtra("id", "m1")).setup().get();
        LocalServer.settle();
        TextView title = (TextView) detail.findViewById(R.id.tv_title);
        assertEquals("College founded", title.getText().toString());
        // After a phone-sized layout, the title must have a height and must end no lower than 1280
        // in window coordinates.
        PhoneScreen.layOut(detail);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        assertTrue(title.getHeight() > 0 && at[1] + title.getHeight() <= 1280);
    }

    @Test
    public void theDetailsMenuOffersEditAndDelete() throws Exception {
        // Unlike the other tests, this one also marks the user as logged in through the userinfo
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putBoolean("hasLogin", true).commit();
        server.body(Config.MEMORABILIA_GET_BY_ID, "{\"id\":\"m1\",\"title\":\"College founded\",\"date\":\"1952-05-01\",\"isCollegeEvent\":\"1\"}");
        // The can-operate check answers true, and the menu's two entries, which reuse the add and
        // configure ids, show 编辑 and 删除.
        server.body(Config.MEMORABILIA_CHECK_CAN_OPERATE, "true");
        server.body(Config.MEMORABILIA_DELELE, "{}");
        MemorabiliaDetailActivity detail = Robolectric.buildActivity(MemorabiliaDetailActivity.class,
                new Intent().putExtra("id", "m1")).setup().get();
        LocalServer.settle();

        tap(detail.findViewById(R.id.menu_btn));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView edit = (TextView) menu.findViewById(R.id.add_memorabilia);
        TextView delete = (TextView) menu.findViewById(R.id.config_memorabilia);
        assertTrue(edit.isShown() && "编辑".contentEquals(edit.getText()));
        assertTrue(delete.isShown() && "删除".contentEquals(delete.getText()));
        // Deleting asks first in a dialog offering 取消 and 确定; only the yes button sends the
        // request.
        tap(delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) ask.findViewById(R.id.btn_no)).getText().toString());
        TextView yes = (TextView) ask.findViewById(R.id.btn_yes);
        assertEquals("确定", yes.getText().toString());
        tap(yes);
        LocalServer.settle();
        // The delete is an HTTP DELETE with the id in the query, and the detail finishes once it
        // is done.
        assertEquals("DELETE", server.requests(Config.MEMORABILIA_DELELE).get(0).method);
        assertTrue(server.requests(Config.MEMORABILIA_DELELE).get(0).query.contains("id=m1"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deletingTheLastRangeLeavesNoRangeRows() throws Exception {
        // One range entry is served at first; before the delete, the config list is stubbed empty,
        // so the reload must leave no range rows.
        server.body(Config.GET_CONFIG_DETAIL_BY_MODEL, "[{\"id\":\"c1\",\"key\":1,\"model\":30,\"orderNum\":1,\"value\":\"校内\"}]");
        server.body(Config.DELETE_CONFIG, "{}");
        MemorabiliaConfigActivity screen = Robolectric.buildActivity(MemorabiliaConfigActivity.class).setup().get();
        LocalServer.settle();
        ListView ranges = (ListView) screen.findViewById(R.id.range_listView);
        assertEquals(1, rowsShown(screen, ranges));

        server.body(Config.GET_CONFIG_DETAIL_BY_MODEL, "[]");
        ArrayList<View> delete = new ArrayList<View>();
        // The row's delete button is found by its text, 删除, within the range list.
        ranges.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        tap(delete.get(0));
        // Confirming the dialog sends the delete; settle then delivers the reply and the reload.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        LocalServer.settle();
        assertEquals("DELETE", server.requests(Config.DELETE_CONFIG).get(0).method);
        // The screen is laid out again before the search, so the text search sees the list's
        // current rows.
        PhoneScreen.layOut(screen);
        ArrayList<View> shown = new ArrayList<View>();
        ranges.findViewsWithText(shown, "校内", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, shown.size());
    }
}
