/*
 * Drives the GPS sign-in screen against a local server that answers the image upload with small id
 * 7 and the sign-in with a record. Each test fixes the device location and builds the screen
 * through start(), with point p1 at 30.0, 120.0 and a 100 m range. It then taps through the photo
 * picker and the sign button and checks the requests the server recorded. The tests expect the
 * upload to go first and its small id to appear in the sign record, so a sign without a photo must
 * send nothing at all.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocations;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.fix;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.photoFile;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GPS sign-in at a patrol point: the photo the user picks is uploaded, and the sign record is sent
 * with its id, valid when the user stands within the point's range.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolSignInActivityTest {

    /**
     * Started afresh in setUp for each test; the tests read the requests it recorded for each
     * endpoint.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // The upload reply holds one image whose small copy has id 7 and large copy id 8; the sign
        // record is later expected to carry 7.
        server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[{\"small\":{\"id\":\"7\",\"url\":\"s.jpg\"},"
                + "\"large\":{\"id\":\"8\",\"url\":\"l.jpg\"}}]}");
        // The sign-in reply's createTime is the text the info line must show after a successful
        // sign.
        server.body(Config.PATROL_SYSTEM_USER_DO_SIGN_IN, "{\"id\":\"rec1\",\"createTime\":\"2020-05-01 08:00:00\","
                + "\"latitude\":30.0001,\"longitude\":120.0}");
    }

    @After
    public void tearDown() {
        // Clears the fixed location so that a later test does not inherit this test's fix.
        LocationClient.setTestLocation(null);
    }

    @Test
    public void pickedPhotoIsUploadedAndTheSignInsideTheRangeIsSentWithIt() throws Exception {
        // 0.0003 degrees of latitude at about 111 km per degree is about 33 m, inside the 100 m
        // range set by start(), so no out-of-range dialog appears.
        LocationClient.setTestLocation(fix(30.0003, 120.0));   // about 33 m from the point
        PatrolSignInActivity activity = start();

        // Without the required photo nothing is sent.
        tap(activity.findViewById(R.id.btn_sign_in_gps));
        assertEquals("请选择照片或视频", toast());

        // The add-photo slot opens the picker; the picker hands back a photo of a file.
        RecyclerView attachments = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Before a pick the adapter holds two items and child 1 is the add slot; tapping its image
        // opens the picker.
        attachments.getChildAt(1).findViewById(R.id.iv_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(photoFile("patrol.png"))));
        // Robolectric hands the picker's result straight back to the screen, as if the user had
        // chosen the one photo.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        // One picked photo raises the item count from two to three.
        assertEquals(3, attachments.getAdapter().getItemCount());

        tap(activity.findViewById(R.id.btn_sign_in_gps));
        // The test settles twice because the sign record follows the upload, and the record needs
        // the upload's reply first.
        LocalServer.settle();
        LocalServer.settle();

        PlatformServer.Request upload = server.requests(Config.UPLOAD_IMAGE).get(0);
        assertEquals("POST", upload.method);
        assertTrue(upload.body.contains("name=\"images\"; filename=\"patrol.png\""));
        assertTrue(upload.body.contains("name=\"tokenId\""));
        JSONObject record = new JSONObject(server.requests(Config.PATROL_SYSTEM_USER_DO_SIGN_IN).get(0).body);
        // Status 0 marks a sign inside the range; type 1 and locationId p1 come from the intent
        // extras built in start().
        assertEquals(0, record.getInt("status"));
        // The expected value is the small image id 7 from the upload reply, kept with its trailing
        // comma.
        assertEquals("7,", record.getString("smallImageUrl"));
        assertEquals("p1", record.getString("locationId"));
        assertEquals(1, record.getInt("type"));
        // A good sign sets RESULT_OK for the caller and shows the server's createTime in the info
        // line.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(((TextView) activity.findViewById(R.id.tv_sign_info)).getText().toString()
                .contains("2020-05-01 08:00:00"));
    }

    @Test
    public void outsideTheRangeNeedsAReason() throws Exception {
        // 0.01 degrees of latitude is about 1.1 km, far beyond the 100 m range, so tapping sign
        // asks for confirmation with a reason.
        LocationClient.setTestLocation(fix(30.01, 120.0));   // about 1.1 km away
        PatrolSignInActivity activity = start();
        tap(activity.findViewById(R.id.btn_sign_in_gps));

        Dialog dialog = dialog();
        assertEquals("您当前不在有效范围内，是否确认签到？",
                ((TextView) dialog.findViewById(R.id.request_title2)).getText().toString());
        // Confirming with the reason field empty is refused by a toast, and the dialog stays open.
        dialog.findViewById(R.id.ok_bt).performClick();
        assertEquals("原因不能为空哦^_^", toast());
        assertTrue(dialog.isShowing());
        LocalServer.settle();
        // Nothing is sent for a refused out-of-range sign.
        assertEquals(0, server.requests(Config.PATROL_SYSTEM_USER_DO_SIGN_IN).size());
    }

    @Test
    public void aPhotoTakenOffByTappingItIsNotUploaded() throws Exception {
        LocationClient.setTestLocation(fix(30.0003, 120.0));
        PatrolSignInActivity activity = start();
        RecyclerView attachments = (RecyclerView) activity.findViewById(R.id.recycler_view);
        attachments.getChildAt(1).findViewById(R.id.iv_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(photoFile("patrol.png"))));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        // The RecyclerView is measured and laid out again so that child 1 becomes the new photo's
        // view; without this, child 1 would still be the stale add-slot view.
        attachments.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        attachments.layout(0, 0, 720, 400);

        // The photo's own image takes it off again.
        attachments.getChildAt(1).findViewById(R.id.iv_image).performClick();
        // Tapping the photo's own image removes it, and the count drops back to two.
        assertEquals(2, attachments.getAdapter().getItemCount());

        tap(activity.findViewById(R.id.btn_sign_in_gps));
        // With the photo gone, the sign is refused just as with none, and neither the upload nor
        // the sign record is sent.
        assertEquals("请选择照片或视频", toast());
        LocalServer.settle();
        assertEquals(0, server.requests(Config.UPLOAD_IMAGE).size());
        assertEquals(0, server.requests(Config.PATROL_SYSTEM_USER_DO_SIGN_IN).size());
    }

    /**
     * Builds the screen with point p1 of task1 at 30.0, 120.0, a 100 m range, a required photo
     * (picture 1), type "1" and period time1. It then settles any load that setup started.
     */
    private PatrolSignInActivity start() throws Exception {
        PatrolLocations point = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"p1\",\"taskId\":\"task1\","
                + "\"name\":\"North Gate\",\"latitude\":30.0,\"longitude\":120.0}", PatrolLocations.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatrolSignInActivity.class)
                .putExtra("item", point).putExtra("range", 100).putExtra("picture", 1)
                .putExtra("type", "1").putExtra("timeId", "time1");
        PatrolSignInActivity activity = Robolectric.buildActivity(PatrolSignInActivity.class, intent).setup().get();
        LocalServer.settle();
        return activity;
    }
}
