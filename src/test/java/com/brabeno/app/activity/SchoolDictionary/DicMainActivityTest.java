/*
 * Tests the campus dictionary screen of one college against a local server. The first index in the
 * count list is loaded and its rows open the detail; the index strip's cells get a tappable
 * height; and name searches ask for index counts and then page within the index that is chosen.
 * Each test builds the screen through a controller, settles the replies, and destroys the
 * controller at the end.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campus dictionary: entries of the first index letter, an entry opened, and searches. */
@RunWith(RobolectricTestRunner.class)
public class DicMainActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The user with college c1 and its token are saved through LoginActivity before each test,
        // before any screen exists.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    @Test
    public void theEntriesOfTheFirstLetterAreShown() throws Exception {
        // GET_DIC answers one type entry, and the index counts list L before S.
        server.body(Config.GET_DIC, "[{\"id\":\"k1\",\"key\":1,\"value\":\"Places\"}]");
        server.body(Config.GET_DIC_INDEX_COUNT, "[{\"index\":\"L\",\"count\":\"1\"},{\"index\":\"S\",\"count\":\"4\"}]");
        server.body(Config.GET_DIC_INDEX, "[{\"id\":\"d1\",\"name\":\"Library\",\"typeName\":\"Places\",\"collegeId\":\"c1\",\"createTime\":\"2020-05-01\"}]");
        ActivityController<DicMainActivity> controller = Robolectric.buildActivity(DicMainActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup();
        DicMainActivity screen = controller.get();
        LocalServer.settle();

        String query = server.requests(Config.GET_DIC_INDEX).get(0).query;
        // The index comes from the first count entry, L, and the college comes from the intent
        // extra.
        assertTrue(query, query.contains("index=L") && query.contains("collegeId=c1"));
        ListView list = (ListView) screen.findViewById(R.id.lv);
        // Data rows start after any header views, so the header count is the position of the first
        // row.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        // The row shows the name in its progress view and the create time in progress3.
        assertEquals("Library", ((TextView) row.findViewById(R.id.progress)).getText().toString());
        assertEquals("2020-05-01", ((TextView) row.findViewById(R.id.progress3)).getText().toString());

        list.performItemClick(row, first, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // The detail intent carries the whole entry as a serializable Dictionary, whose id must be
        // d1.
        assertEquals("d1", ((Dictionary) detail.getSerializableExtra("Dictionary")).getId());
        controller.destroy();
    }

    @Test
    public void anIndexOfTheStripHasRoomForAFingersTap() throws Exception {
        server.body(Config.GET_DIC_INDEX_COUNT, "[{\"index\":\"L\",\"count\":\"1\"}]");
        ActivityController<DicMainActivity> controller = Robolectric.buildActivity(DicMainActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup();
        LocalServer.settle();

        RecyclerView strip = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        // The first child of the strip is the L cell; its rl view must have a laid-out height
        // above zero, or a finger could not hit it.
        View index = strip.getChildAt(0).findViewById(R.id.rl);
        assertTrue("height " + index.getHeight(), index.getHeight() > 0);
        controller.destroy();
    }

    @Test
    public void aSearchWithNoIndexStripAsksForTheIndexesOfTheName() throws Exception {
        // With nothing stubbed, the counts load finds no indexes, and the search runs without an
        // index strip.
        ActivityController<DicMainActivity> controller = Robolectric.buildActivity(DicMainActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup();
        LocalServer.settle();

        EditText search = (EditText) controller.get().findViewById(R.id.search_edit);
        search.setText("Library");
        // onEditorAction with the search action runs the search the way the keyboard's search key
        // does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        // Index 1 is the search's count request; index 0 came from the screen's first load.
        String query = server.requests(Config.GET_DIC_INDEX_COUNT).get(1).query;
        assertTrue(query, query.contains("name=Library"));
        controller.destroy();
    }

    @Test
    public void aSearchThatFindsFewerIndexesPagesTheFirstOfThem() throws Exception {
        // There are three indexes, A, B and C; the first load pages the first of them.
        server.body(Config.GET_DIC_INDEX_COUNT, "[{\"index\":\"A\",\"count\":\"1\"},{\"index\":\"B\",\"count\":\"1\"},{\"index\":\"C\",\"count\":\"1\"}]");
        server.body(Config.GET_DIC_INDEX, "[{\"id\":\"d1\",\"name\":\"Library\",\"collegeId\":\"c1\"}]");
        ActivityController<DicMainActivity> controller = Robolectric.buildActivity(DicMainActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup();
        DicMainActivity screen = controller.get();
        LocalServer.settle();
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // A view holder for position 2, the C cell, is built and bound through the adapter
        // directly, and its rl view is tapped to choose C.
        RecyclerView.ViewHolder third = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(third, 2);
        third.itemView.findViewById(R.id.rl).performClick();
        LocalServer.settle();

        // The search's counts return only L, fewer indexes than before, so position 2 no longer
        // exists; the next page must be asked for L, the first of them, after d1.
        server.body(Config.GET_DIC_INDEX_COUNT, "[{\"index\":\"L\",\"count\":\"1\"}]");
        EditText search = (EditText) screen.findViewById(R.id.search_edit);
        search.setText("Library");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        // onLoadMore is called directly, and the last GET_DIC_INDEX request is the one it sent.
        screen.onLoadMore();
        LocalServer.settle();
        List<PlatformServer.Request> sent = server.requests(Config.GET_DIC_INDEX);
        String more = sent.get(sent.size() - 1).query;
        assertTrue(more, more.contains("index=L") && more.contains("lastId=d1"));
        controller.destroy();
    }
}
