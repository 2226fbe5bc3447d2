/*
 * Walks the release screen through its steps, handing each child screen's result back by hand, and
 * checks which create endpoint is called. Repeat is switched on and a daily window is chosen, then
 * repeat is switched off again. The send must then reach only the normal create endpoint.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Releasing a check-in to a circle's members. */
@RunWith(RobolectricTestRunner.class)
public class SignReleaseActivityTest {

    @Test
    public void aCheckInReleasedWithRepeatSwitchedOffIsSentAsANormalOne() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // Both endpoints are stubbed so that whichever one the screen calls is answered and
        // recorded.
        server.body(Config.CREATE_SIGN, "{}");
        server.body(Config.CREATE_REPEAT_SIGN, "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignReleaseActivity.class).putExtra("groupId", "g1");
        SignReleaseActivity screen = Robolectric.buildActivity(SignReleaseActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        screen.findViewById(R.id.ll_sign_release_choose_people).performClick();
        // The people chooser's result comes back with request code 1001 and the chosen friend ids.
        shadow.receiveResult(shadow.getNextStartedActivity(), 1001, new Intent().putExtra("friendIds", "u2"));
        screen.findViewById(R.id.ll_sign_release_set_bound).performClick();
        ArrayList<Coordinate> fence = new ArrayList<Coordinate>();
        fence.add(new Coordinate());
        // A fence of one default coordinate, with isSetSignBound set, marks the area as chosen.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("isSetSignBound", true).putExtra("coords", fence));
        // the user sets a daily window, then switches repeating off again
        ToggleButton repeat = (ToggleButton) screen.findViewById(R.id.is_repeat_switch);
        repeat.setChecked(true);
        screen.findViewById(R.id.ll_sign_release_set_sendtime_layout).performClick();
        // The returned window says isRepeat, with hours 8 to 18 on day 2, so the screen holds
        // repeat data when the switch is turned off.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("startHour", 8)
                .putExtra("endHour", 18).putExtra("repeatDay", "2").putExtra("isRepeat", true).putExtra("tomorrow", "当日"));
        repeat.setChecked(false);

        ((TextView) screen.findViewById(R.id.et_sign_release_title)).setText("Morning meeting");
        ((TextView) screen.findViewById(R.id.pick_end_time)).setText("2099-01-01 10:00:00");
        ((TextView) screen.findViewById(R.id.am_qiandao_start_time)).setText("2099-01-01 09:00:00");
        // Title, start and end are filled just before send so that each of these fields has a
        // value.
        screen.findViewById(R.id.btn_sign_release_send).performClick();
        LocalServer.settle();

        // There is exactly one normal create and no repeat create, so the switch state at send
        // time decides, not the earlier window.
        assertEquals(1, server.requests(Config.CREATE_SIGN).size());
        assertTrue(server.requests(Config.CREATE_REPEAT_SIGN).isEmpty());
    }
}
