/*
 * Builds a circle's info screen from the groupId extra after AdminTesting signs in, with a local
 * server stubbing the info, exit and dismiss calls. One case walks the card, work-settings, leave
 * and dismiss controls in turn and reads the recorded queries. The other answers the info request
 * with only a code and a message, and checks that tapping the picture starts nothing.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A circle's info screen: leaving it, dismissing it, opening its card and its work settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {

    @Test
    public void leavesAndDismissesTheCircle() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The owner id is the same u1 that the leave request later sends as memberId.
        server.body(Config.GET_GROUP_INFO_BY_GROUP_ID, "{\"id\":\"g1\",\"name\":\"Chess\",\"ownerId\":\"u1\",\"type\":0}");
        server.body(Config.EXIT_GROUP, "{}");
        server.body(Config.DISSMISS_GROUP, "{}");
        // as the circle list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", "g1");
        GroupInfoActivity screen = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        LocalServer.settle();

        AdminTesting.tap(screen.findViewById(R.id.group_erweima_button));
        assertEquals(GroupCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AdminTesting.tap(screen.findViewById(R.id.work_set_rl));
        assertEquals(WorkSetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Leaving sends at once, with no dialog clicked. Its query carries the signed-in user as
        // memberId and the circle as groupId.
        AdminTesting.tap(screen.findViewById(R.id.exit_group));
        LocalServer.settle();
        String left = server.requests(Config.EXIT_GROUP).get(0).query;
        assertEquals("u1", AdminTesting.param(left, "memberId"));
        assertEquals("g1", AdminTesting.param(left, "groupId"));

        // Dismissing asks first; the request is read only after the alert's positive button is
        // clicked.
        AdminTesting.tap(screen.findViewById(R.id.dismiss_group));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalServer.settle();
        assertEquals("g1", AdminTesting.param(server.requests(Config.DISSMISS_GROUP).get(0).query, "groupId"));
    }

    @Test
    public void tappingThePictureOfACircleThatIsGoneDoesNotCrash() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The reply has a code and a message but no circle fields, so the screen is left without
        // circle data.
        server.reply(Config.GET_GROUP_INFO_BY_GROUP_ID, "{\"code\":200,\"message\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", "g1");
        GroupInfoActivity screen = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        LocalServer.settle();
        AdminTesting.tap(screen.findViewById(R.id.group_profile));
        // No started activity shows that the picture tap opened nothing, and reaching this line
        // shows that it did not throw.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
