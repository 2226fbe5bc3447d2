/*
 * Opens SelectMembersActivity with the intent extras that its callers pass and checks which
 * members are listed and ticked. With type workSetAddMember or workSetAddLeader, the ids given are
 * left out of the list; without a type, they come back ticked; isShowCheck with isSingle allows
 * one tick. setUp stubs a group of three members, u1 Alice, u2 Bob and u3 Carl, and a leader
 * config that names u2. Rows are read through the CampusSetup helpers after LocalServer.settle.
 * The tests cover exclusion, the weight dialog for a leader, whole-id matching, and whether ticks
 * follow members through a filter_edit search.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adding report members: the circle's members less those already reporting, none of them ticked. */
@RunWith(RobolectricTestRunner.class)
public class SelectMembersActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_GROUP_MEMBERS, "[{\"user\":{\"id\":\"u1\",\"nickName\":\"Alice\"}},"
                + "{\"user\":{\"id\":\"u2\",\"nickName\":\"Bob\"}},{\"user\":{\"id\":\"u3\",\"nickName\":\"Carl\"}}]");
        // The leader config answer lists user u2 under record r1; it is stubbed for every test,
        // whatever mode the test opens.
        server.body(Config.GET_USER_LEADER_CONFIG, "[{\"id\":\"r1\",\"userId\":\"u2\"}]");
    }

    @Test
    public void theMembersAlreadyReportingAreLeftOutAndNoOtherIsTicked() {
        // as WorkSetReceiveMemberActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMembersActivity.class)
                .putExtra("groupId", "g1").putExtra("type", "workSetAddMember").putExtra("ids", "u2")
                .putExtra("configId", "c1");
        SelectMembersActivity screen = Robolectric.buildActivity(SelectMembersActivity.class, intent).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        // Three members less u2 leaves two rows, in the server's order: Alice at 0 and Carl at 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alice", CampusSetup.text(CampusSetup.row(list, 0), R.id.title));
        assertEquals("Carl", CampusSetup.text(CampusSetup.row(list, 1), R.id.title));
        assertFalse(((CheckBox) CampusSetup.row(list, 0).findViewById(R.id.cb)).isChecked());
        assertFalse(((CheckBox) CampusSetup.row(list, 1).findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void theWeightGoesToTheTickedLeader() {
        // as WorkSetReceiverActivity opens it: u1 already leads, so the rows are Bob and Carl
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMembersActivity.class)
                .putExtra("groupId", "g1").putExtra("type", "workSetAddLeader").putExtra("ids", "u1");
        SelectMembersActivity screen = Robolectric.buildActivity(SelectMembersActivity.class, intent).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        assertEquals("Bob", CampusSetup.text(CampusSetup.row(list, 0), R.id.title));
        // Ticking a leader opens a dialog that asks for a weight; the 5 typed there is then shown
        // on the row as "x5".
        CampusSetup.row(list, 0).findViewById(R.id.cb).performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        ((EditText) weight.findViewById(R.id.request_content)).setText("5");
        weight.findViewById(R.id.ok_bt).performClick();

        assertEquals("x5", CampusSetup.text(CampusSetup.row(list, 0), R.id.tv_weight));
        assertTrue(((CheckBox) CampusSetup.row(list, 0).findViewById(R.id.cb)).isChecked());
        // unticking drops that leader's weight
        CampusSetup.row(list, 0).findViewById(R.id.cb).performClick();
        assertEquals("", CampusSetup.text(CampusSetup.row(list, 0), R.id.tv_weight));
    }

    @Test
    public void aLeaderWhoseIdOnlyStartsAnotherIsOffered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMembersActivity.class)
                .putExtra("groupId", "g1").putExtra("type", "workSetAddLeader").putExtra("ids", "u12");
        SelectMembersActivity screen = Robolectric.buildActivity(SelectMembersActivity.class, intent).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Alice", CampusSetup.text(CampusSetup.row(list, 0), R.id.title));
    }

    @Test
    public void theReceiversChosenBeforeAreShownTicked() {
        // as WorkNoticeAddActivity opens it: no type
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMembersActivity.class)
                .putExtra("groupId", "g1").putExtra("ids", "u2");
        SelectMembersActivity screen = Robolectric.buildActivity(SelectMembersActivity.class, intent).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(((CheckBox) CampusSetup.row(list, 0).findViewById(R.id.cb)).isChecked());
        assertTrue(((CheckBox) CampusSetup.row(list, 1).findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void aSearchKeepsEachMembersTick() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMembersActivity.class)
                .putExtra("groupId", "g1");
        SelectMembersActivity screen = Robolectric.buildActivity(SelectMembersActivity.class, intent).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        // Ticks Alice, at row 0 before any search.
        CampusSetup.row(list, 0).findViewById(R.id.cb).performClick();

        EditText search = (EditText) screen.findViewById(R.id.filter_edit);
        // Filtering to Carl leaves him as the only row, unticked; Alice's tick does not pass to
        // the row that now sits at position 0.
        search.setText("Carl");
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(((CheckBox) CampusSetup.row(list, 0).findViewById(R.id.cb)).isChecked());
        // Once the search is cleared, Alice is ticked again and Carl at row 2 is not, so ticks
        // follow members rather than row positions.
        search.setText("");
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(((CheckBox) CampusSetup.row(list, 0).findViewById(R.id.cb)).isChecked());
        assertFalse(((CheckBox) CampusSetup.row(list, 2).findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void aSingleChoiceMadeDuringASearchIsTheOnlyTick() {
        // as GroupInfoActivity opens it to hand the circle over
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMembersActivity.class)
                .putExtra("groupId", "g1").putExtra("isShowCheck", true).putExtra("isSingle", true);
        SelectMembersActivity screen = Robolectric.buildActivity(SelectMembersActivity.class, intent).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
        // Ticks Bob at row 1 first; isSingle allows only one tick at a time.
        CampusSetup.row(list, 1).findViewById(R.id.cb).performClick();

        EditText search = (EditText) screen.findViewById(R.id.filter_edit);
        search.setText("Carl");
        // Carl is row 0 while the search is active; ticking him must clear Bob's tick, which is
        // out of view, so that after the search is cleared Carl at row 2 holds the only tick.
        CampusSetup.row(list, 0).findViewById(R.id.cb).performClick();
        search.setText("");
        assertFalse(((CheckBox) CampusSetup.row(list, 1).findViewById(R.id.cb)).isChecked());
        assertTrue(((CheckBox) CampusSetup.row(list, 2).findViewById(R.id.cb)).isChecked());
    }
}
