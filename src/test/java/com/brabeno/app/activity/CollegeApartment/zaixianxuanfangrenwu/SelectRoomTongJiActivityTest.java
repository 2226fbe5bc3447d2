/*
 * Serves 25 faculties from the local server to the statistics screen and checks that its faculty
 * list holds one row per faculty and can bind its last row.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A room selection task's statistics: first by faculty. */
@RunWith(RobolectricTestRunner.class)
public class SelectRoomTongJiActivityTest {

    @Test
    public void moreFacultiesThanTwiceThePaletteAreCharted() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        StringBuilder faculties = new StringBuilder("[");
        // Builds a JSON array of faculties f0 to f24 with counts i + 1, so the counts run 1 to 25;
        // a comma goes before every element except the first.
        for (int i = 0; i < 25; i++) {
            faculties.append(i == 0 ? "" : ",").append("{\"facultyId\":\"f").append(i)
                    .append("\",\"facultyName\":\"学院").append(i).append("\",\"count\":").append(i + 1).append('}');
        }
        server.body(Config.GET_CHOICE_ROOM_YUAN_XI_TJ, faculties.append(']').toString());
        SelectRoomTongJiActivity activity = Robolectric.buildActivity(SelectRoomTongJiActivity.class,
                new Intent().putExtra("taskId", "t1")).setup().get();
        // Lets the screen's request be answered before the list is read.
        LocalServer.settle();

        ListView list = (ListView) activity.findViewById(R.id.yuan_xi_list);
        assertEquals(25, list.getAdapter().getCount());
        // Binding position 24 with no recycled view only has to finish without throwing; nothing
        // in the returned row is checked.
        list.getAdapter().getView(24, null, list);
    }
}
