/*
 * Robolectric tests of the service supervision screens: the report list, the complaint form,
 * category statistics, report detail and commenting, transfer to a person, note management and
 * photo upload. setUp starts a local server and stores a signed-in user, token and college id.
 * Each test gives the server the bodies it should answer with, builds a screen, waits for the
 * requests with LocalServer.settle, then drives views and checks both what is shown and what was
 * sent, through the server's recorded requests. The small helpers tap views, read text and toasts,
 * search view trees and drag a list.
 */
package com.brabeno.app.activity.Feedback;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static com.brabeno.app.activity.FieldTests.photoFile;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service supervision: the list of what people reported, and an anonymous complaint sent. */
@RunWith(RobolectricTestRunner.class)
public class FWJDTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, and the tests read its recorded requests.
        server = LocalServer.start();
        // The phone stored here is what the complaint form later sends as its telephone.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"phone\":\"13800000000\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        AppConstants.indexCollegeId = "c1";
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Searches every toast shown in the application, not just the latest, reading the text from
     * the toast's custom toast_text view. This keeps the check valid when another toast is shown
     * after the one wanted.
     */
    private static boolean toastShown(String text) {
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString())) return true;
        }
        return false;
    }

    private static void tap(View v) {
        // performClick only runs the click listener; anything the listener posts waits in the main
        // looper.
        v.performClick();
        // Drains the main looper, so dialogs, popups and posted work exist before the test looks
        // for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger dragging the list down: the list takes the drag at the first move, the later ones pull its header. */
    private static void pullDown(ListView list) {
        long now = SystemClock.uptimeMillis();
        // The press lands at y=10.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The moves go to y=100, 400 and 700, with the loop stopping at 1000. The first move lets
        // the list take the drag, and the next two pull the header down by 600 pixels in all.
        for (int y = 100; y <= 700; y += 300) {
            // Event times are now+10, now+40 and now+70, which keeps them in order before the
            // release.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y / 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The release at now+100, still at y=700, ends the pull.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 700, 0));
    }

    @Test
    public void reportsAreListedWithWhetherTheyWereAnswered() throws Exception {
        // The count request is answered with an empty object, so only the list body matters here.
        server.body(Config.GET_MY_FEED_BACK_COUNT, "{}");
        // The list body holds one unanswered anonymous report and one answered named one.
        server.body(Config.GET_FEEDBACK_LIST_BY_CONDITION, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"id\":\"f1\",\"serialNumber\":\"FW001\",\"description\":\"Canteen food cold\",\"commentCount\":3,"
                + "\"hasOfficialComment\":0,\"unAcceptName\":\"Canteen office\",\"anon\":true,\"nickName\":\"Bob\"},"
                + "{\"id\":\"f2\",\"serialNumber\":\"FW002\",\"description\":\"Lights fixed, thanks\",\"commentCount\":0,"
                + "\"hasOfficialComment\":1,\"firstReplyName\":\"Maintenance\",\"anon\":false,\"nickName\":\"Cy\"}]}");
        ActivityController<FWJDMainActivity> controller = Robolectric.buildActivity(FWJDMainActivity.class,
                new Intent().putExtra("collegeName", "North College").putExtra("collegeId", "c1")).setup();
        LocalServer.settle();

        String query = server.requests(Config.GET_FEEDBACK_LIST_BY_CONDITION).get(0).query;
        // The query itself is the failure message, so a failed check shows what was actually sent.
        assertTrue(query, query.contains("collegeId=c1") && query.contains("checkStatus=1") && query.contains("curPage=1"));
        ListView list = (ListView) controller.get().findViewById(R.id.lv_fwjd_main);
        // Data rows start after any header views, so every adapter index below is offset by this
        // count.
        int first = list.getHeaderViewsCount();
        View pending = list.getAdapter().getView(first, null, list);
        assertEquals("FW001", text(pending, R.id.feed_type_number));
        // commentCount 3 is shown with the comment-count suffix.
        assertEquals("3条评论", text(pending, R.id.comments_count));
        assertEquals("待反馈", text(pending, R.id.is_reply));
        // hasOfficialComment 0 pairs the unAcceptName with the not-answered marker.
        assertEquals("Canteen office 未反馈", text(pending, R.id.replayer_name));
        // anon true shows the anonymous label instead of the nickName, Bob.
        assertEquals("匿名", text(pending, R.id.sender_name));
        assertTrue(rowsShown(controller.get(), list) > 0);
        // the filters sit side by side above the list, where the user can tap them
        for (int filter : new int[] {R.id.ll_select_country, R.id.ll_select_province, R.id.ll_select_college}) {
            // A height above zero means each filter was laid out with room on screen.
            assertTrue(controller.get().findViewById(filter).getHeight() > 0);
        }
        View answered = list.getAdapter().getView(first + 1, null, list);
        // hasOfficialComment 1 hides the pending marker but keeps its space, as INVISIBLE and not
        // GONE.
        assertEquals(View.INVISIBLE, answered.findViewById(R.id.is_reply).getVisibility());
        // For an answered report, the firstReplyName is shown with the answered marker.
        assertEquals("Maintenance 已反馈", text(answered, R.id.replayer_name));
        // With anon false, the nickName is shown.
        assertEquals("Cy", text(answered, R.id.sender_name));
        controller.destroy();
    }

    @Test
    public void anAnonymousComplaintIsSent() throws Exception {
        // A "false" answer to the feedback-config query keeps the province selector hidden.
        server.body(Config.IS_CONFIG_FEEDBACK, "false");
        server.body(Config.INSERT_SERVICE_AND_SUPERVISION, "{}");
        FWJDReleaseActivity form = Robolectric.buildActivity(FWJDReleaseActivity.class).setup().get();
        LocalServer.settle();
        assertEquals(View.GONE, form.findViewById(R.id.ll_select_province).getVisibility());

        // Sending before any report type is checked is refused with a toast.
        tap(form.findViewById(R.id.tv_titlebar_right));
        assertEquals("请选择发布类型", toast());

        assertEquals(View.GONE, form.findViewById(R.id.ll_toggle_button).getVisibility());
        // The photo grid shows a single cell when no photo has been added.
        assertEquals(1, rowsShown(form, (android.widget.AbsListView) form.findViewById(R.id.gridview)));
        ((CheckBox) form.findViewById(R.id.cb4)).setChecked(true);
        // The anonymity toggle row only appears once a type is checked.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_toggle_button).getVisibility());
        ((EditText) form.findViewById(R.id.et_descript)).setText("Cold");
        // "Cold" has 4 characters, one short of the 5-character minimum, so the form refuses it.
        tap(form.findViewById(R.id.tv_titlebar_right));
        assertEquals("描述内容不少于5个字", toast());

        ((EditText) form.findViewById(R.id.et_descript)).setText("The canteen food is always cold.");
        ((ToggleButton) form.findViewById(R.id.toggle_button)).setChecked(true);
        tap(form.findViewById(R.id.tv_titlebar_right));
        // A valid form first asks for confirmation, and nothing is sent until the confirm button
        // is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_yes));
        LocalServer.settle();

        JSONObject report = new JSONObject(server.requests(Config.INSERT_SERVICE_AND_SUPERVISION).get(0).body);
        // Checking cb4 selects feedback type 3.
        assertEquals(3, report.getInt("feedbackType"));
        assertEquals("The canteen food is always cold.", report.getString("description"));
        // The telephone is the phone saved in setUp.
        assertEquals("13800000000", report.getString("telephone"));
        assertTrue(report.getBoolean("anon"));
        // (a supervision list still registered for the refresh event reloads too)
        assertTrue(toastShown("发布成功！"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void categoryStatisticsShowTheTotalReplyRate() throws Exception {
        // The total ratio, 0.5, differs from replyTotal/feedbackTotal (3 of 4, 75%), so the check
        // below shows which value the total row uses.
        server.body(Config.GET_PIE_DATA, "{\"feedbackTotal\":4,\"replyTotal\":3,\"officialTotal\":2,\"replyTotalRatio\":0.5,"
                + "\"typeStatistics\":[{\"type\":3,\"feedbackCount\":4,\"replyCount\":3,\"officialCount\":2,\"replyRatio\":0.5}]}");
        ActivityController<FWJDPieActivity> controller = Robolectric.buildActivity(FWJDPieActivity.class,
                new Intent().putExtra("type", 1).putExtra("title", "类别统计")).setup();
        LocalServer.settle();

        ListView list = (ListView) controller.get().findViewById(R.id.listview);
        int first = list.getHeaderViewsCount();
        // first+1 skips the column-header row and lands on the type-3 row.
        View complaints = list.getAdapter().getView(first + 1, null, list);
        assertEquals("投诉", text(complaints, R.id.name));
        // A replyRatio of 0.5 is shown with two decimals as 50.00%.
        assertEquals("50.00%", text(complaints, R.id.user_count3));
        // The total row comes after the last type row, here at first+2 with one type.
        View total = list.getAdapter().getView(first + 2, null, list);
        assertEquals("合计", text(total, R.id.name));
        // 50.00% matches replyTotalRatio and not the 75% that 3 of 4 would give.
        assertEquals("50.00%", text(total, R.id.user_count3));
        controller.destroy();
    }

    @Test
    public void aReportOpenedFromTheListShowsItsLikersAndItsMenu() throws Exception {
        String report = "{\"id\":\"f1\",\"userId\":\"u2\",\"createTime\":\"2020-05-01 10:00:00\",\"description\":\"Canteen food cold\",\"likeCount\":2,"
                + "\"likeUsers\":[{\"id\":\"u3\",\"smallPortrait\":\"a.png\"},{\"id\":\"u4\",\"smallPortrait\":\"b.png\"}]}";
        server.body(Config.GET_FEEDBACK_DETAIL_BY_ID, report);
        // The bean passed in the Intent is parsed from the same JSON that the server returns for
        // the detail query.
        FeedbackBean bean = JSONBuilder.getBuilder().jsonToObject(report, FeedbackBean.class);
        ActivityController<FWJDDetailActivity> controller = Robolectric.buildActivity(FWJDDetailActivity.class,
                new Intent().putExtra("FeedbackBean", bean)).setup();
        LocalServer.settle();

        LinearLayout likers = (LinearLayout) controller.get().findViewById(R.id.ll_prices);
        // The iv_price view comes first, followed by one child per liker: 1 + 2 = 3.
        assertEquals(3, likers.getChildCount());
        assertEquals(R.id.iv_price, likers.getChildAt(0).getId());
        tap(controller.get().findViewById(R.id.iv_menu));
        // Robolectric keeps the most recent popup window, which the menu tap opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        controller.destroy();
    }

    @Test
    public void thePostersOwnPostShowsItsReplyAndItsLikers() throws Exception {
        String post = "{\"id\":\"f1\",\"feedbackType\":3,\"createTime\":\"2020-05-01 10:00:00\",\"description\":\"Canteen food cold\",\"likeCount\":1,"
                + "\"user\":{\"id\":\"u1\",\"nickName\":\"Ann\"},\"likeUsers\":[{\"id\":\"u3\",\"smallPortrait\":\"a.png\"}]}";
        server.body(Config.GET_FEEDBACK_DETAIL_BY_ID, post);
        // The replies come from the separate comments query, not from the post body.
        server.body(Config.GET_COMMENTS, "[{\"id\":\"c1\",\"userId\":\"u9\",\"text\":\"The food is kept warm now\","
                + "\"createTime\":\"2020-05-01 15:00:00\",\"user\":{\"id\":\"u9\",\"nickName\":\"Canteen office\"}}]");
        FeedbackBean bean = JSONBuilder.getBuilder().jsonToObject(post, FeedbackBean.class);
        ActivityController<FWJDPersonOnlyDetailActivity> controller = Robolectric.buildActivity(FWJDPersonOnlyDetailActivity.class,
                new Intent().putExtra("FeedbackBean", bean)).setup();
        LocalServer.settle();

        ListView replies = (ListView) controller.get().findViewById(R.id.listview);
        // The comments body holds one reply.
        assertEquals(1, rowsShown(replies));
        // The first child after the header views is the only reply row.
        assertEquals("The food is kept warm now", text(replies.getChildAt(replies.getHeaderViewsCount()), R.id.pinglun_content));
        LinearLayout likers = (LinearLayout) controller.get().findViewById(R.id.ll_prices);
        // The iv_price view plus one liker gives 2 children.
        assertEquals(2, likers.getChildCount());
        assertEquals(R.id.iv_price, likers.getChildAt(0).getId());
        controller.destroy();
    }

    @Test
    public void aReplyOnTheOwnPostCarriesThePost() throws Exception {
        // Signs in as an administrator before the detail screen is opened.
        com.brabeno.app.activity.Administrator.AdminTesting.signIn();
        String post = "{\"id\":\"f1\",\"feedbackType\":3,\"createTime\":\"2020-05-01 10:00:00\",\"description\":\"Canteen food cold\",\"user\":{\"id\":\"u1\",\"nickName\":\"Ann\"}}";
        server.body(Config.GET_FEEDBACK_DETAIL_BY_ID, post);
        // No existing replies, so the sent comment is the only request checked.
        server.body(Config.GET_COMMENTS, "[]");
        server.body(Config.INSERT_COMMENT, "{}");
        FWJDPersonOnlyDetailActivity detail = Robolectric.buildActivity(FWJDPersonOnlyDetailActivity.class,
                new Intent().putExtra("FeedbackBean", JSONBuilder.getBuilder().jsonToObject(post, FeedbackBean.class))).setup().get();
        LocalServer.settle();
        ((EditText) detail.findViewById(R.id.et_text)).setText("Thanks, noted");
        tap(detail.findViewById(R.id.btn_send));
        LocalServer.settle();
        // The comment body names the post it answers, f1.
        assertEquals("f1", new JSONObject(server.requests(Config.INSERT_COMMENT).get(0).body).getString("feedbackId"));
    }

    @Test
    public void aTransferGoesOnlyToThePersonCheckedAtTheEnd() throws Exception {
        // Two teams are offered for the transfer.
        server.body(Config.GET_FWJD_TRANSFORM_LIST, "[{\"id\":\"o1\",\"name\":\"Canteen\"},{\"id\":\"o2\",\"name\":\"Dorms\"}]");
        server.body(Config.GET_FWJD_TRANSFORM, "{}");
        // acceptId and feedbackId identify the report being transferred.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FWJDAreaSelectActivity.class)
                .putExtra("acceptId", "a1").putExtra("feedbackId", "f1");
        FWJDAreaSelectActivity screen = Robolectric.buildActivity(FWJDAreaSelectActivity.class, intent).setup().get();
        LocalServer.settle();
        ListView teams = (ListView) screen.findViewById(R.id.listView1);
        ListView people = (ListView) screen.findViewById(R.id.listView2);

        // Set before the tap, so the first team's people come from this body.
        server.body(Config.GET_FWJD_DANWEI_LIST, "[{\"employeeId\":\"e1\",\"employeeName\":\"Zhang\",\"organizationId\":\"o1\"}]");
        // Lays the screen out so getChildAt returns the rows that are on screen.
        PhoneScreen.layOut(screen);
        tap(teams.getChildAt(0));
        LocalServer.settle();
        PhoneScreen.layOut(screen);
        tap(people.getChildAt(0)); // Zhang checked
        // another team: its people come unchecked
        server.body(Config.GET_FWJD_DANWEI_LIST, "[{\"employeeId\":\"e2\",\"employeeName\":\"Wang\",\"organizationId\":\"o2\"}]");
        PhoneScreen.layOut(screen);
        // Switching teams reloads the people list with the second body.
        tap(teams.getChildAt(1));
        LocalServer.settle();
        PhoneScreen.layOut(screen);
        assertEquals("Wang", text(people.getChildAt(0), R.id.num));
        // A hidden user_count view marks Wang as unchecked, even though Zhang was checked in the
        // other team.
        assertEquals(View.GONE, people.getChildAt(0).findViewById(R.id.user_count).getVisibility());
        tap(screen.findViewById(R.id.title_right_text));
        // Confirming with no one checked in the current list sends no transfer.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        LocalServer.settle();
        assertEquals(0, server.requests(Config.GET_FWJD_TRANSFORM).size());

        // Wang checked and unchecked again: still no one
        tap(people.getChildAt(0));
        PhoneScreen.layOut(screen);
        // A layout pass follows each tap, so the next getChildAt sees the redrawn row.
        tap(people.getChildAt(0));
        PhoneScreen.layOut(screen);
        tap(screen.findViewById(R.id.title_right_text));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        LocalServer.settle();
        assertEquals(0, server.requests(Config.GET_FWJD_TRANSFORM).size());

        // One tap leaves Wang checked.
        tap(people.getChildAt(0));
        tap(screen.findViewById(R.id.title_right_text));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        LocalServer.settle();
        String query = server.requests(Config.GET_FWJD_TRANSFORM).get(0).query;
        // The transfer names the person and the team that were checked last, e2 and o2.
        assertTrue(query, query.contains("toAcceptUserId=e2") && query.contains("toDeptId=o2"));
    }

    @Test
    public void aCommentWithoutItsUserStillOpensItsMenu() throws Exception {
        // The comment has a userId but no user object.
        String report = "{\"id\":\"f1\",\"userId\":\"u2\",\"createTime\":\"2020-05-01 10:00:00\",\"description\":\"Canteen food cold\","
                + "\"comments\":[{\"id\":\"c1\",\"userId\":\"u9\",\"text\":\"Still cold\",\"createTime\":\"2020-05-01 15:00:00\"}]}";
        server.body(Config.GET_FEEDBACK_DETAIL_BY_ID, report);
        ActivityController<FWJDDetailActivity> controller = Robolectric.buildActivity(FWJDDetailActivity.class,
                new Intent().putExtra("FeedbackBean", JSONBuilder.getBuilder().jsonToObject(report, FeedbackBean.class))).setup();
        LocalServer.settle();

        ListView comments = (ListView) controller.get().findViewById(R.id.listview);
        assertEquals(1, rowsShown(comments));
        // Tapping the comment row has to open its menu even without the user object.
        tap(comments.getChildAt(comments.getHeaderViewsCount()));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu is a dialog, and its decor view is searched for the report option.
        assertTrue(menu != null && menu.isShowing() && shows(menu.getWindow().getDecorView(), "举报"));
        controller.destroy();
    }

    /**
     * A depth-first search of the view tree, true as soon as any TextView holds exactly this text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Any other view that is not a ViewGroup ends its branch with false.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPullReloadsTheManagedPostsFromTheFirstPage() throws Exception {
        // Two notes are served, and the same body answers the reload.
        server.body(Config.GET_ALL_NOTES, "[{\"id\":\"f1\",\"title\":\"Canteen\",\"status\":1,\"feedbackType\":1},"
                + "{\"id\":\"f2\",\"title\":\"Library\",\"status\":1,\"feedbackType\":0}]");
        FWJDNotesManageActivity manager = Robolectric.buildActivity(FWJDNotesManageActivity.class).setup().get();
        LocalServer.settle();
        ListView list = (ListView) manager.findViewById(R.id.listView);
        assertEquals(2, rowsShown(manager, list));

        // The drag is only dispatched here; the reload request is sent during it and settled next.
        pullDown(list);
        LocalServer.settle();
        // Index 1 is the request made by the pull, after the first load at index 0.
        String query = server.requests(Config.GET_ALL_NOTES).get(1).query;
        // A request with no lastId asks for the first page.
        assertFalse(query, query.contains("lastId"));
        // Still two rows, so the reload replaced the list rather than adding to it.
        assertEquals(2, rowsShown(manager, list));
    }

    @Test
    public void aPostOpenedByItsIdAloneShowsItsRepliesAndTakesOne() throws Exception {
        com.brabeno.app.activity.Administrator.AdminTesting.signIn();
        // The detail body carries its own comments, and no comments body is given.
        server.body(Config.GET_FEEDBACK_DETAIL_BY_ID, "{\"id\":\"f1\",\"feedbackType\":3,\"createTime\":\"2020-05-01 10:00:00\","
                + "\"description\":\"Canteen food cold\",\"user\":{\"id\":\"u2\",\"nickName\":\"Bob\"},"
                + "\"comments\":[{\"id\":\"c1\",\"userId\":\"u9\",\"text\":\"The food is kept warm now\","
                + "\"createTime\":\"2020-05-01 15:00:00\",\"user\":{\"id\":\"u9\",\"nickName\":\"Canteen office\"}}]}");
        server.body(Config.INSERT_COMMENT, "{}");
        FWJDPersonOnlyDetailActivity detail = Robolectric.buildActivity(FWJDPersonOnlyDetailActivity.class,
                new Intent().putExtra("id", "f1")).setup().get();
        LocalServer.settle();

        ListView replies = (ListView) detail.findViewById(R.id.listview);
        assertEquals(1, rowsShown(replies));
        assertEquals("The food is kept warm now", text(replies.getChildAt(replies.getHeaderViewsCount()), R.id.pinglun_content));
        ((EditText) detail.findViewById(R.id.et_text)).setText("Thanks, noted");
        tap(detail.findViewById(R.id.btn_send));
        LocalServer.settle();
        // The reply carries the fetched post's id, f1.
        assertEquals("f1", new JSONObject(server.requests(Config.INSERT_COMMENT).get(0).body).getString("feedbackId"));
    }

    @Test
    public void thePhotosOfAReleasedComplaintAreNotOfferedAgain() throws Exception {
        // Bimp.photos is static and is shared with other tests, so it is cleared before the test
        // and again in the finally block.
        Bimp.photos.clear();
        try {
            server.body(Config.IS_CONFIG_FEEDBACK, "false");
            // reply gives the full answer envelope, code 200 with a result list, instead of just a
            // body.
            server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[{\"small\":{\"id\":\"7\"},\"large\":{\"id\":\"8\"}}]}");
            server.body(Config.INSERT_SERVICE_AND_SUPERVISION, "{}");
            Bimp.photos.add(new vn.tungdx.mediapicker.MediaItem(vn.tungdx.mediapicker.MediaItem.PHOTO, Uri.fromFile(photoFile("cold.png"))));
            FWJDReleaseActivity form = Robolectric.buildActivity(FWJDReleaseActivity.class).setup().get();
            LocalServer.settle();
            // One photo plus the single cell seen when empty gives 2 cells.
            assertEquals(2, rowsShown(form, (android.widget.AbsListView) form.findViewById(R.id.gridview)));
            ((CheckBox) form.findViewById(R.id.cb4)).setChecked(true);
            ((EditText) form.findViewById(R.id.et_descript)).setText("The canteen food is always cold.");
            tap(form.findViewById(R.id.tv_titlebar_right));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
            // Settled twice: the insert carries the uploaded image id, so it goes out only after
            // the upload's answer has been handled.
            LocalServer.settle();
            LocalServer.settle();
            // The small image id 7 from the upload answer is sent with a trailing comma.
            assertEquals("7,", new JSONObject(server.requests(Config.INSERT_SERVICE_AND_SUPERVISION).get(0).body).getString("smallImageUrl"));
            assertTrue(form.isFinishing());

            // the next complaint starts with no photo
            FWJDReleaseActivity next = Robolectric.buildActivity(FWJDReleaseActivity.class).setup().get();
            LocalServer.settle();
            // A new form shows one cell again, so the sent photo was removed from the shared list.
            assertEquals(1, rowsShown(next, (android.widget.AbsListView) next.findViewById(R.id.gridview)));
        } finally {
            Bimp.photos.clear();
        }
    }
}
