/*
 * Loads empty post and title dictionaries and taps the right list's add-subcategory row. The test
 * checks that, with no category to add under, the screen neither starts another activity nor
 * closes.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The post and title dictionaries: categories on the left, the selected one's subcategories on the right. */
@RunWith(RobolectricTestRunner.class)
public class ZhiWuSetActivityTest {

    @Test
    public void addingASubcategoryToAnEmptyDictionaryOpensNothing() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // An empty array leaves no category selected on the left.
        server.body(Config.GET_POST_TITLE, "[]");
        ZhiWuSetActivity set = Robolectric.buildActivity(ZhiWuSetActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        ListView right = (ListView) set.findViewById(R.id.lvRight);
        // The add row is searched for by its text and tapped wherever it sits in the list.
        for (int i = 0; i < right.getAdapter().getCount(); i++) {
            View row = right.getAdapter().getView(i, null, right);
            if (AdminTesting.shown(row).contains("+添加小类")) {
                AdminTesting.tap(row);
            }
        }
        // A null next started activity means the tap opened nothing, and the screen stays open.
        assertNull(shadowOf(set).getNextStartedActivityForResult());
        assertFalse(set.isFinishing());
    }
}
