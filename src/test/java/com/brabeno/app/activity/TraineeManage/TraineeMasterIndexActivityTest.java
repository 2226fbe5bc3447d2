/*
 * Tests the tutor's trainee index and the lists it opens, against a local server, after setUp
 * saves a user and a token and prepares the image loader. Counts by grade lead to counts by post,
 * a post leads to its students, and a student's row opens the detail screen. The search, error
 * toasts, the back key and the retry of a failed page are covered too. The static helpers toast(),
 * text() and row() are shared with the other trainee tests in this package, and pressBack() sends
 * a whole back press.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.TraineeManage.model.TraineeStudent;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tutor's trainees: counts by grade, then by post, the students of a post, and the search. */
@RunWith(RobolectricTestRunner.class)
public class TraineeMasterIndexActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Zhang\",\"collegeId\":\"c1\",\"phone\":\"13800000001\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns null when no toast was shown. A toast with its own view is read from toast_text; any
     * other toast from Robolectric's recorded text.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view != null ? ((TextView) view.findViewById(R.id.toast_text)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads a TextView found under the parent; a missing id makes the call fail instead of
     * returning text.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Shifts the position past the headers. For lists whose class name starts with XSwipe, it
     * returns the wrapper's first child, where that row's own views sit.
     */
    static View row(ListView list, int position) {
        View wrapper = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        return wrapper instanceof ViewGroup && list.getClass().getSimpleName().startsWith("XSwipe")
                ? ((ViewGroup) wrapper).getChildAt(0) : wrapper;
    }

    private TraineeMasterIndexActivity open() {
        // As AppFragment2 opens it for a tutor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraineeMasterIndexActivity.class)
                .putExtra("collegeName", "North College").putExtra("collegeId", "c1");
        // setup() runs the activity to resume, so the grade counts have already been requested
        // when settle() returns.
        TraineeMasterIndexActivity activity = Robolectric.buildActivity(TraineeMasterIndexActivity.class, intent).setup().get();
        LocalServer.settle();
        return activity;
    }

    @Test
    public void gradesLeadToPostsAndAPostToItsStudents() {
        // One grade with 12 students, and one post p7 with 4.
        server.body(Config.TRAINEE_MASTER_GET_STUDENT_GRADE_INFO, "[{\"grade\":\"2021\",\"count\":\"12\"}]");
        server.body(Config.TRAINEE_MASTER_GET_STUDENT_POST_INFO, "[{\"postId\":\"p7\",\"postName\":\"Lathe\",\"count\":\"4\"}]");
        TraineeMasterIndexActivity activity = open();
        // The grade request carries the collegeId taken from the intent.
        assertTrue(server.requests(Config.TRAINEE_MASTER_GET_STUDENT_GRADE_INFO).get(0).query.contains("collegeId=c1"));
        View grade = row((ListView) activity.findViewById(R.id.grade_listView), 0);
        assertEquals("2021", text(grade, R.id.item_org));
        assertEquals("12", text(grade, R.id.item_sum_count));

        // Tapping a grade's name asks for that grade's posts and shows the post layout.
        grade.findViewById(R.id.item_org).performClick();
        LocalServer.settle();
        assertTrue(server.requests(Config.TRAINEE_MASTER_GET_STUDENT_POST_INFO).get(0).query.contains("grade=2021"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.post_layout).getVisibility());
        View post = row((ListView) activity.findViewById(R.id.post_listView), 0);
        assertEquals("Lathe", text(post, R.id.item_org));

        // Tapping a post's count opens its students; that intent is then used to build the list.
        post.findViewById(R.id.item_sum_count).performClick();
        Intent students = shadowOf(activity).getNextStartedActivity();
        assertEquals(MasterTraineeListActivity.class.getName(), students.getComponent().getClassName());

        server.body(Config.TRAINEE_MASTER_GET_STUDENT_LIST_BY_SEARCH_CONTENT, "{\"totalPage\":1,\"list\":[{\"id\":\"s1\","
                + "\"userName\":\"Wu\",\"sex\":1,\"grade\":\"2021\",\"facultyName\":\"Mech\",\"totalScore\":87.25}]}");
        MasterTraineeListActivity list = Robolectric.buildActivity(MasterTraineeListActivity.class, students).setup().get();
        LocalServer.settle();
        String query = server.requests(Config.TRAINEE_MASTER_GET_STUDENT_LIST_BY_SEARCH_CONTENT).get(0).query;
        // The student list asks for the grade and the post it was opened with, starting at page 1.
        assertTrue(query, query.contains("grade=2021") && query.contains("postId=p7") && query.contains("curPage=1"));
        ListView rows = (ListView) list.findViewById(R.id.listView);
        View student = row(rows, 0);
        assertEquals("Wu", text(student, R.id.student_name));
        // 87.25 is shown to one decimal as 87.3.
        assertEquals("87.3分", text(student, R.id.total_score));

        // The item click position counts the headers too.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TraineeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the student as a serialized object and is told that a tutor
        // opened it.
        assertEquals("s1", ((TraineeStudent) detail.getSerializableExtra("item")).getId());
        assertTrue(detail.getBooleanExtra("fromMaster", false));
    }

    @Test
    public void theSearchNeedsANameAndAServerErrorIsShown() {
        // On this screen the toast joins code and message with a single space, while the record
        // screen uses " : ".
        server.reply(Config.TRAINEE_MASTER_GET_STUDENT_GRADE_INFO, "{\"code\":401,\"message\":\"not a tutor\"}");
        TraineeMasterIndexActivity activity = open();
        assertEquals("401 not a tutor", toast());

        EditText search = (EditText) activity.findViewById(R.id.search_edit);
        search.setText("  ");
        // The IME search action fires the search; a blank name only raises a prompt.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索条件", toast());
        search.setText("Wu");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the non-blank search starts the list, passing on the name and isSearch.
        Intent found = shadowOf(activity).getNextStartedActivity();
        assertEquals(MasterTraineeListActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("Wu", found.getStringExtra("name"));
        assertTrue(found.getBooleanExtra("isSearch", false));
    }

    /** The back key as the user presses it: down, then up. */
    static void pressBack(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theBackKeyOnThePostsGoesBackToTheGrades() {
        server.body(Config.TRAINEE_MASTER_GET_STUDENT_GRADE_INFO, "[{\"grade\":\"2021\",\"count\":\"12\"}]");
        server.body(Config.TRAINEE_MASTER_GET_STUDENT_POST_INFO, "[{\"postId\":\"p7\",\"postName\":\"Lathe\",\"count\":\"4\"}]");
        TraineeMasterIndexActivity activity = open();
        row((ListView) activity.findViewById(R.id.grade_listView), 0).findViewById(R.id.item_org).performClick();
        LocalServer.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.post_layout).getVisibility());

        // The first back press steps from posts to grades without finishing.
        pressBack(activity);
        LocalServer.settle();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grade_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.post_layout).getVisibility());
        // At the grades, a second press finishes the screen.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // Page 1 of 3, with the screen opened for a grade only, without a post.
        server.body(Config.TRAINEE_MASTER_GET_STUDENT_LIST_BY_SEARCH_CONTENT, "{\"totalPage\":3,\"list\":[{\"id\":\"s1\",\"userName\":\"Wu\"}]}");
        MasterTraineeListActivity list = Robolectric.buildActivity(MasterTraineeListActivity.class,
                new Intent().putExtra("collegeId", "c1").putExtra("grade", "2021")).setup().get();
        LocalServer.settle();
        server.reply(Config.TRAINEE_MASTER_GET_STUDENT_LIST_BY_SEARCH_CONTENT, "{\"code\":500,\"message\":\"busy\"}");
        // The second request asks for page 2 and fails.
        list.onLoadMore();
        LocalServer.settle();
        assertEquals("500 : busy", toast());

        server.body(Config.TRAINEE_MASTER_GET_STUDENT_LIST_BY_SEARCH_CONTENT, "{\"totalPage\":3,\"list\":[{\"id\":\"s2\",\"userName\":\"Li\"}]}");
        // The retry is the third request (index 2, counting from 0); it must ask for page 2 again,
        // not skip to 3.
        list.onLoadMore();
        LocalServer.settle();
        String query = server.requests(Config.TRAINEE_MASTER_GET_STUDENT_LIST_BY_SEARCH_CONTENT).get(2).query;
        assertTrue(query, query.contains("curPage=2"));
    }

    @Test
    public void aFilesPageThatFailedToLoadIsAskedForAgain() {
        // The tutors' file list pages the same way: page 1 of 3, then a failed page 2 and its
        // retry.
        server.body(Config.TRAINEE_MASTER_GET_LIST, "{\"totalPage\":3,\"list\":[{\"id\":\"m1\"}]}");
        MasterFilesActivity files = Robolectric.buildActivity(MasterFilesActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        server.reply(Config.TRAINEE_MASTER_GET_LIST, "{\"code\":500,\"message\":\"busy\"}");
        files.onLoadMore();
        LocalServer.settle();
        assertEquals("500 : busy", toast());

        server.body(Config.TRAINEE_MASTER_GET_LIST, "{\"totalPage\":3,\"list\":[{\"id\":\"m2\"}]}");
        files.onLoadMore();
        LocalServer.settle();
        // The third request repeats page 2.
        String query = server.requests(Config.TRAINEE_MASTER_GET_LIST).get(2).query;
        assertTrue(query, query.contains("curPage=2"));
    }
}
