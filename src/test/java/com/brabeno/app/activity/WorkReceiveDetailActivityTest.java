/*
 * Checks the detail screen of a received work arrangement when the item has no arrangement
 * content. The server sends an entry with only group, read flag and sender. The audio block must
 * stay hidden, and the reply button must start WorkPlanReplyActivity with the sender's id. setUp
 * starts the server and logs in through FieldTests for each test.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A received work arrangement: its header, and the reply screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class WorkReceiveDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    @Test
    public void anItemWithoutItsArrangementShowsAndOpensTheReply() throws Exception {
        // The entry carries no arrangement fields, only groupId, isRead and the sender, whose
        // userId is u2.
        server.body(Config.GET_FIND_PLAN_LIST_BY_ID,
                "[{\"groupId\":\"g1\",\"isRead\":1,\"sentUser\":{\"userId\":\"u2\",\"user\":{\"id\":\"u2\"}}}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkReceiveDetailActivity.class)
                .putExtra("id", "w1").putExtra("groupId", "g1");
        WorkReceiveDetailActivity screen = Robolectric.buildActivity(WorkReceiveDetailActivity.class, intent).setup().get();
        LocalServer.settle();

        // With no audio in the entry the audio row is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_audio).getVisibility());
        tap(screen.findViewById(R.id.tv_reply));
        Intent reply = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkPlanReplyActivity.class.getName(), reply.getComponent().getClassName());
        // The reply screen gets the sender id u2 from sentUser.userId as the sentUserId extra.
        assertEquals("u2", reply.getStringExtra("sentUserId"));
    }
}
