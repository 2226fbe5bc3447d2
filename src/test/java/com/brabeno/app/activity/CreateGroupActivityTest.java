/*
 * Opens the group creation screen and feeds the friend picker's result back twice through
 * Robolectric's shadow activity. Each time, it reads the ids the screen passes to the picker on
 * its next launch: u2 and u3 after the first pick, and only u2 after the second pick drops u3.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

/** Creating a group: the friends picked to invite. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Test
    public void aFriendDeselectedInThePickerIsNoLongerInvited() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        // An explicit component is set, and type is passed as the int extra 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class).putExtra("type", 0);
        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        LocalServer.settle();
        AdminTesting.tap(screen.findViewById(R.id.add_member_button));
        // The picker returns its choice as one comma-separated friendIds string; the screen passes
        // it back to the next picker as an ids string array.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("friendIds", "u2,u3").putExtra("from", "f"));
        AdminTesting.tap(screen.findViewById(R.id.add_member_button));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertArrayEquals(new String[]{"u2", "u3"}, picker.getStringArrayExtra("ids"));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("friendIds", "u2").putExtra("from", "f"));
        AdminTesting.tap(screen.findViewById(R.id.add_member_button));
        // The second result replaces the first instead of adding to it, so u3 is gone.
        assertArrayEquals(new String[]{"u2"}, shadowOf(screen).getNextStartedActivity().getStringArrayExtra("ids"));
    }
}
