/*
 * Opens SchoolRepairPiePartsActivity with no type extra and lets the main looper run for a second
 * so the list is laid out. It then taps the period labelled 本年 and checks that the part row
 * stubbed for GET_ALL_OFFICE_DATA6 is among the list's laid-out children.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The repair materials' statistic: the parts used, with price, count and amount. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairPiePartsActivityTest {

    @Test
    public void thePartsOfAnotherPeriodAreShownWhenNoTypeIsGiven() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        SchoolRepairPiePartsActivity activity = Robolectric.buildActivity(SchoolRepairPiePartsActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        // the list is laid out on the screen before the parts of the picked period come
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Stubbed only after the first load, so the part row can only come from the request made
        // for the tapped period.
        server.body(Config.GET_ALL_OFFICE_DATA6, "{\"partsVoList\":[{\"partsId\":\"p1\",\"name\":\"Bulb\",\"unit\":\"pc\",\"price\":2,\"count\":3}]}");
        AdminTesting.tapText(activity.getWindow().getDecorView(), "本年");
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // A ListView creates its row views during layout, so the looper must run before the
        // children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder rows = new StringBuilder();
        // Only laid-out children are read, not the adapter, so the row must actually be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(AdminTesting.shown(list.getChildAt(i)));
        }
        assertTrue(rows.toString(), rows.toString().contains("Bulb"));
    }
}
