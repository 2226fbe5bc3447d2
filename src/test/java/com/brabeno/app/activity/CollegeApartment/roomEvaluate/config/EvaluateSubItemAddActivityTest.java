/*
 * Checks that adding a sub item to an evaluation setting posts the whole setting, with the
 * existing sub items as well as the new one. Setting e1 with sub item s1 is passed as the item
 * extra, a new name is typed, and the form is saved twice. The first save fails because no reply
 * is set yet, and the second succeeds. The second request's body must still hold exactly two sub
 * items.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.config;

import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.EvaluateSetting;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.EvaluateSub;
import com.brabeno.app.util.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A sub item added to an evaluation setting: the whole setting is posted back, its other sub items too. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateSubItemAddActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void anAddedSubItemKeepsTheOthersAlsoWhenSavedAgainAfterAFailure() throws Exception {
        EvaluateSub floor = new EvaluateSub();
        floor.setId("s1");
        floor.setDescription("地面");
        List<EvaluateSub> subs = new ArrayList<EvaluateSub>();
        subs.add(floor);
        EvaluateSetting setting = new EvaluateSetting();
        setting.setId("e1");
        setting.setEvaluateSubList(subs);
        // as the sub items' add button opens it
        EvaluateSubItemAddActivity activity = Robolectric.buildActivity(EvaluateSubItemAddActivity.class,
                new Intent().putExtra("item", setting)).setup().get();
        ((EditText) activity.findViewById(R.id.et_sub_name)).setText("窗台");
        // No reply is set yet for the create request, so this first save fails and must show the
        // submit-failed toast.
        ApartmentTests.click(activity.findViewById(R.id.btn_save));
        LocalServer.settle();
        assertEquals("提交数据失败", ApartmentTests.toast());

        // The reply is set now, and the same typed name is saved again without retyping.
        server.body(Config.EVALUATE_CREATE_ITEM_SETTING, "{}");
        ApartmentTests.click(activity.findViewById(R.id.btn_save));
        LocalServer.settle();
        // Request index 1 is the retry. Its evaluateSubList must hold 2 entries, s1 first and the
        // new name second, so the failed save did not leave the new item in the list twice.
        JSONArray sent = new JSONObject(server.requests(Config.EVALUATE_CREATE_ITEM_SETTING).get(1).body)
                .getJSONArray("evaluateSubList");
        assertEquals(2, sent.length());
        assertEquals("s1", sent.getJSONObject(0).getString("id"));
        assertEquals("窗台", sent.getJSONObject(1).getString("description"));
    }
}
