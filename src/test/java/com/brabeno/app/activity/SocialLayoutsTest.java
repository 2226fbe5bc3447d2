/*
 * Covers four social screens on a 360 by 640 dp phone configuration, each opened after a local
 * server start and a login. The love-wall tests check the JSON body that is sent and the route to
 * the receiver picker. The friend test checks select all and the returned count. The last test
 * checks that two lists get a nonzero height.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting to the love wall, picking friends, the campus guide and the paper notes, on a phone screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SocialLayoutsTest {

    @Test
    public void commentsAreAllowedUntilTheUserSwitchesThemOff() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.SEND_EXPRESSION_WALL, "{}");
        SendExpressionActivity screen = Robolectric.buildActivity(SendExpressionActivity.class).setup().get();
        ToggleButton comments = (ToggleButton) screen.findViewById(R.id.allow_comment);
        // Comments start allowed; one click on the toggle switches them off before sending.
        assertTrue(comments.isChecked());
        ((EditText) screen.findViewById(R.id.reveiver_name)).setText("Mei");
        ((EditText) screen.findViewById(R.id.expression_content)).setText("See you at the library");
        comments.performClick();
        AdminTesting.tap(screen.findViewById(R.id.send_expression_button));
        LocalServer.settle();
        // The wall post goes out as a JSON request body, which is parsed here.
        JSONObject sent = new JSONObject(server.requests(Config.SEND_EXPRESSION_WALL).get(0).body);
        assertEquals("Mei", sent.getString("receivedName"));
        // The switched-off toggle is sent as allowComment 0.
        assertEquals(0, sent.getInt("allowComment"));
    }

    @Test
    public void theReceiverIsPickedForAnInAppNoticeOnceNotifyingIsOn() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        SendExpressionActivity screen = Robolectric.buildActivity(SendExpressionActivity.class).setup().get();
        // The picker button stays hidden until the notify switch and then the in-app notice box
        // are tapped.
        assertFalse(screen.findViewById(R.id.to_find_people_button).isShown());
        AdminTesting.tap(screen.findViewById(R.id.is_notify_switch));
        AdminTesting.tap(screen.findViewById(R.id.inner_msg_notify_checkbox));
        AdminTesting.tap(screen.findViewById(R.id.to_find_people_button));
        // The picker is started for a result, so the chosen receiver comes back to this screen.
        assertEquals(FindingPeopleContentSearchActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void allFriendsAreChosenAndHandedBack() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_FRIENDS_LIST_BY_USERID, "[{\"id\":\"r1\",\"friendId\":\"u2\",\"friend\":{\"id\":\"u2\",\"nickName\":\"Amy\"}},"
                + "{\"id\":\"r2\",\"friendId\":\"u3\",\"friend\":{\"id\":\"u3\",\"nickName\":\"Bo\"}}]");
        SelectFriendsActivity screen = Robolectric.buildActivity(SelectFriendsActivity.class).setup().get();
        LocalServer.settle();
        PhoneScreen.layOut(screen);
        ListView list = (ListView) screen.findViewById(R.id.select_friend_listview);
        // After the phone-size layout, at least both friend rows are laid out.
        assertTrue("rows laid out: " + list.getChildCount(), list.getChildCount() >= 2);

        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "全选"));
        // Tapping select all relabels the button with its undo text.
        assertEquals("取消全选", ((TextView) screen.findViewById(R.id.select_all_btn)).getText().toString());
        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "确定"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result reports both stubbed friends as chosen.
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("count", 0));
    }

    @Test
    public void theGuideAndNoteListsHaveRoomOnAPhoneScreen() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        SchoolGuideActivity guide = Robolectric.buildActivity(SchoolGuideActivity.class).setup().get();
        PhoneScreen.layOut(guide);
        // A positive height means the list was given room on the phone screen.
        assertTrue(guide.findViewById(R.id.xlistview).getHeight() > 0);
        PaperOfMyActivity notes = Robolectric.buildActivity(PaperOfMyActivity.class).setup().get();
        PhoneScreen.layOut(notes);
        assertTrue(notes.findViewById(R.id.listView1).getHeight() > 0);
    }
}
