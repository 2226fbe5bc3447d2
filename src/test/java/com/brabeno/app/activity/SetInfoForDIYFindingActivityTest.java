/*
 * Checks that changing the birthday text on SetInfoForDIYFindingActivity updates both the text and
 * the tag of the constellation view. The saved user already has a birthday, and the test moves it
 * to one date on each side of a sign boundary.
 */
package com.brabeno.app.activity;

import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The finding-people profile form: a changed birthday sets the constellation that is submitted. */
@RunWith(RobolectricTestRunner.class)
public class SetInfoForDIYFindingActivityTest {

    @Test
    public void birthdayGivesItsConstellation() throws Exception {
        LocalServer.start();
        CampusSetup.login("{\"id\":\"u1\",\"nickName\":\"Lin\",\"collegeId\":\"c1\",\"authStatus\":3,\"birthday\":\"1996-05-01\"}");
        SetInfoForDIYFindingActivity screen = Robolectric.buildActivity(SetInfoForDIYFindingActivity.class).setup().get();
        TextView birthday = (TextView) screen.findViewById(R.id.info_tv_birthday);
        TextView constellation = (TextView) screen.findViewById(R.id.info_tv_constellation);
        // Setting the text directly, without the date picker, is enough to update the
        // constellation: 10 February gives 水瓶座 with tag "1".
        birthday.setText("1996-02-10");
        assertEquals("水瓶座", constellation.getText().toString());
        assertEquals("1", constellation.getTag());
        // 10 January gives 摩羯座 with tag "12"; the label and the string tag change together on each
        // text change.
        birthday.setText("1996-01-10");
        assertEquals("摩羯座", constellation.getText().toString());
        assertEquals("12", constellation.getTag());
    }
}
