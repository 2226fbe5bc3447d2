/*
 * Opens several admin and apartment screens, taps a title-bar word on each by its text, and checks
 * the screen that starts or the view that changes. The first test goes through four screens in
 * turn under one server and one sign-in, building each with the extras its calling screen would
 * pass. The second test loads a room with two assets, taps 编辑, then builds the edit screen from
 * the intent that was started. It runs on a phone-sized configuration and counts the asset rows
 * that are shown.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.AllCollegeSettingActivity;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomEditDetialActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterNew;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterStudentSimpleDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.MemberWaterList;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Title-bar words say what the tap does: 编辑 edits, 筛选 filters, a record word opens the records, 下一个/上一个 step. */
@RunWith(RobolectricTestRunner.class)
public class EditFilterRecordWordsTest {

    /**
     * One test covers four screens, which share the server and the sign-in started here.
     */
    @Test
    public void eachWordDoesWhatItSays() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();

        // a room's detail: 编辑 opens the room's edit screen
        HouseManageRoomDetialActivity room = Robolectric.buildActivity(HouseManageRoomDetialActivity.class).setup().get();
        // The result of tapText is asserted, so a word that cannot be found fails here rather than
        // at the next check.
        assertTrue(AdminTesting.tapText(room.getWindow().getDecorView(), "编辑"));
        assertEquals(HouseManageRoomEditDetialActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        // an entrance's records, as the lock's detail opens them: 筛选 shows the filter row
        Entrance entrance = new Entrance();
        // The entrance carries only an id and a premises id.
        entrance.setId("en1");
        entrance.setPremisesId("p1");
        AccessWaterNew records = Robolectric.buildActivity(AccessWaterNew.class, new Intent().putExtra("item", entrance)).setup().get();
        LocalServer.settle();
        assertTrue(AdminTesting.tapText(records.getWindow().getDecorView(), "筛选"));
        // Tapping 筛选 only has to show search_layout; no request is checked.
        assertEquals(View.VISIBLE, records.findViewById(R.id.search_layout).getVisibility());

        // a student's card from those records: 出入记录 opens the student's own records
        AccessWaterStudentSimpleDetial student = Robolectric.buildActivity(AccessWaterStudentSimpleDetial.class,
                new Intent().putExtra("studentId", "s1")).setup().get();
        LocalServer.settle();
        assertTrue(AdminTesting.tapText(student.getWindow().getDecorView(), "出入记录"));
        Intent log = shadowOf(student).getNextStartedActivity();
        assertEquals(MemberWaterList.class.getName(), log.getComponent().getClassName());
        // The student id s1, given as studentId, must reach the records screen as memberId.
        assertEquals("s1", log.getStringExtra("memberId"));

        // the colleges' settings: 下一个 steps to the next college, 上一个 back to the one before
        AllCollegeSettingActivity colleges = Robolectric.buildActivity(AllCollegeSettingActivity.class, new Intent()
                .putExtra("ids", new String[]{AdminTesting.COLLEGE, "c2"}).putExtra("names", new String[]{"North College", "South College"})
                .putExtra("pos", 0).putExtra("nationId", 1)).setup().get();
        // Two colleges, the first being AdminTesting.COLLEGE, with the screen starting at position
        // 0.
        LocalServer.settle();
        TextView current = (TextView) colleges.findViewById(R.id.current_name);
        assertTrue(AdminTesting.tapText(colleges.getWindow().getDecorView(), "下一个"));
        // From position 0, 下一个 shows the second name.
        assertEquals("South College", current.getText().toString());
        assertTrue(AdminTesting.tapText(colleges.getWindow().getDecorView(), "上一个"));
        // 上一个 goes back to position 0 and its name.
        assertEquals("North College", current.getText().toString());
    }

    /**
     * Runs on a 360 by 640 dp xhdpi screen, so rowsShown counts rows against a phone's screen
     * height.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRoomsEditScreenShowsItsFixedAssets() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Room r1 with two fixed assets, Desk and Lamp, which the edit screen should list.
        server.body(Config.GET_ROOM_DETIAL_BY_ID, "{\"roomBasic\":{\"id\":\"r1\",\"premisesId\":\"p1\",\"roomType\":1},"
                + "\"fixedAssetsList\":[{\"id\":\"a1\",\"name\":\"Desk\",\"count\":2,\"price\":80},{\"id\":\"a2\",\"name\":\"Lamp\",\"count\":1,\"price\":20}]}");
        // The room types include type 1, which is the room's roomType.
        server.body(Config.GET_ROOM_USED_TYPE, "[{\"key\":1,\"value\":\"宿舍\"}]");
        HouseManageRoomDetialActivity room = Robolectric.buildActivity(HouseManageRoomDetialActivity.class,
                new Intent().putExtra("roomId", "r1")).setup().get();
        LocalServer.settle();
        assertTrue(AdminTesting.tapText(room.getWindow().getDecorView(), "编辑"));
        // the window is up when the screen resumes and asks for the room types: it is laid out before they fill it
        HouseManageRoomEditDetialActivity edit = Robolectric.buildActivity(HouseManageRoomEditDetialActivity.class,
                shadowOf(room).getNextStartedActivity()).create().start().visible().resume().get();
        // The edit screen was built from the intent the detail screen started, so it gets exactly
        // the extras that screen put in.
        LocalServer.settle();
        // Both assets must be rows visible on the screen, not just items held by the adapter.
        assertEquals(2, PhoneScreen.rowsShown(edit.findViewById(R.id.floor_add_room_fixed_assets_list)));
    }
}
