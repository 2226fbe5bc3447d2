/*
 * Exercises the batch-setting mode of the service acceptance settings screen, with the service
 * list coming from a stubbed endpoint that returns two parent services. The title-bar right button
 * first switches the list into selection mode and, tapped again, tries to start configuration. The
 * case checks that a row's tick survives the row being bound again, and that with nothing ticked
 * the screen shows a toast and starts no activity.
 */
package com.brabeno.app.activity.Feedback;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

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

import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service acceptance settings: the services ticked for a batch setting. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackServiceAcceptSettingActivityCopyTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"phone\":\"13800000000\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    @Test
    public void aServiceTickedAndUntickedAgainIsNotSet() throws Exception {
        server.body(Config.GET_FEEDBACK_SERVICES_BY_TYPE, "[{\"parentId\":\"s1\",\"parentName\":\"Water\",\"allChildCount\":0},"
                + "{\"parentId\":\"s2\",\"parentName\":\"Power\",\"allChildCount\":0}]");
        FeedBackServiceAcceptSettingActivityCopy screen = Robolectric.buildActivity(FeedBackServiceAcceptSettingActivityCopy.class)
                .setup().get();
        // The stubbed service list is let through before the title-bar tap, so the list has rows
        // to bind.
        LocalServer.settle();
        tap(screen.findViewById(R.id.tv_titlebar_right)); // 批量设置: the boxes show
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        // Adapter positions include header views, so the first service row sits at the header
        // count; with no headers that is 0.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        CheckBox box = (CheckBox) row.findViewById(R.id.cb_selecter);
        // Ticked with setChecked rather than a tap; the rebinding below and the final refusal both
        // depend on how the screen records this change.
        box.setChecked(true);
        // the row bound again (scrolled away and back) still shows the tick
        row = list.getAdapter().getView(first, row, list);
        assertTrue(box.isChecked());

        // Unticking the only ticked service leaves the selection empty, which is the case the
        // second title-bar tap has to refuse.
        box.setChecked(false);
        tap(screen.findViewById(R.id.tv_titlebar_right)); // 开始配置
        assertEquals("请先选择服务项目", toast());
        // No next started activity means the refusal stopped the screen before it opened the
        // configuration step.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
