/*
 * Checks that a saved vacation opens in the edit dialog with its own name. The server answers the
 * calendar request with one term holding vacation v1, named Autumn, of type 2. The test finds the
 * text Autumn in the screen's view tree, clicks the view that holds it and reads the dialog's name
 * field.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.StartHost;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The school calendar settings: a term's vacations open for editing as they were saved. */
@RunWith(RobolectricTestRunner.class)
public class CollegeCalendarSettingActivityTest {

    @Test
    public void editingACustomVacationKeepsItsName() throws Exception {
        LocalServer server = LocalServer.start();
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // The term s1 nests its vacations in schoolVacations; the one entry gives the screen a
        // single row carrying the name Autumn.
        server.body(Config.CALENDAR_GET_BY_COLLEGEID, "{\"schoolCalendarList\":[{\"id\":\"s1\",\"schoolVacations\":"
                + "[{\"id\":\"v1\",\"name\":\"Autumn\",\"startDate\":\"2026-10-01\",\"endDate\":\"2026-10-07\",\"type\":2}]}]}");
        CollegeCalendarSettingActivity activity = Robolectric.buildActivity(CollegeCalendarSettingActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup().get();
        LocalServer.settle();
        ((View) StartHost.withText(activity.getWindow().getDecorView(), "Autumn").getParent()).performClick();

        EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_vacation_name);
        // The name field must be filled from the saved vacation, not left empty.
        assertEquals("Autumn", name.getText().toString());
    }
}
