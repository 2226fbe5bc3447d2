/*
 * Signs in, opens CreateHomeworkActivity for group g7 with a title and content, then drives it
 * through SelectMembersActivity results and the media picker. The first test shows that publishing
 * is refused until receivers are picked, and then sends the title, receiver ids and group id. The
 * other two add a picture whose content uri is served by a provider registered under MediaStore's
 * authority. In one, the upload returns small and large ids that must reach the homework; in the
 * other, the upload returns an empty result and the homework must still go out. Static photo lists
 * are cleared in finally blocks.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.StartHost;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.adapter.MediaGridAdapter;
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

import static com.brabeno.app.activity.FieldTests.clickRow;
import static com.brabeno.app.activity.FieldTests.photoFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing homework to a group: the receivers are picked, then the homework is sent. */
@RunWith(RobolectricTestRunner.class)
public class CreateHomeworkActivityTest {

    @Test
    public void picksTheReceiversAndPublishes() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // An empty object is enough for the create endpoint; the test then reads what was sent.
        server.body(Config.HOMEWORK_CREATE, "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateHomeworkActivity.class).putExtra("groupId", "g7");
        CreateHomeworkActivity screen = Robolectric.buildActivity(CreateHomeworkActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.homework_et_title)).setText("Essay");
        ((EditText) screen.findViewById(R.id.homework_et_content)).setText("Two pages");
        // With no receivers picked, publishing stops at the pick-receivers toast and nothing is
        // sent.
        AdminTesting.tap(screen.findViewById(R.id.homework_create_top_btn));
        assertEquals("请选择对象", AdminTesting.toast());

        AdminTesting.tap(screen.findViewById(R.id.assigned_button));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectMembersActivity.class.getName(), pick.getComponent().getClassName());
        // The picker gets the group id, so its members come from this group.
        assertEquals("g7", pick.getStringExtra("groupId"));
        // Request code 1001 brings back the ids as a comma list and a count of 2, which the label
        // shows as two people picked.
        shadowOf(screen).receiveResult(pick, 1001, new Intent().putExtra("friendIds", "u2,u3").putExtra("count", 2));
        assertEquals("已选择2人", ((TextView) screen.findViewById(R.id.homework_tv_assigned)).getText().toString());

        AdminTesting.tap(screen.findViewById(R.id.homework_create_top_btn));
        LocalServer.settle();
        String sent = server.requests(Config.HOMEWORK_CREATE).get(0).body;
        // The receivers go into the body as the same comma string the picker returned.
        assertTrue(sent, sent.contains("\"title\":\"Essay\"") && sent.contains("\"receivedIds\":\"u2,u3\"") && sent.contains("\"groupId\":\"g7\""));
        assertEquals("发布作业成功", AdminTesting.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPictureFromThePickerIsUploadedAndSentWithTheHomework() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The upload answers ids 7 and 8 for small and large; these must become smallImageUrl and
        // largeImageUrl.
        server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[{\"small\":{\"id\":\"7\"},\"large\":{\"id\":\"8\"}}]}");
        server.body(Config.HOMEWORK_CREATE, "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateHomeworkActivity.class).putExtra("groupId", "g7");
        CreateHomeworkActivity screen = Robolectric.buildActivity(CreateHomeworkActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.homework_et_title)).setText("Essay");
        ((EditText) screen.findViewById(R.id.homework_et_content)).setText("Two pages");
        AdminTesting.tap(screen.findViewById(R.id.assigned_button));
        // Receivers are picked first, so the receiver check passes when publishing.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1001, new Intent().putExtra("friendIds", "u2"));

        // the picker hands back a content:// uri, as MediaStore's pictures come
        clickRow((GridView) screen.findViewById(R.id.homework_add_photo_gridview), 0);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
        // The picture file is added before the provider is registered under MediaStore.AUTHORITY,
        // so reading the content uri below can find it.
        StartHost.MediaStoreStandIn.pictures.add(photoFile("essay.png"));
        Robolectric.setupContentProvider(StartHost.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        // The selection returns under EXTRA_MEDIA_SELECTED as a parcelable list holding one photo
        // item.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        try {
            AdminTesting.tap(screen.findViewById(R.id.homework_create_top_btn));
            // Two settles: the upload must finish before its reply leads to the homework request.
            LocalServer.settle();
            LocalServer.settle();
        } finally {
            // MediaGridAdapter.photos and the picture list are static, so they are cleared even if
            // publishing throws; otherwise the next test would start with this photo.
            MediaGridAdapter.photos.clear();
            StartHost.MediaStoreStandIn.pictures.clear();
        }

        // The multipart body names essay.png, so the file read through the content uri is the one
        // uploaded.
        assertTrue(server.requests(Config.UPLOAD_IMAGE).get(0).body.contains("filename=\"essay.png\""));
        JSONObject sent = new JSONObject(server.requests(Config.HOMEWORK_CREATE).get(0).body);
        assertEquals("7", sent.getString("smallImageUrl"));
        assertEquals("8", sent.getString("largeImageUrl"));
        assertEquals("发布作业成功", AdminTesting.toast());
    }

    @Test
    public void anUploadThatKeepsNoPictureStillPublishesTheHomework() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Code 200 with an empty result array gives no image ids.
        server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[]}");
        server.body(Config.HOMEWORK_CREATE, "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateHomeworkActivity.class).putExtra("groupId", "g7");
        CreateHomeworkActivity screen = Robolectric.buildActivity(CreateHomeworkActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.homework_et_title)).setText("Essay");
        ((EditText) screen.findViewById(R.id.homework_et_content)).setText("Two pages");
        AdminTesting.tap(screen.findViewById(R.id.assigned_button));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1001, new Intent().putExtra("friendIds", "u2"));
        clickRow((GridView) screen.findViewById(R.id.homework_add_photo_gridview), 0);
        ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
        StartHost.MediaStoreStandIn.pictures.add(photoFile("essay.png"));
        Robolectric.setupContentProvider(StartHost.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        try {
            AdminTesting.tap(screen.findViewById(R.id.homework_create_top_btn));
            LocalServer.settle();
            LocalServer.settle();
        } finally {
            MediaGridAdapter.photos.clear();
            StartHost.MediaStoreStandIn.pictures.clear();
        }
        // With no image ids the homework is still sent, carrying an empty smallImageUrl.
        assertEquals("", new JSONObject(server.requests(Config.HOMEWORK_CREATE).get(0).body).getString("smallImageUrl"));
        assertEquals("发布作业成功", AdminTesting.toast());
    }
}
