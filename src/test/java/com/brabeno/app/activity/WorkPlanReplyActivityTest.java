/*
 * Covers the reply screen in edit mode and its photo strip. Passing an existing ReplyItem as the
 * "item" extra makes the send button post the edited text to the update endpoint. The photo test
 * feeds two picked photos through onActivityResult and removes one by tapping its tile. It clears
 * the static Bimp.photos list in finally so no photo leaks into other tests.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static org.junit.Assert.assertEquals;

/** Editing a reply to a work plan: the edited reply goes back to the server. */
@RunWith(RobolectricTestRunner.class)
public class WorkPlanReplyActivityTest {

    @Test
    public void aReplyWithoutPicturesIsEditedAndSent() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_REPLY_UPDATA, "{}");
        // An existing reply r1. Passing it as the item extra sends the edit to the update endpoint
        // instead of the reply endpoint.
        ReplyItem reply = new ReplyItem();
        reply.setId("r1");
        reply.setText("Done");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkPlanReplyActivity.class)
                .putExtra("id", "p1").putExtra("groupId", "g1").putExtra("sentUserId", "u2").putExtra("item", reply);
        WorkPlanReplyActivity screen = Robolectric.buildActivity(WorkPlanReplyActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.alarm_des_edit)).setText("Done, with notes");
        // Sends the edit, which replaces the old text "Done".
        screen.findViewById(R.id.title_rightText).performClick();
        LocalServer.settle();

        // The update body carries the new text.
        assertEquals("Done, with notes", new JSONObject(server.requests(Config.GET_REPLY_UPDATA).get(0).body).getString("text"));
    }

    @Test
    public void aPhotoTappedInTheStripIsNoLongerSent() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkPlanReplyActivity.class)
                .putExtra("id", "p1").putExtra("groupId", "g1").putExtra("sentUserId", "u2");
        // Built without an item extra, as for a new reply.
        WorkPlanReplyActivity screen = Robolectric.buildActivity(WorkPlanReplyActivity.class, intent).setup().get();
        try {
            ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
            picked.add(new MediaItem(MediaItem.PHOTO, Uri.parse("file:///sdcard/p0.png")));
            picked.add(new MediaItem(MediaItem.PHOTO, Uri.parse("file:///sdcard/p1.png")));
            // Delivers p0 and p1 as a successful media-picker result, the form the picker's own
            // reply takes.
            screen.onActivityResult(WorkPlanReplyActivity.REQUEST_MEDIA, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
            RecyclerView strip = (RecyclerView) screen.findViewById(R.id.recycler_view);
            RecyclerView.Adapter tiles = strip.getAdapter();
            // A holder created and bound by hand gives the first photo's tile without laying out
            // the strip.
            RecyclerView.ViewHolder tile = tiles.createViewHolder(strip, 0);
            tiles.bindViewHolder(tile, 1); // p0, after the add-video tile
            tile.itemView.findViewById(R.id.iv_image).performClick();
            // Tapping the image removed p0, leaving p1 as the only photo.
            assertEquals(1, Bimp.photos.size());
            assertEquals("file:///sdcard/p1.png", Bimp.photos.get(0).getUriOrigin().toString());
        } finally {
            // Bimp.photos is static, so it is emptied even when an assert fails.
            Bimp.photos.clear();
        }
    }
}
