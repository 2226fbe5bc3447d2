/*
 * Checks the college phone book. The organisation tree loads for a college with its open work
 * numbers. The settings button stays hidden without permission. A common number needs at least one
 * phone. A stop and resume does not reload the tree. Names sorted under "#" come after lettered
 * names. setUp saves the user and token and resets UIUtil's static tap timestamp. The tap helper
 * moves the clock forward before each click, so the screens' double-tap guard accepts every tap in
 * a test.
 */
package com.brabeno.app.activity.collegePhone;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.collegePhone.bean.PhoneComparator;
import com.brabeno.app.activity.collegePhone.bean.WorkPhone;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The college phone book: everyone's work phones by name, and a common number added. */
@RunWith(RobolectricTestRunner.class)
public class CollegePhoneTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // UIUtil's double-tap guard keeps the last tap time of earlier tests
        Field last = UIUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zero makes the first tap in this test look far from any earlier one.
        last.setLong(null, 0);
    }

    private static void tap(View v) {
        // One second between taps keeps them outside the double-tap guard's window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        // Runs the work the click posted to the main thread before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneBookOpensOnTheOrganisationsWithTheirOpenNumbers() throws Exception {
        server.body(Config.VALIDATE_PERMISSION, "false");
        server.body(Config.GET_ORG_EXPAND_COLLEGE_PHONE, "["
                + "{\"id\":\"o1\",\"name\":\"Academic Office\",\"employeeName\":\"王磊\",\"hasChild\":true,"
                + "\"open1\":true,\"workPhone1\":\"010-1111\",\"open2\":false,\"workPhone2\":\"010-2222\","
                + "\"child\":[{\"id\":\"o2\",\"name\":\"Exams\"}]}]");
        CollegePhoneMainActivity screen = Robolectric.buildActivity(CollegePhoneMainActivity.class,
                new Intent().putExtra("collegeId", "c1").putExtra("collegeName", "North College")).setup().get();
        LocalServer.settle();

        ExpandableListView tree = (ExpandableListView) screen.findViewById(R.id.org_expand_list_view);
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        // The only top-level organisation is already expanded when the tree first shows.
        assertTrue(tree.isGroupExpanded(0));
        View office = adapter.getGroupView(0, true, null, tree);
        assertEquals("Academic Office", text(office, R.id.name_tv));
        // The person in charge is shown after a fixed label prefix, not alone.
        assertEquals("负责人:王磊", text(office, R.id.people_tv));
        assertEquals("010-1111", text(office, R.id.phone1_tv));
        // A number whose open flag is false is hidden completely, not shown blank.
        assertEquals(View.GONE, office.findViewById(R.id.phone2_tv).getVisibility());
        // without the operate permission the settings button stays hidden
        assertEquals(View.GONE, screen.findViewById(R.id.right_text).getVisibility());
        assertTrue(server.requests(Config.GET_ORG_EXPAND_COLLEGE_PHONE).get(0).query.contains("collegeId=c1"));
    }

    @Test
    public void aCommonNumberIsAddedWithAtLeastOnePhone() throws Exception {
        server.body(Config.ADD_COLLEGE_COMMEN_PHONE, "{}");
        AddCommenPhoneActivity form = Robolectric.buildActivity(AddCommenPhoneActivity.class,
                new Intent().putExtra("collegeId", "c1").putExtra("sort", 5)).setup().get();
        assertEquals("新增常用电话", text(form.getWindow().getDecorView(), R.id.titleTxt));
        // The "sort" extra 5 is pre-filled into the sort field as text.
        assertEquals("5", text(form.getWindow().getDecorView(), R.id.et_sort));

        ((EditText) form.findViewById(R.id.et_phone_name)).setText("Library desk");
        tap(form.findViewById(R.id.right_text));
        // A name with no phone is refused before any request is sent.
        assertEquals("请至少填写一个电话号码", toast());

        ((EditText) form.findViewById(R.id.et_phone2)).setText("010-8888");
        tap(form.findViewById(R.id.right_text));
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.ADD_COLLEGE_COMMEN_PHONE).get(0);
        assertEquals("POST", sent.method);
        JSONObject phone = new JSONObject(sent.body);
        assertEquals("Library desk", phone.getString("name"));
        // Filling only the second phone field is enough, and it is posted as "secondPhone".
        assertEquals("010-8888", phone.getString("secondPhone"));
        // Sort is posted as the string "5", taken from the field text, not from the int extra.
        assertEquals("5", phone.getString("sort"));
        assertEquals("c1", phone.getString("collegeId"));
        assertEquals("提交成功！", toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void theOrganisationsAreNotReloadedOnEveryReturn() throws Exception {
        server.body(Config.VALIDATE_PERMISSION, "false");
        server.body(Config.GET_ORG_EXPAND_COLLEGE_PHONE, "[{\"id\":\"o1\",\"name\":\"Academic Office\"}]");
        ActivityController<CollegePhoneMainActivity> controller = Robolectric.buildActivity(CollegePhoneMainActivity.class,
                new Intent().putExtra("collegeId", "c1").putExtra("collegeName", "North College")).setup();
        LocalServer.settle();
        // Counts the loads done while opening, whatever that number is, so the check below
        // compares only against it.
        int loads = server.requests(Config.GET_ORG_EXPAND_COLLEGE_PHONE).size();
        // A full background-and-return cycle must not send another tree request.
        controller.pause().stop().restart().start().resume();
        LocalServer.settle();
        assertEquals(loads, server.requests(Config.GET_ORG_EXPAND_COLLEGE_PHONE).size());
    }

    @Test
    public void namesUnderHashSortAfterTheLettersAndEqualAmongThemselves() {
        List<WorkPhone> phones = JSONBuilder.getBuilder().jsonToObjects(
                "[{\"name\":\"1号楼\"},{\"name\":\"2号楼\"},{\"name\":\"Zhang\"}]", WorkPhone.class);
        phones.get(0).setSortLetter("#");
        phones.get(1).setSortLetter("#");
        phones.get(2).setSortLetter("Z");
        PhoneComparator comparator = new PhoneComparator();
        // Two "#" names compare as equal whatever their names, so their order is left to the sort.
        assertEquals(0, comparator.compare(phones.get(0), phones.get(1)));
        // "#" sorts after any letter: compare("#", "Z") is positive and the reverse is negative.
        assertTrue(comparator.compare(phones.get(0), phones.get(2)) > 0);
        assertTrue(comparator.compare(phones.get(2), phones.get(0)) < 0);
    }
}

