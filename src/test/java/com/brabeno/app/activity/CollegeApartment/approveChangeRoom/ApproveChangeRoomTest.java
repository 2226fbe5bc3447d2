package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ManageChangeRoom;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The change-of-room approvals: a manager goes on to the change-of-room settings. */
@RunWith(RobolectricTestRunner.class)
public class ApproveChangeRoomTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start().body(Config.VALIDATE_PERMISSION, "true");
        ApartmentTests.signIn();
    }

    @Test
    public void theSettingsEntryOpensTheSettings() {
        // the apartment menu's "换宿审批"
        ApproveChangeRoom activity = Robolectric.buildActivity(ApproveChangeRoom.class).setup().get();
        LocalServer.settle();

        ApartmentTests.click(activity.findViewById(R.id.right_text));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageChangeRoom.class.getName(), settings.getComponent().getClassName());
    }
}
