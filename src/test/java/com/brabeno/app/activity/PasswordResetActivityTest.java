/*
 * Walks the forgotten-password screen through its three steps and checks that only the current
 * step's controls are shown. The server answers the code request for one phone number and the
 * update call. The test enters that number, requests the code and types it in, then sets a new
 * password. It checks that the update query carries the phone, the code and the hashed password
 * before the result step appears.
 */
package com.brabeno.app.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The forgotten password: the code sent to the phone, then the new password, then the result, one step at a time. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {

    private static void type(PasswordResetActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void eachStepShowsAloneFromTheCodeToTheChangedPassword() throws Exception {
        LocalServer server = LocalServer.start();
        // The code endpoint takes the phone number on its path, so this reply answers that number
        // only. Its body holds the code the test types next.
        server.reply(Config.FORGETPASS_SEND_CODE + "13812345678", "{\"code\":200,\"body\":\"123456\"}");
        // A JSON null body for the update call, and the test still expects the screen to reach the
        // result step.
        server.body(Config.FORGETPASS_UPDATE_USER_PWD, "null");
        PasswordResetActivity screen = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        // isShown also requires every parent to be visible, so these checks follow which step's
        // layout is showing, not just each field's own flag.
        assertTrue(screen.findViewById(R.id.pwdreset_et_phone).isShown());
        assertFalse(screen.findViewById(R.id.pwdreset_et_new1).isShown());
        assertFalse(screen.findViewById(R.id.pwdreset_btn_return).isShown());

        type(screen, R.id.pwdreset_et_phone, "13812345678");
        AdminTesting.tap(screen.findViewById(R.id.pwdreset_verifyCode));
        LocalServer.settle();
        type(screen, R.id.pwdreset_et_code, "123456");
        AdminTesting.tap(screen.findViewById(R.id.pwdreset_action1_btn));
        // Once the code is accepted, the title reads step 2 of 3.
        assertEquals("忘记密码（2/3）", ((TextView) screen.findViewById(R.id.pwdreset_title)).getText().toString());
        assertFalse(screen.findViewById(R.id.pwdreset_et_phone).isShown());
        assertTrue(screen.findViewById(R.id.pwdreset_et_new1).isShown());

        type(screen, R.id.pwdreset_et_new1, "newpass1");
        type(screen, R.id.pwdreset_et_new2, "newpass1");
        AdminTesting.tap(screen.findViewById(R.id.pwdreset_action2_btn));
        LocalServer.settle();
        String query = server.requests(Config.FORGETPASS_UPDATE_USER_PWD).get(0).query;
        assertTrue(query, query.contains("phone=13812345678") && query.contains("verCode=123456")
                && query.contains("password=" + MD5.getMD5("newpass1")));
        // After the update, the new-password field is hidden and the return button shown, while
        // the action3 button stays hidden on this path.
        assertFalse(screen.findViewById(R.id.pwdreset_et_new1).isShown());
        assertTrue(screen.findViewById(R.id.pwdreset_btn_return).isShown());
        assertFalse(screen.findViewById(R.id.pwdreset_action3_btn).isShown());
    }
}
