/*
 * Drives the voting screen against a local server that serves a canned vote and records what the
 * screen posts. Each test registers replies for the vote lookup and the record endpoint, builds
 * the activity with the voteId extra, then calls LocalServer.settle() before asserting, so the
 * server's replies have reached the views. The vote JSON lists Noodles (seq 2) before Rice (seq
 * 1), and the checkbox asserts show that the screen orders items by seq.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Casting a vote: the items in their order, one choice for a single-choice vote, the record sent. */
@RunWith(RobolectricTestRunner.class)
public class VoteActionActivityTest {

    /**
     * One vote, v1, single choice (type 0) with isStarted 0. The other tests derive their cases by
     * String.replace on single fields, so these exact substrings must stay in the text.
     */
    private static final String VOTE = "[{\"id\":\"v1\",\"title\":\"Canteen menu\",\"type\":0,\"isStarted\":0,\"isAnon\":0,"
            + "\"createTime\":\"2020-05-01 10:00:00\",\"voteItems\":[{\"id\":\"i2\",\"name\":\"Noodles\",\"seq\":2},"
            + "{\"id\":\"i1\",\"name\":\"Rice\",\"seq\":1}]}]";

    private LocalServer server;
    private Intent intent;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Logs in user u1, whose id the first test expects as userId in the posted record.
        CampusSetup.login("{\"id\":\"u1\",\"nickName\":\"Lin\",\"collegeId\":\"c1\",\"authStatus\":3,\"sex\":1}");
        // Every test opens the same vote v1 through this intent.
        intent = new Intent(RuntimeEnvironment.getApplication(), VoteActionActivity.class).putExtra("voteId", "v1");
    }

    @Test
    public void castsTheChosenItemAndOpensTheResult() throws Exception {
        server.body(Config.VOTE_GET_OR_DELETE + "v1", VOTE);
        server.body(Config.VOTE_RECORD, "{}");
        VoteActionActivity activity = Robolectric.buildActivity(VoteActionActivity.class, intent).setup().get();
        LocalServer.settle();
        assertEquals("Canteen menu", ((TextView) activity.findViewById(R.id.vote_tv_title)).getText().toString());
        assertEquals("单选", ((TextView) activity.findViewById(R.id.vote_tv_type)).getText().toString());
        // The item checkboxes get view ids 1 and 2. Id 1 is tagged i1 even though i1 comes second
        // in the JSON, so the ids follow seq.
        CheckBox rice = (CheckBox) activity.findViewById(1);
        CheckBox noodles = (CheckBox) activity.findViewById(2);
        assertEquals("i1", rice.getTag());

        Button submit = (Button) activity.findViewById(R.id.vote_submit_btn);
        // Submitting with nothing checked only warns "you have not chosen yet" and sends nothing.
        submit.performClick();
        assertEquals("您还未选择", CampusSetup.toast());
        rice.setChecked(true);
        noodles.setChecked(true);
        // Single choice: checking Noodles clears Rice, so the record below carries i2 alone.
        assertFalse(rice.isChecked());
        submit.performClick();
        LocalServer.settle();

        // The first request to the record endpoint. Its JSON body holds the vote id, the chosen
        // item ids and the user.
        JSONObject record = new JSONObject(server.requests(Config.VOTE_RECORD).get(0).body);
        assertEquals("v1", record.getString("voteId"));
        assertEquals("i2", record.getString("choseItemIds"));
        assertEquals("u1", record.getString("userId"));
        assertEquals("投票成功", CampusSetup.toast());
        // After a success the screen opens the result screen for the same vote and finishes
        // itself.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoteDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("v1", result.getStringExtra("voteId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVoteNotStartedTakesNoChoiceAndRefusalsAreShown() throws Exception {
        // With isStarted 1 the submit button reads "vote not started" and is disabled.
        server.body(Config.VOTE_GET_OR_DELETE + "v1", VOTE.replace("\"isStarted\":0", "\"isStarted\":1"));
        VoteActionActivity waiting = Robolectric.buildActivity(VoteActionActivity.class, intent).setup().get();
        LocalServer.settle();
        Button submit = (Button) waiting.findViewById(R.id.vote_submit_btn);
        assertEquals("投票未开始", submit.getText().toString());
        assertFalse(submit.isEnabled());

        server.body(Config.VOTE_GET_OR_DELETE + "v1", VOTE.replace("\"type\":0", "\"type\":1"));
        // reply registers a full refusal with code 11001 rather than a plain body. The screen
        // answers it with its own dialog text, not the server's message.
        server.reply(Config.VOTE_RECORD, "{\"code\":11001,\"message\":\"权限不足\"}");
        VoteActionActivity multiple = Robolectric.buildActivity(VoteActionActivity.class, intent).setup().get();
        LocalServer.settle();
        ((CheckBox) multiple.findViewById(1)).setChecked(true);
        ((CheckBox) multiple.findViewById(2)).setChecked(true);
        multiple.findViewById(R.id.vote_submit_btn).performClick();
        LocalServer.settle();
        // Type 1 is multiple choice: both ids are sent, comma-joined in seq order.
        assertEquals("i1,i2", new JSONObject(server.requests(Config.VOTE_RECORD).get(0).body).getString("choseItemIds"));
        assertEquals("对不起，您的权限不足", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.simple_dialog_content)).getText().toString());
        // A refusal keeps the screen open.
        assertFalse(multiple.isFinishing());
    }

    @Test
    public void aVoteThatCameBackEmptyLeavesTheMenuAndShareUsable() throws Exception {
        // An empty array means no vote came back. The screen shows "failed to get data", and the
        // menu and share buttons must still click without closing it.
        server.body(Config.VOTE_GET_OR_DELETE + "v1", "[]");
        VoteActionActivity activity = Robolectric.buildActivity(VoteActionActivity.class, intent).setup().get();
        LocalServer.settle();
        assertEquals("获取数据失败", CampusSetup.toast());

        activity.findViewById(R.id.iv_menu).performClick();
        activity.findViewById(R.id.top_share).performClick();
        assertFalse(activity.isFinishing());
    }
}

