/*
 * Hosts a VoteOptionFragment for one item and checks what happens when the next page of voters is
 * refused with code 500. The toast must show the code and message, and the fragment's own progress
 * dialog must be closed. The vote travels in the host's Intent and the item in the fragment's
 * arguments.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A vote option's page: its voters, page by page. */
@RunWith(RobolectricTestRunner.class)
public class VoteOptionFragmentTest {

    @Test
    public void aRefusedNextPageOfVotersEndsTheProgress() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.VOTE_GET_RECORD_BY_ITEMID, "[{\"id\":\"r1\",\"createTime\":\"06-01 08:30\",\"user\":{\"id\":\"u7\",\"nickName\":\"Ann\"}}]");
        Vote vote = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"v1\",\"isAnon\":0}", Vote.class);
        VoteItem item = JSONBuilder.getBuilder().jsonToObject(
                "{\"id\":\"i1\",\"name\":\"A\",\"itemStatistics\":[{\"gender\":\"0\",\"count\":1}]}", VoteItem.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("vote", vote)).setup().get();
        VoteOptionFragment page = new VoteOptionFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The first page must be in before the next one is refused, also on a busy machine.
        for (int i = 0; i < 20 && server.requests(Config.VOTE_GET_RECORD_BY_ITEMID).isEmpty(); i++) {
            LocalServer.settle();
        }
        LocalServer.settle();

        // reply replaces the endpoint's whole answer with a 500 code and a message, where body
        // earlier supplied the voter list.
        server.reply(Config.VOTE_GET_RECORD_BY_ITEMID, "{\"code\":500,\"message\":\"busy\"}");
        page.onLoadMore();
        // The same bounded wait, now for the second request, the one made by onLoadMore.
        for (int i = 0; i < 20 && server.requests(Config.VOTE_GET_RECORD_BY_ITEMID).size() < 2; i++) {
            LocalServer.settle();
        }
        LocalServer.settle();
        // The expected toast joins the code and the message with a space.
        assertEquals("500 busy", CampusSetup.toast());
        // The page's own progress dialog, not whichever dialog opened last.
        assertFalse(page.progressDialog.isShowing());
    }
}
