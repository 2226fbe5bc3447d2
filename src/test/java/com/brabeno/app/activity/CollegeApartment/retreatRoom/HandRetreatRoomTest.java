/*
 * Checks a manager's retreat form for one student, opened with a studentId extra. The first test
 * loads the student's detail and an empty equipment list, and shows that submitting without a
 * retreat type is refused. It then picks the second type, ticks leave school and key returned,
 * confirms, and reads what was posted. The second test lets the detail request fail and shows that
 * a deposit of a lone dot is refused. It then submits with the first type and answers the dialog
 * with its button for retreating without the key, expecting exactly one post.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A manager retreats a student from a bed: the type is required, and the key and leave are sent as chosen. */
@RunWith(RobolectricTestRunner.class)
public class HandRetreatRoomTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void theRetreatSendsTheChosenTypeKeyAndLeave() throws Exception {
        // All three replies are set before the activity is built, so they are in place when the
        // screen's requests are answered.
        server.body(Config.GET_HAND_ONLINE_CHANGE_ROOM_DETIAL, "{\"apartmentStudentDetail\":{\"name\":\"Li Lei\"}}");
        server.body(Config.GET_APPLY_EQUIP_ITEM_DATA, "[]");
        server.body(Config.POST_SUBMIT_RETREAT, "{}");
        // as a bed's detail opens it
        HandRetreatRoom activity = Robolectric.buildActivity(HandRetreatRoom.class,
                new Intent().putExtra("studentId", "s1")).setup().get();
        LocalServer.settle();
        // Key not returned must be the checked choice before anything is changed.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_not_return)).isChecked());

        ApartmentTests.click(activity.findViewById(R.id.commit_retreat));
        assertEquals("请选择退宿类型", ApartmentTests.toast());

        ApartmentTests.click(activity.findViewById(R.id.tv_retreat_type));
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        // Item 1 of the dropdown is the second retreat type; the retreatType 2 asserted below is
        // what this choice must be sent as.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        ((CheckBox) activity.findViewById(R.id.check_leave_school)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rb_returned)).setChecked(true);
        ApartmentTests.click(activity.findViewById(R.id.commit_retreat));
        ApartmentTests.clickInDialog("确定");
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.POST_SUBMIT_RETREAT).get(0);
        // The key choice travels in the query as givebackKey=1, while the other fields go in the
        // JSON body.
        assertTrue(sent.query, sent.query.contains("givebackKey=1"));
        JSONObject retreat = new JSONObject(sent.body);
        assertEquals(2, retreat.getInt("retreatType"));
        // goWhere must be 2 with the leave-school box ticked, and goTime must be null, since no
        // time was picked.
        assertEquals(2, retreat.getInt("goWhere"));
        assertTrue(retreat.toString(), retreat.isNull("goTime"));
    }

    @Test
    public void aFeeThatIsNoNumberIsRefusedAndAStudentNotLoadedStillRetreats() throws Exception {
        server.body(Config.GET_APPLY_EQUIP_ITEM_DATA, "[]");
        server.body(Config.POST_SUBMIT_RETREAT, "{}");
        // the student's detail does not come: its request fails
        HandRetreatRoom activity = Robolectric.buildActivity(HandRetreatRoom.class,
                new Intent().putExtra("studentId", "s1")).setup().get();
        LocalServer.settle();
        EditText deposit = (EditText) activity.findViewById(R.id.deposit_fee);
        // A lone dot is accepted as typed text but is no number. The amount toast shows even
        // though no type is chosen yet, so the amount check runs before the type check.
        deposit.setText(".");
        ApartmentTests.click(activity.findViewById(R.id.commit_retreat));
        assertEquals("请输入正确的金额", ApartmentTests.toast());

        deposit.setText("50");
        ApartmentTests.click(activity.findViewById(R.id.tv_retreat_type));
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        // Position 0 and id 0 pick the first retreat type.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ApartmentTests.click(activity.findViewById(R.id.commit_retreat));
        // The retreat must still be posted once, although the student's detail never loaded.
        ApartmentTests.clickInDialog("未归还钥匙退宿");
        LocalServer.settle();
        assertEquals(1, server.requests(Config.POST_SUBMIT_RETREAT).size());
    }
}
