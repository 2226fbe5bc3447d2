/*
 * Saves a new person's face sample against a local server. The form gets the member as a
 * serialised extra and the photo as a Base64 image extra. Saving is refused with a toast, and
 * nothing is sent, when the image extra is missing. With a photo, a sex picked from the dropdown
 * dialog and the member's type are posted to CREATE_FACE_USER. The photo itself goes to
 * CREATE_FACE_USER_IMAGE.
 */
package com.brabeno.app.activity.facerecognition;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving a new person's face sample: the member's data with the photo taken. */
@RunWith(RobolectricTestRunner.class)
public class FaceCreateActivityTest {

    /** A 1x1 PNG, as the camera screen hands on its Base64 photo. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * A new local server is started for each test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // The image loader is set up before any form is built, since one form here is given a
        // photo to show.
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Clicks, then runs the work the click posted to the main looper, so toasts and dialogs exist
     * before the test checks them.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSampleIsSavedOnlyWithAPhotoAndWithThePickedSex() throws Exception {
        server.body(Config.CREATE_FACE_USER, "{\"id\":\"f1\"}");
        // The image call answers with a bare true.
        server.body(Config.CREATE_FACE_USER_IMAGE, "true");
        Intent intent = new Intent().putExtra("member", JSONBuilder.getBuilder().jsonToObject(
                "{\"name\":\"Bob\",\"sex\":\"0\",\"type\":1,\"collegeId\":\"c1\"}", OrgMemberLookupVo.class));
        // The form is given a copy of the intent, so the image extra added to intent later never
        // reaches this no-photo form.
        FaceCreateActivity noPhoto = Robolectric.buildActivity(FaceCreateActivity.class, new Intent(intent)).setup().get();
        tap(noPhoto.findViewById(R.id.ok_tv));
        assertEquals("请选择人脸照片", toast());
        // The refusal happens before any request is sent.
        assertEquals(0, server.requests(Config.CREATE_FACE_USER).size());

        // putExtra adds the photo to the shared intent and returns it, so this form gets both the
        // member and the image.
        FaceCreateActivity form = Robolectric.buildActivity(FaceCreateActivity.class, intent.putExtra("image", PHOTO)).setup().get();
        tap(form.findViewById(R.id.tv_sex));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) picker.findViewById(R.id.dropdown_list);
        // Row 1 of the dropdown is chosen. The form then shows the second sex label and posts sex
        // 1.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals("女", ((TextView) form.findViewById(R.id.tv_sex)).getText().toString());
        // The member's type 1 is shown with the student label.
        assertEquals("学生", ((TextView) form.findViewById(R.id.et_type)).getText().toString());

        tap(form.findViewById(R.id.ok_tv));
        LocalServer.settle();
        JSONObject saved = new JSONObject(server.requests(Config.CREATE_FACE_USER).get(0).body);
        assertEquals(1, saved.getInt("sex"));
        // The member JSON said type 1, yet the saved body carries memberType 0.
        assertEquals(0, saved.getInt("memberType"));
        // The image request's body must carry the Base64 string as given.
        assertTrue(server.requests(Config.CREATE_FACE_USER_IMAGE).get(0).body.contains(PHOTO));
    }
}
