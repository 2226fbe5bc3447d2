/*
 * Opens the profile of a user from outside the viewer's circle, as the people search does, passing
 * a `userId` and a `type` extra. The person is loaded from the find-person reply on a local server
 * and checked in the name, email, role and program fields.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The profile of a user found by search who is not in the viewer's circle. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoNotQuanquanActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFoundUsersDetailsAreShown() {
        server.body(Config.FIND_PERSON_BY_ID, "{\"memberType\":1,\"memberInfo\":{\"name\":\"Wu\",\"sex\":\"女\","
                + "\"email\":\"wu@example.com\",\"telephone\":\"13812345678\",\"program\":\"Physics\"}}");
        // As the people search opens it for a user outside the circle.
        UserInfoNotQuanquanActivity screen = Robolectric.buildActivity(UserInfoNotQuanquanActivity.class,
                new Intent().putExtra("userId", "u9").putExtra("type", "1")).setup().get();
        LocalServer.settle();
        assertEquals("Wu", ((TextView) screen.findViewById(R.id.username_text)).getText().toString());
        assertEquals("wu@example.com", ((TextView) screen.findViewById(R.id.youxiang_value)).getText().toString());
        // The role label shown is the one for `memberType` 1 in the reply.
        assertEquals("学生", ((TextView) screen.findViewById(R.id.shenfen_value)).getText().toString());
        assertEquals("Physics", ((TextView) screen.findViewById(R.id.zhuanye_name_value)).getText().toString());
    }
}
