/*
 * Checks the admin screen for automatic room distribution rules against stubbed rule lists. The
 * first test opens a province rule from the urge grid, changes only its count in the dialog and
 * inspects the saved JSON. The second test enters edit mode with no rules, leaves the rule picker
 * without a pick and counts the tiles left in another group. Clicks that go through OnClickEvent's
 * guard are preceded by clickedLongAgo, because the test clicks faster than the guard lets
 * through.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The automatic room distribution rules: a rule's extra values are edited in a dialog and saved. */
@RunWith(RobolectricTestRunner.class)
public class AutoDistributeRoomActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void changingOnlyTheCountKeepsTheRulesProvinces() throws Exception {
        // A rule of type 3 with its places stored as codes in placeValue, a display label in
        // placeStr, and a count of 1.
        server.body(Config.GET_DISTRIBUTE_RULE, "[{\"id\":\"r1\",\"type\":3,\"key\":3,\"value\":\"所在省份\","
                + "\"placeValue\":\"11,31\",\"placeStr\":\"北京等2个\",\"placeCount\":1}]");
        // The save answers with a null body.
        server.body(Config.SAVE_DISTRIBUTE_RULE, "null");
        AutoDistributeRoomActivity activity = Robolectric.buildActivity(AutoDistributeRoomActivity.class).setup().get();
        LocalServer.settle();

        // the user opens the rule, sets the count to 2 and commits
        GridView urge = (GridView) activity.findViewById(R.id.auto_dis_urge_gv);
        // The activity's setup may have set lastTime just now, so it is reset before the first
        // click.
        clickedLongAgo();
        // getView builds row 0 afresh, and clicking it opens the rule's edit dialog.
        ApartmentTests.click(urge.getAdapter().getView(0, null, urge));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the stored label, not the place codes.
        assertEquals("北京等2个", ((TextView) dialog.findViewById(R.id.dialog_item_value)).getText().toString());
        ((EditText) dialog.findViewById(R.id.user_count)).setText("2");
        // Reset again, because the commit follows the opening click within the same second.
        clickedLongAgo();
        ApartmentTests.click(dialog.findViewById(R.id.dialog_item_commit));
        LocalServer.settle();

        // The saved rules travel in housingRuleList, and the first entry is the rule that was
        // edited.
        JSONObject rule = new JSONObject(server.requests(Config.SAVE_DISTRIBUTE_RULE).get(0).body)
                .getJSONArray("housingRuleList").getJSONObject(0);
        assertEquals(2, rule.getInt("placeCount"));
        assertEquals("北京等2个", rule.getString("placeStr"));
        // optString turns a missing placeValue into an empty string, so the assertion fails
        // instead of throwing.
        assertEquals("11,31", rule.optString("placeValue"));
    }

    @Test
    public void leavingTheRulePickerKeepsTheAddTileOfEveryGroup() {
        // There are no rules, so each grid holds only its add tile.
        server.body(Config.GET_DISTRIBUTE_RULE, "[]");
        AutoDistributeRoomActivity activity = Robolectric.buildActivity(AutoDistributeRoomActivity.class).setup().get();
        LocalServer.settle();
        // right_text switches the screen into edit mode, in which the add tiles react.
        ApartmentTests.click(activity.findViewById(R.id.right_text)); // 编辑

        // the refuse group's add tile opens the picker, which the user leaves without a pick
        GridView refuse = (GridView) activity.findViewById(R.id.auto_dis_refuse_gv);
        ApartmentTests.click(refuse.getAdapter().getView(0, null, refuse).findViewById(R.id.item_bg_layout));

        GridView avoid = (GridView) activity.findViewById(R.id.auto_dis_avoid_gv);
        // The avoid group must still hold exactly its one add tile after the picker closed.
        assertEquals(1, avoid.getAdapter().getCount());
    }

    /** OnClickEvent drops a click within a second (of the real clock) of the last one. */
    private static void clickedLongAgo() throws Exception {
        // Reflection reaches the private static lastTime; the null below stands for no instance.
        java.lang.reflect.Field last = OnClickEvent.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        // Zero puts the last click far enough back that the next click passes the guard.
        last.setLong(null, 0L);
    }
}
