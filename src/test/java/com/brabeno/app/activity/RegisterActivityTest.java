/*
 * Drives two phone screens against a local server that answers the phone check and the code
 * request for one number. Registration asks for a code, then sends that code as verCode, along
 * with the phone, in the registration request's query. Binding is opened for a signed-in user; it
 * first refuses to be left until the phone is bound, then sends the code as verification. Both
 * tests answer the final request with code 500, so they check only what was sent and not how the
 * screen handles success.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register and bind a phone: the code is asked for, then sent back with the registration or the binding. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13800001111";

    /**
     * Setup shared by both tests: CHECK_PHONE for PHONE answers code 10202, and SEND_CODE for
     * PHONE answers the code string 654321, which the tests then type back.
     */
    private LocalServer answerCode() throws Exception {
        LocalServer server = LocalServer.start();
        server.reply(Config.CHECK_PHONE + PHONE, "{\"code\":10202,\"message\":\"ok\"}");
        server.body(Config.SEND_CODE + PHONE, "\"654321\"");
        return server;
    }

    /**
     * Fills a form field by id, as a user typing would.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registersWithTheCodeThatWasSent() throws Exception {
        LocalServer server = answerCode();
        // The registration answers code 500, so the test stops at the request and does not follow
        // the screen past it.
        server.reply(Config.USER_REGISTER, "{\"code\":500,\"message\":\"no\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("collegeName", "North");
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(screen, R.id.etPhone, PHONE);
        // reset_pass is the view tapped to ask for a code; the single SEND_CODE request counted
        // below shows that the request went out.
        AdminTesting.tap(screen.findViewById(R.id.reset_pass));
        LocalServer.settle();
        assertEquals(1, server.requests(Config.SEND_CODE + PHONE).size());

        type(screen, R.id.code, "654321");
        type(screen, R.id.etRepeat, "abc123");
        ((CheckBox) screen.findViewById(R.id.cb_private)).setChecked(true);
        // ivSave submits only after the code, the password and the privacy box are all filled in.
        AdminTesting.tap(screen.findViewById(R.id.ivSave));
        LocalServer.settle();
        // The registration's data travels in the query string and is read back one parameter at a
        // time.
        String sent = server.requests(Config.USER_REGISTER).get(0).query;
        assertEquals("654321", AdminTesting.param(sent, "verCode"));
        assertEquals(PHONE, AdminTesting.param(sent, "phone"));
    }

    @Test
    public void bindsThePhoneOfASignedInUserWhoMustFinishFirst() throws Exception {
        LocalServer server = answerCode();
        AdminTesting.signIn();
        // The update path is built from the signed-in user's id followed by /phone.
        server.reply(Config.UPDATE_USER_PHONE + AdminTesting.USER + "/phone", "{\"code\":500,\"message\":\"busy\"}");
        // LoginActivity opens it so when the signed-in account has no phone
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("hasUser", true);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        // The back text is tapped for a user who must bind, which shows a toast and leaves the
        // screen open.
        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "返回"));
        assertEquals("请完成绑定", AdminTesting.toast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.etPhone, PHONE);
        AdminTesting.tap(screen.findViewById(R.id.reset_pass));
        LocalServer.settle();
        type(screen, R.id.code, "654321");
        AdminTesting.tap(screen.findViewById(R.id.ivSave));
        LocalServer.settle();
        String sent = server.requests(Config.UPDATE_USER_PHONE + AdminTesting.USER + "/phone").get(0).query;
        // Binding names the code verification, while registration names it verCode.
        assertEquals("654321", AdminTesting.param(sent, "verification"));
        assertEquals(PHONE, AdminTesting.param(sent, "phone"));
    }
}
