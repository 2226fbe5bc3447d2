/*
 * Walks the two-step password change screen through each rejection and then a success. The old
 * password is checked against passwordStr in the userinfo preferences. Step two rejects a short
 * password, a mismatched pair and a new password equal to the old one, and none of these reach the
 * server. The accepted password is sent as a PUT with its MD5 hash and saved back to the
 * preferences, and the screen closes.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.MD5;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Changing the password: the old one first, then two equal new ones of six or more, sent hashed. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeActivityTest {

    @Test
    public void checksTheOldAndNewPasswordsThenSendsTheNewOneHashed() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // The stored plain password that the first step compares with. commit writes it before the
        // screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putString("passwordStr", "oldpass1").commit();
        server.body(Config.UPDATE_USER_PWD, "{}");
        PasswordChangeActivity screen = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        EditText old = (EditText) screen.findViewById(R.id.pwd_et_old);
        EditText new1 = (EditText) screen.findViewById(R.id.pwd_et_new1);
        EditText new2 = (EditText) screen.findViewById(R.id.pwd_et_new2);
        View next = screen.findViewById(R.id.password_action1_btn);
        View change = screen.findViewById(R.id.password_action2_btn);

        old.setText("wrong");
        next.performClick();
        // A wrong old password puts an error on the old-password field.
        assertEquals("旧密码输入有误", old.getError().toString());
        old.setText("oldpass1");
        next.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pwd_step2_lay).getVisibility());

        // "abc" is three characters, under the minimum of six, so the error goes on the first new
        // field.
        new1.setText("abc");
        new2.setText("abc");
        change.performClick();
        assertEquals("密码不能小于6位", new1.getError().toString());
        new1.setText("newpass1");
        new2.setText("newpass2");
        change.performClick();
        // A mismatched pair puts its error on the second field.
        assertEquals("两次输入不一致，请重新输入", new2.getError().toString());
        new1.setText("oldpass1");
        new2.setText("oldpass1");
        change.performClick();
        // Reusing the old password gives a toast rather than a field error. None of the three
        // rejections reached the server.
        assertEquals("新旧密码不可相同", CampusSetup.toast());
        assertTrue(server.requests(Config.UPDATE_USER_PWD).isEmpty());

        new1.setText("newpass1");
        new2.setText("newpass1");
        change.performClick();
        LocalServer.settle();
        PlatformServer.Request sent = server.requests(Config.UPDATE_USER_PWD).get(0);
        assertEquals("PUT", sent.method);
        // The query must carry the hash from the app's own MD5 helper, not the plain text.
        assertTrue(sent.query, sent.query.contains("password=" + MD5.getMD5("newpass1")));
        assertEquals("密码修改成功", CampusSetup.toast());
        // The plain new password replaces the stored one, so the next change checks against
        // newpass1.
        assertEquals("newpass1", screen.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("passwordStr", ""));
        assertTrue(screen.isFinishing());
    }
}
