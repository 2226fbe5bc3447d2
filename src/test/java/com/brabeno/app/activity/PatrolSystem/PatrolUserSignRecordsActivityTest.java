/*
 * Checks a patroller's period record screen, given period time1 with one sign at p1. The first tap
 * on the switch moves from the map to a list. That list holds every point of the period from the
 * task detail, not only the signed one.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.PatrolSystem.model.PetrolTimeAndRecord;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;

/** A patroller's sign-ins of a period: the map first, and the first tap on the switch lists the period's points. */
@RunWith(RobolectricTestRunner.class)
public class PatrolUserSignRecordsActivityTest {

    @Test
    public void theFirstSwitchListsThePoints() throws Exception {
        LocalServer server = LocalServer.start();
        login();
        // The task detail reply lists two points for period time1: p1 and p2.
        server.body(Config.PATROL_SYSTEM_GET_TASK_DETAIL, "{\"timeSettingList\":[{\"id\":\"time1\",\"locationsList\":["
                + "{\"id\":\"p1\",\"name\":\"North Gate\"},{\"id\":\"p2\",\"name\":\"Library\"}]}]}");
        PetrolTimeAndRecord period = JSONBuilder.getBuilder().jsonToObject("{\"timeId\":\"time1\",\"startTime\":\"20:00\","
                + "\"patrolCheckinRecords\":[{\"id\":\"r1\",\"taskId\":\"task1\",\"locationId\":\"p1\"}]}", PetrolTimeAndRecord.class);
        PatrolUserSignRecordsActivity screen = Robolectric.buildActivity(PatrolUserSignRecordsActivity.class,
                new Intent().putExtra("item", period).putExtra("personName", "Li")).setup().get();
        LocalServer.settle();

        TextView mode = (TextView) screen.findViewById(R.id.btn_switch_list);
        tap(mode);
        // After the switch, the button offers the map view again.
        assertEquals("地图查看", mode.getText().toString());
        // Both points are listed, although only p1 has a record.
        assertEquals(2, ((ListView) screen.findViewById(R.id.list_view)).getAdapter().getCount());
    }
}
