/*
 * Drives the bus station settings screen under Robolectric against a local server that answers the
 * station list request. The first test opens the add dialog and taps its location row. It then
 * checks that the map picker is started with the school coordinates, which are kept as text in
 * AppConstants. The second test opens an existing station for editing, cancels, then tries to add
 * a new station without picking a place, and expects the prompt to pick one on the map. setUp runs
 * before each test: it starts the server, logs in and stores the coordinates.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new station's place is picked on a map centred on the school. */
@RunWith(RobolectricTestRunner.class)
public class StationSetActivityTest {

    /**
     * A fresh server per test, started in setUp; each test registers a canned body for a config
     * path before it builds the activity.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so requests made during setup() have something to
        // answer them.
        server = LocalServer.start();
        CampusSetup.login();
        // the school's coordinates as the main screen keeps them (text)
        AppConstants.indexCollegeJD = "114.31";
        // Kept as strings; the picker test expects them to arrive as the doubles 114.31 and 30.52.
        AppConstants.indexCollegeWD = "30.52";
    }

    @Test
    public void placePickerOpensAtTheSchool() {
        // An empty array leaves the list with no stations, so the add button is the only way in.
        server.body(Config.CAR_GET_ALL_STATION, "[]");
        StationSetActivity activity = Robolectric.buildActivity(StationSetActivity.class).setup().get();
        // Called after setup() so the reply to the list request is handled before any button is
        // clicked.
        LocalServer.settle();

        activity.findViewById(R.id.btn_add_station).performClick();
        // The latest dialog is the add dialog just opened; its item_loc row is what leads to the
        // picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_loc).performClick();

        // getNextStartedActivity hands back the intent the click tried to start, without running
        // that activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickerSchoolCoordActivity.class.getName(), next.getComponent().getClassName());
        // Read as PickerSchoolCoordActivity reads its centre: 0 there means "use the device's place".
        assertEquals(114.31, next.getDoubleExtra("longitude", 0), 1e-9);
        // The 1e-9 tolerance allows for the text "30.52" becoming the nearest double value.
        assertEquals(30.52, next.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void aNewStationDoesNotTakeThePlaceOfTheStationLastEdited() {
        // One station s1 at (114.3, 30.5) gives the list a row at position 0 to edit.
        server.body(Config.CAR_GET_ALL_STATION,
                "[{\"id\":\"s1\",\"station\":\"East gate\",\"sortNum\":1,\"longitude\":114.3,\"latitude\":30.5}]");
        StationSetActivity activity = Robolectric.buildActivity(StationSetActivity.class).setup().get();
        LocalServer.settle();

        XSwipeMenuListView list = (XSwipeMenuListView) activity.findViewById(R.id.list);
        // The listener is held in a private field, so reflection fetches it and calls it directly,
        // as a swipe menu tap on row 0 would.
        ReflectionHelpers.<XSwipeMenuListView.OnMenuItemClickListener>getField(list, "onMenuItemClickListener")
                .onMenuItemClick(0, null, 0); // 编辑
        // Cancelling leaves s1 as the station last handled; the add that follows must not pick up
        // its place.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        activity.findViewById(R.id.btn_add_station).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.item_name)).setText("North gate");
        // No place was picked for North gate, so OK is expected to be refused.
        add.findViewById(R.id.ok_button).performClick();

        // The toast asks the user to fix the place on the map; it is read through another test
        // class's helper.
        assertEquals("请在地图上确定地点", CollegeBusIndexActivityTest.toast());
    }
}
