package com.brabeno.app.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The user's own profile: the masked phone and the constellation worked out from the birthday. */
@RunWith(RobolectricTestRunner.class)
public class MyIDInfoActivityTest {

    private MyIDInfoActivity start(String phone) throws Exception {
        LocalServer.start();
        CampusSetup.login("{\"id\":\"u1\",\"nickName\":\"Lin\",\"collegeId\":\"c1\",\"authStatus\":3,"
                + "\"phone\":\"" + phone + "\",\"birthday\":\"1996-05-01\"}");
        return Robolectric.buildActivity(MyIDInfoActivity.class).setup().get();
    }

    @Test
    public void phoneShowsOnlyItsMiddleFourDigitsHidden() throws Exception {
        MyIDInfoActivity screen = start("13813816666");
        // the middle digits "1381" also stand at the start of the number
        assertEquals("138****6666", ((EditText) screen.findViewById(R.id.id_et_mobile)).getText().toString());
    }

    @Test
    public void birthdayGivesItsConstellation() throws Exception {
        MyIDInfoActivity screen = start("13800000000");
        TextView birthday = (TextView) screen.findViewById(R.id.info_tv_birthday);
        TextView constellation = (TextView) screen.findViewById(R.id.info_tv_onstellation);
        birthday.setText("1996-01-25");
        assertEquals("水瓶座", constellation.getText().toString());
        assertEquals("1", constellation.getTag());
        birthday.setText("1996-01-10");
        assertEquals("摩羯座", constellation.getText().toString());
        birthday.setText("1996-03-29");
        assertEquals("白羊座", constellation.getText().toString());
    }
}
