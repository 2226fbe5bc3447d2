/*
 * Checks the lost-and-found screens against a local server: the tabbed list, the publish form, a
 * post's detail and its menu, and the user's own posts. setUp starts the server, saves a user and
 * token through LoginActivity's static savers, sets indexCollegeId to "c1", and initialises the
 * image loader. Requests made afterwards can then carry that campus. Replies are registered before
 * a screen is built, because loading starts during setup, and settle lets each reply land before
 * the checks. tab finds a tab's fragment by its class among the activity's attached fragments.
 */
package com.brabeno.app.activity.Lost;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.fragment.Fragment_quanbu;
import com.brabeno.app.fragment.Fragment_shiwu;
import com.brabeno.app.fragment.Fragment_zhaoling;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lost and found: the list shows the posts the server sends; a lost item is posted with its text. */
@RunWith(RobolectricTestRunner.class)
public class LostAndFoundTest {

    /**
     * Started fresh in each setUp. Tests register replies on it and read its request log per path.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The same static save methods the login screen uses, so the user and token sit where the
        // screens read them.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"nickName\":\"Ann\",\"phone\":\"13800000000\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        AppConstants.indexCollegeId = "c1";
        // The image loader is initialised before any screen is built.
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listShowsTheLostAndFoundPosts() throws Exception {
        // The two posts have type "0" and type "1", so both type labels can be checked.
        server.body(Config.Shiwuzhaoling_list, "{\"curPage\":1,\"totalPage\":1,\"list\":["
                + "{\"id\":\"l1\",\"type\":\"0\",\"lostName\":\"Blue wallet\",\"content\":\"lost near gate\",\"nickName\":\"Bob\",\"commentCount\":\"2\",\"createTime\":\"2020-05-01 08:00:00\"},"
                + "{\"id\":\"l2\",\"type\":\"1\",\"lostName\":\"Keys\",\"content\":\"found in hall\",\"nickName\":\"Cy\",\"commentCount\":\"0\",\"createTime\":\"2020-05-01 09:00:00\"}]}");
        ActivityController<MainActivity_swzl> screen = Robolectric.buildActivity(MainActivity_swzl.class,
                new Intent().putExtra("collegeName", "North College")).setup();
        MainActivity_swzl activity = screen.get();
        LocalServer.settle();

        Fragment all = null;
        // Picks the Fragment_quanbu tab out of the attached fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_quanbu) all = f;
        }
        ListView list = (ListView) all.getView().findViewById(R.id.shiwuzhaolinglist);
        ListAdapter adapter = list.getAdapter();
        // Rows follow any header views, so the first post sits at the header count, not at 0.
        int first = list.getHeaderViewsCount();
        View row = adapter.getView(first, null, list);
        assertEquals("Blue wallet", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Type "0" is labelled "报失", and the second row, of type "1", is labelled "招领".
        assertEquals("报失", ((TextView) row.findViewById(R.id.type)).getText().toString());
        // A commentCount of "2" becomes the label "2条评论".
        assertEquals("2条评论", ((TextView) row.findViewById(R.id.pinglun)).getText().toString());
        View second = adapter.getView(first + 1, null, list);
        assertEquals("招领", ((TextView) second.findViewById(R.id.type)).getText().toString());
        // Besides the adapter building rows, at least one row must actually be laid out on screen.
        assertTrue(rowsShown(activity, list) > 0);
        // The list request carries the collegeId that setUp saved.
        assertTrue(server.requests(Config.Shiwuzhaoling_list).get(0).query.contains("collegeId=c1"));
        // Destroys the activity this test built.
        screen.destroy();
    }

    @Test
    public void aLostItemIsPostedWithItsText() throws Exception {
        // A code 200 reply lets the publish succeed.
        server.reply(Config.LOSTS_ADD_UPDATE, "{\"code\":200,\"message\":\"ok\"}");
        Activity_swzl_fabu form = Robolectric.buildActivity(Activity_swzl_fabu.class,
                new Intent().putExtra("flag", "0").putExtra("yanzheng", "").putExtra("fastpublish", false)).setup().get();
        assertEquals("我要报失", ((TextView) form.findViewById(R.id.woyao)).getText().toString());

        // Publishing with no college picked stops at the first check and shows a toast.
        form.findViewById(R.id.fabu).performClick();
        assertEquals("学校名称不能为空", toast());

        // the user picks the college, then types the title
        form.findViewById(R.id.dianji_xuexiao).performClick();
        // The college picker is started for a result. The test answers it directly with RESULT_OK
        // and a name and code, as if the user had chosen.
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("KEY_COLLEGENAME", "North College").putExtra("KEY_COLLEGECODE", "c1"));
        ((EditText) form.findViewById(R.id.name_shiwu)).setText("Blue wallet");
        // (the checks that a tap starts; taps within 600 ms of real time are dropped)
        form.panduan();
        // With the college and title given, the next empty field reported is the description.
        assertEquals("失物描述不能为空", toast());

        ((EditText) form.findViewById(R.id.wupinmiaoshu)).setText("Leather, with a student card");
        ((EditText) form.findViewById(R.id.adrss_shiwu)).setText("North gate");
        ((TextView) form.findViewById(R.id.time_shiwu)).setText("2020-05-01");
        form.panduan();
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.LOSTS_ADD_UPDATE).get(0);
        assertEquals("POST", sent.method);
        // The body is sent as JSON, so it is parsed to read each field.
        JSONObject lost = new JSONObject(sent.body);
        assertEquals("Blue wallet", lost.getString("lostName"));
        assertEquals("Leather, with a student card", lost.getString("content"));
        // Type "0" follows the flag the form was opened with.
        assertEquals("0", lost.getString("type"));
        assertEquals("North gate", lost.getString("address"));
        // The telephone comes from the saved user's phone, and the collegeId from the code the
        // picker returned.
        assertEquals("13800000000", lost.getString("telephone"));
        assertEquals("c1", lost.getString("collegeId"));
        assertEquals("发布成功！", toast());
        // A successful publish shows its toast and closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void aPostsMenuOpensFromItsDetail() throws Exception {
        // hasLogin set to true makes the detail screen treat the viewer as signed in.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("hasLogin", true).commit();
        // The detail is fetched at LOSTS plus the id, and its comments at that path plus
        // "/comments". The post's userId u2 differs from the signed-in u1.
        server.body(Config.LOSTS + "l1", "[{\"id\":\"l1\",\"type\":\"0\",\"lostName\":\"Blue wallet\",\"userId\":\"u2\",\"status\":\"0\","
                + "\"nickName\":\"Bob\",\"createTime\":\"2020-05-01 08:00:00\"}]");
        server.body(Config.LOSTS + "l1/comments", "[]");
        Activity_swzl_xiangqing detail = Robolectric.buildActivity(Activity_swzl_xiangqing.class,
                new Intent().putExtra("id", "l1").putExtra("type", "0").putExtra("CollegeId", "c1")).setup().get();
        LocalServer.settle();
        detail.findViewById(R.id.iv_menu).performClick();
        // The menu opens as a popup window, found through the application's shadow.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void myPostsCanBeRefreshedAgainAfterAFailedRefresh() throws Exception {
        // no reply yet: the first load and the first pull fail
        Activity_lost_my_fabu mine = Robolectric.buildActivity(Activity_lost_my_fabu.class).setup().get();
        // (the list's handler is static: a later test's publish would reload this screen)
        Activity_lost_my_fabu.hand = null;
        LocalServer.settle();
        // onRefresh is called directly, the way a pull on the list would call it.
        mine.onRefresh();
        LocalServer.settle();
        // A failed refresh shows the toast "访问失败".
        assertEquals("访问失败", toast());

        server.body(Config.Get__lost_myfubu, "[{\"id\":\"l1\",\"type\":\"0\",\"lostName\":\"Blue wallet\",\"createTime\":\"2020-05-01 08:00:00\",\"user\":{\"id\":\"u1\",\"nickName\":\"Ann\"}}]");
        // Once a reply is registered, a later refresh must still go out. That makes three
        // requests: open, the failed pull and this one.
        mine.onRefresh();
        LocalServer.settle();
        assertEquals(3, server.requests(Config.Get__lost_myfubu).size());
        // The adapter then holds the single post from the reply.
        assertEquals(1, mine.adapter.getCount());
    }

    @Test
    public void aGuestSeesAPostThatCarriesNoStatus() throws Exception {
        server.body(Config.LOSTS + "l1/comments", "[]");
        // The post is built from JSON that has no status and is handed to the detail in the intent
        // under "LostBean".
        LostBean post = com.brabeno.app.util.JSONBuilder.getBuilder().jsonToObject("{\"id\":\"l1\",\"type\":\"0\","
                + "\"lostName\":\"Blue wallet\",\"nickName\":\"Bob\",\"lostTime\":\"2020-05-01\",\"createTime\":\"2020-05-01 08:00:00\",\"user\":{\"id\":\"u2\",\"nickName\":\"Bob\"}}", LostBean.class);
        Activity_swzl_xiangqing detail = Robolectric.buildActivity(Activity_swzl_xiangqing.class,
                new Intent().putExtra("id", "l1").putExtra("type", "0").putExtra("CollegeId", "c1").putExtra("LostBean", post)).setup().get();
        LocalServer.settle();
        // Without a status, the detail still shows the post's name from the bean.
        assertEquals("Blue wallet", ((TextView) detail.findViewById(R.id.name_lost)).getText().toString());
    }

    @Test
    public void aSearchThatFindsNothingEmptiesTheList() throws Exception {
        server.body(Config.Shiwuzhaoling_list, "{\"curPage\":1,\"totalPage\":1,\"list\":["
                + "{\"id\":\"l1\",\"type\":\"0\",\"lostName\":\"Blue wallet\",\"nickName\":\"Bob\",\"createTime\":\"2020-05-01 08:00:00\"}]}");
        MainActivity_swzl activity = Robolectric.buildActivity(MainActivity_swzl.class,
                new Intent().putExtra("collegeName", "North College")).setup().get();
        LocalServer.settle();
        Fragment all = tab(activity, Fragment_quanbu.class);
        ListView list = (ListView) all.getView().findViewById(R.id.shiwuzhaolinglist);
        // One post in the reply gives one row on screen.
        assertEquals(1, rowsShown(activity, list));

        // The next reply has an empty list. Typing into the search box sends a new list request.
        server.body(Config.Shiwuzhaoling_list, "{\"curPage\":1,\"totalPage\":1,\"list\":[]}");
        ((EditText) all.getView().findViewById(R.id.sousuo)).setText("umbrella");
        LocalServer.settle();
        // the list has heard of the change (with the old count, its next layout would throw)
        assertEquals(list.getAdapter().getCount(), list.getCount());
        assertEquals(0, rowsShown(activity, list));
    }

    @Test
    public void aPostWhosePictureHasNoSmallSizeIsListed() throws Exception {
        // The image entry has only a "large" size and no small one.
        server.body(Config.Shiwuzhaoling_list, "{\"curPage\":1,\"totalPage\":1,\"list\":["
                + "{\"id\":\"l1\",\"type\":\"0\",\"lostName\":\"Blue wallet\",\"nickName\":\"Bob\",\"createTime\":\"2020-05-01 08:00:00\","
                + "\"image\":[{\"large\":{\"url\":\"http://127.0.0.1/a.png\"}}]}]}");
        MainActivity_swzl activity = Robolectric.buildActivity(MainActivity_swzl.class,
                new Intent().putExtra("collegeName", "North College")).setup().get();
        LocalServer.settle();
        // Both the lost tab and the found tab must build a row for the post and show its title.
        for (Class<?> kind : new Class<?>[] {Fragment_shiwu.class, Fragment_zhaoling.class}) {
            ListView list = (ListView) tab(activity, kind).getView().findViewById(R.id.shiwuzhaolinglist);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("Blue wallet", ((TextView) row.findViewById(R.id.title)).getText().toString());
        }
    }

    /**
     * Returns the first attached fragment that is an instance of kind, or null if none is.
     */
    private static Fragment tab(MainActivity_swzl activity, Class<?> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f;
        }
        return null;
    }
}
