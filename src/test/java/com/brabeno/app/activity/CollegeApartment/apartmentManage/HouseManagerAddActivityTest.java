/*
 * Opens the manager-picking screen for campus c1 against the local server with a signed-in user,
 * clicks the title's back button and checks that the screen finishes.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Picking a premises' managers by organisation: the title's back button leaves it. */
@RunWith(RobolectricTestRunner.class)
public class HouseManagerAddActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void theBackButtonLeaves() {
        HouseManagerAddActivity activity = Robolectric.buildActivity(HouseManagerAddActivity.class,
                new Intent().putExtra("collegeId", "c1").putExtra("collegeName", "Campus")).setup().get();
        LocalServer.settle();

        // The layout's root is the first child of the content frame; the back button is searched
        // for among that root's direct children only.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The first ImageButton found is taken as the back button, and the break stops any later
        // image button from also being clicked.
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof ImageButton) {
                ApartmentTests.click(screen.getChildAt(i));
                break;
            }
        }
        assertTrue(activity.isFinishing());
    }
}
