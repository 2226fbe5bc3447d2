/*
 * Checks that the upper bound in the leave settings can be typed one digit at a time when the
 * finished value ends above the row's lower bound.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The leave approval settings: each row's range of days. */
@RunWith(RobolectricTestRunner.class)
public class AskForLeaveConfigSettingActivityTest {

    @Test
    public void aMaximumAboveTheMinimumIsTypedDigitByDigit() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        server.body(Config.APARTMENT_LEAVE_GET_ALL_APPROVE_SETTING_LIST, "[{\"id\":\"s1\",\"startCount\":5,\"endCount\":-1}]");
        AskForLeaveConfigSettingActivity activity = Robolectric.buildActivity(AskForLeaveConfigSettingActivity.class).setup().get();
        LocalServer.settle();

        EditText max = (EditText) activity.findViewById(R.id.et_less_than_day);
        max.requestFocus();
        // After the first digit the field holds 1, below the start count of 5; the test passes
        // only if that partial value is kept, so that appending 2 makes 12.
        max.append("1");
        max.append("2");
        assertEquals("12", max.getText().toString());
    }
}
