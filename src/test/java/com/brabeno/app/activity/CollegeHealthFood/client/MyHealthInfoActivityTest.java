/*
 * Exercises the diner's own health screen. It loads body data and check results for the signed-in
 * user, validates and posts a new height and weight, and starts the add-result screen with the
 * user's id and the current parameters. The shared STATUS body supplies the personal data in every
 * test. The save helper writes both fields and taps the title bar's right button. Validation is
 * checked case by case, and the last test covers state carried from an abandoned edit into a new
 * add.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.AddHealthInfoActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static com.brabeno.app.activity.CollegeHealthFood.client.RecipeListClientActivityTest.text;
import static com.brabeno.app.activity.CollegeHealthFood.client.RecipeListClientActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My health: the body data and check results from the server, and a new height and weight saved. */
@RunWith(RobolectricTestRunner.class)
public class MyHealthInfoActivityTest {

    /**
     * All three tests reuse this personal data; bmi 18.4 is shown as sent and matches 50 / 1.65² ≈
     * 18.37.
     */
    private static final String STATUS = "{\"name\":\"Li\",\"sex\":\"1\",\"age\":\"20\",\"birthday\":\"2004-03-01 00:00:00\","
            + "\"height\":\"165\",\"weight\":\"50\",\"bmi\":\"18.4\",\"bmiDesc\":\"normal\"}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * The screen is built without extras, so its request uses the saved login user u1; settle lets
     * the load finish before the screen is returned.
     */
    private MyHealthInfoActivity open() {
        // As the health food home opens it, with no extras.
        MyHealthInfoActivity activity = Robolectric.buildActivity(MyHealthInfoActivity.class).setup().get();
        LocalServer.settle();
        return activity;
    }

    /**
     * Puts the values straight into the two text fields, then clicks the save button.
     */
    private static void save(MyHealthInfoActivity activity, String height, String weight) {
        ((TextView) activity.findViewById(R.id.high_tv)).setText(height);
        ((TextView) activity.findViewById(R.id.weight_tv)).setText(weight);
        activity.findViewById(R.id.right_text).performClick();
    }

    @Test
    public void myDataAndResultsShowAndANewHeightAndWeightAreSaved() {
        server.body(Config.GET_MY_HEALTH_INFO, "{\"status\":" + STATUS + ",\"result\":{"
                + "\"parameterList\":[{\"id\":\"h1\",\"name\":\"Sugar\"}],"
                + "\"resultList\":[[{\"id\":\"x1\",\"result\":5.6,\"describe\":1,\"parameterId\":\"h1\",\"examinationDate\":\"2024-04-01\"}]]}}");
        // The save reply carries height 170, weight 60 and a new bmi of 20.8 (60 / 1.7² ≈ 20.76),
        // which replaces the 18.4 on screen.
        server.body(Config.UPDATE_MY_HEALTH_INFO, "{\"name\":\"Li\",\"sex\":\"1\",\"height\":\"170\",\"weight\":\"60\",\"bmi\":\"20.8\",\"bmiDesc\":\"normal\"}");
        MyHealthInfoActivity activity = open();
        assertTrue(server.requests(Config.GET_MY_HEALTH_INFO).get(0).query.contains("userId=u1"));
        View screen = activity.getWindow().getDecorView();
        assertEquals("姓名:Li", text(screen, R.id.userName_tv));
        // A sex of "1" is displayed as 女.
        assertEquals("性别:女", text(screen, R.id.sex_tv));
        // The birthday drops its time part, so only the date is shown.
        assertEquals("出生日期:2004-03-01", text(screen, R.id.birthday_tv));
        assertEquals("18.4", text(screen, R.id.weight_index_tv));
        LinearLayout header = (LinearLayout) activity.findViewById(R.id.top_layout);
        // The header has one column per parameter, followed by the examination-time column.
        assertEquals("Sugar", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("体检时间", ((TextView) header.getChildAt(1)).getText().toString());
        ListView results = (ListView) activity.findViewById(R.id.listview);
        // Each result row is a LinearLayout with one cell per parameter; cell 0 holds Sugar's 5.6.
        LinearLayout row = (LinearLayout) results.getAdapter().getView(0, null, results);
        assertEquals("5.6", ((TextView) row.getChildAt(0)).getText().toString());

        save(activity, "170", "60");
        LocalServer.settle();
        PlatformServer.Request request = server.requests(Config.UPDATE_MY_HEALTH_INFO).get(0);
        assertEquals("POST", request.method);
        // Height and weight are sent in the query string of a POST, not in its body.
        assertTrue(request.query, request.query.contains("height=170") && request.query.contains("weight=60"));
        assertEquals("提交成功！", toast());
        assertEquals("20.8", text(screen, R.id.weight_index_tv));

        activity.findViewById(R.id.add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddHealthInfoActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("u1", add.getStringExtra("userId"));
    }

    @Test
    public void heightAndWeightOutOfRangeAreRefused() {
        server.body(Config.GET_MY_HEALTH_INFO, "{\"status\":" + STATUS + "}");
        MyHealthInfoActivity activity = open();
        // Each case is height, weight and the expected toast. Heights are refused at empty, .5, 29
        // and 301. Weights are refused at empty, 0 and 501, tested with the valid height 170 so
        // only the weight check can fail.
        String[][] cases = {
                {"", "50", "请输入身高"}, {".5", "50", "请正确输入身高"}, {"29", "50", "至少要30CM以上"},
                {"301", "50", "太高了！太高了！"}, {"170", "", "请输入体重"}, {"170", "0", "没有体重的人应该没有吧"},
                {"170", "501", "太重了，太重了！"}};
        for (String[] c : cases) {
            save(activity, c[0], c[1]);
            // The assertion message holds the inputs, so a failure names its case.
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        LocalServer.settle();
        // None of the refused inputs sent an update request.
        assertTrue(server.requests(Config.UPDATE_MY_HEALTH_INFO).isEmpty());

        // No check parameters: nothing to add.
        activity.findViewById(R.id.add).performClick();
        // This reply has no result part, so there are no parameters and the add action is refused
        // with a toast.
        assertEquals("没有对应的健康参数", toast());
    }

    @Test
    public void addingAfterAnEditStartsFromEmptyParameters() {
        server.body(Config.GET_MY_HEALTH_INFO, "{\"status\":" + STATUS + ",\"result\":{"
                + "\"parameterList\":[{\"id\":\"h1\",\"name\":\"Sugar\"}],"
                + "\"resultList\":[[{\"id\":\"x1\",\"result\":5.6,\"parameterId\":\"h1\",\"examinationDate\":\"2024-04-01\"}]]}}");
        MyHealthInfoActivity activity = open();
        // This menu item's info points at row position 0, the first result row.
        activity.onContextItemSelected(new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        });
        List<HealthParameter> edit = (List<HealthParameter>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("list");
        // The edit screen receives the row's own result id, x1.
        assertEquals("x1", edit.get(0).getResultId());

        // The edit screen is left without saving; adding then starts from no result.
        activity.findViewById(R.id.add).performClick();
        List<HealthParameter> add = (List<HealthParameter>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("list");
        assertNull(add.get(0).getResultId());
    }
}
