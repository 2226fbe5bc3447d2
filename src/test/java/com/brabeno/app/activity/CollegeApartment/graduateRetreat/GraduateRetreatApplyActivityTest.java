/*
 * These Robolectric tests drive the graduate retreat application screen against a LocalServer that
 * answers each Config endpoint with a canned body and records the requests it gets. Each test
 * registers its responses before building the activity, because setup() starts the loads, and then
 * calls LocalServer.settle so the loaded data reaches the views. The first test walks the form's
 * checks in order and then reads every field of the JSON posted on submit. The second shows what
 * item info is sent when the apply data carries no items list.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A student applies to leave the dormitory: the form checks the key and the type, and sends the bed's state. */
@RunWith(RobolectricTestRunner.class)
public class GraduateRetreatApplyActivityTest {

    /**
     * Started fresh in setUp for every test, so each test sees only its own registered bodies and
     * recorded requests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a running server and a signed-in state before it registers any body.
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void theApplicationCarriesTheBedTheTypeTheKeyAndTheBrokenItems() throws Exception {
        // Every body must be registered before buildActivity, since setup() sends the notice and
        // apply-data requests straight away.
        server.body(Config.GET_APPLY_NOTICE, "{\"content\":\"须知\"}");
        server.body(Config.GET_APPLY_DATA, "{\"applyData\":{\"studentId\":\"st1\",\"name\":\"Li Lei\",\"premisesId\":\"p1\","
                + "\"premisesName\":\"Block A\",\"roomId\":\"r1\",\"roomNum\":\"302\",\"bedId\":\"b3\",\"bedNum\":\"3\"},"
                + "\"items\":[{\"name\":\"桌子\",\"isGood\":0},{\"name\":\"椅子\",\"isGood\":0}]}");
        server.body(Config.POST_APPLY_RETREAT, "{}");
        GraduateRetreatApplyActivity activity = Robolectric.buildActivity(GraduateRetreatApplyActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup().get();
        // Lets the queued responses be delivered, so the name and room views are filled before
        // they are read.
        LocalServer.settle();

        assertEquals("你好，Li Lei同学", ((TextView) activity.findViewById(R.id.stu_Name_tv)).getText().toString());
        // The room line joins premisesName, roomNum and bedNum with two spaces between each.
        assertEquals("Block A  302  3", ((TextView) activity.findViewById(R.id.room_info)).getText().toString());

        // With nothing chosen, submit stops at the key check first; the type check is only reached
        // once a key radio is set, so these two toasts pin the order of the checks.
        ApartmentTests.click(activity.findViewById(R.id.commit_tv));
        assertEquals("请选择钥匙是否归还", ApartmentTests.toast());
        ((RadioButton) activity.findViewById(R.id.rb_returned)).setChecked(true);
        ApartmentTests.click(activity.findViewById(R.id.commit_tv));
        assertEquals("请选择退宿类型", ApartmentTests.toast());

        ApartmentTests.click(activity.findViewById(R.id.tv_retreat_type));
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        // Entry 6 of the type dropdown shows the leave-time layout and is later sent as
        // retreatType 7 with goWhere 2.
        types.performItemClick(types.getAdapter().getView(6, null, types), 6, 6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leave_time_lay).getVisibility());
        ((TextView) activity.findViewById(R.id.leave_school_time)).setText("2030-06-30 10:00");
        ListView items = (ListView) activity.findViewById(R.id.listView);
        // Row 1 is the second item; ticking its broken box makes itemInfo that item's name
        // followed by a comma, while the unticked first item is left out.
        View chair = items.getAdapter().getView(1, null, items);
        CheckBox broken = (CheckBox) chair.findViewById(R.id.broken_box);
        broken.performClick();
        ((EditText) activity.findViewById(R.id.leave_school_desc_edit)).setText("毕业");
        ApartmentTests.click(activity.findViewById(R.id.commit_tv));
        // Submit only opens a confirm dialog; the POST goes out after its confirm button is
        // pressed.
        ApartmentTests.clickInDialog("确认");
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.POST_APPLY_RETREAT).get(0).body);
        assertEquals("st1", sent.getString("studentId"));
        assertEquals("b3", sent.getString("bedId"));
        assertEquals("r1", sent.getString("roomId"));
        assertEquals(7, sent.getInt("retreatType"));
        assertEquals(2, sent.getInt("goWhere"));
        assertEquals("2030-06-30 10:00", sent.getString("goTime"));
        assertEquals(1, sent.getInt("givebackKey"));
        assertEquals("椅子,", sent.getString("itemInfo"));
        assertEquals("毕业", sent.getString("remark"));
        // collegeId is taken from the intent extra, not from the apply data.
        assertEquals("c1", sent.getString("collegeId"));
        assertEquals("申请提交成功，请等待管理员审核!", ApartmentTests.toast());
        // After the success toast the screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anApplicationForABedWithoutItemsIsSent() throws Exception {
        // Apply data with no items list and no premises or room fields still lets a valid
        // application go through.
        server.body(Config.GET_APPLY_DATA, "{\"applyData\":{\"studentId\":\"st1\",\"name\":\"Li Lei\",\"bedId\":\"b3\"}}");
        server.body(Config.POST_APPLY_RETREAT, "{}");
        GraduateRetreatApplyActivity activity = Robolectric.buildActivity(GraduateRetreatApplyActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup().get();
        LocalServer.settle();

        ((RadioButton) activity.findViewById(R.id.rb_returned)).setChecked(true);
        ApartmentTests.click(activity.findViewById(R.id.tv_retreat_type));
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        // Type 0 is chosen and no leave time is set, yet the submit still reaches the server.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ApartmentTests.click(activity.findViewById(R.id.commit_tv));
        ApartmentTests.clickInDialog("确认");
        LocalServer.settle();

        // With no items, itemInfo is a fixed placeholder word rather than an empty string.
        assertEquals("无", new JSONObject(server.requests(Config.POST_APPLY_RETREAT).get(0).body).getString("itemInfo"));
    }
}
