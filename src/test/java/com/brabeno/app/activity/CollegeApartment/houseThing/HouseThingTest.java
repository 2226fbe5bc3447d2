/*
 * These tests follow the accommodation-information screens from campus areas, to their premises,
 * to the floors of one premises, using canned server bodies. The area screen loads the area list
 * and the faculty-manager org list on setup. Clicking an area loads its premises into the expanded
 * group, and clicking a premises opens the floor screen. That screen computes occupancy rates from
 * the counts it receives and passes the clicked floor, with all floor ids, on to the floor
 * activity. Whether the location menu is shown depends on whether the org list is empty.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accommodation information: a manager goes from the campus areas to the premises and their floors. */
@RunWith(RobolectricTestRunner.class)
public class HouseThingTest {

    /**
     * Started fresh in setUp for each test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
        // isAdmin is a static field that outlives a single test, so it is reset before each one.
        AppConstants.isAdmin = 0;
    }

    @Test
    public void theAreasShowTheirOccupancyAndOpenTheirPremises() {
        // Occupancy is personCount over bedCount: 37 / 40 = 92.5%.
        server.body(Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST, "[{\"id\":\"a1\",\"name\":\"North\",\"roomCount\":10,"
                + "\"bedCount\":40,\"personCount\":37}]");
        server.body(Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST, "[{\"id\":\"p1\",\"name\":\"Block A\",\"roomCount\":3,"
                + "\"bedCount\":3,\"personCount\":1}]");
        // An empty org list is the case in which the location menu stays visible.
        server.body(Config.GET_FACULTY_MANAGER_ORG_LIST, "[]");
        HouseThingNewActivity activity = Robolectric.buildActivity(HouseThingNewActivity.class,
                new Intent().putExtra("name", "住宿信息").putExtra("TAG", "noPro")).setup().get();
        LocalServer.settle();

        ExpandableListView areas = (ExpandableListView) activity.findViewById(R.id.house_manage_listview);
        // Only one row is shown because the area list holds a single area and no group is expanded
        // yet.
        assertEquals(1, PhoneScreen.rowsShown(areas));
        View area = areas.getExpandableListAdapter().getGroupView(0, false, null, areas);
        // texts joins the row's texts with '|': name, rooms, beds, people, then the rate.
        assertEquals("North|10|40|37|92.5%", ApartmentTests.texts(area));
        // Clicking the group sends the premises request for this area and expands the group once
        // the reply arrives.
        area.performClick();
        LocalServer.settle();
        assertTrue(server.requests(Config.GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST).get(0).query.contains("areaId=a1"));
        assertTrue(areas.isGroupExpanded(0));
        View premises = areas.getExpandableListAdapter().getChildView(0, 0, true, null, areas);
        // 1 / 3 is shown as 33.33%, to two decimals; the first field is the leading 1 before the
        // premises name.
        assertEquals("1|Block A|3|3|1|33.33%", ApartmentTests.texts(premises));

        // The premises row passes its id and the TAG that the area screen was opened with.
        premises.performClick();
        Intent floors = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseThingPremisesFloorActivity.class.getName(), floors.getComponent().getClassName());
        assertEquals("p1", floors.getStringExtra("premisesId"));
        assertEquals("noPro", floors.getStringExtra("TAG"));
        // Visible because the org list above was empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.house_manage_location).getVisibility());
    }

    @Test
    public void aFacultyManagerDoesNotGetTheMenu() {
        server.body(Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST, "[]");
        // A single org entry is enough to hide the location menu.
        server.body(Config.GET_FACULTY_MANAGER_ORG_LIST, "[{\"id\":\"o1\"}]");
        HouseThingNewActivity activity = Robolectric.buildActivity(HouseThingNewActivity.class,
                new Intent().putExtra("name", "住宿信息").putExtra("TAG", "noPro")).setup().get();
        LocalServer.settle();

        assertEquals(View.GONE, activity.findViewById(R.id.house_manage_location).getVisibility());
    }

    @Test
    public void thePremisesShowTheirCountsAndOpenAFloor() {
        // Premises totals and two floors; each rate below is derived from these counts.
        server.body(Config.GET_HOUSE_MANAGE_DETIAL_PREMISES, "{\"premises\":{\"id\":\"p1\",\"name\":\"Block A\",\"num\":\"A\","
                + "\"roomAllCount\":12},\"premisesRate\":{\"bedCount\":60,\"emptyCount\":15,\"personCount\":45},"
                + "\"floorRates\":[{\"id\":\"f1\",\"floorNum\":\"1\",\"roomCount\":6,\"bedCount\":30,\"emptyBedCount\":5,\"personCount\":25},"
                + "{\"id\":\"f2\",\"floorNum\":\"2\",\"roomCount\":6,\"bedCount\":30,\"emptyBedCount\":10,\"personCount\":20}]}");
        server.body(Config.GET_FACULTY_MANAGER_ORG_LIST, "[]");
        HouseManageChildBean item = new HouseManageChildBean();
        item.setId("p1");
        item.setName("Block A");
        HouseThingPremisesFloorActivity activity = Robolectric.buildActivity(HouseThingPremisesFloorActivity.class,
                new Intent().putExtra("premisesId", "p1").putExtra("item", item).putExtra("TAG", "noPro")).setup().get();
        LocalServer.settle();

        assertEquals("Block A", text(activity, R.id.titleTxt));
        // roomAllCount is shown with a unit suffix.
        assertEquals("12间", text(activity, R.id.premise_all_room_count));
        // The empty-bed figure is emptyCount as sent, not bedCount minus personCount.
        assertEquals("15", text(activity, R.id.premise_empty_bed_num));
        // The premises rate is 45 / 60 = 75.0%, with one decimal, unlike the two decimals in the
        // floor rows.
        assertEquals("75.0%", text(activity, R.id.premise_ruzhu_person_rate));
        ListView floors = (ListView) activity.findViewById(R.id.premise_house_detial_lv);
        assertEquals(2, floors.getAdapter().getCount());
        View second = floors.getAdapter().getView(1, null, floors);
        // The second floor's rate is personCount over bedCount: 20 / 30 = 66.67%.
        assertEquals("66.67%", ((TextView) second.findViewById(R.id.floor_room_person_rate)).getText().toString());

        ApartmentTests.click(second);
        Intent floor = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseThingFloorActivity.class.getName(), floor.getComponent().getClassName());
        // The clicked floor's bean is passed whole, and floorIdLists holds every floor's id in
        // list order.
        assertEquals("f2", ((HouseManagePremiseDetialBean.FloorRatesBean) floor.getSerializableExtra("FloorRatesBean")).getId());
        assertEquals("[f1, f2]", ((ArrayList<?>) floor.getSerializableExtra("floorIdLists")).toString());
    }

    /**
     * Reads the text of a TextView found by id on the given activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
