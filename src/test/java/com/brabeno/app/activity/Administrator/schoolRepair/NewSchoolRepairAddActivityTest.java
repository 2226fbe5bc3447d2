/*
 * Robolectric tests of the repair report form. setUp cans the replies for the calls the screen
 * makes on opening and builds the activity. pickPlaceAndProject plays both picker screens and must
 * run before any successful send. The tests send a full report with one uploaded photo, walk the
 * form's refusals in order until the server refuses, and press back with a photo pending. Bimp
 * holds the chosen photos and videos in statics, which tearDown empties after each test.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.PickProjectForCreateRepairActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.PickSchoolRepairAcceptAreaListActivity;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.RepairAddress;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A repair is reported: place and project picked, fault described, photos added, then sent. */
@RunWith(RobolectricTestRunner.class)
public class NewSchoolRepairAddActivityTest {

    private LocalServer server;
    private NewSchoolRepairAddActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
        // Replies for the calls made on opening: repair set true, photos not required, a
        // last-address reply of code 200 with nothing else, no repair times and an empty count.
        server.body(Config.GET_IS_REPAIR_SET, "true");
        server.body(Config.GET_SYSTEM_SETTING, "{\"mustUploadRepairImage\":false}");
        server.reply(Config.GET_SCHOOL_REPAIR_LAST_ADDRESS, "{\"code\":200}");
        server.body(Config.GET_REPAIR_TIME, "[]");
        server.body(Config.GET_SCHOOL_REPAIR_COUNT, "{}");
        activity = Robolectric.buildActivity(NewSchoolRepairAddActivity.class, new Intent()).setup().get();
        LocalServer.settle();
    }

    @After
    public void tearDown() {
        // Bimp's lists are static and outlive the activity, so they are emptied for the next test.
        Bimp.photos.clear();
        Bimp.videos.clear();
    }

    private void click(int id) {
        AdminTesting.tap(activity.findViewById(id));
    }

    /** Picks the place and the project as the two picker screens hand them back. */
    private void pickPlaceAndProject() {
        // The shadow records which screens were started for result and delivers their results.
        ShadowActivity shadow = shadowOf(activity);
        click(R.id.rl_name);
        // The area picker is opened for result with the signed-in college.
        Intent areaPicker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PickSchoolRepairAcceptAreaListActivity.class.getName(), areaPicker.getComponent().getClassName());
        assertEquals(AdminTesting.COLLEGE, areaPicker.getStringExtra("collegeId"));
        RepairAddress address = new RepairAddress();
        address.setAreaId("a1");
        address.setAreaName("East");
        address.setPremisesId("p1");
        address.setPremisesName("Block 3");
        address.setDetailAddress("Room 302");
        // receiveResult hands the address back as onActivityResult would.
        shadow.receiveResult(areaPicker, Activity.RESULT_OK, new Intent().putExtra("repairAddress", address));
        // The place shows as area/premises; the detail address is kept for the request.
        assertEquals("East/Block 3", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        click(R.id.rl_unit_code);
        Intent projectPicker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PickProjectForCreateRepairActivity.class.getName(), projectPicker.getComponent().getClassName());
        // The project picker gets the premises id of the picked address, so the place must be
        // picked first.
        assertEquals("p1", projectPicker.getStringExtra("premisesId"));
        Project project = new Project();
        project.setId("pr1");
        project.setName("Plumbing");
        shadow.receiveResult(projectPicker, Activity.RESULT_OK, new Intent().putExtra("project", project));
    }

    @Test
    public void aRepairIsSentWithTheTextAndPhotosOfTheUser() throws Exception {
        // Upload reply with one pair of small and large image ids.
        server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[{\"small\":{\"id\":\"s1\"},\"large\":{\"id\":\"l1\"}}]}");
        server.body(Config.POST_CREATE_REPAIR, "{}");
        pickPlaceAndProject();
        ((EditText) activity.findViewById(R.id.request_content)).setText("The tap leaks all night");

        // a photo from the picker
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leak.png");
        // A real 40 by 30 PNG in the cache dir, so that the picked Uri points at a file the upload
        // can read.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        GridView photos = (GridView) activity.findViewById(R.id.photo_gridview);
        // Cell 0 of the photo grid opens the media picker.
        photos.performItemClick(null, 0, 0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<MediaItem> chosen = new ArrayList<MediaItem>();
        chosen.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(photo)));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, chosen));
        // The picked photo lands in the static Bimp.photos.
        assertEquals(1, Bimp.photos.size());

        click(R.id.right_text);
        // Settled twice so that both the upload and the create request, which carries the upload's
        // ids, have gone out.
        LocalServer.settle();
        LocalServer.settle();

        assertEquals(1, server.requests(Config.UPLOAD_IMAGE).size());
        // The upload body carries the file name.
        assertTrue(server.requests(Config.UPLOAD_IMAGE).get(0).body.contains("leak.png"));
        PlatformServer.Request sent = server.requests(Config.POST_CREATE_REPAIR).get(0);
        JSONObject repair = new JSONObject(sent.body);
        assertEquals("The tap leaks all night", repair.getString("description"));
        assertEquals("Room 302", repair.getString("address"));
        assertEquals("p1", repair.getString("premisesId"));
        assertEquals("pr1", repair.getString("projectId"));
        assertEquals("1", repair.getString("type"));
        // Each id is followed by a comma, so one photo gives "s1," and "l1,".
        assertEquals("s1,", repair.getString("smallImageUrl"));
        assertEquals("l1,", repair.getString("largeImageUrl"));
        // The phone is the signed-in account's, since the contact toggle is left as it is.
        assertEquals("13800000000", repair.getString("phone"));
        // The college id goes in the query, not in the body.
        assertEquals(AdminTesting.COLLEGE, AdminTesting.param(sent.query, "collegeId"));
        assertNotNull(ShadowDialog.getLatestDialog());
        // A success dialog confirms the submission.
        assertTrue(AdminTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("你的报修申请已提交成功"));
    }

    @Test
    public void theFormRefusesWhatIsMissingOrWrongAndShowsTheServersRefusal() {
        // Checked in order: the area comes first, before any text.
        click(R.id.right_text);
        assertEquals("请选择区域", AdminTesting.toast());

        pickPlaceAndProject();
        click(R.id.right_text);
        assertEquals("故障描述内容不能为空", AdminTesting.toast());

        EditText content = (EditText) activity.findViewById(R.id.request_content);
        content.setText("ab");
        click(R.id.right_text);
        // "ab" has 2 characters, under the 3 required.
        assertEquals("故障描述内容不少于3个字", AdminTesting.toast());

        content.setText("The window is broken");
        activity.findViewById(R.id.tb_auto_check).performClick(); // another contact person
        ((TextView) activity.findViewById(R.id.tv_sent_phone)).setText("12345");
        click(R.id.right_text);
        // A 5-digit number is refused as the contact phone.
        assertEquals("报修人联系电话不正确", AdminTesting.toast());
        // No refused form reached the server.
        assertTrue(server.requests(Config.POST_CREATE_REPAIR).isEmpty());

        // the user reports it himself; the server refuses and tells why
        server.reply(Config.POST_CREATE_REPAIR, "{\"code\":500,\"exceptionInfo\":{\"message\":\"area has no team\"}}");
        // Toggles back to reporting for himself, so the phone check passes.
        activity.findViewById(R.id.tb_auto_check).performClick();
        click(R.id.right_text);
        LocalServer.settle();
        // The server's message is shown as it is.
        assertEquals("area has no team", AdminTesting.toast());
    }

    @Test
    public void backWithAPhotoAsksAndKeepsTheForm() {
        // One pending photo counts as unsaved work.
        Bimp.photos.add(new MediaItem(MediaItem.PHOTO, Uri.parse("file:///sdcard/leak.png")));
        // Back is sent as a full press, key down then key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // The activity stays open, a dialog asks, and the photo is kept.
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, Bimp.photos.size());
    }
}
