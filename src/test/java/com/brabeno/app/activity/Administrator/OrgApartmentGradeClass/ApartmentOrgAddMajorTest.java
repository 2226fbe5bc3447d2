/*
 * Saves the same grade twice through the form, once with sort code 3 and once with none. The first
 * save must send code 3 unchanged. The second must send 8, one past the maximum of 7 that
 * GET_ORG_MAX_ORDERNUM returns.
 */
package com.brabeno.app.activity.Administrator.OrgApartmentGradeClass;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The form of a major, grade or class under a faculty, as the organisation lists open it. */
@RunWith(RobolectricTestRunner.class)
public class ApartmentOrgAddMajorTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void anEditedGradeKeepsItsSortCode_oneWithoutACodeGetsTheNext() throws Exception {
        // The maximum sort code the server reports for the parent: 7.
        server.body(Config.GET_ORG_MAX_ORDERNUM, "7");
        server.body(Config.UPDATE_ORG, "{}");
        // Each pass builds a new form for the same grade g1, and only the code differs; the
        // requests are read back in this order.
        for (String code : new String[]{"3", null}) {
            Organization grade = new Organization();
            grade.setId("g1");
            grade.setName("Grade 2024");
            grade.setCode(code);
            grade.setStandardGradeName("2024");
            ApartmentOrgAddMajor form = Robolectric.buildActivity(ApartmentOrgAddMajor.class, new Intent()
                    .putExtra("addType", 1).putExtra("parentId", "f1").putExtra("parentName", "Science")
                    .putExtra("collegeId", AdminTesting.COLLEGE).putExtra("organization", grade)).setup().get();
            LocalServer.settle();
            // right_text saves, and each pass sends one UPDATE_ORG.
            AdminTesting.tap(form.findViewById(R.id.right_text));
            LocalServer.settle();
        }
        // A grade that has a code keeps it, and the maximum is not used.
        assertEquals("3", new JSONObject(server.requests(Config.UPDATE_ORG).get(0).body).getString("code"));
        // No code, so the maximum 7 plus 1 gives 8.
        assertEquals("8", new JSONObject(server.requests(Config.UPDATE_ORG).get(1).body).getString("code"));
    }
}
