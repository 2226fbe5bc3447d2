/*
 * Checks that the basic information screen shows a college's name when it is opened with only the
 * college's id, as the activation screen does. The test waits for the local database to open,
 * saves a College row, then starts the screen with the name and the id c77.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.College;
import com.brabeno.app.util.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The basic information after an activation: the college picked there is shown. */
@RunWith(RobolectricTestRunner.class)
public class MyBasicInfoSettingActivityTest {

    @Test
    public void theCollegeChosenAtActivationIsShown() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // The database opens in the background. The loop waits at most 50 times 20 ms, one second,
        // until College can be searched, so the save below is not lost.
        for (int i = 0; i < 50 && db.search(College.class) == null; i++) {
            Thread.sleep(20);
        }
        College college = new College();
        college.setId("c77");
        college.setXxmc("North College");
        db.save(college);

        // as IdentificationActivateActivity opens it: the name and the college's id, no collegeName
        MyBasicInfoSettingActivity screen = Robolectric.buildActivity(MyBasicInfoSettingActivity.class,
                new Intent().putExtra("name", "Lin").putExtra("college", "c77")).setup().get();
        // The intent carries only the id c77, so the shown name must come from the saved College
        // row.
        assertEquals("North College", ((TextView) screen.findViewById(R.id.info_tv_college)).getText().toString());
    }
}
