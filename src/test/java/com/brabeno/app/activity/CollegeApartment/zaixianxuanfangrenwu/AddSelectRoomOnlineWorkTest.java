/*
 * Tests AddSelectRoomOnlineWork, the form for a new online room-selection task. The first test
 * fills in the name and both times, opens the students' picker as the form does and ticks two
 * organisations. It hands the picker's result back to the form, checks the student count shown,
 * then submits and reads the task body the server received. The second test checks that an end
 * time before the start is refused only once it is confirmed. Intents going to and from the picker
 * pass through a Parcel round trip, as they would across the system.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.brabeno.app.activity.FieldTests.clickInDialog;
import static com.brabeno.app.activity.FieldTests.row;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A new online room-selection task: the students of the organisations picked for it are counted into it. */
@RunWith(RobolectricTestRunner.class)
public class AddSelectRoomOnlineWorkTest {

    @Test
    public void theTaskIsSavedWithThePickedOrganisationsStudents() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        // Member counts of 120 and 80, so ticking both organisations gives 200 students.
        server.body(Config.GET_ORG_NOT_HAS_BED, "[{\"id\":\"o1\",\"name\":\"计算机学院\",\"memberCount\":120},"
                + "{\"id\":\"o2\",\"name\":\"外国语学院\",\"memberCount\":80}]");
        server.body(Config.CREATE_ONLINE_SELECT_ROOM_TASK, "{}");
        AddSelectRoomOnlineWork form = Robolectric.buildActivity(AddSelectRoomOnlineWork.class,
                new Intent().putExtra("type", 0)).setup().get();
        ((EditText) form.findViewById(R.id.task_name)).setText("2026秋季选房");
        // Each time field opens a picker dialog, and confirming it keeps the value the dialog
        // offers.
        tap(form.findViewById(R.id.task_start_time));
        clickInDialog("确定");
        tap(form.findViewById(R.id.task_end_time));
        clickInDialog("确定");

        // the students' picker, as the form opens it, and its answer handed back, each through a Parcel as the system does
        tap(form.findViewById(R.id.task_auth_student));
        // The intent the form started for a result is the one the picker is built from, and later
        // the one the result is matched to.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Parcelling the intent makes every extra go through writing and reading, as when the
        // system delivers it.
        SettingAuthStudentActivity picker = Robolectric.buildActivity(SettingAuthStudentActivity.class, parcelled(pick)).setup().get();
        LocalServer.settle();
        ListView orgs = (ListView) picker.findViewById(R.id.auth_list);
        tap(row(orgs, 0).findViewById(R.id.check_box));
        tap(row(orgs, 1).findViewById(R.id.check_box));
        // The title bar's right text confirms the picker and sets its result code and intent.
        tap(picker.findViewById(R.id.right_text));
        // The picker's result goes back to the form as onActivityResult would bring it, parcelled
        // the same way.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));
        assertEquals("已选择200人", ((TextView) form.findViewById(R.id.task_auth_student)).getText().toString());

        tap(form.findViewById(R.id.open_select_room));
        LocalServer.settle();
        JSONObject task = new JSONObject(server.requests(Config.CREATE_ONLINE_SELECT_ROOM_TASK).get(0).body);
        // The saved task carries the 200 students and both organisations.
        assertEquals(200, task.getInt("authorityStudentCount"));
        assertEquals(2, task.getJSONArray("orgList").length());
    }

    @Test
    public void anEndTimeBeforeTheStartIsRefusedOncePicked() throws Exception {
        // No server is started; no request is expected before the end time is refused.
        ApartmentTests.signIn();
        AddSelectRoomOnlineWork form = Robolectric.buildActivity(AddSelectRoomOnlineWork.class,
                new Intent().putExtra("type", 0)).setup().get();
        ((TextView) form.findViewById(R.id.task_start_time)).setText("2100-01-01 00:00:00");
        TextView end = (TextView) form.findViewById(R.id.task_end_time);
        tap(end);
        // Opening the picker alone shows no toast; the check only runs on confirm.
        assertNull(ShadowToast.getLatestToast());
        clickInDialog("确定");
        assertEquals("结束时间必须大于开始时间", ApartmentTests.toast());
        // The refused end time is not written into the field.
        assertEquals("", end.getText().toString());
    }

    /**
     * Writes the intent to a Parcel, rewinds to position 0 so reading starts where writing began,
     * builds a copy from it and recycles the Parcel. The copy shares no objects with the original.
     */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
