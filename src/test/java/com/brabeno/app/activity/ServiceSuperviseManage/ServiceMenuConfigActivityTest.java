/*
 * Tests the college's service project settings screen against LocalServer. Loading fetches the
 * projects by collegeId and numbers each row. The add button opens an edit dialog that needs a
 * name before it posts a create request, and the list is then fetched again. The title bar's right
 * button enters a batch mode that needs a project chosen. setUp saves a user in college c1 with a
 * token; each test stubs its own replies and destroys its controller at the end. tap drains the
 * main looper after a click so the dialog or toast exists when it is read.
 */
package com.brabeno.app.activity.ServiceSuperviseManage;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service projects of the college: listed, and a new one created with its object type. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMenuConfigActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void projectsAreListedAndANewOneIsCreated() throws Exception {
        server.body(Config.GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID, "[{\"id\":\"s1\",\"name\":\"Dorm repairs\",\"serviceType\":0}]");
        server.body(Config.CREATE_SERVICE_PROJECT, "{}");
        ActivityController<ServiceMenuConfigActivity> controller = Robolectric.buildActivity(ServiceMenuConfigActivity.class).setup();
        ServiceMenuConfigActivity screen = controller.get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.service_list);
        ListAdapter adapter = list.getAdapter();
        // The first project row follows the header views; passing a null convertView makes the
        // adapter build the row fresh.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Dorm repairs", ((TextView) row.findViewById(R.id.config_name_text)).getText().toString());
        // The order text is the 1-based position, so the first project shows "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.config_order_text)).getText().toString());
        // The load query carries collegeId c1, taken from the user saved in setUp.
        assertTrue(server.requests(Config.GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID).get(0).query.contains("collegeId=c1"));

        // The load count is taken before adding, so the reload after the creation can be counted
        // as exactly one more request.
        int loads = server.requests(Config.GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID).size();
        tap(screen.findViewById(R.id.iv_add));
        Dialog edit = ShadowDialog.getLatestDialog();
        // With an empty name, ok only raises a toast; the test then fills in and submits the same
        // dialog.
        tap(edit.findViewById(R.id.ok_button));
        assertEquals("请输入服务项目名称", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.edit_name_edit)).setText("Canteen");
        ((EditText) edit.findViewById(R.id.edit_des_edit)).setText("Food and hygiene");
        // Choosing tv_sType2 sets the type that is posted as serviceType 2.
        tap(edit.findViewById(R.id.tv_sType2));
        tap(edit.findViewById(R.id.ok_button));
        LocalServer.settle();

        JSONObject created = new JSONObject(server.requests(Config.CREATE_SERVICE_PROJECT).get(0).body);
        assertEquals("Canteen", created.getString("name"));
        assertEquals("Food and hygiene", created.getString("description"));
        assertEquals(2, created.getInt("serviceType"));
        // collegeId in the created project comes from the saved user and is not entered in the
        // dialog.
        assertEquals("c1", created.getString("collegeId"));
        // the list is loaded again after the creation
        assertEquals(loads + 1, server.requests(Config.GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID).size());
        controller.destroy();
    }

    @Test
    public void aBatchSettingNeedsAProjectChosen() throws Exception {
        server.body(Config.GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID, "[{\"id\":\"s1\",\"name\":\"Dorm repairs\",\"serviceType\":0}]");
        ActivityController<ServiceMenuConfigActivity> controller = Robolectric.buildActivity(ServiceMenuConfigActivity.class).setup();
        ServiceMenuConfigActivity screen = controller.get();
        LocalServer.settle();
        TextView right = (TextView) screen.findViewById(R.id.tv_titlebar_right);
        // The first tap puts the screen into batch mode, and the button's label becomes 开始配置.
        tap(right);
        assertEquals("开始配置", right.getText().toString());
        // A second tap with no project chosen raises a toast with its own layout, so its text is
        // read from toast_text in the toast's view.
        tap(right);
        assertEquals("请先选择项目",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        controller.destroy();
    }
}
