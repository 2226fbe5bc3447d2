/*
 * Builds the work-plan form for group g1 in setUp and drives it through helpers. chooseReceivers
 * answers the member picker as it would return, publish taps the top send button, and okButton
 * confirms before anything is posted. pickPhotos feeds photos straight into onActivityResult. The
 * photo tests read the static Bimp.photos list and clear it in finally, so later tests start with
 * no photos. Server replies and posted requests are checked after LocalServer.settle().
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A work plan goes to the receivers chosen in the member picker, after the input checks and a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class WorkPlanAddActivityTest {

    private LocalServer server;
    private WorkPlanAddActivity screen;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
        // groupType is put as the String "1" here, not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkPlanAddActivity.class)
                .putExtra("groupId", "g1").putExtra("groupType", "1");
        screen = Robolectric.buildActivity(WorkPlanAddActivity.class, intent).setup().get();
    }

    private void publish() {
        // Only starts the send. The form checks run first and, if they pass, a confirmation
        // appears whose okButton does the post.
        screen.findViewById(R.id.gotxt_topbutton).performClick();
    }

    private void chooseReceivers(String ids, int count) {
        screen.findViewById(R.id.tv_select_receiver).performClick();
        // The receiver field must have started the member picker for this group.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectMembersActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("g1", picker.getStringExtra("groupId"));
        // Delivers the picker's reply with result code 1002, the chosen ids as a comma list, and
        // their count.
        shadowOf(screen).receiveResult(picker, 1002, new Intent().putExtra("friendIds", ids).putExtra("count", count));
    }

    @Test
    public void sendsThePlanToTheChosenReceivers() throws Exception {
        server.body(Config.POST_SEND_PLAN, "{}");
        ((EditText) screen.findViewById(R.id.et_title)).setText("Week 12");
        ((EditText) screen.findViewById(R.id.et_content)).setText("Grade the essays");
        chooseReceivers("u2,u3", 2);
        // The receiver label reports the count: "2 people selected".
        assertEquals("已选择2人", ((TextView) screen.findViewById(R.id.tv_select_receiver)).getText().toString());
        publish();
        screen.okButton.performClick();
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.POST_SEND_PLAN).get(0);
        // groupId and the session token travel in the query.
        assertTrue(sent.query, sent.query.contains("groupId=g1") && sent.query.contains("tokenId=t9"));
        JSONObject plan = new JSONObject(sent.body);
        assertEquals("Week 12", plan.getString("title"));
        assertEquals("Grade the essays", plan.getString("content"));
        // The picker's comma list is sent unchanged as receivedIds.
        assertEquals("u2,u3", plan.getString("receivedIds"));
        assertEquals("g1", plan.getString("groupId"));
        assertEquals("u1", plan.getString("userId"));
        assertEquals("发送成功.", CampusSetup.toast());
        // After a successful send the screen sets result code 103 and finishes.
        assertEquals(103, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesAPlanWithoutReceiversOrTooLongATitleAndShowsServerRefusals() {
        EditText title = (EditText) screen.findViewById(R.id.et_title);
        ((EditText) screen.findViewById(R.id.et_content)).setText("Grade the essays");
        // The checks come in the order title, receivers, length. Each publish below fixes the
        // previous problem and meets the next one.
        publish();
        assertEquals("标题不能为空", CampusSetup.toast());
        title.setText("Week 12");
        publish();
        assertEquals("没有选择接收人", CampusSetup.toast());
        chooseReceivers("u2", 1);
        // 34 characters, so the message reports 34 - 30 = 4 over the limit.
        title.setText("0123456789012345678901234567890123");
        publish();
        assertEquals("标题长度最多30字哦^_^，您已超出4字~", CampusSetup.toast());
        // None of the refused attempts reached the server.
        assertTrue(server.requests(Config.POST_SEND_PLAN).isEmpty());

        // A reply with code 403 is shown as "code : message".
        server.reply(Config.POST_SEND_PLAN, "{\"code\":403,\"message\":\"not a member\"}");
        title.setText("Week 12");
        publish();
        screen.okButton.performClick();
        LocalServer.settle();
        assertEquals("403 : not a member", CampusSetup.toast());
    }

    @Test
    public void aPhotoDeletedInTheGridLeavesTheStripAndMakesRoomForAnother() {
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.recycler_view);
        try {
            pickPhotos(0, 9);
            // 9 photos plus two tiles that are not photos give 11 items.
            assertEquals(11, strip.getAdapter().getItemCount());
            GridView grid = (GridView) screen.findViewById(R.id.photo_gridview);
            // Deleting the first photo through the grid's delete button drops the strip to 10
            // items.
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_item_delete_btn).performClick();
            assertEquals(10, strip.getAdapter().getItemCount());
            // Picking p9 brings the list back to 9 photos and the strip to 11.
            pickPhotos(9, 1);
            assertEquals(9, Bimp.photos.size());
            assertEquals(11, strip.getAdapter().getItemCount());
        } finally {
            // Bimp.photos is static and outlives the activity, so it is emptied here whatever the
            // outcome.
            Bimp.photos.clear();
        }
    }

    @Test
    public void aPhotoTappedInTheStripIsNoLongerSent() {
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.recycler_view);
        try {
            pickPhotos(0, 2);
            RecyclerView.Adapter tiles = strip.getAdapter();
            // A view holder created and bound by hand gives the first photo's tile without laying
            // out the strip.
            RecyclerView.ViewHolder tile = tiles.createViewHolder(strip, 0);
            tiles.bindViewHolder(tile, 1); // p0, after the add-video tile
            tile.itemView.findViewById(R.id.iv_image).performClick();
            // Tapping the image removes p0. One photo plus the two other tiles leave 3 items, and
            // p1 is the only photo left.
            assertEquals(3, tiles.getItemCount());
            assertEquals(1, Bimp.photos.size());
            assertEquals("file:///sdcard/p1.png", Bimp.photos.get(0).getUriOrigin().toString());
        } finally {
            Bimp.photos.clear();
        }
    }

    /**
     * Sends count photo items, named p<first> to p<first+count-1>, to the screen as a successful
     * media-picker result without opening the picker.
     */
    private void pickPhotos(int first, int count) {
        ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
        for (int i = first; i < first + count; i++) {
            picked.add(new MediaItem(MediaItem.PHOTO, Uri.parse("file:///sdcard/p" + i + ".png")));
        }
        screen.onActivityResult(WorkPlanAddActivity.REQUEST_MEDIA, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
    }
}
