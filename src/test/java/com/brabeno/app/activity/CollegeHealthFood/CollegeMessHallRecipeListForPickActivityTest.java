/*
 * Checks that the recipe picker keeps a ticked recipe ticked across a reload and returns it only
 * once. One recipe r1 is served. The test ticks it, calls onRefresh, finds the box still checked,
 * then clicks it off and on again. Tapping the right-hand button must then give RESULT_OK with
 * exactly one recipe under "recipes".
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking mess hall recipes: a ticked recipe stays ticked, and once only, after the list reloads. */
@RunWith(RobolectricTestRunner.class)
public class CollegeMessHallRecipeListForPickActivityTest {

    /**
     * Builds the first data row past the headers afresh from the adapter and takes the checkbox
     * inside its first child. The box therefore shows the adapter's current state, not that of a
     * stale view.
     */
    private static CheckBox box(ListView list) {
        return (CheckBox) ((ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list))
                .getChildAt(0).findViewById(R.id.friend_item_cb);
    }

    @Test
    public void aTickedRecipeStaysTickedAfterARefresh() throws Exception {
        LocalServer server = LocalServer.start();
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
        server.body(Config.GET_COLLEGE_MESSHALL_RECIPE_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[{\"id\":\"r1\","
                + "\"name\":\"Rice\",\"displayElementTotalList\":[{\"element\":\"Energy\",\"unit\":\"kcal\",\"content\":120}]}]}");
        CollegeMessHallRecipeListForPickActivity activity = Robolectric.buildActivity(CollegeMessHallRecipeListForPickActivity.class).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.category_list);
        box(list).performClick();

        // onRefresh is called directly; the server serves the same single-recipe page again.
        activity.onRefresh();
        LocalServer.settle();
        CheckBox box = box(list);
        assertTrue(box.isChecked());
        box.performClick();
        // Unticking and ticking again after the reload; the count of 1 below shows r1 is still
        // held just once.
        box.performClick();
        activity.findViewById(R.id.right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked recipes come back as a serializable list in the result intent.
        assertEquals(1, ((List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("recipes")).size());
    }
}
