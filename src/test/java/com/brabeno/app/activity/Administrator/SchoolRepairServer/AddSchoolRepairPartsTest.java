/*
 * Checks that the repair part form refuses a price that is no number. All five fields are filled,
 * the price with a lone period, and the title's right text is tapped to save. The form must prompt
 * for the unit price and stay open. No server replies are set, only the start of LocalServer and a
 * sign-in.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The form of a repair part, as the material list opens it to add one. */
@RunWith(RobolectricTestRunner.class)
public class AddSchoolRepairPartsTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aPriceThatIsNoNumberIsAskedForAgain() {
        Activity form = Robolectric.buildActivity(AddSchoolRepairParts.class, new Intent()).setup().get();
        // fields and typed pair up by index.
        int[] fields = {R.id.part_name, R.id.part_standard, R.id.part_unit, R.id.part_price, R.id.part_factory};
        // A lone period is non-empty text yet no number, so the prompt shows that the price is
        // checked as a number.
        String[] typed = {"Tap", "DN15", "piece", ".", "Acme"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        }
        AdminTesting.tap(form.findViewById(R.id.title_rightText));
        // The toast asks for the part's unit price.
        assertEquals("请输入材料单价", AdminTesting.toast());
        // The form is not finishing, so no save has closed it.
        assertFalse(form.isFinishing());
    }
}
