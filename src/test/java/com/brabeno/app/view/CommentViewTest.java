/*
 * Drives the vote comment screen against a local server in a fixed phone-sized configuration: the
 * comment list answers two entries and posting a comment answers an empty object. The test lays
 * the screen out and checks both comments appear. It then toggles between text and voice input,
 * types and sends a comment, and inspects the body the screen posted. LocalServer.settle follows
 * each step that issues a request, so replies are handled before the assertions.
 */
package com.brabeno.app.view;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.activity.VoteCommentActivity;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The comment bar under a vote's comments: the list keeps its room, voice mode, sending. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentViewTest {

    @Test
    public void commentsShowAboveTheBarAndATypedCommentIsSent() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.VOTE_GET_COMMENT_BY_VOTEID, "[{\"id\":\"c1\",\"nickName\":\"Amy\",\"text\":\"赞成\",\"createTime\":\"2020-06-01 09:00:00\"},"
                + "{\"id\":\"c2\",\"nickName\":\"Bo\",\"text\":\"反对\",\"createTime\":\"2020-06-01 10:00:00\"}]");
        server.body(Config.VOTE_COMMENT, "{}");
        // The voteId given here must come back in the posted comment body.
        VoteCommentActivity screen = Robolectric.buildActivity(VoteCommentActivity.class,
                new Intent().putExtra("voteId", "v1")).setup().get();
        LocalServer.settle();

        // on a phone's screen the list gets the room the bar leaves, and its rows are laid out
        PhoneScreen.layOut(screen);
        ListView list = (ListView) screen.findViewById(R.id.commentListview);
        assertTrue(list.getHeight() > 0);
        assertNotNull(CampusSetup.find(list, "赞成"));
        assertNotNull(CampusSetup.find(list, "反对"));

        // the voice key turns the bar to voice mode and back
        View voice = screen.findViewById(R.id.btn_voice);
        View text = screen.findViewById(R.id.et_text);
        // Text mode first: the voice button starts hidden.
        assertEquals(View.GONE, voice.getVisibility());
        screen.findViewById(R.id.iv_voice_text).performClick();
        assertEquals(View.VISIBLE, voice.getVisibility());
        assertEquals(View.GONE, text.getVisibility());
        screen.findViewById(R.id.iv_voice_text).performClick();
        assertEquals(View.GONE, voice.getVisibility());
        assertEquals(View.VISIBLE, text.getVisibility());

        ((TextView) text).setText("我也赞成");
        screen.findViewById(R.id.btn_send).performClick();
        LocalServer.settle();
        // First request to the comment endpoint; its body must carry both the typed text and the
        // voteId, and the body itself is the failure message.
        String sent = server.requests(Config.VOTE_COMMENT).get(0).body;
        assertTrue(sent, sent.contains("我也赞成") && sent.contains("\"voteId\":\"v1\""));
    }
}
