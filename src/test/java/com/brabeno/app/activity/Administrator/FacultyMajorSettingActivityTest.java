/*
 * Adds majors to a college through the picker's result and saves the whole list in one request.
 * Two faculties come back from the server with sortNo 0 and 1. The picker is answered directly
 * with three majors. The save request must hold all five entries, numbered 0 to 4 in order, with
 * the last picked one last.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.Major;
import com.brabeno.app.util.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Majors of a college: picked majors are added after the listed ones and saved in one batch. */
@RunWith(RobolectricTestRunner.class)
public class FacultyMajorSettingActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * Builds a picked major as the picker returns it; its name reaches the saved list as
     * facultyName.
     */
    private static Major major(String code, String name) {
        Major m = new Major();
        m.setCode(code);
        m.setName(name);
        m.setCodeType("D.1");
        return m;
    }

    @Test
    public void pickedMajorsAreNumberedOnAfterTheListedOnes() throws Exception {
        server.body(Config.GET_ALL_MAJORS_BY_COLLEGE_ID, "[{\"id\":\"f1\",\"facultyName\":\"Law\",\"sortNo\":0},"
                + "{\"id\":\"f2\",\"facultyName\":\"Art\",\"sortNo\":1}]");
        server.body(Config.INSERT_OR_UPDATE_COLLEGE_MAJORS, "{}");
        FacultyMajorSettingActivity activity = Robolectric.buildActivity(FacultyMajorSettingActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();

        // The add button starts the picker, whose intent is taken back below.
        AdminTesting.tap(activity.findViewById(R.id.btn_add_org));
        ArrayList<Major> picked = new ArrayList<Major>();
        picked.add(major("0301", "Physics"));
        picked.add(major("0302", "Chemistry"));
        picked.add(major("0303", "Biology"));
        // The started intent is answered with RESULT_OK as if the picker had finished, with the
        // three majors under the extra majors.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("majors", picked));
        AdminTesting.tap(activity.findViewById(R.id.btn_multiple_modify)); // "完成" saves
        LocalServer.settle();

        JSONArray list = new JSONObject(server.requests(Config.INSERT_OR_UPDATE_COLLEGE_MAJORS).get(0).body)
                .getJSONArray("list");
        // 2 listed plus 3 picked gives 5 entries.
        assertEquals(5, list.length());
        for (int i = 0; i < 5; i++) {
            // The listed faculties keep 0 and 1; Physics, Chemistry and Biology get 2, 3 and 4.
            assertEquals(i, list.getJSONObject(i).getInt("sortNo"));
        }
        // Biology, picked last, is at index 4, so the picked majors keep their order after the
        // listed ones.
        assertEquals("Biology", list.getJSONObject(4).getString("facultyName"));
    }
}
