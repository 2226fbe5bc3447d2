/*
 * Opens the room form for room 101 and types 102 over its number. It then takes the activity
 * through pause, stop, restart, start and resume, and checks that the typed number is still there.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** A room's add and edit form: what the user typed stays while a scan screen opens on top. */
@RunWith(RobolectricTestRunner.class)
public class HouseManageRoomAddActivityTest {

    @Test
    public void anEditKeepsWhatWasTypedWhenTheScreenResumes() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Answers the room type request of the form, and is still set for the settle after the
        // lifecycle steps.
        server.body(Config.GET_SPACE_LIST_TYPE, "[{\"key\":1,\"value\":\"宿舍\"}]");
        Room room = new Room();
        room.setRoomNum("101");
        ActivityController<HouseManageRoomAddActivity> controller = Robolectric.buildActivity(HouseManageRoomAddActivity.class,
                new Intent().putExtra("roomBasic", room)).setup();
        // The room given as roomBasic opens the form with number 101.
        LocalServer.settle();
        EditText number = (EditText) controller.get().findViewById(R.id.room_num);
        // The user's change, which is not saved anywhere.
        number.setText("102");

        // The full path of leaving the screen and coming back to it. A resume that filled the form
        // again from roomBasic would show 101 here.
        controller.pause().stop().restart().start().resume();
        LocalServer.settle();
        // The EditText found before the lifecycle steps is read again.
        assertEquals("102", number.getText().toString());
    }
}
