/*
 * Opens a user's profile by the `userId` extra, as a member list does, with the detail reply
 * registered on a local server. It then sends a friend request through the verification dialog.
 * The tap opens the dialog, its OK button sends the request, and the test checks that exactly one
 * request carried the friend's id. `setUp` stores a signed-in user, a different id from the
 * profile's, plus a token.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile opened by id, as member lists open it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Zhang\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aProfileOpenedByIdSendsAFriendRequest() {
        server.body(Config.GET_USER_DETAIL_BY_ID, "{\"id\":\"u9\",\"nickName\":\"Bob\",\"collegeId\":\"c1\"}");
        server.body(Config.ADD_FRIEND_AND_SEND_REQUEST, "{}");
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("userId", "u9")).setup().get();
        // Settling lets the detail reply fill the screen, whose button decides whether the tap
        // adds a friend or opens a chat.
        LocalServer.settle();

        screen.findViewById(R.id.add_friend_or_chat).performClick();
        // Idling runs the posted click work so the verification dialog exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog verify = ShadowDialog.getLatestDialog();
        verify.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();
        assertEquals(1, server.requests(Config.ADD_FRIEND_AND_SEND_REQUEST).size());
        // Query and body are joined so the check passes whichever one carries `friendId`.
        String sent = server.requests(Config.ADD_FRIEND_AND_SEND_REQUEST).get(0).query
                + server.requests(Config.ADD_FRIEND_AND_SEND_REQUEST).get(0).body;
        assertTrue(sent, sent.contains("friendId=u9"));
    }
}
