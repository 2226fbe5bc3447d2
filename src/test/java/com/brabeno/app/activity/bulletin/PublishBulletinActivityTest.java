/*
 * Checks publishing a bulletin, where the form and its preview divide the work. The form checks
 * its fields in order: first the type, then the content. It opens the preview only when both are
 * set. The preview posts the notice to the server, shows a toast, and finishes with RESULT_OK, or
 * stays open when refused. Both screens share pictures and picture descriptions through static
 * lists on the form class. For that reason the last two tests fill those lists themselves and
 * build the preview directly.
 */
package com.brabeno.app.activity.bulletin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.FieldTests;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import vn.tungdx.mediapicker.MediaItem;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A bulletin is written with its type, title and text, previewed, and published to the server. */
@RunWith(RobolectricTestRunner.class)
public class PublishBulletinActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    @Test
    public void publishingPostsTheTitleAndText() throws Exception {
        server.body(Config.SAVE_NOTICE, "{}");
        PublishBulletinActivity form = Robolectric.buildActivity(PublishBulletinActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(form);

        form.findViewById(R.id.tvPublish).performClick();
        // Nothing is filled in yet, so the type check fires first.
        assertEquals("请选择类型", toast());

        form.findViewById(R.id.llType).performClick();
        Intent typePick = shadow.getNextStartedActivity();
        ConfigDetail type = new ConfigDetail();
        // The key of the chosen ConfigDetail becomes the posted "type" (3), and its value becomes
        // the label shown on the form.
        type.setKey(3);
        type.setValue("Teaching");
        shadow.receiveResult(typePick, Activity.RESULT_OK, new Intent().putExtra("ConfigDetail", type));
        assertEquals("Teaching", ((TextView) form.findViewById(R.id.tvType)).getText().toString());

        ((EditText) form.findViewById(R.id.news_add_et_title)).setText("Exam week");
        form.findViewById(R.id.tvPublish).performClick();
        // The title is set but the content is empty, so the content check is what stops the
        // publish now.
        assertEquals("请输入内容", toast());

        ((EditText) form.findViewById(R.id.news_add_et_content)).setText("Exams start on Monday.");
        form.findViewById(R.id.tvPublish).performClick();
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(BulletinPreViewActivity.class.getName(), preview.getComponent().getClassName());

        // The preview is built from the form's own intent, so the notice it shows and posts is the
        // one the form assembled.
        BulletinPreViewActivity screen = Robolectric.buildActivity(BulletinPreViewActivity.class, preview).setup().get();
        assertEquals("Exam week", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The right-hand title-bar text in the preview is what sends the notice.
        screen.findViewById(R.id.tv_titlebar_right).performClick();
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.SAVE_NOTICE).get(0);
        JSONObject notice = new JSONObject(sent.body);
        assertEquals("Exam week", notice.getString("title"));
        assertEquals("Exams start on Monday.", notice.getString("content"));
        assertEquals(3, notice.getInt("type"));
        assertEquals("c1", notice.getString("collegeId"));
        // The token goes in the query string, and the notice fields go in the JSON body.
        assertTrue(sent.query.contains("tokenId=t1"));
        assertEquals("发布成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedBulletinShowsTheServersMessage() throws Exception {
        // The reply carries an error code and message, and the toast below is built from both.
        server.reply(Config.SAVE_NOTICE, "{\"code\":403,\"message\":\"no right\"}");
        com.brabeno.app.model.CollegeNotice notice = new com.brabeno.app.model.CollegeNotice();
        notice.setTitle("Exam week");
        notice.setContent("text");
        // The preview reads this static list, so it is set to an empty list to keep pictures from
        // another test out of this post.
        PublishBulletinActivity.selectedPictures = new java.util.ArrayList<>();
        BulletinPreViewActivity screen = Robolectric.buildActivity(BulletinPreViewActivity.class,
                new Intent().putExtra("CollegeNotice", notice)).setup().get();
        screen.findViewById(R.id.tv_titlebar_right).performClick();
        LocalServer.settle();

        assertEquals("发布公告失败，错误码：403，错误信息：no right", toast());
        // A refused publish leaves the preview open so the notice can be sent again.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeReadTakesItsDescriptionAlong() throws Exception {
        server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[{\"small\":{\"id\":\"7\"},\"large\":{\"id\":\"8\"}}]}");
        server.body(Config.SAVE_NOTICE, "{}");
        App.initImageLoader(RuntimeEnvironment.getApplication());
        com.brabeno.app.model.CollegeNotice notice = new com.brabeno.app.model.CollegeNotice();
        notice.setTitle("Open day");
        notice.setContent("text");
        PublishBulletinActivity.selectedPictures = new java.util.ArrayList<>();
        // This first picture points at a file in the cache directory that is never written, so it
        // cannot be read.
        PublishBulletinActivity.selectedPictures.add(new MediaItem(MediaItem.PHOTO,
                Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png"))));
        PublishBulletinActivity.selectedPictures.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(FieldTests.photoFile("hall.png"))));
        // The descriptions pair with the pictures by index: "Gone" goes with the unreadable file
        // and "Main hall" with the real photo.
        PublishBulletinActivity.selectedPictureDescs = new java.util.ArrayList<>(java.util.Arrays.asList("Gone", "Main hall"));
        BulletinPreViewActivity screen = Robolectric.buildActivity(BulletinPreViewActivity.class,
                new Intent().putExtra("CollegeNotice", notice)).setup().get();
        screen.findViewById(R.id.tv_titlebar_right).performClick();
        LocalServer.settle();

        JSONObject image = new JSONObject(server.requests(Config.SAVE_NOTICE).get(0).body)
                .getJSONArray("collegeNoticeImageList").getJSONObject(0);
        assertEquals("7", image.getString("smallImageUrl"));
        assertEquals("Main hall", image.getString("explain"));
    }
}

