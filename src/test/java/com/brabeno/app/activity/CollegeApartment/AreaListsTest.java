/*
 * Opens each apartment screen that lists campus areas, with a signed-in student and the area
 * endpoint stubbed, and counts the rows it shows through PhoneScreen.rowsShown. areasShown sets a
 * screen up, lets its requests settle and turns the row count into text, so several screens can be
 * checked in one string such as "2 2 2 2". One test covers the screens fed by the shared area list
 * and one the audit, manager and resource screens with their own endpoints. The last checks that a
 * resource search with no match leaves the expandable list with no groups.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.GraduateStudentAccountingActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNewActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatAuditActivity;
import com.brabeno.app.activity.CollegeApartment.manageCofig.HouseResConfigNewActivity;
import com.brabeno.app.activity.CollegeApartment.managerSetting.ManagerSettingActivity;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecordByAreaPremisesActivity;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The screens that list the campus areas show the areas that the server sends, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
public class AreaListsTest {

    /**
     * Two areas, so each screen fed by this list is expected to show 2 rows.
     */
    private static final String AREAS = "[{\"id\":\"a1\",\"name\":\"North\",\"roomCount\":10,\"bedCount\":40,\"personCount\":37},"
            + "{\"id\":\"a2\",\"name\":\"South\",\"roomCount\":8,\"bedCount\":32,\"personCount\":30}]";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
        // The faculty manager org list is stubbed empty for every test, so a screen that asks for
        // it gets a reply.
        server.body(Config.GET_FACULTY_MANAGER_ORG_LIST, "[]");
    }

    private String areasShown(Class<? extends Activity> screen, int list) {
        Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        LocalServer.settle();
        return String.valueOf(PhoneScreen.rowsShown(activity.findViewById(list)));
    }

    @Test
    public void theAreaListsShowTheirAreas() {
        // One stub serves all four screens, since each reads this same area list endpoint.
        server.body(Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST, AREAS);
        // the settings' accommodation, the retreat menu's graduates, the statistics' graduates, the retreat
        // records by building
        assertEquals("2 2 2 2", areasShown(HouseManageNewActivity.class, R.id.house_manage_listview)
                + " " + areasShown(GraduateRetreatActivity.class, R.id.house_manage_listview)
                + " " + areasShown(GraduateStudentAccountingActivity.class, R.id.house_manage_listview)
                + " " + areasShown(RetreatRoomRecordByAreaPremisesActivity.class, R.id.house_manage_listview));
    }

    @Test
    public void theAuditsTheManagersAndTheResourcesShowTheirAreas() {
        server.body(Config.GET_RETREAT_ROOM_APPLY_AREA_PREMISES_COUNT, "[{\"areaId\":\"a1\",\"areaName\":\"North\","
                + "\"audited\":1,\"notAudit\":2},{\"areaId\":\"a2\",\"areaName\":\"South\",\"audited\":0,\"notAudit\":1}]");
        // Each of these screens reads its own endpoint, so each stub is set just before the screen
        // that needs it.
        String shown = areasShown(RetreatAuditActivity.class, R.id.house_manage_listview);

        server.body(Config.GET_WORKER_PERSONNEL_LIST, "[{\"areaName\":\"North\"},{\"areaName\":\"South\"}]");
        shown += " " + areasShown(ManagerSettingActivity.class, R.id.list_view);

        server.body(Config.GET_HOUSE_RES_LIST, "[{\"areaId\":\"a1\",\"areaName\":\"North\",\"allRoomCount\":10},"
                + "{\"areaId\":\"a2\",\"areaName\":\"South\",\"allRoomCount\":8}]");
        shown += " " + areasShown(HouseResConfigNewActivity.class, R.id.house_res_listview);
        assertEquals("2 2 2", shown);
    }

    @Test
    public void aResourceSearchThatMatchesNoAreaEmptiesTheList() {
        server.body(Config.GET_HOUSE_RES_LIST, "[{\"areaId\":\"a1\",\"areaName\":\"North\"}]");
        // Built without an intent, unlike in areasShown, and kept so its list can be read after
        // the search.
        Activity activity = Robolectric.buildActivity(HouseResConfigNewActivity.class).setup().get();
        LocalServer.settle();
        // The stub changes before the search, so the search's request returns no areas.
        server.body(Config.GET_HOUSE_RES_LIST, "[]");
        // click advances the clock a second first, so the two clicks in a row are not dropped as a
        // fast double click.
        ApartmentTests.click(activity.findViewById(R.id.house_res_search));
        // The search opens a popup window; its start-search button is found in the content view of
        // the latest popup.
        ApartmentTests.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.house_manage_search_pop_start_search));
        LocalServer.settle();
        // A group count of 0 shows that the single North area from the first load was cleared
        // rather than kept.
        assertEquals(0, ((ExpandableListView) activity.findViewById(R.id.house_res_listview))
                .getExpandableListAdapter().getGroupCount());
    }
}
