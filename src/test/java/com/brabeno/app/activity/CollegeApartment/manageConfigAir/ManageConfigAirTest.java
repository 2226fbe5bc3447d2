/*
 * Checks that the air conditioning fee screen refuses a fee typed with its unit. After sign-in and
 * the screen's first load, a fee of 5 followed by the yuan character is entered, and the
 * right-hand title button is pressed. That press must show the fee format toast.
 */
package com.brabeno.app.activity.CollegeApartment.manageConfigAir;

import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The air conditioning's fee: a fee that is no number is refused with a message. */
@RunWith(RobolectricTestRunner.class)
public class ManageConfigAirTest {

    @Test
    public void aFeeWithItsUnitTypedIsRefused() throws Exception {
        LocalServer.start();
        ApartmentTests.signIn();
        ManageConfigAir activity = Robolectric.buildActivity(ManageConfigAir.class).setup().get();
        LocalServer.settle();

        ((EditText) activity.findViewById(R.id.air_fee)).setText("5元");
        ApartmentTests.click(activity.findViewById(R.id.right_text));
        assertEquals("费用格式不正确", ApartmentTests.toast());
    }
}
