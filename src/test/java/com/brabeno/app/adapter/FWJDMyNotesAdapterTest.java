/*
 * Robolectric test of feedback post rows. One post is served both to the user's own-posts screen
 * and to the posts manager screen. The block key tv_address4 must be hidden on the user's own
 * rows. On the manager's row it must be shown with its label, and a click sends PUT_NOTE_CLOSE
 * with the post id and shows a toast. A second test checks that a post with no feedbackType or
 * description is still listed.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.Feedback.FWJDMyNotesActivity;
import com.brabeno.app.activity.Feedback.FWJDNotesManageActivity;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback posts: the block key shows on the posts manager's rows only, and blocks the post. */
@RunWith(RobolectricTestRunner.class)
public class FWJDMyNotesAdapterTest {

    /**
     * One post, f1, served both as the user's own posts and as the manager's full list.
     */
    private static final String POSTS = "[{\"id\":\"f1\",\"title\":\"Canteen\",\"description\":\"Food cold\",\"status\":1,\"feedbackType\":1}]";

    @Test
    public void onlyTheManagerBlocksAPost() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // Each screen loads from its own path, so both get the same reply.
        server.body(Config.GET_NOTE_DATA, POSTS);
        server.body(Config.GET_ALL_NOTES, POSTS);
        server.body(Config.PUT_NOTE_CLOSE, "{}");

        FWJDMyNotesActivity mine = Robolectric.buildActivity(FWJDMyNotesActivity.class).setup().get();
        LocalServer.settle();
        View row = CampusSetup.row((ListView) mine.findViewById(R.id.list_view), 1);
        assertEquals("Canteen", CampusSetup.text(row, R.id.tv_name));
        // isShown is false, so the block key is hidden on the user's own list.
        assertFalse(row.findViewById(R.id.tv_address4).isShown());

        FWJDNotesManageActivity manager = Robolectric.buildActivity(FWJDNotesManageActivity.class).setup().get();
        LocalServer.settle();
        row = CampusSetup.row((ListView) manager.findViewById(R.id.listView), 1);
        TextView block = (TextView) row.findViewById(R.id.tv_address4);
        assertTrue(block.isShown());
        assertEquals("屏蔽该贴", block.getText().toString());
        block.performClick();
        LocalServer.settle();
        // The block request carries the post id in its query.
        assertTrue(server.requests(Config.PUT_NOTE_CLOSE).get(0).query.contains("id=f1"));
        assertEquals("屏蔽成功", CampusSetup.toast());
    }

    @Test
    public void aPostWithoutATypeIsListed() throws Exception {
        // This post has neither a feedbackType nor a description, yet its row must still be built.
        LocalServer.start().body(Config.GET_NOTE_DATA, "[{\"id\":\"f2\",\"title\":\"Library\",\"status\":0}]");
        CampusSetup.login();

        FWJDMyNotesActivity mine = Robolectric.buildActivity(FWJDMyNotesActivity.class).setup().get();
        LocalServer.settle();
        View row = CampusSetup.row((ListView) mine.findViewById(R.id.list_view), 1);
        assertEquals("Library", CampusSetup.text(row, R.id.tv_name));
    }
}
