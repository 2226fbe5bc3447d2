/*
 * Runs the users' search screen against a local server whose page reply is swapped before each
 * step. A first page of two users is loaded, a second page is pulled in with onLoadMore, and then
 * a search is typed and submitted with the enter key. The last page request is checked for the
 * search text and for page 1. The rows drawn must hold only the search's own result, so neither
 * the first load's rows nor the appended page may be left behind.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The users' search screen: a search after loading more pages starts again at page 1 and shows only its own rows. */
@RunWith(RobolectricTestRunner.class)
public class TaiXueUserManagerSearchActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aSearchAfterLoadingMoreShowsOnlyItsOwnFirstPage() {
        // Three pages are served in total, so a further page exists for the later onLoadMore call.
        server.body(Config.GET_USER_PAGE, "{\"totalPage\":3,\"list\":[{\"id\":\"u7\",\"nickName\":\"Ann\"},{\"id\":\"u8\",\"nickName\":\"Bo\"}]}");
        TaiXueUserManagerSearchActivity activity = Robolectric.buildActivity(TaiXueUserManagerSearchActivity.class,
                new Intent().putExtra("type", "3").putExtra("typeValue", "1")).setup().get();
        LocalServer.settle();
        // the list pulled up: page 2 is added below
        server.body(Config.GET_USER_PAGE, "{\"totalPage\":3,\"list\":[{\"id\":\"u9\",\"nickName\":\"Cy\"}]}");
        activity.onLoadMore();
        LocalServer.settle();
        assertTrue(AdminTesting.shown(activity.findViewById(R.id.list_view)).contains("Cy"));

        server.body(Config.GET_USER_PAGE, "{\"totalPage\":1,\"list\":[{\"id\":\"u4\",\"nickName\":\"Dee\"}]}");
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("Dee");
        // A full down-and-up pair of the enter key is sent, as a real key press would deliver it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        LocalServer.settle();
        List<PlatformServer.Request> pages = server.requests(Config.GET_USER_PAGE);
        // Only the newest page request belongs to the search; the earlier ones are the first load
        // and page 2.
        String query = pages.get(pages.size() - 1).query;
        assertEquals("Dee", AdminTesting.param(query, "search"));
        assertEquals("1", AdminTesting.param(query, "curPage"));
        String shown = AdminTesting.shown(activity.findViewById(R.id.list_view));
        assertTrue(shown.contains("Dee"));
        assertFalse(shown.contains("Ann"));
        assertFalse(shown.contains("Cy"));
    }
}
