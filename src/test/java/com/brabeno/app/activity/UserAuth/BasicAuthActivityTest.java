/*
 * Checks the JSON that the authentication screen sends for an alumnus. The test picks the user
 * type through a stubbed activity result, types a name and picks a college from a dropdown dialog
 * filled from GET_SERVER_URL. It then submits and reads the userAuthAlumni object from the
 * recorded request body. setUp saves user u1 with token t1, whose id must appear in that object.
 */
package com.brabeno.app.activity.UserAuth;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.clickRow;
import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Asking to be authenticated: the type, name and college chosen go to the server. */
@RunWith(RobolectricTestRunner.class)
public class BasicAuthActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    @Test
    public void anAlumnusIsSentWithNameAndCollege() throws Exception {
        // The college row has id 1 and collegeId 100. The request must carry 100, so the college
        // code is taken from collegeId, not from id.
        server.body(NetAddressConfig.GET_SERVER_URL, "[{\"id\":\"1\",\"collegeId\":\"100\",\"name\":\"North College\"}]");
        server.body(Config.AUTH_POST_THREE_AUTH, "{\"result\":1}");
        BasicAuthActivity screen = Robolectric.buildActivity(BasicAuthActivity.class).setup().get();
        tap(screen.findViewById(R.id.iden_tv_usertype));
        // Answers the user-type picker with code 2. The body is then expected to carry a
        // userAuthAlumni object.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(BasicAuthActivity.USERTYPECODE, 2));
        ((TextView) screen.findViewById(R.id.iden_et_truename)).setText("Wang Wu");
        tap(screen.findViewById(R.id.iden_tv_college));
        LocalServer.settle();
        // The dropdown is filled from the GET_SERVER_URL reply only after settle; row 0 is North
        // College.
        clickRow((ListView) dialog().findViewById(R.id.dropdown_list), 0);
        tap(screen.findViewById(R.id.identify_btn));
        LocalServer.settle();

        JSONObject alumnus = new JSONObject(server.requests(Config.AUTH_POST_THREE_AUTH).get(0).body)
                .getJSONObject("userAuthAlumni");
        assertEquals("Wang Wu", alumnus.getString("name"));
        assertEquals("100", alumnus.getString("authCollegeId"));
        // userId is the id of the user saved in setUp.
        assertEquals("u1", alumnus.getString("userId"));
    }
}
