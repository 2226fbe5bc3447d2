/*
 * Goes through the feedback screen's submit checks in order. With no type chosen it asks for a
 * type; with a type but no text it asks for content; with both it posts. The type list comes from
 * the config request made with model=19 and is shown in a popup. The chosen row's key, not its
 * label, is what the posted JSON carries as type. After the post, a dialog reports success, and
 * its button closes the screen.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback (report / complaint): a type from the server's list and a text, submitted together. */
@RunWith(RobolectricTestRunner.class)
public class ReportComplaintsActivityTest {

    @Test
    public void submitsTheChosenTypeAndTextAfterTheChecks() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_CONFIG_DETAIL_BY_MODEL, "[{\"key\":1,\"value\":\"Bug\"},{\"key\":4,\"value\":\"Complaint\"}]");
        server.body(Config.POST_REPORT, "{}");
        ReportComplaintsActivity screen = Robolectric.buildActivity(ReportComplaintsActivity.class).setup().get();
        LocalServer.settle();
        // The type list is asked for with model=19 in the query.
        assertTrue(server.requests(Config.GET_CONFIG_DETAIL_BY_MODEL).get(0).query.contains("model=19"));
        View submit = screen.findViewById(R.id.news_add_publish_btn2);

        submit.performClick();
        assertEquals("请选择类型", CampusSetup.toast());
        screen.findViewById(R.id.rl_name).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) types.getContentView().findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second entry, Complaint, whose key 4 is the value expected later in
        // the posted type.
        list.performItemClick(null, 1, 1);
        assertEquals("Complaint", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());

        // Moves the clock one second ahead between taps on submit, so each later tap does not fall
        // within a short interval of the one before.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        submit.performClick();
        assertEquals("请输入内容", CampusSetup.toast());
        ((EditText) screen.findViewById(R.id.news_add_et_content)).setText("The library is too cold");
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        submit.performClick();
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.POST_REPORT).get(0);
        // The post carries the session token t9 in its query and the feedback in its JSON body.
        assertTrue(sent.query.contains("tokenId=t9"));
        JSONObject advice = new JSONObject(sent.body);
        // The posted type is the key 4 and not the label Complaint.
        assertEquals(4, advice.getInt("type"));
        assertEquals("The library is too cold", advice.getString("advice"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.simple_dialog_content)).getText().toString());
        // The dialog's button is what finishes the screen after a successful post.
        done.findViewById(R.id.simple_dialog_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
