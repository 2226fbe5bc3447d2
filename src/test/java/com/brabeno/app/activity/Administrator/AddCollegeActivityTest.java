/*
 * Opens AddCollegeActivity for college c1 with the ids, names and pos extras the settings screen
 * passes, then adds a branch named West beside the loaded branch East. The test cancels the first
 * submit's confirmation, then submits again and confirms. It checks that the second submit shows a
 * new, visible dialog and that exactly one campus request is sent, naming East and naming West
 * exactly once.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Editing a college of the colleges' settings, with its branch campuses. */
@RunWith(RobolectricTestRunner.class)
public class AddCollegeActivityTest {

    @Test
    public void aNewBranchIsSavedAfterACancelledSubmit() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_COLLEGE_INFO_BYID, "{\"id\":\"c1\",\"xxmc\":\"North College\",\"nationId\":1,\"xzqhName\":\"山东省\"}");
        server.body(Config.GET_CAMPUSES_BY_COLLEGE_ID, "[{\"id\":\"b1\",\"xqmc\":\"East\",\"collegeId\":\"c1\"}]");
        server.body(Config.ADD_OR_UPDATE_CAMPUS, "{}");
        server.body(Config.UPDATE_COLLEGE, "{}");
        // as the colleges' settings open it
        AddCollegeActivity college = Robolectric.buildActivity(AddCollegeActivity.class, new Intent()
                .putExtra("ids", new String[]{"c1"}).putExtra("names", new String[]{"North College"}).putExtra("pos", 0)).setup().get();
        LocalServer.settle();
        AdminTesting.tap(college.findViewById(R.id.tv_add_branch));
        ViewGroup branches = (ViewGroup) college.findViewById(R.id.add_branch_layout);
        ((EditText) branches.getChildAt(branches.getChildCount() - 1).findViewById(R.id.view_branch_name)).setText("West");

        AdminTesting.tap(college.findViewById(R.id.submit_add_college_btn));
        Dialog first = ShadowDialog.getLatestDialog();
        AdminTesting.tap(first.findViewById(R.id.btn_no));
        AdminTesting.tap(college.findViewById(R.id.submit_add_college_btn));
        Dialog again = ShadowDialog.getLatestDialog();
        // The second submit must build a new dialog rather than reuse the one dismissed with
        // btn_no.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        AdminTesting.tap(again.findViewById(R.id.btn_yes));
        LocalServer.settle();
        List<PlatformServer.Request> sent = server.requests(Config.ADD_OR_UPDATE_CAMPUS);
        assertEquals(1, sent.size());
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of "\"West\"" occurrences. A body naming West once splits into 2 pieces, giving
        // 1. A branch added again by the cancelled submit would give 2.
        assertEquals(sent.get(0).body, 1, sent.get(0).body.split("\"West\"", -1).length - 1);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"East\""));
    }
}
