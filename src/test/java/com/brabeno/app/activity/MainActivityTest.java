package com.brabeno.app.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.StartHost;
import com.brabeno.app.fragment.AppFragment2;
import com.brabeno.app.fragment.MyFragment;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.UIUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen of a logged-in user: the service hall of the user's campus. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String NOTICES = "{\"moduleHead\":[],\"moduleList\":[{\"moduleCode\":37,\"display\":1}],"
            + "\"collegeNoticeAndTypeCount\":{"
            + "\"collegeNoticeTypeCountList\":[{\"count\":\"3\",\"configDetail\":{\"key\":1,\"value\":\"教务通知\"}}],"
            + "\"collegeNoticeList\":[{\"id\":\"n1\",\"title\":\"期末考试安排\",\"createTime\":\"2020-06-01 09:00:00\"}]}}";

    private LocalServer server;

    /**
     * The home screen that the test opens, stopped after it as leaving it does: that ends its timer, whose location
     * tick (every five minutes) would otherwise land in a later test and show the location dialog over its screens.
     */
    private ActivityController<MainActivity> homeScreen;

    @After
    public void leaveTheHome() {
        if (homeScreen != null) {
            homeScreen.pause().stop();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // the double-click guard keeps its last click across tests while the clock starts again
        Field lastClick = UIUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // as the start does it for a saved account
        App.initImageLoader(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putBoolean("hasLogin", true).commit();
        LoginActivity.saveUserInfo(new JSONObject(
                "{\"id\":\"u1\",\"phone\":\"13812345678\",\"nickName\":\"小李\",\"collegeId\":\"100\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    /** The home is asked for after the module counts: two rounds to the server. */
    private void settleUntilHomeAsked(int times) {
        for (int i = 0; i < 5 && server.requests(Config.GET_APP_HOME).size() < times; i++) {
            LocalServer.settle();
        }
        LocalServer.settle();
    }

    @Test
    public void homeShowsTheCampusNoticesTheServerSends() {
        server.body(Config.GET_APP_HOME, NOTICES);
        MainActivity main = (homeScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        settleUntilHomeAsked(1);

        AppFragment2 home = (AppFragment2) main.getSupportFragmentManager()
                .findFragmentByTag(AppFragment2.class.getName());
        assertTrue(home.isVisible());
        assertTrue(server.requests(Config.GET_APP_HOME).get(0).query.contains("collegeId=100"));
        // the version check sends the app's version
        assertTrue(server.requests(Config.CHECK_NEW_VERSION).get(0).query.contains("version=1.0"));
        View view = home.getView();
        assertEquals("教务通知", ((TextView) view.findViewById(R.id.tongzhigonggao_title)).getText().toString());
        assertEquals("3", ((TextView) view.findViewById(R.id.tongzhigonggao_count)).getText().toString());
        ListView notices = (ListView) view.findViewById(R.id.xiaoyuangonggao_gridview);
        ListAdapter rows = notices.getAdapter();
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, notices);
        assertEquals("期末考试安排", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.add_xiaoyuangonggao_button).getVisibility());

        // a campus with no notices yet offers to publish one, after a refresh
        server.body(Config.GET_APP_HOME, "{\"moduleHead\":[],\"moduleList\":[{\"moduleCode\":37,\"display\":1}]}");
        view.findViewById(R.id.btn_refresh).performClick();
        settleUntilHomeAsked(2);
        assertEquals(2, server.requests(Config.GET_APP_HOME).size());
        assertEquals(View.VISIBLE, view.findViewById(R.id.add_xiaoyuangonggao_button).getVisibility());
        assertEquals(View.GONE, notices.getVisibility());
    }

    /** A module count that the server refuses (an expired token's 401) still lets the home load. */
    @Test
    public void homeLoadsWhenTheModuleCountIsRefused() {
        server.reply(Config.GET_APP_HOME_MODULE_COUNT, "{\"code\":401,\"message\":\"token\"}");
        server.body(Config.GET_APP_HOME, NOTICES);
        MainActivity main = (homeScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        settleUntilHomeAsked(1);

        View view = main.getSupportFragmentManager().findFragmentByTag(AppFragment2.class.getName()).getView();
        assertEquals(1, server.requests(Config.GET_APP_HOME).size());
        assertEquals("教务通知", ((TextView) view.findViewById(R.id.tongzhigonggao_title)).getText().toString());
    }

    /** The mine tab names its entries; 考勤, on the phone's screen, opens the user's attendance list. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void mineTabAttendanceEntryOpensTheAttendanceList() {
        MainActivity main = (homeScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        settleUntilHomeAsked(1);
        main.findViewById(R.id.myTab).performClick();
        LocalServer.settle();

        View mine = main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
        PhoneScreen.layOut(main);
        View word = StartHost.withText(mine, "考勤");
        assertTrue("考勤 is on the screen", word != null && word.getGlobalVisibleRect(new Rect()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) word.getParent()).performClick();
        assertEquals(MyAttendanceListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The umbrella tile asks whether the user may borrow, then opens the umbrella screen. */
    @Test
    public void umbrellaTileOpensTheUmbrellaScreenForAUserWhoMay() {
        server.body(Config.GET_APP_HOME, "{\"moduleHead\":[{\"moduleCode\":82,\"moduleName\":\"共享雨伞\",\"display\":1}],\"moduleList\":[]}");
        server.body(Config.UMBRELLA_CHECK_PERMISSION, "true");
        MainActivity main = (homeScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        settleUntilHomeAsked(1);
        View home = main.getSupportFragmentManager().findFragmentByTag(AppFragment2.class.getName()).getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) StartHost.withText(home, "共享雨伞").getParent()).performClick();
        LocalServer.settle();

        assertEquals(1, server.requests(Config.UMBRELLA_CHECK_PERMISSION).size());
        assertEquals(com.brabeno.app.activity.Umbrella.UmbrellaMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
