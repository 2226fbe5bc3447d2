/*
 * Checks a meter's recharge record list when the record's amount is empty. The local server serves
 * one record with an empty chargeAmount, and the list is opened with the extras the water meter's
 * button gives. Tapping that record must show the invalid amount toast and must start no detail
 * screen. The reply is set before sign-in, so it is in place when the screen's first request is
 * answered.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A meter's recharge records: a tapped record opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ApartmentNengHaoChongzhiQueryTest {

    @Before
    public void setUp() throws Exception {
        // One record whose amount is an empty string is the input under test; its phone and time
        // only fill the row.
        LocalServer.start().body(Config.GET_CHARGE_RECORD_LIST,
                "{\"chargeRecords\":[{\"phone\":\"13812345678\",\"chargeTime\":\"2026-12-01 10:00\",\"chargeAmount\":\"\"}]}");
        ApartmentTests.signIn();
    }

    @Test
    public void aRecordWithoutAnAmountIsToldAndOpensNothing() {
        // as the water meter's recharge records button opens it
        ApartmentNengHaoChongzhiQuery activity = Robolectric.buildActivity(ApartmentNengHaoChongzhiQuery.class,
                new Intent().putExtra("type", 0).putExtra("devNum", "w1")).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.apartment_nenghao_chongzhi_query_list);
        // The row at position 1 is built with getView and passed to performItemClick, which calls
        // the list's item click listener with position 1 and id 0.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);

        assertEquals("充值金额无效", ApartmentTests.toast());
        // getNextStartedActivity is null when no activity was started, so this proves the detail
        // screen did not open for the refused record.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
