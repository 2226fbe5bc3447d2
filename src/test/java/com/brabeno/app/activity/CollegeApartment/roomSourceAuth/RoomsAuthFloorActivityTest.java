/*
 * Checks that RoomsAuthFloorActivity keeps a ticked floor ticked after its floor list is fetched
 * again on resume, and that saving returns that floor's id. The server serves two floors with free
 * beds. The test ticks the first floor through a row view built by the adapter, reloads with pause
 * and resume, builds the row again and reads the result intent.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesAuth;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floor picker of one premises, opened to allocate rooms. */
@RunWith(RobolectricTestRunner.class)
public class RoomsAuthFloorActivityTest {

    @Test
    public void aTickedFloorStaysTickedAndIsSavedAfterAReload() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        server.body(Config.GET_ADD_AUTH_AREA_PREMISES_FLOOR, "[{\"id\":\"f1\",\"floorNum\":\"1\",\"notAuthBedCount\":4},"
                + "{\"id\":\"f2\",\"floorNum\":\"2\",\"notAuthBedCount\":4}]");
        // as the premises list opens it
        ActivityController<RoomsAuthFloorActivity> controller = Robolectric.buildActivity(RoomsAuthFloorActivity.class,
                new Intent().putExtra("premisesId", "p1").putExtra("item", new PremisesAuth()).putExtra("sex", 1)).setup();
        LocalServer.settle();
        ListView list = (ListView) controller.get().findViewById(R.id.floor_listView);
        // getView with no convertView builds a new row, so the click reaches the adapter's own
        // checkbox handling.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        LocalServer.settle();

        controller.pause().resume(); // back from the bed picker: the floors are loaded again
        LocalServer.settle();
        // A row built again after the reload can only show as checked if the tick is kept in the
        // data across the refetch.
        CheckBox first = (CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox);
        assertTrue(first.isChecked());
        controller.get().findViewById(R.id.title_saveText).performClick();

        Intent result = shadowOf(controller.get()).getResultIntent();
        // Exactly f1 is returned; f2 was never ticked.
        assertEquals(Collections.singletonList("f1"), result.getStringArrayListExtra("floorIds"));
    }
}
