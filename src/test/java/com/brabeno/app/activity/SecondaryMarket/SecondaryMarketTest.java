/*
 * Drives the flea-market screens with Robolectric against a LocalServer whose endpoint replies are
 * stubbed per test. The tests cover the list screen's rows and category filter, the publish form's
 * checks and the JSON it sends, and the detail screen's like handling. Each test stubs endpoints
 * first and then builds the activity. It calls LocalServer.settle() after any action that sends a
 * request, and only then reads the views, the toasts or server.requests(...). setUp gives every
 * test the same logged-in user u1 of college c1, whose nickname Ann appears later as the publish
 * creator.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second-hand market lists the items the server sends; an item is put up for sale. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryMarketTest {

    /**
     * A fresh server from setUp for each test; tests read back what the screens sent through
     * requests(endpoint), in the order the requests were made.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The nickName saved here is what the publish test expects in the creator field, and
        // collegeId c1 is the user's own college, which the school-choice test overrides with c2.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"nickName\":\"Ann\",\"phone\":\"13800000000\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // Sets the shared static index college to c1, the same college the list screen receives in
        // its intent and sends as collegeId.
        AppConstants.indexCollegeId = "c1";
        // The image loader is set up on the Robolectric application before any screen is built.
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns true if any toast shown so far in the application has this text, rather than only
     * one toast. It reads each toast's text from its R.id.toast_text child view, so it relies on
     * toasts that carry that custom view.
     */
    private static boolean toastShown(String text) {
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void marketListsItemsAndFiltersByCategory() throws Exception {
        // Both endpoints are stubbed before the activity is built, so the loads made during
        // setup() find these replies: two categories, and one page holding one item.
        server.body(Config.GET_FLEA_MARKET_CATEGORY_LIST, "[{\"id\":\"k1\",\"name\":\"Books\"},{\"id\":\"k2\",\"name\":\"Bikes\"}]");
        server.body(Config.GET_FLEA_MARKET_LIST, "{\"curPage\":1,\"totalPage\":1,\"list\":["
                + "{\"id\":\"f1\",\"type\":\"0\",\"title\":\"Calculus book\",\"content\":\"like new\",\"money\":\"20\","
                + "\"nickName\":\"Bob\",\"collegeId\":\"c1\",\"image\":[],\"createTime\":\"2020-05-01 08:00:00\"}]}");
        ActivityController<SecondaryMarketActivity> controller = Robolectric.buildActivity(SecondaryMarketActivity.class,
                new Intent().putExtra("collegeId", "c1").putExtra("collegeName", "North College")).setup();
        SecondaryMarketActivity activity = controller.get();
        LocalServer.settle();

        ListView list = (ListView) activity.findViewById(R.id.listview_essc);
        ListAdapter adapter = list.getAdapter();
        // The row is asked for at the header count, the first data position: with one header view,
        // position 1 is item f1.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Calculus book", ((TextView) row.findViewById(R.id.ershoushichang_title)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.ershoushichang_price)).getText().toString());
        assertEquals("like new", ((TextView) row.findViewById(R.id.ershoushichang_desc)).getText().toString());
        // Exactly one item row is on screen, matching the single-item page above.
        assertEquals(1, rowsShown(activity, list));

        // the category menu offers "不限" and the server's categories; choosing one reloads with its id
        activity.findViewById(R.id.ll_shaixuan_lb).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) menu.getContentView();
        // Three choices: the unrestricted entry at position 0, then Books at 1 and Bikes at 2.
        assertEquals(3, choices.getAdapter().getCount());
        // Picking position 2 selects Bikes, whose id k2 must reach the next list request.
        choices.performItemClick(null, 2, 2);
        LocalServer.settle();
        assertEquals("Bikes", ((TextView) activity.findViewById(R.id.tv_shaixuan_lb)).getText().toString());
        // Index 1 is the second list request, the reload after the one made at startup. It must
        // carry k2, start again at page 1 and keep college c1.
        String query = server.requests(Config.GET_FLEA_MARKET_LIST).get(1).query;
        assertTrue(query, query.contains("categoryId=k2") && query.contains("curPage=1") && query.contains("collegeId=c1"));
        // Destroying the controller ends the activity's lifecycle before the next test starts.
        controller.destroy();
    }

    @Test
    public void aConditionOfOnlyADotIsRefused() throws Exception {
        // With flag 0 and panduan fabu the form opens in sell mode, as the publish test below also
        // checks through its heading.
        Activity_fabu form = Robolectric.buildActivity(Activity_fabu.class,
                new Intent().putExtra("flag", "0").putExtra("panduan", "fabu").putExtra("fastpublish", false)).setup().get();
        form.findViewById(R.id.dianji_xuexiao).performClick();
        // Answers the school picker the form just started, as if North College (code c1) had been
        // chosen.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("KEY_COLLEGENAME", "North College").putExtra("KEY_COLLEGECODE", "c1"));
        ((TextView) form.findViewById(R.id.name_wupin)).setText("Calculus book");
        ((TextView) form.findViewById(R.id.leibie_fabu)).setText("Books");
        ((EditText) form.findViewById(R.id.jine_fabu)).setText("20");
        ((EditText) form.findViewById(R.id.adrss_fabu)).setText("Dorm 3");
        ((EditText) form.findViewById(R.id.chengse)).setText(".");
        // All required fields are filled and only the condition is a lone dot, so that field alone
        // causes the refusal.
        form.findViewById(R.id.fabu).performClick();
        assertEquals("成新率介于0-1之间", toast());
        // A refused form sends nothing to the publish endpoint.
        assertEquals(0, server.requests(Config.Markt_fabu).size());
    }

    @Test
    public void aFailedCommentLikeIsUndoneAndTheNextPostLikeGoesToThePost() throws Exception {
        // Marks the stored session as logged in through the hasLogin flag in the userinfo
        // preferences, before the detail screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putBoolean("hasLogin", true).commit();
        // Post f1 belongs to u2, not to the logged-in user, and is not yet liked (zero likes).
        server.body(Config.Xiangqing_fubu, "[{\"id\":\"f1\",\"type\":\"0\",\"userId\":\"u2\",\"status\":\"0\",\"title\":\"Calculus book\","
                + "\"isLiked\":0,\"likeCount\":0,\"commentCount\":1,\"image\":[]}]");
        server.body(Config.GET_COMMENT_MARKET, "[{\"id\":\"k1\",\"text\":\"Still there?\",\"likeCount\":4,\"isLiked\":0,\"nickName\":\"Bob\",\"userId\":\"u2\"}]");
        // The comment-like endpoint answers with code 500, so that like fails.
        server.reply(Config.LIKE_MARKET_COMMENT, "{\"code\":500,\"message\":\"busy\"}");
        // The post-like endpoint answers with an empty object.
        server.body(Config.LIKE_MARKET, "{}");
        ActivityController<Activity_ershoushichang> controller = Robolectric.buildActivity(Activity_ershoushichang.class,
                new Intent().putExtra("type", "0").putExtra("id", "f1").putExtra("CollegeId", "c1")).setup();
        Activity_ershoushichang detail = controller.get();
        LocalServer.settle();

        // The comments are read as direct children of pinglun_list, and child 0 is comment k1.
        View comment = ((android.view.ViewGroup) detail.findViewById(R.id.pinglun_list)).getChildAt(0);
        TextView count = (TextView) comment.findViewById(R.id.pinglun_zan_cishu);
        assertEquals("4", count.getText().toString());
        // Moves the main looper clock forward two seconds and runs whatever falls due, before the
        // tap; the same is done before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        comment.findViewById(R.id.pinglun_dianzan).performClick();
        LocalServer.settle();
        assertEquals(1, server.requests(Config.LIKE_MARKET_COMMENT).size());
        // After the failed like the count reads 4 again, the same value as before the tap.
        assertEquals("4", count.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.dianzan).performClick();
        LocalServer.settle();
        // The comment-like count is still 1, so tapping the post's like did not send the comment
        // like again. The single post like carries fleaMarketId=f1.
        assertEquals(1, server.requests(Config.LIKE_MARKET_COMMENT).size());
        assertEquals(1, server.requests(Config.LIKE_MARKET).size());
        assertTrue(server.requests(Config.LIKE_MARKET).get(0).query.contains("fleaMarketId=f1"));
        controller.destroy();
    }

    @Test
    public void anItemIsPutUpForSaleWithItsCategoryAndPrice() throws Exception {
        // The category picker's list: one row, Books, with id k1. That id must end up in the
        // published item.
        server.body(Config.leibie_fubu, "[{\"id\":\"k1\",\"name\":\"Books\"}]");
        server.reply(Config.Markt_fabu, "{\"code\":200,\"message\":\"ok\"}");
        Activity_fabu form = Robolectric.buildActivity(Activity_fabu.class,
                new Intent().putExtra("flag", "0").putExtra("panduan", "fabu").putExtra("fastpublish", false)).setup().get();
        // The heading for a form opened with flag 0 in publish mode.
        assertEquals("出售物品", ((TextView) form.findViewById(R.id.mingcheng)).getText().toString());

        form.findViewById(R.id.dianji_xuexiao).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("KEY_COLLEGENAME", "North College").putExtra("KEY_COLLEGECODE", "c1"));
        ((TextView) form.findViewById(R.id.name_wupin)).setText("Calculus book");
        // A title without a category is refused with the empty-category toast before anything is
        // sent.
        form.findViewById(R.id.fabu).performClick();
        assertEquals("物品类别不能为空", toast());

        // the category list comes from the server; tapping a row hands it back
        form.findViewById(R.id.leibie_fabu).performClick();
        // The intent the category tap started is replayed into a real Activity_leibie, and its
        // result is later handed back against this same intent.
        Intent pickCategory = shadowOf(form).getNextStartedActivity();
        Activity_leibie categories = Robolectric.buildActivity(Activity_leibie.class, pickCategory).setup().get();
        LocalServer.settle();
        ListView rows = (ListView) categories.findViewById(R.id.leibie_list);
        assertEquals(1, rows.getAdapter().getCount());
        // Tapping row 0 must set RESULT_OK together with a result intent that names Books.
        rows.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        shadowOf(form).receiveResult(pickCategory, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        assertEquals("Books", ((TextView) form.findViewById(R.id.leibie_fabu)).getText().toString());

        ((EditText) form.findViewById(R.id.jine_fabu)).setText("20");
        ((EditText) form.findViewById(R.id.adrss_fabu)).setText("Dorm 3");
        ((EditText) form.findViewById(R.id.chengse)).setText("1");
        // A condition of exactly 1 is refused with the same range toast as a lone dot.
        form.findViewById(R.id.fabu).performClick();
        assertEquals("成新率介于0-1之间", toast());

        ((EditText) form.findViewById(R.id.chengse)).setText(".85");
        ((EditText) form.findViewById(R.id.wupinjieshao)).setText("Second edition");
        form.findViewById(R.id.fabu).performClick();
        LocalServer.settle();

        // The publish body is JSON. Each field below comes from one step of the form: k1 from the
        // picker, type matching the flag extra 0, creator from the saved nickname.
        JSONObject item = new JSONObject(server.requests(Config.Markt_fabu).get(0).body);
        assertEquals("Calculus book", item.getString("title"));
        assertEquals("k1", item.getString("categoryId"));
        assertEquals("20", item.getString("money"));
        assertEquals("0.85", item.getString("newRate"));
        assertEquals("Second edition", item.getString("content"));
        assertEquals("0", item.getString("type"));
        assertEquals("Ann", item.getString("creator"));
        // (an open market list behind reloads through its handler as well)
        assertTrue(toastShown("发布成功！"));
        // After a successful publish the form finishes.
        assertTrue(form.isFinishing());
    }

    @Test
    public void anItemIsPutUpForSaleAtTheChosenSchool() throws Exception {
        // Only the publish endpoint is stubbed here, because the category text is typed straight
        // into its field.
        server.reply(Config.Markt_fabu, "{\"code\":200,\"message\":\"ok\"}");
        Activity_fabu form = Robolectric.buildActivity(Activity_fabu.class,
                new Intent().putExtra("flag", "0").putExtra("panduan", "fabu").putExtra("fastpublish", false)).setup().get();
        form.findViewById(R.id.dianji_xuexiao).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("KEY_COLLEGENAME", "South College").putExtra("KEY_COLLEGECODE", "c2"));
        ((TextView) form.findViewById(R.id.name_wupin)).setText("Old bike");
        ((TextView) form.findViewById(R.id.leibie_fabu)).setText("Bikes");
        ((EditText) form.findViewById(R.id.jine_fabu)).setText("100");
        ((EditText) form.findViewById(R.id.adrss_fabu)).setText("Dorm 3");
        ((EditText) form.findViewById(R.id.chengse)).setText("0.8");
        form.findViewById(R.id.fabu).performClick();
        LocalServer.settle();

        // The college sent is the one chosen in the form (c2), not the logged-in user's c1.
        assertEquals("c2", new JSONObject(server.requests(Config.Markt_fabu).get(0).body).getString("collegeId"));
    }
}
