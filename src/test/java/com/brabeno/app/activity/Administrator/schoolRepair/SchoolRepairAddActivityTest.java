/*
 * Exercises SchoolRepairAddActivity, the repair report form, with Robolectric and a local stub
 * server. One test submits a filled form that the server refuses, then checks that the submit
 * button is enabled again. The other feeds three picked photos back as an activity result and
 * checks that the next picker is limited to the slots left. Bimp.photos is static and outlives
 * each test, so tearDown empties it.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a repair: the form is sent and can be sent again when the server turns it down. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairAddActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @After
    public void tearDown() {
        // Without this, photos picked in one test would still count against the limit in the next.
        Bimp.photos.clear();
    }

    @Test
    public void aRefusedReportCanBeSentAgain() {
        // The create call answers with code 500, so the refusal path runs.
        server.reply(Config.POST_CREATE_REPAIR, "{\"code\":500,\"message\":\"busy\"}");
        Premises premises = new Premises();
        premises.setId("p1");
        premises.setName("一号楼");
        // item carries the premises and item2 the project officer that the form is built from.
        SchoolRepairAddActivity activity = Robolectric.buildActivity(SchoolRepairAddActivity.class,
                new Intent().putExtra("item", premises).putExtra("item2", new PremisesProjectOfficer())).setup().get();
        LocalServer.settle();
        ((EditText) activity.findViewById(R.id.request_content)).setText("水龙头漏水");
        ((TextView) activity.findViewById(R.id.tv_manager)).setText("101室");

        TextView submit = (TextView) activity.findViewById(R.id.right_text1);
        AdminTesting.tap(submit);
        LocalServer.settle();

        // Exactly one create request, the "500 : busy" toast and an enabled submit together show
        // that the form can be sent again.
        assertEquals(1, server.requests(Config.POST_CREATE_REPAIR).size());
        assertEquals("500 : busy", AdminTesting.toast());
        assertTrue(submit.isEnabled());
    }

    @Test
    public void thePickerOffersOnlyThePhotosLeftOfNine() {
        SchoolRepairAddActivity activity = Robolectric.buildActivity(SchoolRepairAddActivity.class,
                new Intent().putExtra("item", new Premises()).putExtra("item2", new PremisesProjectOfficer())).setup().get();
        LocalServer.settle();
        Intent picker = tapAddPhoto(activity);
        ArrayList<MediaItem> chosen = new ArrayList<MediaItem>();
        for (int i = 0; i < 3; i++) {
            chosen.add(new MediaItem(MediaItem.PHOTO, Uri.parse("file:///sdcard/leak" + i + ".png")));
        }
        // Delivers three photo items to the activity as the picker's result for the intent it
        // started.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, chosen));

        MediaOptions options = tapAddPhoto(activity).getParcelableExtra(MediaPickerActivity.EXTRA_MEDIA_OPTIONS);
        // Nine allowed minus the three already picked: 9 - 3 = 6.
        assertEquals(6, options.getMaxCount());
    }

    /** Taps the add-photo tile, the last of the photo row, and returns the picker it opens. */
    private static Intent tapAddPhoto(SchoolRepairAddActivity activity) {
        RecyclerView photos = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates no children until it is measured and laid out, so the row is
        // forced to 2000 by 200 pixels to make its tiles exist.
        photos.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 2000, 200);
        // The add tile comes last, after any tiles for picked photos.
        View tile = photos.getChildAt(photos.getChildCount() - 1);
        AdminTesting.tap(tile.findViewById(R.id.iv_image));
        // Takes the picker intent from the queue of started activities, so the next call returns
        // the next one started.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }
}
