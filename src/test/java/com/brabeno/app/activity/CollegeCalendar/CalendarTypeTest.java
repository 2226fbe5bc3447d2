/*
 * Covers the type list screen in both its create mode and its choosing mode, together with the
 * add-entry form's checks. The first test shows that a name already in the fetched list is refused
 * on the device. A new name is then sent with the college id, after which the list is fetched
 * again. The second test walks the form's save checks in order: title, type, period end, then
 * period order. The type is picked by building the type screen from the form's own intent and
 * handing its result back. setUp's login and the static collegeId supply the c1 seen in requests.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calendar entry types: a new type with a unique name; an entry's form checks and its chosen type. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTypeTest {

    /**
     * Two types, Exam (t1) and Holiday (t2); Exam serves both as the duplicate name and as the
     * first row picked.
     */
    private static final String TYPES = "[{\"id\":\"t1\",\"typeName\":\"Exam\"},{\"id\":\"t2\",\"typeName\":\"Holiday\"}]";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        MainCalendarActivity.collegeId = "c1";
    }

    /**
     * Clicks, then drains the main looper so toasts and dialogs from the click exist before
     * assertions.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypeIsCreatedOnlyWithANewName() throws Exception {
        server.body(Config.CALENDAR_GET_TYPE_LIST, TYPES);
        server.body(Config.CALENDAR_CREATE_TYPE, "{}");
        TypeSettingActivity screen = Robolectric.buildActivity(TypeSettingActivity.class).setup().get();
        LocalServer.settle();
        // The type list is asked for per college, using the static collegeId set in setUp.
        assertTrue(server.requests(Config.CALENDAR_GET_TYPE_LIST).get(0).query.contains("collegeId=c1"));

        tap(screen.findViewById(R.id.create_btn));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.item_name)).setText("Exam");
        tap(edit.findViewById(R.id.ok_button));
        // The toast says the name Exam already exists. The get(0) below reads Sports day, so this
        // duplicate never reached the server.
        assertEquals("名称【Exam】已存在", toast());

        ((EditText) edit.findViewById(R.id.item_name)).setText("Sports day");
        ((EditText) edit.findViewById(R.id.item_word)).setText("S");
        tap(edit.findViewById(R.id.ok_button));
        LocalServer.settle();

        // Creating a type sends a JSON body, unlike the audit screen's query parameters.
        JSONObject created = new JSONObject(server.requests(Config.CALENDAR_CREATE_TYPE).get(0).body);
        assertEquals("Sports day", created.getString("typeName"));
        assertEquals("c1", created.getString("collegeId"));
        assertEquals("设置成功", toast());
        // Two list requests: the first load and the reload after a successful create.
        assertEquals(2, server.requests(Config.CALENDAR_GET_TYPE_LIST).size());
    }

    @Test
    public void anEntryNeedsATitleATypeAndAnOrderedPeriod() throws Exception {
        server.body(Config.CALENDAR_GET_TYPE_LIST, TYPES);
        AddCalendarDataActivity form = Robolectric.buildActivity(AddCalendarDataActivity.class).setup().get();

        // Each save shows only the toast for the first rule that fails, so the rules are met one
        // at a time below.
        tap(form.findViewById(R.id.btn_save));
        assertEquals("请输入显示标题", toast());
        ((EditText) form.findViewById(R.id.et_cal_title)).setText("Final exams");
        tap(form.findViewById(R.id.btn_save));
        assertEquals("请选择类型", toast());

        // the type comes from the type list in its choosing mode
        tap(form.findViewById(R.id.ll_cal_type));
        Intent pick = shadowOf(form).getNextStartedActivity();
        // isSelect true opens the type screen in choosing mode; there create_btn is hidden, as
        // checked just below.
        assertTrue(pick.getBooleanExtra("isSelect", false));
        // Robolectric does not start the next activity on its own, so the type screen is built
        // from the captured intent.
        TypeSettingActivity types = Robolectric.buildActivity(TypeSettingActivity.class, pick).setup().get();
        LocalServer.settle();
        assertEquals(View.GONE, types.findViewById(R.id.create_btn).getVisibility());
        ListView rows = (ListView) types.findViewById(R.id.listview);
        // Position getHeaderViewsCount() is the first data row, Exam, whatever header rows the
        // list carries.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // Hands the type screen's result to the form as its activity result, closing the loop a
        // real pick would make.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("Exam", ((TextView) form.findViewById(R.id.tv_type_name)).getText().toString());
        // The type's id is kept in the view's tag, while its name is in the text.
        assertEquals("t1", form.findViewById(R.id.tv_type_name).getTag());

        // Choosing a period brings in the end date rule shown by the next toast.
        form.findViewById(R.id.rb_period).performClick();
        ((TextView) form.findViewById(R.id.period_start)).setText("2020-06-20");
        tap(form.findViewById(R.id.btn_save));
        assertEquals("请设置时间段结束日期", toast());
        ((TextView) form.findViewById(R.id.period_end)).setText("2020-06-10");
        tap(form.findViewById(R.id.btn_save));
        // The end date 2020-06-10 falls before the start 2020-06-20, so the toast says the end
        // must be later than the start.
        assertEquals("时间段结束日期应晚于起始日期", toast());
    }
}
