package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.os.Looper;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A floor's people to retreat: the people checked in the list are the ones sent on. */
@RunWith(RobolectricTestRunner.class)
public class RetreatRoomFloorTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void aSearchDropsTheRowsCheckedBefore() {
        server.body(Config.GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS, "{\"managerType\":1}");
        server.body(Config.GET_FLOOR_RETREAT_ROOM_PERSON, "[{\"id\":\"a\",\"name\":\"A\"},{\"id\":\"b\",\"name\":\"B\"}]");
        HouseManagePremiseDetialBean.FloorRatesBean floor = new HouseManagePremiseDetialBean.FloorRatesBean();
        floor.setId("f1");
        RetreatRoomFloor activity = Robolectric.buildActivity(RetreatRoomFloor.class,
                new Intent().putExtra("premisesId", "p1").putExtra("FloorRatesBean", floor)).setup().get();
        LocalServer.settle();
        ApartmentTests.click(activity.findViewById(R.id.change_list));
        LocalServer.settle();
        activity.setChecked(0, true); // as row A's box does
        shadowOf(Looper.getMainLooper()).idle();

        server.body(Config.GET_FLOOR_RETREAT_ROOM_PERSON, "[{\"id\":\"c\",\"name\":\"C\"},{\"id\":\"d\",\"name\":\"D\"}]");
        ApartmentTests.click(activity.findViewById(R.id.search_btn));
        LocalServer.settle();
        ApartmentTests.click(activity.findViewById(R.id.right_text));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请选择编辑项", ApartmentTests.toast());
    }
}
