/*
 * Runs manual bed distribution on a room handed over as a Room extra. A student is placed on the
 * empty bed by feeding back a result as if it came from the picker that the bed tap started. The
 * student is then removed through the row's delete button and its dialog before saving. A save
 * with nobody left must show a prompt and post nothing to POST_ORG_BED_STUDENT.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Intent;
import android.widget.GridView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manual distribution of a room's beds: the people picked for the beds are saved together. */
@RunWith(RobolectricTestRunner.class)
public class HandNewHouseManageRoomDetialActivityTest {

    @Test
    public void aPickedPersonRemovedFromTheBedIsNotSaved() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        server.body(Config.GET_ROOM_DETIAL_BY_ID, "{\"roomBasic\":{\"id\":\"r1\",\"roomNum\":\"302\",\"roomType\":1},"
                + "\"bedList\":[{\"id\":\"b1\",\"bedNum\":\"1\"}]}");
        // The distribute endpoint is answered too, so any save request it might receive gets a
        // body.
        server.body(Config.POST_DISTRIBUTE_BED, "{}");
        Room room = new Room();
        room.setId("r1");
        HandNewHouseManageRoomDetialActivity activity = Robolectric.buildActivity(HandNewHouseManageRoomDetialActivity.class,
                new Intent().putExtra("item", room)).setup().get();
        LocalServer.settle();

        // Li Lei is picked for the empty bed ...
        GridView beds = (GridView) activity.findViewById(R.id.floor_add_room_bed_list);
        // The tap starts the picker activity; its intent is consumed below to deliver the result.
        beds.performItemClick(beds.getAdapter().getView(0, null, beds), 0, 0);
        OrganStudentBean student = new OrganStudentBean();
        student.setId("s1");
        student.setName("Li Lei");
        BedStudent bedStudent = new BedStudent();
        bedStudent.setOrganStudentBean(student);
        BedList bed = new BedList();
        bed.setId("b1");
        bed.setBedStudent(bedStudent);
        // The result goes to the intent the tap started, with request code 1002, the filled bed
        // under bedListBean and its grid position 0.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1002,
                new Intent().putExtra("bedListBean", bed).putExtra("position", 0));
        // ... then removed from it again before the room is saved.
        ApartmentTests.click(beds.getAdapter().getView(0, null, beds).findViewById(R.id.room_delete));
        // The removal only happens once this dialog option is chosen; settle then delivers any
        // request the removal sends.
        ApartmentTests.clickInDialog("移除该人员");
        LocalServer.settle();
        // right_text is the save action; with no person left it must stop before sending anything.
        ApartmentTests.click(activity.findViewById(R.id.right_text));
        LocalServer.settle();

        assertEquals("请先添加人员", ApartmentTests.toast());
        // Checked after settle, so a request sent late would still make this fail.
        assertTrue(server.requests(Config.POST_ORG_BED_STUDENT).isEmpty());
    }
}
