/*
 * Checks that saving an existing venue again keeps the video it already has instead of uploading a
 * new one. The venue is built from JSON with one video whose thumbnail and file point at the local
 * server. The edit form is opened with it and Save is tapped. The test takes the dialog's negative
 * button, then counts the requests to the upload endpoint and the save endpoint and reads the
 * saved body.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The venue form, editing a venue as its detail screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class FieldAddActivityTest {

    @Test
    public void aVenueKeepsItsVideoWhenSavedAgain() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.VENUE_ADD_EDIT_VENUE, "{}");
        // An upload, if one were made, would answer with id v10, not v9, and the body check below
        // would then fail.
        server.reply(Config.UPLOAD_VIDEO, "{\"code\":200,\"result\":[{\"small\":{\"id\":\"s10\"},\"video\":{\"id\":\"v10\"}}]}");
        // The venue is parsed with the app's JSONBuilder from the same shape the detail screen
        // passes, with video ids s9 and v9.
        Venue venue = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"v1\",\"name\":\"East Field\",\"purpose\":\"p1\",\"purposeName\":\"Ball\","
                + "\"location\":\"East\",\"video\":[{\"small\":{\"id\":\"s9\",\"url\":\"" + server.url() + "/media/v.jpg\"},"
                + "\"video\":{\"id\":\"v9\",\"url\":\"" + server.url() + "/media/v.mp4\"}}]}", Venue.class);
        FieldAddActivity form = Robolectric.buildActivity(FieldAddActivity.class, new Intent().putExtra("item", venue)).setup().get();
        LocalServer.settle();
        AdminTesting.tap(form.findViewById(R.id.btn_save));
        // Save brings up an alert dialog. The test presses its negative button and then expects
        // the save request to go out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LocalServer.settle();
        assertEquals(0, server.requests(Config.UPLOAD_VIDEO).size());
        assertEquals(1, server.requests(Config.VENUE_ADD_EDIT_VENUE).size());
        // The saved body must carry the existing video id v9 as videoUrl.
        assertTrue(server.requests(Config.VENUE_ADD_EDIT_VENUE).get(0).body.contains("\"videoUrl\":\"v9\""));
    }
}
