/*
 * Exercises the staff flat detail screen. It loads the room given by the roomId extra along with
 * its residents and marks the householder. Another resident can be made householder, and adding a
 * resident starts the staff search. The local server answers three endpoints: the room detail, the
 * resident list and the set-householder call. The test reads resident rows past the list headers,
 * then checks the request query, the success toast and the extras of the started search.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A staff flat: the room and who lives there, another resident made householder, one added. */
@RunWith(RobolectricTestRunner.class)
public class PremisesOwnerRoomDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * A private copy of the text helper: it reads the text of the TextView with this id under row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theResidentsAreShownAndAnotherBecomesHouseholder() throws Exception {
        // The area 88.5 is shown with a ㎡ suffix.
        server.body(Config.GET_ROOM_DETIAL_BY_ID, "{\"roomBasic\":{\"id\":\"r1\",\"roomNum\":\"3-201\",\"area\":88.5}}");
        // Wang is the householder (householder 1), with staff type 2, employee number T001 and
        // staffSourceId e1; Li has householder 0, staff type 1 and no employee number.
        server.body(Config.STAFF_HOUSE_MANAGE_GET, "["
                + "{\"id\":\"s1\",\"householder\":1,\"staffType\":2,\"sex\":\"0\",\"relation\":\"本人\",\"staffSourceId\":\"e1\","
                + "\"staffInfo\":{\"name\":\"Wang\",\"employeeNo\":\"T001\",\"orgName\":\"Physics\"}},"
                + "{\"id\":\"s2\",\"householder\":0,\"staffType\":1,\"sex\":\"1\",\"relation\":\"配偶\",\"staffInfo\":{\"name\":\"Li\"}}]");
        // An empty object is enough for the set-householder call to be treated as a success.
        server.body(Config.STAFF_HOUSE_MANAGE_SET_HOST, "{}");
        PremisesOwnerRoomDetailActivity screen = Robolectric.buildActivity(PremisesOwnerRoomDetailActivity.class,
                new Intent().putExtra("roomId", "r1")).setup().get();
        LocalServer.settle();

        assertEquals("3-201", ((TextView) screen.findViewById(R.id.room_detial_num)).getText().toString());
        assertEquals("88.5㎡", ((TextView) screen.findViewById(R.id.room_detial_area)).getText().toString());
        assertEquals("添加入住人员", ((TextView) screen.findViewById(R.id.btn_add_item)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.listView);
        int first = list.getHeaderViewsCount();
        View wang = list.getAdapter().getView(first, null, list);
        // The householder row shows 户主, while every other row offers 设为户主 in the same field.
        assertEquals("户主", text(wang, R.id.family_type));
        assertEquals("T001", text(wang, R.id.emp_no));
        View li = list.getAdapter().getView(first + 1, null, list);
        assertEquals("设为户主", text(li, R.id.family_type));
        assertEquals("女", text(li, R.id.sex));
        // Li's row hides its employee number block.
        assertEquals(View.GONE, li.findViewById(R.id.emp_no_layout).getVisibility());

        // Tapping 设为户主 on Li's row sends that resident's id s2 together with the room id r1.
        li.findViewById(R.id.family_type).performClick();
        LocalServer.settle();
        String query = server.requests(Config.STAFF_HOUSE_MANAGE_SET_HOST).get(0).query;
        assertTrue(query, query.contains("id=s2") && query.contains("roomId=r1"));
        // The toast is read straight from its toast_text view here, rather than through the shared
        // toast helper.
        assertEquals("设置成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        // adding a resident goes to the staff search with the householder's staff id
        screen.findViewById(R.id.btn_add_item).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals("r1", search.getStringExtra("roomId"));
        // hostEmpId carries the householder's staffSourceId e1, not the resident id s1.
        assertEquals("e1", search.getStringExtra("hostEmpId"));
    }
}
