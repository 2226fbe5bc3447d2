/*
 * Runs the vote creation screen under Robolectric against a local stub server and checks three
 * choice lists: range, type and visibility. One test fills a full vote, taps one label in each
 * list, publishes, and parses the create request body to see which numbers were sent. The other
 * test only reads which radio buttons are checked when the form opens. The checked helper turns a
 * radio group's selection into its label text, so defaults can be compared as words.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Creating a vote: its range, type and visibility choices read their words, open on the defaults the form sends, and the ones tapped are sent. */
@RunWith(RobolectricTestRunner.class)
public class CreateVoteActivityTest {

    @Test
    public void theChoicesTappedByTheirWordsGoWithTheVote() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // The upload endpoint gets a whole response, with a code and one small/large id pair,
        // because the publish step may upload the cover that is set just below.
        server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[{\"small\":{\"id\":\"s1\"},\"large\":{\"id\":\"l1\"}}]}");
        // The create endpoint answers with an empty payload, since only the request the screen
        // sends is inspected afterwards.
        server.body(Config.VOTE_CREATE, "{}");
        CreateVoteActivity screen = Robolectric.buildActivity(CreateVoteActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        Bitmap cover = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cover.compress(Bitmap.CompressFormat.PNG, 100, png);
        // what the cover cropper gives back
        screen.onActivityResult(300, android.app.Activity.RESULT_OK, new Intent().putExtra("coverpic", png.toByteArray()));
        ((EditText) screen.findViewById(R.id.vote_et_title)).setText("Trip to the hills");
        ((EditText) screen.findViewById(R.id.vote_et_option1)).setText("Saturday");
        ((EditText) screen.findViewById(R.id.vote_et_option2)).setText("Sunday");
        ((TextView) screen.findViewById(R.id.vote_tv_endtime)).setText("2030-05-02 18:00");

        // shown(root) is matched against the labels joined by newlines, so each list must appear
        // in exactly this order and next to each other.
        assertTrue(AdminTesting.shown(root).contains("圈子\n好友\n校内\n全国\n"));
        assertTrue(AdminTesting.shown(root).contains("单选\n多选\n"));
        assertTrue(AdminTesting.tapText(root, "校内"));
        assertTrue(AdminTesting.tapText(root, "多选"));
        // The visibility labels are checked only after this toggle tap, and the same tap is what
        // makes isShare 1 in the request.
        AdminTesting.tap(screen.findViewById(R.id.vote_toggle_share));
        assertTrue(AdminTesting.shown(root).contains("所有人可见\n校友可见\n朋友可见\n仅自己可见\n"));
        assertTrue(AdminTesting.tapText(root, "仅自己可见"));
        AdminTesting.tap(screen.findViewById(R.id.vote_publish_btn));
        // Settling after the publish tap comes before reading the recorded requests, so the create
        // request is already among them.
        LocalServer.settle();

        JSONObject vote = new JSONObject(server.requests(Config.VOTE_CREATE).get(0).body);
        // Each asserted number equals the zero-based position of the tapped label in its shown
        // list. Range: 校内 is third of four, which gives 2. Type: 多选 is second of two, which gives
        // 1. Visibility: 仅自己可见 is fourth of four, which gives 3.
        assertEquals(2, vote.getInt("actionRange"));
        assertEquals(1, vote.getInt("type"));
        assertEquals(1, vote.getInt("isShare"));
        assertEquals(3, vote.getInt("momentVisible"));
    }

    @Test
    public void theFormOpensWithTheDefaultsItSendsChecked() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        CreateVoteActivity screen = Robolectric.buildActivity(CreateVoteActivity.class).setup().get();

        // The defaults are the last range label, the first type label and, once sharing is toggled
        // on, the first visibility label.
        assertEquals("全国", checked(screen.findViewById(R.id.vote_range_rg)));
        assertEquals("单选", checked(screen.findViewById(R.id.vote_type_rg)));
        AdminTesting.tap(screen.findViewById(R.id.vote_toggle_share));
        assertEquals("所有人可见", checked(screen.findViewById(R.id.vote_share_rg)));
    }

    /** The word of the group's checked button, "" when none is checked. */
    private static String checked(View group) {
        // getCheckedRadioButtonId returns View.NO_ID (-1) when nothing is checked, and
        // findViewById returns null for that id, which leads to the "" branch below.
        View button = group.findViewById(((RadioGroup) group).getCheckedRadioButtonId());
        return button == null ? "" : ((TextView) button).getText().toString();
    }
}
