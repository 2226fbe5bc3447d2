/*
 * Each test has the driver lookup answer with code 10301, so MyDriverLicenseActivity fills its
 * form from the user's member profile, an alumnus profile here. The first test checks name and
 * sex, the second the blood type. Each shown label keeps the profile's code as its view tag.
 */
package com.brabeno.app.activity.CollegeBus;

import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** With no driver record yet, the form is filled from the user's own profile. */
@RunWith(RobolectricTestRunner.class)
public class MyDriverLicenseActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Signs in through the shared campus setup, so the screen has a user to look up.
        CampusSetup.login();
    }

    @Test
    public void anAlumnusProfileFillsNameAndSex() {
        // The driver lookup answers with code 10301 and no driver data.
        server.reply(Config.CAR_GET_FREE_RIDE_INFOS_BY_USER_ID, "{\"code\":10301,\"message\":\"no driver\"}");
        server.body(Config.GET_ORG_MEMBER_BY_USER_ID,
                "{\"type\":2,\"alumniInfo\":{\"name\":\"Li Na\",\"userId\":\"u9\",\"sex\":1}}");
        MyDriverLicenseActivity activity = Robolectric.buildActivity(MyDriverLicenseActivity.class).setup().get();
        LocalServer.settle();

        assertEquals("Li Na", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        TextView sex = (TextView) activity.findViewById(R.id.tv_sex);
        // Sex code 1 shows as 女.
        assertEquals("女", sex.getText().toString());
        assertEquals("1", sex.getTag()); // the code that the submit sends
    }

    @Test
    public void theProfileBloodTypeIsKeptAsTheCodeThatTheSubmitSends() {
        server.reply(Config.CAR_GET_FREE_RIDE_INFOS_BY_USER_ID, "{\"code\":10301,\"message\":\"no driver\"}");
        server.body(Config.GET_ORG_MEMBER_BY_USER_ID,
                "{\"type\":2,\"alumniInfo\":{\"name\":\"Li Na\",\"userId\":\"u9\",\"bloodType\":3}}");
        MyDriverLicenseActivity activity = Robolectric.buildActivity(MyDriverLicenseActivity.class).setup().get();
        LocalServer.settle();

        TextView blood = (TextView) activity.findViewById(R.id.tv_blood);
        // A bloodType of 3 shows as AB and keeps 3 as the tag.
        assertEquals("AB", blood.getText().toString());
        assertEquals("3", blood.getTag());
    }
}
