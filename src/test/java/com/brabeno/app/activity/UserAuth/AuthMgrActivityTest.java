/*
 * Checks the identity screen against a local server. It is built once the identity list reply is
 * registered, and settled before its views are read. The default identity fills the header with
 * the name masked, and the passed list fills its own list view. Pressing the identify button
 * starts the basic application screen with the full name, and an error reply ends in a toast
 * holding its code and message. `setUp` stores a signed-in user and token before each test.
 */
package com.brabeno.app.activity.UserAuth;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My identities: the default one with the name masked, and the passed and pending lists. */
@RunWith(RobolectricTestRunner.class)
public class AuthMgrActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    private static String text(AuthMgrActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theDefaultIdentityShowsWithTheNameMasked() throws Exception {
        String student = "{\"authType\":1,\"authStatus\":1,\"college\":{\"id\":\"c1\",\"xxmc\":\"North College\"},"
                + "\"userAuthStudent\":{\"name\":\"张小明\",\"faculty\":\"Physics\",\"authCreateTime\":\"2020-05-01\"}}";
        // The same student entry appears both in the passed list and as the default identity's
        // `userMember`. The header fields come from the default entry, and the list count comes
        // from `authSuccessList`.
        server.body(Config.AUTH_GET_AUTH_LIST, "{\"ifHasIng\":0,\"authSuccessList\":[" + student + "],"
                + "\"authFailAndIngList\":[],\"defaultUserAuth\":{\"userMember\":" + student + "}}");
        AuthMgrActivity screen = Robolectric.buildActivity(AuthMgrActivity.class).setup().get();
        LocalServer.settle();

        assertEquals("North College", text(screen, R.id.tv_college));
        // The masked name keeps the first character and stars each of the rest, so a
        // three-character name shows as its first character plus two stars.
        assertEquals("张**", text(screen, R.id.tv_name));
        assertEquals("Physics", text(screen, R.id.tv_dep));
        // The expected type label is the one shown for `authType` 1.
        assertEquals("学生", text(screen, R.id.tv_authType));
        assertEquals("认证时间: 2020-05-01", text(screen, R.id.tv_auth_date));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.identified_layout).getVisibility());
        // The pending layout stays hidden when `authFailAndIngList` is empty.
        assertEquals(View.GONE, screen.findViewById(R.id.unpass_layout).getVisibility());
        assertEquals(1, ((ListView) screen.findViewById(R.id.identified_list)).getAdapter().getCount());
    }

    @Test
    public void aNewApplicationStartsFromTheUnmaskedName() throws Exception {
        String student = "{\"authType\":1,\"authStatus\":1,\"userAuthStudent\":{\"name\":\"张小明\"}}";
        server.body(Config.AUTH_GET_AUTH_LIST, "{\"ifHasIng\":0,\"authSuccessList\":[" + student + "],"
                + "\"authFailAndIngList\":[],\"defaultUserAuth\":{\"userMember\":" + student + "}}");
        AuthMgrActivity screen = Robolectric.buildActivity(AuthMgrActivity.class).setup().get();
        LocalServer.settle();

        screen.findViewById(R.id.identify_btn).performClick();
        // The click's work is posted, so the looper is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent apply = shadowOf(screen).getNextStartedActivity();
        assertEquals(BasicAuthActivity.class.getName(), apply.getComponent().getClassName());
        // The new application receives the name unmasked, although the header shows it masked.
        assertEquals("张小明", apply.getStringExtra("truename"));
    }

    @Test
    public void aServerErrorShowsItsCodeAndMessage() throws Exception {
        server.reply(Config.AUTH_GET_AUTH_LIST, "{\"code\":401,\"message\":\"token expired\"}");
        Robolectric.buildActivity(AuthMgrActivity.class).setup();
        LocalServer.settle();
        // The toast uses a custom view, so its text is read from the `toast_text` view, which
        // shows the code and message joined by a space.
        assertEquals("401 token expired",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }
}
