package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new station's place is picked on a map centred on the school. */
@RunWith(RobolectricTestRunner.class)
public class StationSetActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
        // the school's coordinates as the main screen keeps them (text)
        AppConstants.indexCollegeJD = "114.31";
        AppConstants.indexCollegeWD = "30.52";
    }

    @Test
    public void placePickerOpensAtTheSchool() {
        server.body(Config.CAR_GET_ALL_STATION, "[]");
        StationSetActivity activity = Robolectric.buildActivity(StationSetActivity.class).setup().get();
        LocalServer.settle();

        activity.findViewById(R.id.btn_add_station).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_loc).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickerSchoolCoordActivity.class.getName(), next.getComponent().getClassName());
        // Read as PickerSchoolCoordActivity reads its centre: 0 there means "use the device's place".
        assertEquals(114.31, next.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(30.52, next.getDoubleExtra("latitude", 0), 1e-9);
    }
}
