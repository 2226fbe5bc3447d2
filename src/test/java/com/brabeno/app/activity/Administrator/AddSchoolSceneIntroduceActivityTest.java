/*
 * Loads a college's general situation, with an introduction text and no sceneries, and submits it
 * untouched through the title bar's right text. The test checks that exactly one introduction
 * request is posted and that its "general" field equals the loaded text.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The college's scenery and introduction: what the administrator submits. */
@RunWith(RobolectricTestRunner.class)
public class AddSchoolSceneIntroduceActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aSubmitWithoutEditingTheIntroductionKeepsTheStoredOne() throws Exception {
        server.body(Config.GET_COLLEGE_GENERAL_SITUATION, "{\"general\":\"Founded in 1952.\",\"sceneries\":[]}");
        server.body(Config.ADD_SCHOOL_INTRODUCE, "{}");
        // as the college's settings open it
        AddSchoolSceneIntroduceActivity activity = Robolectric.buildActivity(AddSchoolSceneIntroduceActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();
        assertEquals("Founded in 1952.", ((TextView) activity.findViewById(R.id.college_introduce_text)).getText().toString());
        // The introduction field is left as loaded before submitting, which is the case this test
        // covers.
        AdminTesting.tap(activity.findViewById(R.id.right_txt));
        LocalServer.settle();
        assertEquals(1, server.requests(Config.ADD_SCHOOL_INTRODUCE).size());
        // The submitted "general" must equal the text that was displayed, not an empty value.
        assertEquals("Founded in 1952.", new JSONObject(server.requests(Config.ADD_SCHOOL_INTRODUCE).get(0).body).getString("general"));
    }
}
