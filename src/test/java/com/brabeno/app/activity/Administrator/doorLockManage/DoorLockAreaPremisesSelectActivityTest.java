/*
 * Opens the premises picker with one building already picked, as the lock form passes it in. The
 * test checks that the subtitle counts that earlier pick.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.Config;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The door lock's premises picker: opened again with the earlier picks, as the lock form opens it. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockAreaPremisesSelectActivityTest {

    @Test
    public void theEarlierPicksAreCountedInTheSubtitle() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_AREA_LIST, "[{\"id\":\"ar1\",\"name\":\"East\"}]");
        // Only the id and name are set on the earlier pick.
        Premises picked = new Premises();
        picked.setId("pr1");
        picked.setName("Hall 1");
        ArrayList<Premises> picks = new ArrayList<Premises>();
        picks.add(picked);
        DoorLockAreaPremisesSelectActivity picker = Robolectric.buildActivity(DoorLockAreaPremisesSelectActivity.class,
                new Intent().putExtra("select", picks)).setup().get();
        LocalServer.settle();
        // The subtitle counts the picks passed in under select: one pick gives "已选1楼宇".
        assertEquals("已选1楼宇", ((TextView) picker.findViewById(R.id.tv_subtitle)).getText().toString());
    }
}
