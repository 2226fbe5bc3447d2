/*
 * Fills in the maintenance company form, including a sex chosen through a picker screen whose
 * result is fed back by hand. It then saves twice. The first save, with an eleven-digit sort
 * number, is refused locally and sends nothing. The second, with a two-digit sort number, posts
 * the whole form in one insert request, and the test reads that request's JSON body.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A maintenance company added: its form, saved as a whole. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceCompanyAddActivityTest {

    @Test
    public void aSortNumberTooLongIsRefusedAndTheCorrectedFormIsSaved() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The insert endpoint answers with an empty object, which is enough for the save to go
        // through.
        server.body(Config.EQUIP_MGR_INSERT_WEIBAO_DEP, "{}");
        MaintenanceCompanyAddActivity form = Robolectric.buildActivity(MaintenanceCompanyAddActivity.class,
                new Intent().putExtra("num", 3)).setup().get();
        ((EditText) form.findViewById(R.id.et_com_name)).setText("Lift Care");
        ((EditText) form.findViewById(R.id.et_user_name)).setText("Zhao");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000003");
        ((EditText) form.findViewById(R.id.et_cycle)).setText("30");
        // Tapping the sex row starts a picker for a result. The shadow hands back the result the
        // picker would give, with sex code 0, so the form counts as complete apart from the sort
        // number.
        AdminTesting.tap(form.findViewById(R.id.ll_sex));
        ShadowActivity shadow = shadowOf(form);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_SEXCODE", 0));

        ((EditText) form.findViewById(R.id.et_sort_num)).setText("12345678901");
        // The sort number 12345678901 has eleven digits and is refused with the sort-number format
        // message.
        AdminTesting.tap(form.findViewById(R.id.btn_save));
        LocalServer.settle();
        assertEquals("排序号格式不正确", AdminTesting.toast());
        // The refusal happens before any request, so the server saw no insert.
        assertEquals(0, server.requests(Config.EQUIP_MGR_INSERT_WEIBAO_DEP).size());

        ((EditText) form.findViewById(R.id.et_sort_num)).setText("12");
        // With sort number 12 the same form saves, and this is the first and only insert request.
        AdminTesting.tap(form.findViewById(R.id.btn_save));
        LocalServer.settle();
        JSONObject sent = new JSONObject(server.requests(Config.EQUIP_MGR_INSERT_WEIBAO_DEP).get(0).body);
        assertEquals("Lift Care", sent.getString("compName"));
        // The sort number and the cycle arrive as JSON numbers, 12 and 30, not as the strings
        // typed into the fields.
        assertEquals(12, sent.getInt("sortNum"));
        assertEquals(30, sent.getInt("cycle"));
    }
}
