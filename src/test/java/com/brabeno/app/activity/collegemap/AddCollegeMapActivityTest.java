/*
 * Checks adding a sight to the campus map. Uploading without a type is refused. The type comes
 * back from the type chooser screen and the photo from the media picker. The final upload sends
 * the photo first, then creates the sight with the returned small image id and the location passed
 * in the intent. Bimp.photos is a static list shared with the activity, so it is emptied before
 * and after each test.
 */
package com.brabeno.app.activity.collegemap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static com.brabeno.app.activity.FieldTests.clickRow;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.photoFile;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a sight to the campus map: its type, photo and text are uploaded and the sight is created. */
@RunWith(RobolectricTestRunner.class)
public class AddCollegeMapActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        Bimp.photos.clear();
        server.body(Config.GET_COLLEGE_MAP_TYPE_WITHOUT_COUNT, "[{\"id\":\"ty1\",\"name\":\"Building\"},"
                + "{\"id\":\"ty2\",\"name\":\"Garden\"}]");
        // The upload answers with a single result whose small id is 7, which becomes the sight's
        // smallImageUrl.
        server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[{\"small\":{\"id\":\"7\"},\"large\":{\"id\":\"8\"}}]}");
        server.body(Config.CREATE_SHOOL_GUIDE, "{}");
    }

    @After
    public void tearDown() {
        Bimp.photos.clear();
    }

    @Test
    public void sightIsCreatedWithItsTypePhotoAndText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCollegeMapActivity.class)
                .putExtra("name", "Old Library").putExtra("latitude", 34.25).putExtra("longitude", 108.99)
                .putExtra("collegeId", "c1").putExtra("collegeName", "North College");
        AddCollegeMapActivity activity = Robolectric.buildActivity(AddCollegeMapActivity.class, intent).setup().get();
        ShadowActivity screen = shadowOf(activity);

        tap(activity.findViewById(R.id.upload_button));
        // The type is checked before anything else is sent.
        assertEquals("亲，请选择合适的景点类型", toast());

        // The type is chosen on the type screen, which hands it back.
        tap(activity.findViewById(R.id.type_name_tv));
        LocalServer.settle();
        Intent chooseType = screen.getNextStartedActivity();
        ChooseCollegeMapTypeActivity chooser =
                Robolectric.buildActivity(ChooseCollegeMapTypeActivity.class, chooseType).setup().get();
        // Row 1 of the chooser is the second type returned, Garden with id ty2.
        clickRow((GridView) chooser.findViewById(R.id.type_gridView), 1);
        // The chooser's own result code and intent are passed back, so the handover between the
        // two screens is exercised as it really happens.
        screen.receiveResult(chooseType, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("Garden", ((TextView) activity.findViewById(R.id.type_name_tv)).getText().toString());

        // A photo comes from the picker.
        GridView photos = (GridView) activity.findViewById(R.id.photo_gridview);
        // With no photos yet, cell 0 is the one that opens the picker.
        clickRow(photos, 0);
        Intent pick = screen.getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(photoFile("sight.png"))));
        screen.receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        // The count goes to 2 with one photo picked, so the grid keeps one cell beyond the photos.
        assertEquals(2, photos.getAdapter().getCount());

        ((TextView) activity.findViewById(R.id.alarm_des_edit)).setText("Built in 1920.");
        tap(activity.findViewById(R.id.upload_button));
        LocalServer.settle();
        // Settled twice because the create request goes out only after the upload's reply, and
        // each settle covers one round.
        LocalServer.settle();

        assertTrue(server.requests(Config.UPLOAD_IMAGE).get(0).body.contains("filename=\"sight.png\""));
        JSONObject sight = new JSONObject(server.requests(Config.CREATE_SHOOL_GUIDE).get(0).body);
        assertEquals("Old Library", sight.getString("name"));
        assertEquals("ty2", sight.getString("typeId"));
        assertEquals("Built in 1920.", sight.getString("description"));
        // Small image ids are joined with a trailing comma after each one, so a single id 7 is
        // sent as "7,".
        assertEquals("7,", sight.getString("smallImageUrl"));
        assertEquals("c1", sight.getString("collegeId"));
        assertEquals(34.25, sight.getDouble("latitude"), 1e-9);
        assertEquals(1, sight.getInt("whetherTour"));
        assertEquals("上传成功", toast());
        assertTrue(activity.isFinishing());
        // The activity empties the shared photo list once the sight is created.
        assertEquals(0, Bimp.photos.size());
    }
}
