/*
 * Opens the recipe editor for recipe r1 when the fetch by id comes back with error code 500, then
 * tries to save and to leave. Saving with only a name filled in shows a toast saying the fetch
 * failed and to retry, and the screen stays open. The left button then finishes it.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.CollegeHealthFood.client.RecipeListClientActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing a mess hall recipe whose fetch failed: saving asks to retry, and back leaves. */
@RunWith(RobolectricTestRunner.class)
public class CreateCollegeMessHallRecipeActivityTest {

    @Test
    public void saveAfterAFailedFetchAsksToRetryAndBackLeaves() throws Exception {
        LocalServer server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // The full reply is given here, an error with code 500 and message busy, unlike the
        // data-only body() calls used elsewhere.
        server.reply(Config.GET_COLLEGE_MESSHALL_RECIPE_BY_ID, "{\"code\":500,\"message\":\"busy\"}");
        // The id, collegeMesshallId and collegeId extras name the recipe to edit and where it
        // belongs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCollegeMessHallRecipeActivity.class)
                .putExtra("id", "r1").putExtra("collegeMesshallId", "m1").putExtra("collegeId", "c1");
        CreateCollegeMessHallRecipeActivity activity = Robolectric.buildActivity(CreateCollegeMessHallRecipeActivity.class, intent).setup().get();
        LocalServer.settle();

        ((EditText) activity.findViewById(R.id.et_name)).setText("Rice");
        // Save is pressed with only the name filled in, while the fetched recipe is still missing.
        activity.findViewById(R.id.right_text).performClick();
        assertEquals("拉取失败，请重试", toast());
        // The screen stays open after the refused save, so the user can retry.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.leftButton).performClick();
        // The left button still leaves even though the fetch failed.
        assertTrue(activity.isFinishing());
    }
}
