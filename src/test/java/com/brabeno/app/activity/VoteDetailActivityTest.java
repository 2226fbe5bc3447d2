/*
 * Checks the vote result screen. One test feeds a loaded vote and reads back the title, per-item
 * counts and participant count; the other leaves the vote unanswered and taps the buttons that
 * need it. Both start a local server and log in before building the activity. Both also call
 * LocalServer.settle() so the vote request has been answered before any assert.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A vote's result: the votes of each item and the participants, as the screen after voting shows them. */
@RunWith(RobolectricTestRunner.class)
public class VoteDetailActivityTest {

    @Test
    public void showsTheCountOfEachItemAndTheParticipants() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // voteCount is "4" while records lists only two users. The people count below expects (4),
        // so the screen must take it from voteCount, not from the length of records.
        server.body(Config.VOTE_GET_OR_DELETE + "v1", "[{\"id\":\"v1\",\"title\":\"Canteen menu\",\"isAnon\":0,\"isFinished\":0,"
                + "\"repeatable\":1,\"voteCount\":\"4\",\"createTime\":\"2020-05-01 10:00:00\","
                + "\"voteItems\":[{\"id\":\"i1\",\"name\":\"Rice\",\"seq\":1,\"count\":3},{\"id\":\"i2\",\"name\":\"Noodles\",\"seq\":2,\"count\":1}],"
                + "\"records\":[{\"userId\":\"u1\"},{\"userId\":\"u2\"}]}]");
        // as VoteActionActivity opens it after a vote
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteDetailActivity.class)
                .putExtra("voteId", "v1").putExtra("from", "submit");
        VoteDetailActivity screen = Robolectric.buildActivity(VoteDetailActivity.class, intent).setup().get();
        LocalServer.settle();

        assertEquals("Canteen menu", ((TextView) screen.findViewById(R.id.vote_tv_title)).getText().toString());
        LinearLayout items = (LinearLayout) screen.findViewById(R.id.vote_items_layout);
        // One row per vote item in seq order: Rice with 3 votes, then Noodles with 1.
        assertEquals(2, items.getChildCount());
        assertNotNull(CampusSetup.find(items.getChildAt(0), "Rice"));
        assertNotNull(CampusSetup.find(items.getChildAt(0), "3票"));
        assertNotNull(CampusSetup.find(items.getChildAt(1), "1票"));
        assertEquals("(4)", ((TextView) screen.findViewById(R.id.vote_people_count)).getText().toString());
        // For this vote, with repeatable 1 and from set to submit, the test expects the
        // change-my-vote control to be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vote_my_vote_change).getVisibility());
    }

    @Test
    public void theMenuShareAndLikeOfAVoteThatDidNotLoadDoNotStopTheScreen() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // No reply is registered for the vote, so the screen has no vote to work with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteDetailActivity.class).putExtra("voteId", "v1");
        VoteDetailActivity screen = Robolectric.buildActivity(VoteDetailActivity.class, intent).setup().get();
        LocalServer.settle();

        screen.findViewById(R.id.vote_detail_menu_btn).performClick();
        screen.findViewById(R.id.top_share).performClick();
        screen.findViewById(R.id.vote_item_like).performClick();
        LocalServer.settle();
        // Liking a vote that never loaded must send no like request and leave the screen open.
        assertTrue(server.requests(Config.VOTE_LIKE).isEmpty());
        assertFalse(screen.isFinishing());
    }
}

