/*
 * Robolectric tests drive the start screen against a LocalServer and check where it goes next: the
 * privacy dialog on a first start, the home screen and its login offer for a guest, a saved
 * account's login at its stored server, and the college sync into the local database. setUp starts
 * the server, grants permissions and zeroes the click guard before each test, and leaveTheHome
 * pauses and stops any home screen a test opened. Every test but the first marks the start as not
 * the first, queues replies on the server, then calls startAndGoOn, which settles requests until
 * the start finishes and returns the intent it launched. Database checks poll with short sleeps
 * because DbHelper works in the background.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.RongCloudEvent;
import com.brabeno.app.activity.Lost.Activity_swzl_fabu;
import com.brabeno.app.model.College;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.UIUtil;
import com.brabeno.platform.PlatformServer;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: privacy terms on the first start, the guide, then the login or the home screen. */
@RunWith(RobolectricTestRunner.class)
public class APPStartActivityTest {

    /**
     * A fresh server per test: tests queue replies per Config endpoint and then read back the
     * requests it received for that endpoint.
     */
    private LocalServer server;
    private Context app;

    /**
     * The home screen that the test opens, stopped after it as leaving it does: that ends its timer, whose location
     * tick (every five minutes) would otherwise land in a later test and show the location dialog over its screens.
     */
    private ActivityController<MainActivity> homeScreen;

    /**
     * Acts only when a test built the home screen; the other tests leave the field null.
     */
    @After
    public void leaveTheHome() {
        if (homeScreen != null) {
            homeScreen.pause().stop();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // the user grants what the start asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the double-click guard keeps its last click across tests while the clock starts again
        Field lastClick = UIUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The receiver is null because the field is static, and zero stands for no earlier click,
        // so the first click in a test is not dropped as a double click.
        lastClick.setLong(null, 0L);
    }

    private void notTheFirstStart() {
        // commit writes synchronously, so the flag is in place before the start screen reads it;
        // without it the privacy dialog would appear.
        app.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putString("isFirst", "false").commit();
    }

    /** Starts the start screen, lets its requests finish and gives the screen it goes on to. */
    private Intent startAndGoOn() {
        // setup() runs create, start and resume, so the start's first requests are already queued.
        APPStartActivity start = Robolectric.buildActivity(APPStartActivity.class).setup().get();
        // the advert, then the login: two rounds to the server
        for (int i = 0; i < 5 && !start.isFinishing(); i++) {
            // At most five rounds, and the loop stops as soon as the screen is finishing.
            LocalServer.settle();
        }
        // One more round after the screen finishes, so requests started in the last round also
        // complete before the test checks them.
        LocalServer.settle();
        // A start that never leaves fails here instead of returning a null intent.
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    private static Dialog shownDialogWith(int id) {
        // Scans every dialog ever shown, because the latest one need not be the one wanted;
        // returns the first still showing that holds the view, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void firstStartAsksToAcceptThePrivacyTermsThenShowsTheGuide() {
        APPStartActivity start = Robolectric.buildActivity(APPStartActivity.class).setup().get();
        // On a first start the privacy dialog is the latest dialog.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        View yes = privacy.findViewById(R.id.btn_yes);
        // The accept button stays disabled until the terms checkbox is checked.
        assertFalse(yes.isEnabled());
        ((CheckBox) privacy.findViewById(R.id.cb_private)).setChecked(true);
        assertTrue(yes.isEnabled());
        yes.performClick();
        LocalServer.settle();
        assertFalse(privacy.isShowing());
        assertEquals(IndexActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        // refusing the terms closes the app
        APPStartActivity refused = Robolectric.buildActivity(APPStartActivity.class).setup().get();
        // The latest dialog now belongs to the second start screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void withoutASavedAccountTheHomeOffersTheLoginScreen() {
        notTheFirstStart();
        // The reply for the login guide button that the home screen asks for.
        server.body(Config.GET_LOGIN_GUIDE_BUTTON, "{\"name\":\"\",\"app\":1}");
        Intent next = startAndGoOn();
        assertEquals(1, server.requests(Config.AD_GET).size());
        // With no saved account the start sends no login request.
        assertTrue(server.requests(Config.USER_LOGIN).isEmpty());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(RongCloudEvent.getInstance());

        // Kept in homeScreen so that leaveTheHome stops its timer after the test.
        MainActivity main = (homeScreen = Robolectric.buildActivity(MainActivity.class, next).setup()).get();
        // Lets the home screen's own requests finish, which brings up the guide dialog.
        LocalServer.settle();
        // The guide dialog is found by its login button.
        Dialog guide = shownDialogWith(R.id.login_btn);
        assertNotNull("the guest is offered the login", guide);
        guide.findViewById(R.id.login_btn).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_etPhone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_etRepeat).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_ivSave).getVisibility());
    }

