/*
 * Checks the repairs' summary menu after a swipe deletes one entry: one data row stays in the
 * list, and clicking it opens SchoolRepairType2Activity with the ranking title.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.activity.Administrator.AdminTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import com.brabeno.app.R;

/** The repairs' data summary menu: its entries open the statistics and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairType0ActivityTest {

    @Test
    public void anEntryDeletedFromTheMenuLeavesTheOtherOpeningItsOwnScreen() {
        // as the repairs' main screen opens it
        SchoolRepairType0Activity activity = Robolectric.buildActivity(SchoolRepairType0Activity.class, new Intent())
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        AdminTesting.swipeMenu(list, 1, "删除"); // row 0 is the refresh header
        // Header and footer views are taken off the adapter count, so only data rows are counted.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Position 1 is the first row after the refresh header, which after the deletion holds the
        // remaining entry.
        list.performItemClick(null, 1, 1);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolRepairType2Activity.class.getName(), next.getComponent().getClassName());
        // "维修排名" is the ranking title that the remaining entry passes on as its title extra.
        assertEquals("维修排名", next.getStringExtra("title"));
    }
}
