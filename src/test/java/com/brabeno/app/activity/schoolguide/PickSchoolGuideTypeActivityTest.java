/*
 * Robolectric test of the campus-sight type picker. A canned reply gives two categories, and only
 * the first has sub-types. The test clicks that category in the left list, then picks the first
 * real sub-type in the right list. It checks that the screen finishes with RESULT_OK and hands
 * back that sub-type's id, name and icon as extras.
 */
package com.brabeno.app.activity.schoolguide;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking the type of a campus sight: a category, then "全部" or one of its sub-types. */
@RunWith(RobolectricTestRunner.class)
public class PickSchoolGuideTypeActivityTest {

    /**
     * Started afresh in setUp for each test; canned replies are registered on it per Config path.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The stored user, the token and the image loader are all set up before any screen is
        // built, so the screen finds a logged-in user when it loads.
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSubTypeOfTheChosenCategoryIsHandedBack() throws Exception {
        // Buildings (t1) has two sub-types and Gardens (t2) has an empty subList. The count fields
        // go with the isShowLeftCount extra passed below. Only Libraries carries an icon.
        server.body(Config.SCHOOL_VIEw_GET_ALL, "[{\"id\":\"t1\",\"name\":\"Buildings\",\"count\":3,\"subList\":["
                + "{\"id\":\"t11\",\"name\":\"Libraries\",\"icon\":\"lib.png\"},{\"id\":\"t12\",\"name\":\"Halls\"}]},"
                + "{\"id\":\"t2\",\"name\":\"Gardens\",\"count\":1,\"subList\":[]}]");
        PickSchoolGuideTypeActivity screen = Robolectric.buildActivity(PickSchoolGuideTypeActivity.class,
                new Intent().putExtra("isShowLeftCount", true)).setup().get();
        LocalServer.settle();

        ListView left = (ListView) screen.findViewById(R.id.lvLeft);
        ListView right = (ListView) screen.findViewById(R.id.lvRight);
        int headers = left.getHeaderViewsCount();
        // The adapter count includes header and footer rows, so both are subtracted to leave just
        // the two categories.
        assertEquals(2, left.getAdapter().getCount() - headers - left.getFooterViewsCount());

        // Click positions count header rows, so position = headers is the first category,
        // Buildings.
        left.performItemClick(null, headers, 0);
        // "全部" first, then the two sub-types
        assertEquals(3, right.getAdapter().getCount() - right.getHeaderViewsCount() - right.getFooterViewsCount());
        // Index 0 past the headers is "全部", so +1 lands on Libraries (t11) rather than on the
        // whole category.
        right.performItemClick(null, right.getHeaderViewsCount() + 1, 0);

        Intent picked = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("t11", picked.getStringExtra("ManageTypeId"));
        assertEquals("Libraries", picked.getStringExtra("ManageTypeName"));
        assertEquals("lib.png", picked.getStringExtra("ManageTypeIcon"));
    }
}
