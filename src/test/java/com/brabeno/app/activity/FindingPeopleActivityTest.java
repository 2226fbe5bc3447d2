/*
 * Checks that each of the four DIY buttons on the people-finding screen starts
 * FindingPeopleDIYActivity with its own type extra. CampusSetup first signs in a user whose
 * profile carries interests, a relationship status and a home place.
 */
package com.brabeno.app.activity;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each of the four DIY buttons opens the DIY search on its own tab. */
@RunWith(RobolectricTestRunner.class)
public class FindingPeopleActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        CampusSetup.login("{\"id\":\"u1\",\"nickName\":\"Lin\",\"collegeId\":\"c1\",\"authStatus\":3,\"userType\":1,"
                + "\"interest\":\"1,2\",\"relationshipStatus\":1,\"province\":\"Hubei\",\"homeAddress\":\"Wuhan\"}");
    }

    @Test
    public void diyButtonOpensItsTab() {
        FindingPeopleActivity activity = Robolectric.buildActivity(FindingPeopleActivity.class).setup().get();
        int[] buttons = {R.id.btn_xinyideta, R.id.btn_zhiquxiangtou, R.id.btn_zhiluliangshi, R.id.btn_jiaxiangyouren};
        for (int i = 0; i < buttons.length; i++) {
            // Buttons are clicked in order and the next started activity is read after each click,
            // so each intent is matched to the button just clicked.
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Expected types run 1 to 4 in button order. The read defaults to 1, so a missing
            // extra would pass only for the first button.
            assertEquals(FindingPeopleDIYActivity.class.getName(), next.getComponent().getClassName());
            // Read as FindingPeopleDIYActivity reads its initial tab.
            assertEquals(i + 1, next.getIntExtra("type", 1));
        }
    }
}
