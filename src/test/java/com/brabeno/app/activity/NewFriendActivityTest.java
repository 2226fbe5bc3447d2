/*
 * Runs the new-friends screen against a local server that lists two entries and answers the accept
 * and add calls with empty objects. One test accepts the pending request and then asks the other
 * user to be friends, checking each server call, toast and button label. The other test types into
 * the search box and checks that the list filters by nickname and comes back in full when the box
 * is cleared.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** New friends: the requests the server lists, accepted or answered with a request of one's own. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendActivityTest {

    @Test
    public void acceptsARequestAndAsksAStrangerToBeFriends() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // The test expects the status 2, userType 2 entry to show accept buttons and the staff
        // label 教工. It expects the status 0 entry to offer 添加好友 ("add friend").
        server.body(Config.GET_REQUEST_FRIENDS_LIST, "[{\"status\":2,\"friend\":{\"id\":\"u7\",\"nickName\":\"Wei\",\"userType\":2}},"
                + "{\"status\":0,\"friend\":{\"id\":\"u8\",\"nickName\":\"Ming\",\"userType\":1}}]");
        server.body(Config.ACCEPT_FRIEND_REQUEST, "{}");
        server.body(Config.ADD_FRIEND_AND_SEND_REQUEST, "{}");
        NewFriendActivity screen = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.new_friend_list);

        // Position 1 is the first entry, Wei. The adapter holds one item more than the entries, as
        // the count of 3 with an empty search shows.
        View request = CampusSetup.row(list, 1);
        assertEquals("Wei", CampusSetup.text(request, R.id.friend_name));
        assertEquals("教工", CampusSetup.text(request, R.id.zhiye_text));
        assertEquals(View.VISIBLE, request.findViewById(R.id.accept_reject_layout).getVisibility());
        request.findViewById(R.id.accept_button).performClick();
        LocalServer.settle();
        PlatformServer.Request accepted = server.requests(Config.ACCEPT_FRIEND_REQUEST).get(0);
        // Accept goes out as a PUT, with the requester's id in its query.
        assertEquals("PUT", accepted.method);
        assertTrue(accepted.query.contains("friendId=u7"));
        assertEquals("对方成功添加您为好友", CampusSetup.toast());
        // After the accept succeeds, the row's add button reads 已添加 ("added").
        assertEquals("已添加", ((Button) request.findViewById(R.id.add_or_yaoqing_button)).getText().toString());

        View stranger = CampusSetup.row(list, 2);
        Button add = (Button) stranger.findViewById(R.id.add_or_yaoqing_button);
        // Before the click the button offers to add. After a successful add it reads 等待验证
        // ("awaiting verification").
        assertEquals("添加好友", add.getText().toString());
        add.performClick();
        LocalServer.settle();
        String query = server.requests(Config.ADD_FRIEND_AND_SEND_REQUEST).get(0).query;
        assertTrue(query, query.contains("friendId=u8"));
        assertEquals("请求成功，请等待对方同意", CampusSetup.toast());
        assertEquals("等待验证", add.getText().toString());
    }

    @Test
    public void typingFiltersTheListByName() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // The second nickname holds parentheses, so typing an unbalanced "(Ming" checks that the
        // search is matched as plain text without failing.
        server.body(Config.GET_REQUEST_FRIENDS_LIST, "[{\"status\":2,\"friend\":{\"id\":\"u7\",\"nickName\":\"Wei\",\"userType\":2}},"
                + "{\"status\":0,\"friend\":{\"id\":\"u8\",\"nickName\":\"(Ming)\",\"userType\":1}}]");
        NewFriendActivity screen = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.new_friend_list);
        EditText search = (EditText) screen.findViewById(R.id.edt_search_user);

        search.setText("(Ming");
        // Two items: the extra leading item plus the one match. Clearing the box brings both
        // entries back, giving three items.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("(Ming)", CampusSetup.text(CampusSetup.row(list, 1), R.id.friend_name));

        search.setText("");
        assertEquals(3, list.getAdapter().getCount());
    }
}
