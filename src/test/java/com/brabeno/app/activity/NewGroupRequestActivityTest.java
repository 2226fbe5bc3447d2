/*
 * Opens a circle's join requests for group g1 while the circle lookup answers with no body. The
 * test checks that the request list still fills from its own call, with the requester's nickname
 * on the first row.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A circle's join requests. */
@RunWith(RobolectricTestRunner.class)
public class NewGroupRequestActivityTest {

    @Test
    public void requestsShowWhenTheCircleIsNotFound() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // The full reply is given here: code 200 and a message but no body, so the lookup finds no
        // circle.
        server.reply(Config.GET_GROUP_INFO_BY_GROUP_ID, "{\"code\":200,\"message\":\"ok\"}");
        // One request, from user u5 with status 2, whose nested user carries only a nickname.
        server.body(Config.GET_REQUEST_JOIN_GROUP_MEMBERS, "[{\"userId\":\"u5\",\"status\":2,\"user\":{\"nickName\":\"Zhang\"}}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGroupRequestActivity.class).putExtra("groupId", "g1");
        NewGroupRequestActivity screen = Robolectric.buildActivity(NewGroupRequestActivity.class, intent).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.request_list);
        // Row 0 is taken from the list's adapter directly, without skipping headers as the other
        // tests' row helpers do.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Zhang", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());
    }
}
