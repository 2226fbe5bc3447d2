/*
 * Loads a college's vote list from a local server, lays the list out at phone size, and taps its
 * rows to check which screen each vote opens. The phone-size qualifier and PhoneScreen.layOut give
 * the ListView a real size, so it creates row views the test can read and click.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The votes of a college: an open vote not yet cast opens the voting screen, any other its result. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoteListActivityTest {

    @Test
    public void listsTheVotesAndOpensVotingOrResult() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // v1 is open and not yet voted (isFinished 0, isVoted 0). v2 is already voted, and tapping
        // it must open the result screen.
        server.body(Config.VOTE_FIND_ALL, "[{\"id\":\"v1\",\"title\":\"Canteen menu\",\"type\":0,\"isFinished\":0,\"isVoted\":0,"
                + "\"expireTime\":\"2030-06-01 00:00:00\",\"createTime\":\"2020-05-01 10:00:00\",\"nickName\":\"Wei\"},"
                + "{\"id\":\"v2\",\"title\":\"Club name\",\"type\":1,\"isFinished\":0,\"isVoted\":1,"
                + "\"createTime\":\"2020-05-01 10:00:00\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteListActivity.class).putExtra("collegeId", "c1");
        VoteListActivity activity = Robolectric.buildActivity(VoteListActivity.class, intent).setup().get();
        LocalServer.settle();

        // The college id from the intent extra goes out as a query parameter.
        assertTrue(server.requests(Config.VOTE_FIND_ALL).get(0).query.contains("collegeId=c1"));
        ListView list = (ListView) activity.findViewById(R.id.vote_listView1);
        PhoneScreen.layOut(activity);
        // The header views plus both votes must be on screen. The assert message reports the
        // actual child count.
        assertTrue("rows laid out: " + list.getChildCount(), list.getChildCount() >= list.getHeaderViewsCount() + 2);
        // Row positions count the list header, so the first vote sits at position 1.
        View first = CampusSetup.row(list, 1);
        assertEquals("Canteen menu", CampusSetup.text(first, R.id.vote_title_text));
        assertEquals("单选", CampusSetup.text(first, R.id.vote_type));
        assertEquals("多选", CampusSetup.text(CampusSetup.row(list, 2), R.id.vote_type));

        // Position 1 is v1, which opens the voting screen with its id.
        list.performItemClick(first, 1, 0);
        Intent voting = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoteActionActivity.class.getName(), voting.getComponent().getClassName());
        assertEquals("v1", voting.getStringExtra("voteId"));
        list.performItemClick(CampusSetup.row(list, 2), 2, 0);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoteDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("v2", result.getStringExtra("voteId"));
        // Tapping the "back" text in the title bar finishes the list.
        assertTrue(AdminTesting.tapText(activity.getWindow().getDecorView(), "返回"));
        assertTrue(activity.isFinishing());
    }
}
