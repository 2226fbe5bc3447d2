/*
 * Opens the arrival screen with a driving record built from JSON and fills the passenger count and
 * income with plain integers. It then sets the end reading to a lone dot and checks that tapping
 * arrive shows the reading error toast.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The driver's arrival: the readings are checked before the arrival time is asked for. */
@RunWith(RobolectricTestRunner.class)
public class ArriveTargetActivityTest {

    @Test
    public void anEndReadingThatIsNoNumberIsRefused() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        // The record reaches the screen as the serializable extra "dr", and its start reading is
        // 100.
        DrivingRecord dr = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"r1\",\"runningNum\":\"K12\",\"carNum\":\"A123\","
                + "\"bookType\":\"1\",\"startReading\":100,\"realStartTime\":\"2024-05-01 08:00\"}", DrivingRecord.class);
        ArriveTargetActivity arrive = Robolectric.buildActivity(ArriveTargetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArriveTargetActivity.class).putExtra("dr", dr)).setup().get();
        ((EditText) arrive.findViewById(R.id.et_passenger_cnt)).setText("3");
        ((EditText) arrive.findViewById(R.id.et_income)).setText("5");
        ((EditText) arrive.findViewById(R.id.et_end_reading)).setText(".");
        // A lone "." is text an EditText holds, but Java's Integer and Double parsing reject it,
        // so it is no number.
        AdminTesting.tap(arrive.findViewById(R.id.btn_arrive));
        assertEquals("请输入正确的路码表读数", AdminTesting.toast());
    }
}
