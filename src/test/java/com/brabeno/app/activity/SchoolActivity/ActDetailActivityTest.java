/*
 * Opens an activity's detail page as a logged-in student and signs up for it. setUp saves the user
 * and the token through LoginActivity, marks the login in the userinfo preferences, starts the
 * image loader and clears UIUtil's last click time. The test then answers the permission check,
 * the detail, its comments and the sign-up. With button 0 and activityStatus 1, the sign-up button
 * shows, and tapping it posts a member built from the activity id and the saved user's id and
 * phone.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.UIUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A campus activity: its page, and a student signing up for it. */
@RunWith(RobolectricTestRunner.class)
public class ActDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"phone\":\"13800000000\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // hasLogin is written with commit, so it is stored before the screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putBoolean("hasLogin", true).commit();
        App.initImageLoader(RuntimeEnvironment.getApplication());
        // lastClickTime is a private static field, reached by reflection and set to 0 so that a
        // click time left by an earlier test cannot affect this test's first tap.
        Field last = UIUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Test
    public void aStudentSignsUpForAnActivity() throws Exception {
        // The permission check answers false; the button checks below hold for that answer.
        server.body(Config.VALIDATE_PERMISSION, "false");
        server.body(Config.ACTIVITY_DETAIL_BYID, "{\"id\":\"a1\",\"userId\":\"u9\",\"collegeId\":\"c1\",\"title\":\"Spring hike\","
                + "\"nickName\":\"Hiking club\",\"button\":0,\"activityStatus\":1,\"likeCount\":3,\"commentCount\":0,\"shareCount\":0,"
                + "\"startTime\":\"2020-05-10 08:00\",\"endTime\":\"2020-05-10 17:00\",\"deadline\":\"2020-05-09 00:00\"}");
        server.body(Config.ACTIVITY_COMMENT_GET, "[]");
        server.body(Config.ACTIVITY_REGISTER, "{}");
        // setup runs the activity through create, start and resume; the controller is kept so the
        // activity can be destroyed at the end.
        ActivityController<ActDetailActivity> controller = Robolectric.buildActivity(ActDetailActivity.class,
                new Intent().putExtra("actId", "a1").putExtra("from", "list")).setup();
        ActDetailActivity screen = controller.get();
        LocalServer.settle();

        // The detail is fetched with the actId extra as postId.
        assertTrue(server.requests(Config.ACTIVITY_DETAIL_BYID).get(0).query.contains("postId=a1"));
        TextView apply = (TextView) screen.findViewById(R.id.act_apply_btn);
        assertEquals(View.VISIBLE, apply.getVisibility());
        assertEquals("我要报名", apply.getText().toString());

        // Advancing the clock one second keeps the tap apart from the cleared last click time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        apply.performClick();
        // Idling the main looper runs the work posted by the tap before the server's requests are
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
        LocalServer.settle();

        // The sign-up fields come from two sources: postId from the actId extra, and userId and
        // phone from the user info saved in setUp.
        JSONObject member = new JSONObject(server.requests(Config.ACTIVITY_REGISTER).get(0).body);
        assertEquals("a1", member.getString("postId"));
        assertEquals("u1", member.getString("userId"));
        assertEquals("13800000000", member.getString("phone"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您！报名成功！", ((TextView) done.findViewById(R.id.simple_dialog_content)).getText().toString());
        // Destroys the activity through its controller once the checks are done.
        controller.destroy();
    }
}
