/*
 * Exercises the campus activity screens against a local server: survey statistics and their
 * paging, the invitation list and its paging, the back handling of the create form and of the
 * invitations, and the publish path from picking a cover through cropping, upload and create.
 * Media picking and cropping are not run; their results are delivered straight to the form through
 * its shadow, so each test answers the intents in the order the form starts them. Helpers from
 * FieldTests perform the taps, view lookups, dialog and toast reads, and create the temporary
 * photo files.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityCoverCutActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.find;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.photoFile;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campus activities: the survey results with their replies, publishing an activity with its cropped cover, leaving an unpublished activity, and leaving the invitations. */
@RunWith(RobolectricTestRunner.class)
public class ActScreensTest {

    /**
     * Assigned in setUp; the tests stub endpoints on it and inspect the queries and bodies it
     * received.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Runs before each test, so the user is logged in before any screen is built.
        login();
    }

    @Test
    public void surveyResultsLeaveRoomForTheReplies() throws Exception {
        // Three votes split over two codes, plus a reply page of two anonymous entries. The list
        // is expected to show both replies, so the statistics must not push them off the screen.
        server.body(Config.ACTIVITY_SURVEY_STATISTICS, "{\"count\":3,\"activitySurveyStatisticsMaps\":[{\"code\":1,\"codeCount\":2},"
                + "{\"code\":3,\"codeCount\":1}],\"activitySurveyPage\":{\"totalPage\":1,\"list\":["
                + "{\"createTime\":\"2020-05-01\",\"ifAnonymous\":1},{\"createTime\":\"2020-05-02\",\"ifAnonymous\":1}]}}");
        ActSurveyMgrActivity screen = Robolectric.buildActivity(ActSurveyMgrActivity.class,
                new Intent().putExtra("actId", "a1")).setup().get();
        LocalServer.settle();
        // The screen's actId extra travels to the server as activityId.
        assertTrue(server.requests(Config.ACTIVITY_SURVEY_STATISTICS).get(0).query.contains("activityId=a1"));
        assertEquals(2, rowsShown(screen, (ListView) screen.findViewById(R.id.survey_listView)));
    }

    @Test
    public void aSurveyWithoutVotesYetIsShownAndPaged() throws Exception {
        // No votes yet, but a first page of one reply out of two pages: the count shows 0 and the
        // list still holds its reply.
        server.body(Config.ACTIVITY_SURVEY_STATISTICS, "{\"count\":0,\"activitySurveyStatisticsMaps\":[],"
                + "\"activitySurveyPage\":{\"totalPage\":2,\"list\":[{\"createTime\":\"2020-05-01\",\"ifAnonymous\":1}]}}");
        ActSurveyMgrActivity screen = Robolectric.buildActivity(ActSurveyMgrActivity.class,
                new Intent().putExtra("actId", "a1")).setup().get();
        LocalServer.settle();
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.survey_listView);
        assertEquals(1, rowsShown(screen, list));

        // the next page, from the list's "查看更多" row
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // The last adapter position is the more row while pages remain. Clicking it sends a second
        // statistics request, the stub returns the same one-reply page again, and the list then
        // shows two rows.
        LocalServer.settle();
        assertEquals(2, server.requests(Config.ACTIVITY_SURVEY_STATISTICS).size());
        assertEquals(2, rowsShown(screen, list));
    }

    @Test
    public void leavingAnUnpublishedActivityAsksFirst_leavingTheInvitationsRefreshesTheList() throws Exception {
        CreateActActivity form = Robolectric.buildActivity(CreateActActivity.class).setup().get();
        // The commit button is hidden on a fresh form; the publish test reaches it through two
        // next-step taps.
        assertEquals(android.view.View.GONE, form.findViewById(R.id.act_commit_btn).getVisibility());
        // Pressing back on an unpublished form opens a confirm dialog instead of finishing, so the
        // form must not be finishing.
        tap(find(form.getWindow().getDecorView(), "返回"));
        assertNotNull(find(dialog().getWindow().getDecorView(), "您的活动还没有发布，是否确认离开？"));
        assertFalse(form.isFinishing());

        // The static flag is reset first, so that only leaving the invitations can make it true
        // here.
        ActListMainActivity.isRefresh = false;
        ActInvitedListActivity invited = Robolectric.buildActivity(ActInvitedListActivity.class).setup().get();
        tap(find(invited.getWindow().getDecorView(), "返回"));
        assertTrue(ActListMainActivity.isRefresh);
        assertTrue(invited.isFinishing());
    }

    @Test
    public void theInvitationsLoadTheirNextPage() throws Exception {
        // A totalPage of 2 leaves one further page to ask for.
        server.body(Config.ACTIVITY_GET_INVITED_LIST, "{\"totalPage\":2,\"list\":[{\"id\":\"a1\",\"title\":\"Spring hike\"}]}");
        ActInvitedListActivity invited = Robolectric.buildActivity(ActInvitedListActivity.class).setup().get();
        LocalServer.settle();
        ListView list = (ListView) invited.findViewById(R.id.myActList);
        // the second page, from the list's "查看更多" row
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        LocalServer.settle();
        // The second invitation request, at index 1, is the one sent from the more row, and it
        // must ask for page 2.
        String more = server.requests(Config.ACTIVITY_GET_INVITED_LIST).get(1).query;
        assertTrue(more, more.contains("pageNum=2"));
    }

    @Test
    public void anActivityIsPublishedWithItsCroppedCover() throws Exception {
        // The upload answer gives small and large ids 7 and 8; the create body is expected to
        // carry the small id, 7, as smallImageUrl.
        server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[{\"small\":{\"id\":\"7\"},\"large\":{\"id\":\"8\"}}]}");
        server.body(Config.CREATE_ACTIVITY, "{}");
        CreateActActivity form = Robolectric.buildActivity(CreateActActivity.class).setup().get();
        // Tapping the cover area starts the media picker, whose intent is taken next and answered
        // with one photo.
        tap(form.findViewById(R.id.act_top_pic));
        File cover = photoFile("cover.png");
        ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(cover)));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        // The picked photo leads to the crop screen; until the crop result comes back, the
        // delete-cover button stays hidden.
        Intent cut = shadowOf(form).getNextStartedActivity();
        assertEquals(ActivityCoverCutActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(View.GONE, form.findViewById(R.id.act_top_pic_del_btn).getVisibility());
        // The crop result is the photo file's bytes under coverpic, and receiving it shows the
        // delete-cover button.
        shadowOf(form).receiveResult(cut, Activity.RESULT_OK, new Intent().putExtra("coverpic", Files.readAllBytes(cover.toPath())));
        assertEquals(View.VISIBLE, form.findViewById(R.id.act_top_pic_del_btn).getVisibility());

        ((TextView) form.findViewById(R.id.act_et_actname)).setText("迎新晚会");
        TextView type = (TextView) form.findViewById(R.id.act_tv_acttype);
        // The type is set the way a select dialog would set it: the code in the tag and the label
        // in the text.
        type.setTag("1");
        type.setText("文体活动");
        ((TextView) form.findViewById(R.id.act_tv_starttime)).setText("2030-05-02 08:00");
        ((TextView) form.findViewById(R.id.act_tv_actplace)).setText("北门广场");
        // Two next-step taps bring the form to its commit step. The commit uploads the cover
        // before it creates the activity, because the create body uses the id from the upload.
        tap(form.findViewById(R.id.act_next_step_btn));
        tap(form.findViewById(R.id.act_next_step_btn));
        tap(form.findViewById(R.id.act_commit_btn));
        LocalServer.settle();

        // The upload is a multipart request whose image part is named images.
        assertTrue(server.requests(Config.UPLOAD_IMAGE).get(0).body.contains("name=\"images\""));
        JSONObject act = new JSONObject(server.requests(Config.CREATE_ACTIVITY).get(0).body);
        assertEquals("迎新晚会", act.getString("title"));
        assertEquals("7", act.getString("smallImageUrl"));
        // No end time was entered; the expected end is four hours after the start, so a start of
        // 08:00 gives an end of 12:00.
        assertEquals("2030-05-02 12:00", act.getString("endTime"));
    }

    @Test
    public void aCoverThatCannotBeSavedClosesThePublishProgress() throws Exception {
        CreateActActivity form = Robolectric.buildActivity(CreateActActivity.class).setup().get();
        tap(form.findViewById(R.id.act_top_pic));
        File cover = photoFile("cover.png");
        ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(cover)));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        // Here the crop intent is answered straight away, without checking it in between.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("coverpic", Files.readAllBytes(cover.toPath())));
        ((TextView) form.findViewById(R.id.act_et_actname)).setText("迎新晚会");
        // Only the type's tag is set here, without a label.
        form.findViewById(R.id.act_tv_acttype).setTag("1");
        ((TextView) form.findViewById(R.id.act_tv_starttime)).setText("2030-05-02 08:00");
        ((TextView) form.findViewById(R.id.act_tv_actplace)).setText("北门广场");

        // the storage takes no file: its folder is a plain file
        String storage = FileUtils.SDPATH;
        // SDPATH is static, so it is pointed below a regular file and restored in the finally
        // block; without the restore, later tests would keep the broken path.
        FileUtils.SDPATH = File.createTempFile("storage", "").getPath() + "/";
        try {
            tap(form.findViewById(R.id.act_commit_btn));
        } finally {
            FileUtils.SDPATH = storage;
        }
        // The failed save is reported with the toast 截取图片失败, and the progress dialog that the
        // commit opened must be closed again.
        assertEquals("截取图片失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
