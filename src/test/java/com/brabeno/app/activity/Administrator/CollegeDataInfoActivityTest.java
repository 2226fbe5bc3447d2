/*
 * Tests that the college's figures screen loads the figures the server keeps, lets one be typed
 * over, and sends back all of the kept figures when saved. Only the land area and the student
 * count are kept, so the sent array should hold exactly those two.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A college's figures: what is typed over the loaded ones is sent back. */
@RunWith(RobolectricTestRunner.class)
public class CollegeDataInfoActivityTest {

    @Test
    public void theFiguresTheServerKeepsAreSentEvenWhenItKeepsNotAllOfThem() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // the server keeps the land area (a) and the student count (d) only
        server.body(Config.GET_COLLEGE_BASE_DATA_BY_COLLEGE_ID, "[{\"dataType\":\"a\",\"data\":\"1200\"},{\"dataType\":\"d\",\"data\":\"30000\"}]");
        server.body(Config.UPDATE_COLLEGE_BASE_DATA_BY_COLLEGE_ID, "{}");
        // as the college's settings open it
        CollegeDataInfoActivity activity = Robolectric.buildActivity(CollegeDataInfoActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();
        // The d figure fills the student-count field, which is then typed over with 31000.
        assertEquals("30000", ((EditText) activity.findViewById(R.id.stu_count_edit)).getText().toString());
        ((EditText) activity.findViewById(R.id.stu_count_edit)).setText("31000");
        // The title's right text saves, sending the update request.
        AdminTesting.tap(activity.findViewById(R.id.titleRightText));
        LocalServer.settle();

        JSONArray sent = new JSONObject(server.requests(Config.UPDATE_COLLEGE_BASE_DATA_BY_COLLEGE_ID).get(0).body).getJSONArray("datas");
        // Two entries in the order a then d. The land area is unchanged at 1200, and the student
        // count carries the typed 31000, not the loaded 30000.
        assertEquals(2, sent.length());
        assertEquals("1200", sent.getJSONObject(0).getString("data"));
        assertEquals("31000", sent.getJSONObject(1).getString("data"));
    }
}
