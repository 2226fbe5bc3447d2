/*
 * Tests the screen that edits a zone's worker list. The starting workers are passed in as a
 * serializable people extra, and staff come back from the people picker as an activity result.
 * Deleting a stored worker asks for confirmation first and then calls the server. The save action
 * returns the remaining list as the activity result.
 */
package com.brabeno.app.activity.MakingGreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
import com.brabeno.app.activity.TraineeManage.MultipleSelectPeopleActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.List;

import static com.brabeno.app.activity.FieldTests.clickInDialog;
import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.find;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.row;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A zone's green workers: staff are added from the people picker, and a stored worker is deleted. */
@RunWith(RobolectricTestRunner.class)
public class GreenUserSettingActivityTest {

    /**
     * Local server instance started in setUp, where the delete endpoint is stubbed with an empty
     * object.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        server.body(Config.GREEN_DELETE_GREEN_USER, "{}");
    }

    @Test
    public void staffAreAddedOnceAndAStoredWorkerIsDeleted() throws Exception {
        // The stored worker has record id gu1 and user id u7. Its sex value 1 must read 女 in the
        // row.
        List<GreenUsers> people = JSONBuilder.getBuilder().jsonToObjects(
                "[{\"id\":\"gu1\",\"userId\":\"u7\",\"name\":\"Li\",\"sex\":1,\"phone\":\"138\"}]", GreenUsers.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreenUserSettingActivity.class)
                .putExtra("people", (Serializable) people);
        GreenUserSettingActivity activity = Robolectric.buildActivity(GreenUserSettingActivity.class, intent).setup().get();
        ListView workers = (ListView) activity.findViewById(R.id.listView);
        int first = workers.getHeaderViewsCount();
        assertEquals("女", text(row(workers, first), R.id.tv_sex));

        // The action sheet's second choice picks staff.
        tap(activity.findViewById(R.id.btn_add_man));
        // The action sheet entry is picked by its label 教工. The people picker it opens must
        // receive type 1.
        clickInDialog("教工");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultipleSelectPeopleActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("type", -1));
        // The picked staff include u7, who is already a worker, and u8. Only two rows follow, so a
        // user already in the list is not added twice, and Wang lands in the second row.
        List<OrganEmployeeBean> staff = JSONBuilder.getBuilder().jsonToObjects(
                "[{\"userId\":\"u7\",\"name\":\"Li\"},{\"userId\":\"u8\",\"name\":\"Wang\",\"sex\":\"0\"}]",
                OrganEmployeeBean.class);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", (Serializable) staff));
        assertEquals(2, workers.getAdapter().getCount() - first - workers.getFooterViewsCount());
        assertEquals("Wang", text(row(workers, first + 1), R.id.tv_name));

        // Deleting the stored worker asks first, then deletes on the server.
        View delete = find(row(workers, first), "删除");
        // The delete control is found by its text in the first row, which holds the stored worker
        // gu1. The click only opens a confirmation, and the server call waits for btn_yes.
        delete.performClick();
        dialog().findViewById(R.id.btn_yes).performClick();
        LocalServer.settle();
        // The delete query carries the record id gu1, not the user id u7.
        assertTrue(server.requests(Config.GREEN_DELETE_GREEN_USER).get(0).query.contains("id=gu1"));
        assertEquals("删除成功", toast());
        // Once the stored worker is removed, Wang moves up to the first row.
        assertEquals("Wang", text(row(workers, first), R.id.tv_name));

        // The right title text saves. The result holds one worker under people, the added u8, and
        // the screen finishes.
        tap(activity.findViewById(R.id.right_text));
        List<?> saved = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("people");
        assertEquals(1, saved.size());
        assertEquals("u8", ((GreenUsers) saved.get(0)).getUserId());
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the text of one labelled view inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