    @Test
    public void aSavedAccountLogsInAtItsCampusServer() {
        notTheFirstStart();
        SharedPreferences userinfo = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The saved account points its campus addresses at the local server.
        userinfo.edit().putString("usernameStr", "13812345678").putString("passwordStr", "secret1")
                .putString("apiServiceCode", "100").putString("apiServiceApiBase", server.url())
                .putString("apiServiceApiMedia", server.url()).commit();
        // a new process: App has set the addresses that the code names
        NetAddressConfig.BASE_URL = "http://127.0.0.1:9";
        // Both addresses are set away from the local server, so the login can reach it only
        // through the saved campus addresses.
        NetAddressConfig.MEDIA_URL = "http://127.0.0.1:9";
        NetAddressConfig.changeAPI();
        NetAddressConfig.setConfigValues();
        // A reply holding a user and a token, which the start stores as the current login.
        server.body(Config.USER_LOGIN, "{\"user\":{\"id\":\"u1\",\"phone\":\"13812345678\",\"nickName\":\"小李\","
                + "\"collegeId\":\"100\"},\"token\":{\"tokenId\":\"t1\",\"userId\":\"u1\"}}");

        Intent next = startAndGoOn();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        List<PlatformServer.Request> sent = server.requests(Config.USER_LOGIN);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("phone=13812345678"));
        // The password goes out as the MD5 of the saved plain text, not as the text itself.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("password=" + MD5.getMD5("secret1")));
        assertEquals("小李", AppConstants.USERINFO.getNickName());
        assertEquals("t1", AppConstants.TOKENINFO.getTokenId());
        assertTrue(userinfo.getBoolean("hasLogin", false));

        // a refused login still goes on to the home screen, logged out
        server.reply(Config.USER_LOGIN, "{\"code\":10207,\"message\":\"wrong password\"}");
        next = startAndGoOn();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The toast uses a custom layout, so its text is read from the toast_text view.
        assertEquals("登录失败，请重新登录", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text)).getText().toString());
        // A refused login clears the saved login flag.
        assertFalse(userinfo.getBoolean("hasLogin", true));

        // so does a reply that holds no user
        server.body(Config.USER_LOGIN, "{}");
        next = startAndGoOn();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录失败，请稍后重试", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text)).getText().toString());
    }

    @Test
    public void aCleanInstallFetchesTheCollegesThatTheLostAndFoundFormNames() throws Exception {
        notTheFirstStart();
        // a new install's first DbHelper, which copies the bundled database out and opens it in the background
        Field instance = DbHelper.class.getDeclaredField("dbHelper");
        instance.setAccessible(true);
        instance.set(null, null);
        DbHelper db = DbHelper.getInstance(app);
        // Waits up to 50 × 20 ms, about one second, for the background open to make the College
        // table searchable.
        for (int i = 0; i < 50 && db.search(College.class) == null; i++) {
            Thread.sleep(20);
        }
        // A single college with status 0, which the start stores.
        server.body(Config.GET_UPDATE_COLLEGE, "[{\"id\":\"c1\",\"status\":0,\"xxmc\":\"北方大学\","
                + "\"lastUpdateTime\":\"2026-09-01 08:00:00\"}]");

        startAndGoOn();
        assertEquals(1, server.requests(Config.GET_UPDATE_COLLEGE).size());
        // Waits, again up to about a second, until the college name can be looked up, because it
        // is stored in the background.
        for (int i = 0; i < 50 && "".equals(SelectCollegeActivity.getCollegeNameById(app, "c1")); i++) {
            Thread.sleep(20);
        }
        CampusSetup.login();
        Activity_swzl_fabu form = Robolectric.buildActivity(Activity_swzl_fabu.class,
                new Intent().putExtra("flag", "0").putExtra("yanzheng", "")).setup().get();
        // The form's school field shows the name fetched during the start.
        assertEquals("北方大学", ((TextView) form.findViewById(R.id.school_fubu)).getText().toString());
    }

    @Test
    public void theStartBringsTheStoredCollegesUpToDate() throws Exception {
        notTheFirstStart();
        // Uses the existing helper and its bundled database, without a reset.
        DbHelper db = DbHelper.getInstance(app);
        for (int i = 0; i < 50 && db.search(College.class) == null; i++) {
            Thread.sleep(20);
        }
        College stored = new College();
        stored.setId("c1");
        stored.setXxmc("旧学院");
        stored.setLastUpdateTime("2099-01-01 00:00:00");
        // Stores c1 with a date later than any bundled college, so it becomes the newest stored
        // date.
        assertTrue(db.update(stored));
        // c1 comes back with status 1 and is removed; c2 with status 0 is added.
        server.body(Config.GET_UPDATE_COLLEGE, "[{\"id\":\"c1\",\"status\":1},"
                + "{\"id\":\"c2\",\"status\":0,\"xxmc\":\"南方学院\",\"nationId\":3,\"sortNo\":1,"
                + "\"lastUpdateTime\":\"2099-02-01 00:00:00\"}]");

        startAndGoOn();
        List<PlatformServer.Request> asked = server.requests(Config.GET_UPDATE_COLLEGE);
        assertEquals(1, asked.size());
        // The request carries the newest stored date, 2099-01-01, so the server sends only later
        // changes.
        assertTrue(asked.get(0).query, asked.get(0).query.contains("lastUpdateTime=2099-01-01"));
        // Waits for the background removal of c1.
        for (int i = 0; i < 50 && db.searchOneByConditionEquals(College.class, "id", "c1") != null; i++) {
            Thread.sleep(20);
        }
        assertNull(db.searchOneByConditionEquals(College.class, "id", "c1"));
        // as the college pickers read them
        List<College> ofNation = db.searchWithSelector(
                Selector.from(College.class).where("nation_id", "=", 3).orderBy("sort_no"));
        assertEquals(1, ofNation.size());
        assertEquals("南方学院", ofNation.get(0).getXxmc());
        assertEquals(Integer.valueOf(1), ofNation.get(0).getSortNo());
        // After c1 is removed, c2 with 2099-02-01 holds the latest update time.
        assertEquals("c2", ((College) db.searchLastUpdate(College.class, "last_update_time")).getId());
    }
}
