/*
 * Opens the sign screen's view of the user's own overtime request for check-in k1, against a
 * server that answers with one overtime record. The test then checks the state label and the
 * commit button. The record has approveStatus 2, and the screen must show it as passed (已通过) and
 * hide the commit button.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The user's own overtime request of a check-in, as the sign screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class MySignOverTimeWorkActivityTest {

    @Before
    public void setUp() throws Exception {
        // One reply serves the whole class. It is keyed by path, so it answers whatever check-in
        // id the screen asks for.
        LocalServer.start().body(Config.GET_CHECKIN_LEAVE, "{\"id\":\"o1\",\"type\":1,\"status\":0,\"approveStatus\":2,"
                + "\"reason\":\"Inventory\",\"hour\":\"3\",\"startDateStr\":\"2020-05-01 18:00\","
                + "\"endDateStr\":\"2020-05-01 21:00\",\"createTime\":\"2020-04-30 10:00:00\"}");
        CampusSetup.login();
    }

    @Test
    public void approvedRequestShowsPassedAndCannotBeCancelled() {
        // checkinId is the extra this screen is opened with. The value k1 does not matter to the
        // reply, since that is keyed by path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySignOverTimeWorkActivity.class)
                .putExtra("checkinId", "k1");
        MySignOverTimeWorkActivity screen = Robolectric.buildActivity(MySignOverTimeWorkActivity.class, intent).setup().get();
        LocalServer.settle();
        assertEquals("已通过", ((TextView) screen.findViewById(R.id.tv_state)).getText().toString());
        // GONE rather than INVISIBLE: once the request is approved, the button takes no space at
        // all.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_commit).getVisibility());
    }
}
