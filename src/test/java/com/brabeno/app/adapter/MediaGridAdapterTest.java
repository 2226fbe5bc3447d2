/*
 * Robolectric test of photo captions on the album add screen. pick taps the grid's add cell,
 * captures the picker intent and feeds back one photo as the picker's result. The test types a
 * caption into the first caption field, picks a second photo, and checks the caption is still
 * there. MediaGridAdapter.photos is static, so it is cleared in finally, even on failure, to leave
 * the next test an empty list.
 */
package com.brabeno.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.MyAblumAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Photo captions: a caption typed before more photos are picked stays in its field. */
@RunWith(RobolectricTestRunner.class)
public class MediaGridAdapterTest {

    @Test
    public void aTypedCaptionStaysWhenMorePhotosArePicked() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        MyAblumAddActivity screen = Robolectric.buildActivity(MyAblumAddActivity.class).setup().get();
        LinearLayout captions = (LinearLayout) screen.findViewById(R.id.news_add_phototips_lay);
        try {
            pick(screen, "file:///sdcard/gate.png");
            ((EditText) captions.findViewById(0)).setText("Gate");
            pick(screen, "file:///sdcard/hall.png");
            // After the second pick, the field with id 0 must still hold the text typed before it.
            assertEquals("Gate", ((EditText) captions.findViewById(0)).getText().toString());
        } finally {
            MediaGridAdapter.photos.clear();
        }
    }

    /** Taps the add cell and returns this photo from the picker. */
    private static void pick(Activity screen, String uri) {
        GridView grid = (GridView) screen.findViewById(R.id.news_add_photo_gridview);
        // The add cell comes after the picked photos, so its position is photos.size(): 0 on the
        // first pick and 1 on the second.
        grid.performItemClick(null, MediaGridAdapter.photos.size(), 0);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.parse(uri)));
        // The captured intent is answered with RESULT_OK and a one-photo list under the picker's
        // selected-media extra.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
    }
}
