package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A venue's charge is edited: the choice tapped last is the one saved. */
@RunWith(RobolectricTestRunner.class)
public class FieldEditChargeActivityTest {

    @Test
    public void aFreeVenueTurnedToChargedIsSavedWithItsAmount() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.VENUE_ADD_EDIT_VENUE, "{}");
        Venue venue = new Venue();
        venue.setId("v1");
        venue.setName("Gym A");
        venue.setCollegeId(AdminTesting.COLLEGE);
        venue.setPay(0);
        // as the charge list passes the chosen venue
        FieldEditChargeActivity screen = Robolectric.buildActivity(FieldEditChargeActivity.class,
                new Intent().putExtra("venueItem", venue)).setup().get();
        LocalServer.settle();
        View root = screen.getWindow().getDecorView();

        assertTrue(AdminTesting.tapText(root, "收费"));
        ((EditText) screen.findViewById(R.id.et_money)).setText("20");
        AdminTesting.tap(screen.findViewById(R.id.btn_do_submit));
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.VENUE_ADD_EDIT_VENUE).get(0).body);
        assertEquals(1, sent.getInt("pay"));
        assertEquals(20.0, sent.getDouble("money"), 0.001);
    }
}
