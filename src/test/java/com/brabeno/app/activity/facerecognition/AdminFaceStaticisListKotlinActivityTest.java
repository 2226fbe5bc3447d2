/*
 * Checks two admin face-recognition flows against a local server. The statistics list shows, for
 * each member type, the total, bound and unbound counts from the server, under a fixed title. The
 * college id passed in as an extra travels on from the building list to the floor list and then to
 * the next screen. setUp saves a logged-in user of college c1. The second test uses c2, so its
 * checks can only pass if the extra, not the saved user, is what gets forwarded.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face statistics: per member type, the total, bound and unbound counts that the server sends. */
@RunWith(RobolectricTestRunner.class)
public class AdminFaceStaticisListKotlinActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A new local server is started for each test.
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"nickName\":\"Ann\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    @Test
    public void showsTheCountsPerMemberType() {
        // Two member types, so the adapter should hold exactly two rows.
        server.body(Config.GET_BIND_UNBIND_COUNT_BY_MEMBER_TYPE,
                "[{\"name\":\"学生\",\"total\":120,\"bind\":100,\"unbind\":20,\"type\":1},"
                        + "{\"name\":\"教职工\",\"total\":30,\"bind\":29,\"unbind\":1,\"type\":2}]");
        // as AdminFaceRecognizeMainActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminFaceStaticisListKotlinActivity.class)
                .putExtra("collegeId", "c1");
        // Building the activity with setup() runs the load. settle lets the request and its reply
        // finish.
        AdminFaceStaticisListKotlinActivity activity =
                Robolectric.buildActivity(AdminFaceStaticisListKotlinActivity.class, intent).setup().get();
        LocalServer.settle();

        assertEquals("人脸采集", text(activity.findViewById(R.id.titleTxt)));
        // The collegeId comes from the intent extra, not from the saved user.
        assertTrue(server.requests(Config.GET_BIND_UNBIND_COUNT_BY_MEMBER_TYPE).get(0).query.contains("collegeId=c1"));
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(2, activity.getAdapter().getCount());
        View students = activity.getAdapter().getView(0, null, list);
        assertEquals("学生", text(students.findViewById(R.id.sort_tv)));
        // The view ids do not match the fields: name_tv shows the total, ip_tv the bound count and
        // count_tv the unbound count.
        assertEquals("120", text(students.findViewById(R.id.name_tv)));
        assertEquals("100", text(students.findViewById(R.id.ip_tv)));
        assertEquals("20", text(students.findViewById(R.id.count_tv)));
        View staff = activity.getAdapter().getView(1, null, list);
        assertEquals("教职工", text(staff.findViewById(R.id.sort_tv)));
        // The staff row checks the unbound count of 1.
        assertEquals("1", text(staff.findViewById(R.id.count_tv)));
    }

    /**
     * Casts the view itself to TextView. The callers pass views already found by id.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
    @Test
    public void theCollegeTravelsFromTheBuildingsToTheirFloors() throws Exception {
        // Each area nests its buildings under premises, and the floors reply links back by
        // premisesId b1.
        server.body(Config.GET_BIND_MEMBER_WITH_PREMISES, "[{\"areaName\":\"North Area\",\"premises\":[{\"premisesId\":\"b1\",\"name\":\"Block 1\"}]}]");
        server.body(Config.GET_BIND_MEMBER_WITH_FLOOR, "[{\"floorId\":\"f1\",\"floorNum\":\"1\",\"premisesId\":\"b1\"}]");
        // Type 0 and college c2. c2 differs from the saved user's c1, so only a forwarded extra
        // can pass the checks below.
        AdminFaceRecognizeWithRoomInfoActivity buildings = Robolectric.buildActivity(AdminFaceRecognizeWithRoomInfoActivity.class,
                new Intent().putExtra("type", 0).putExtra("collegeId", "c2")).setup().get();
        LocalServer.settle();
        ExpandableListView areas = (ExpandableListView) buildings.findViewById(R.id.house_manage_listview);
        // The child view for the first building is built from the adapter and clicked directly.
        areas.getExpandableListAdapter().getChildView(0, 0, true, null, areas).performClick();
        Intent floors = shadowOf(buildings).getNextStartedActivity();
        assertEquals("c2", floors.getStringExtra("collegeId"));

        // The started intent is reused unchanged as the floor screen's intent, just as the system
        // would deliver it.
        AdminFaceCountByRoomActivity rooms = Robolectric.buildActivity(AdminFaceCountByRoomActivity.class, floors).setup().get();
        LocalServer.settle();
        ListView list = (ListView) rooms.findViewById(R.id.listView);
        int first = list.getHeaderViewsCount();
        // Clicking the first floor row after the headers should start a screen that still carries
        // c2.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        assertEquals("c2", shadowOf(rooms).getNextStartedActivity().getStringExtra("collegeId"));
    }
}
