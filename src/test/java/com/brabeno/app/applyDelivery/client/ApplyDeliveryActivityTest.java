/*
 * Robolectric tests of the delivery-person application form. The first test submits repeatedly and
 * checks the validation toasts in order: the agreement, then the free time, then the contagion
 * choice. The complete form is then sent with userId in the query and each choice as a number in
 * the JSON body. Closing the notice dialog broadcasts an action and finishes the screen. The
 * second test opens the screen with the update extra and checks that the last application refills
 * the text fields and radio buttons.
 */
package com.brabeno.app.applyDelivery.client;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying to be a delivery person: the agreement and the three choices are required, then the form is sent. */
@RunWith(RobolectricTestRunner.class)
public class ApplyDeliveryActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    @Test
    public void sendsTheApplicationOnceAgreedAndComplete() throws Exception {
        server.body(Config.APPLY_DELIVERY, "{}");
        ApplyDeliveryActivity screen = Robolectric.buildActivity(ApplyDeliveryActivity.class).setup().get();
        // Submitting before ticking the agreement is refused first, whatever else is filled in.
        screen.findViewById(R.id.submit_tv).performClick();
        assertEquals("同意本协议才能申请配送员哦", CampusSetup.toast());
        screen.findViewById(R.id.agreement_box).performClick();
        screen.findViewById(R.id.submit_tv).performClick();
        // With the agreement ticked, free time is the next thing checked.
        assertEquals("请选择空闲时间", CampusSetup.toast());
        ((RadioButton) screen.findViewById(R.id.free_time2_radio)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.health1_radio)).setChecked(true);
        screen.findViewById(R.id.submit_tv).performClick();
        // Health was picked with free time, so the next complaint is about the contagion choice.
        assertEquals("请选择是否有传染病", CampusSetup.toast());
        ((RadioButton) screen.findViewById(R.id.contagion3_radio)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_address)).setText("Dorm 5");
        screen.findViewById(R.id.submit_tv).performClick();
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.APPLY_DELIVERY).get(0);
        assertTrue(sent.query.contains("userId=u1"));
        JSONObject apply = new JSONObject(sent.body);
        // Each choice is sent as its radio button's number minus one. free_time2 gives 1, health1
        // gives 0 and contagion3 gives 2.
        assertEquals(1, apply.getInt("freeTime"));
        assertEquals(0, apply.getInt("physicalState"));
        assertEquals(2, apply.getInt("infectious"));
        assertEquals("Dorm 5", apply.getString("address"));
        Dialog notice = ShadowDialog.getLatestDialog();
        // The close button is found by its text inside the dialog's decor view.
        CampusSetup.find(notice.getWindow().getDecorView(), "关闭").performClick();
        // Closing the notice sends this broadcast, and the screen then finishes.
        assertEquals("com.brabeno.app.delivery.apply",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reapplyingFillsTheFormWithTheLastApplication() {
        // The same offset works in reverse. freeTime 3 checks free_time4, physicalState 2 checks
        // health3 and infectious 0 checks contagion1.
        server.body(Config.GET_APPLY_DELIVERY_INFO_BY_UID, "{\"freeTime\":3,\"physicalState\":2,\"infectious\":0,"
                + "\"address\":\"Dorm 5\",\"remark\":\"evenings\"}");
        // The update extra makes the screen fetch the last application by user id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyDeliveryActivity.class).putExtra("update", true);
        ApplyDeliveryActivity screen = Robolectric.buildActivity(ApplyDeliveryActivity.class, intent).setup().get();
        LocalServer.settle();
        assertEquals("Dorm 5", ((EditText) screen.findViewById(R.id.et_address)).getText().toString());
        assertEquals("evenings", ((EditText) screen.findViewById(R.id.et_mark)).getText().toString());
        assertTrue(((RadioButton) screen.findViewById(R.id.free_time4_radio)).isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.health3_radio)).isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.contagion1_radio)).isChecked());
    }
}
