/*
 * Drives three group set-up screens against a local server or with intent extras alone, and checks
 * what they hand back or refuse. The sign-in chooser loads the group's tasks using the group id
 * extra. It refuses to finish with nothing ticked, and returns the ticked task as its result. Two
 * reporter and sign set-up screens are each built with and without a members extra. With members
 * they show rows, and without them their next-step button only raises a toast.
 */
package com.brabeno.app.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.User;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's sign-in tasks to pick from when its sign-in is set up; one must be ticked. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSignActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server, and the user and token saved after it are what requests
        // are signed with.
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theTickedSignInIsHandedBack() throws Exception {
        // The task list comes back as a bare JSON array, not a paged object.
        server.body(Config.GET_CHECK_IN_TASK_LIST, "[{\"id\":\"k1\",\"name\":\"Morning sign-in\"},{\"id\":\"k2\",\"name\":\"Evening sign-in\"}]");
        ChooseSignActivity screen = Robolectric.buildActivity(ChooseSignActivity.class,
                new Intent().putExtra("groupType", 2).putExtra("groupId", "g1")).setup().get();
        LocalServer.settle();
        // The group id from the intent goes into the query of the first list request.
        assertTrue(server.requests(Config.GET_CHECK_IN_TASK_LIST).get(0).query.contains("groupId=g1"));

        // Tapping the top button before any tick only raises a toast; the result is checked only
        // after a row is ticked.
        screen.findViewById(R.id.select_friends_top_btn).performClick();
        assertEquals("请选择签到",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        ListView list = (ListView) screen.findViewById(R.id.select_friend_listview);
        // Data index 1, after the header rows, is the second task, the one expected back.
        View evening = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("Evening sign-in", ((TextView) evening.findViewById(R.id.item_name)).getText().toString());
        // The tick goes through the row's checkbox view, not a click on the whole row.
        evening.findViewById(R.id.cb).performClick();
        screen.findViewById(R.id.select_friends_top_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result list sits under the key leaders even though it holds check-in tasks.
        List<CheckIn> chosen = (List<CheckIn>) shadowOf(screen).getResultIntent().getSerializableExtra("leaders");
        // Only the ticked row is returned, so the size is 1 and not the 2 loaded.
        assertEquals(1, chosen.size());
        assertEquals("k2", chosen.get(0).getId());
    }

    @Test
    public void theChosenMembersShowBesideTheLetters() throws Exception {
        // Each member gets a friend id and a user with a nick name, the two values these list rows
        // are built from.
        ArrayList<Friend> members = new ArrayList<Friend>();
        for (String name : new String[] {"Ann", "Bob"}) {
            User user = new User();
            user.setNickName(name);
            Friend member = new Friend();
            member.setFriendId(name);
            member.setUser(user);
            members.add(member);
        }
        // Both screens are built from the same intent, and each assert message is the screen's
        // class name, so a failure names the screen.
        for (Class<? extends android.app.Activity> type : Arrays.asList(SetDiaryReporterActivity.class, SetSignActivity.class)) {
            android.app.Activity screen = Robolectric.buildActivity(type, new Intent().putExtra("friends", members)
                    .putExtra("groupId", "g1").putExtra("groupType", 2)).setup().get();
            // Counts rows actually laid out on the phone screen, not just adapter entries, so a
            // list that exists but shows nothing fails.
            assertTrue(type.getSimpleName(), PhoneScreen.rowsShown(screen, (ListView) screen.findViewById(R.id.select_friend_listview)) > 0);
        }
    }
    @Test
    public void withoutPeopleTheNextStepStaysOnTheScreen() throws Exception {
        Class<?>[] screens = {SetDiaryReporterActivity.class, SetSignActivity.class};
        for (Class<?> type : screens) {
            // No members extra is given, so the screen has no people to move on with.
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class),
                    new Intent().putExtra("groupType", 2).putExtra("groupId", "g1")).setup().get();
            screen.findViewById(R.id.next_step_btn).performClick();
            assertEquals(type.getSimpleName(), "没有有效人员，请返回选择",
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
            // The toast is the only effect; no next screen is started.
            assertEquals(type.getSimpleName(), null, shadowOf(screen).getNextStartedActivity());
        }
    }
}
