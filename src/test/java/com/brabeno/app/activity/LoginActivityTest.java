/*
 * Drives the login screen with the campus server addresses pointing at a local server. setUp
 * resets UIUtil's static double-click time through reflection. It also writes a picked campus into
 * the "userinfo" preferences, with both the api and media bases set to the local server's url, so
 * each LoginActivity built afterwards starts with that campus. typeAndLogin fills the two fields,
 * moves the clock forward and clicks the login button. Each test then checks the server's request
 * log, the static user and token in AppConstants, the saved preferences, and the toasts and
 * dialogs shown.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.StartHost;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.view.ProcessDialog;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login screen: phone and password go to the campus server, the reply's user is kept. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Started fresh in each setUp. Tests read its log of requests per path.
     */
    private LocalServer server;
    /**
     * The same preferences file the screen reads and writes. setUp fills it, and the tests read
     * back what a login saved there.
     */
    private SharedPreferences userinfo;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // the double-click guard keeps its last click across tests while the clock starts again
        Field lastClick = UIUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A null target is accepted because the field is static.
        lastClick.setLong(null, 0L);
        // the campus server as refreshUI saves it when the user has picked one
        userinfo = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are in place before any activity is built and
        // reads them.
        userinfo.edit()
                .putString("apiServiceName", "北方大学")
                .putString("apiServiceCode", "100")
                .putString("apiServiceApiBase", server.url())
                .putString("apiServiceApiMedia", server.url())
                .commit();
    }

    private static void typeAndLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_etRepeat)).setText(password);
        // The simulated clock moves a second before each click, so the double-click guard sees
        // enough time since the previous one. This is what lets a test log in more than once.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        login.findViewById(R.id.login_ivSave).performClick();
    }

    /**
     * Reads the newest toast's text from its custom view, first asserting that toast_text is a
     * HandyTextView. It fails with an exception if no toast has been shown.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        View text = toast.getView().findViewById(R.id.toast_text);
        assertTrue(text instanceof HandyTextView);
        return ((TextView) text).getText().toString();
    }

    @Test
    public void loginSendsPhoneAndHashedPasswordAndKeepsTheUserOfTheReply() {
        // The reply carries both a user object and a token object. Its collegeId of 100 matches
        // the campus written in setUp.
        server.body(Config.USER_LOGIN, "{\"user\":{\"id\":\"u1\",\"phone\":\"13812345678\",\"nickName\":\"小李\","
                + "\"collegeId\":\"100\"},\"token\":{\"tokenId\":\"t1\",\"userId\":\"u1\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("北方大学", ((TextView) login.findViewById(R.id.tv_api_service_switch)).getText().toString());
        // this campus has no number login: its tabs are hidden
        assertNull(StartHost.withText(login.getWindow().getDecorView(), "学号登录"));

        typeAndLogin(login, "13812345678", "secret1");
        // The waiting dialog must already be up before settle, which shows it opens while the
        // request is still pending.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProcessDialog);
        assertTrue(waiting.isShowing());
        LocalServer.settle();

        List<PlatformServer.Request> sent = server.requests(Config.USER_LOGIN);
        assertEquals(1, sent.size());
        assertEquals("POST", sent.get(0).method);
        // The body is passed as the failure message, so a failed check prints what was actually
        // sent.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("phone=13812345678"));
        // The password field holds MD5.getMD5 of the typed text, for example the hash of "secret1"
        // here.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("password=" + MD5.getMD5("secret1")));
        assertEquals("小李", AppConstants.USERINFO.getNickName());
        assertEquals("100", AppConstants.USERINFO.getCollegeId());
        assertEquals("t1", AppConstants.TOKENINFO.getTokenId());
        // Once the reply is handled, the waiting dialog is closed and the screen finishes.
        assertFalse(waiting.isShowing());
        assertTrue(login.isFinishing());
        // kept for the next start's automatic login, with the campus server it goes to
        assertTrue(userinfo.getBoolean("hasLogin", false));
        assertEquals("13812345678", userinfo.getString("usernameStr", ""));
        assertEquals(server.url(), userinfo.getString("apiServiceApiBase", ""));
    }

    @Test
    public void theNumberTabOfACampusWithTheNumberLoginSendsTheNumberLogin() {
        // campus 1293 shows both tabs (refreshUI), the phone login first
        userinfo.edit().putString("apiServiceCode", "1293").commit();
        server.body(Config.USER_LOGIN_WITH_NUMBER, "{\"user\":{\"id\":\"u1\",\"phone\":\"13812345678\",\"nickName\":\"小李\","
                + "\"collegeId\":\"1293\"},\"token\":{\"tokenId\":\"t1\",\"userId\":\"u1\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        View tab = StartHost.withText(login.getWindow().getDecorView(), "学号登录");
        // The text view found may not take clicks itself, so the loop climbs the parent chain to
        // the nearest clickable ancestor, which is the tab.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // The hint changing confirms the switch to the number tab before anything is typed.
        assertEquals("请输入学号/工号", ((EditText) login.findViewById(R.id.login_etPhone)).getHint().toString());
        typeAndLogin(login, "20230001", "secret1");
        LocalServer.settle();

        List<PlatformServer.Request> sent = server.requests(Config.USER_LOGIN_WITH_NUMBER);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("username=20230001") && sent.get(0).body.contains("collegeId=1293"));
        // With the number tab active, the phone login path must get no request.
        assertTrue(server.requests(Config.USER_LOGIN).isEmpty());
    }

    @Test
    public void badInputAndRefusalsAreShownAndTheScreenStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Seven digits fail the phone format check on the device, so a toast appears and no
        // request is sent.
        typeAndLogin(login, "1381234", "secret1");
        assertEquals("手机号码格式不正确", toastText());
        LocalServer.settle();
        assertTrue(server.requests(Config.USER_LOGIN).isEmpty());

        // This reply carries a code and message instead of data. For code 10206 the screen shows
        // its own text, not the server's message, and closes the waiting dialog.
        server.reply(Config.USER_LOGIN, "{\"code\":10206,\"message\":\"user not found\"}");
        typeAndLogin(login, "13812345678", "secret1");
        LocalServer.settle();
        assertEquals("用户不存在", toastText());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // For code 10207 the server's message is shown word for word in a dialog, not a toast.
        server.reply(Config.USER_LOGIN, "{\"code\":10207,\"message\":\"密码错误，还可尝试4次\"}");
        typeAndLogin(login, "13812345678", "wrong");
        LocalServer.settle();
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertTrue(wrong.isShowing());
        assertEquals("密码错误，还可尝试4次", ((TextView) wrong.findViewById(R.id.message_text)).getText().toString());
        // Two requests in all: the bad phone sent none, and each later attempt sent one.
        assertEquals(2, server.requests(Config.USER_LOGIN).size());
        assertFalse(login.isFinishing());
        // A refused login must leave hasLogin unset.
        assertFalse(userinfo.getBoolean("hasLogin", false));
    }

    @Test
    public void theCampusServerIsPickedFromTheListThatGetServerUrlGives() {
        // Clearing the preferences leaves no campus picked, so the screen has to fetch the list of
        // servers.
        userinfo.edit().clear().commit();
        // Both entries point at the local server and differ only in id, collegeId and name.
        server.body("/api/social/college/server", "[{\"id\":\"1\",\"collegeId\":\"100\",\"name\":\"北方大学\",\"http\":\"" + server.url() + "\"},"
                + "{\"id\":\"2\",\"collegeId\":\"200\",\"name\":\"南方学院\",\"http\":\"" + server.url() + "\"}]");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.api_service_switch_layout).performClick();
        android.widget.ListView servers = (android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        assertEquals(2, servers.getAdapter().getCount());
        // Clicking position 1 picks the second campus. The on-screen label and the stored
        // apiServiceCode must both follow that pick.
        servers.performItemClick(servers.getAdapter().getView(1, null, servers), 1, 1);

        assertEquals("南方学院", ((TextView) login.findViewById(R.id.tv_api_service_switch)).getText().toString());
        assertEquals("200", userinfo.getString("apiServiceCode", ""));
    }
}
