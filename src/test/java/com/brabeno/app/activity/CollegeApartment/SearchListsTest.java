/*
 * Builds the resident search, the in-premises search and the ready-graduate list against a server
 * that answers each list endpoint with the same two-person page. It then counts the rows each
 * ListView shows. The graduate test also taps retreat and then select-all, and checks the buttons
 * that appear and the labels they take for both people.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseThingSearchActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.PremisesInsideSearchActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.ReadyGraduateListActivity;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The people lists under a search box show their rows on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchListsTest {

    /**
     * One page holding two people. Every list endpoint in this file is given this body, so each
     * screen should show two rows.
     */
    private static final String PEOPLE = "{\"totalPage\":1,\"totalCount\":2,\"list\":[{\"id\":\"s1\",\"name\":\"Li Lei\"},"
            + "{\"id\":\"s2\",\"name\":\"Han Mei\"}]}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void theResidentsAndThePeopleInsideAPremisesAreShown() {
        // Both replies are set before either screen is built.
        server.body(Config.GET_CHECK_IN_PERSON_PAGE, PEOPLE);
        server.body(Config.GET_ENTRANCE_INSIDE_LIST, PEOPLE);
        // the statistics' resident search
        HouseThingSearchActivity residents = Robolectric.buildActivity(HouseThingSearchActivity.class).setup().get();
        LocalServer.settle();
        Entrance entrance = new Entrance();
        // Only the premises id is set on the entrance.
        entrance.setPremisesId("p1");
        // a door lock's "in the building" count
        PremisesInsideSearchActivity inside = Robolectric.buildActivity(PremisesInsideSearchActivity.class,
                new Intent().putExtra("name", "Block A").putExtra("item", entrance)).setup().get();
        LocalServer.settle();

        // Both counts go into one string, so a failure shows both at once. Two rows on each screen
        // gives "2 2".
        assertEquals("2 2", PhoneScreen.rowsShown(residents.findViewById(R.id.student_list)) + " "
                + PhoneScreen.rowsShown(inside.findViewById(R.id.student_list)));
    }

    @Test
    public void theGraduatesAreShownAndAllOfThemCanBeChosen() {
        server.body(Config.GET_READY_GRADUATE_LIST, PEOPLE);
        // a floor of the graduates' premises
        ReadyGraduateListActivity activity = Robolectric.buildActivity(ReadyGraduateListActivity.class,
                new Intent().putExtra("floorId", "f1")).setup().get();
        LocalServer.settle();
        assertEquals(2, PhoneScreen.rowsShown(activity.findViewById(R.id.student_list)));
        // Until retreat is tapped, neither select-all nor next is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_select_all).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_retreat_next).getVisibility());

        // btn_retreat is tapped first, since select-all was hidden until then.
        ApartmentTests.click(activity.findViewById(R.id.btn_retreat));
        ApartmentTests.click(activity.findViewById(R.id.btn_select_all));
        // After all are chosen, the select-all button shows its cancel label.
        assertEquals("取消全选", ((TextView) activity.findViewById(R.id.btn_select_all)).getText().toString());
        // The next button counts the people chosen: the two rows of PEOPLE give 已选2人.
        assertEquals("下一步(已选2人)", ((TextView) activity.findViewById(R.id.btn_retreat_next)).getText().toString());
    }
}
