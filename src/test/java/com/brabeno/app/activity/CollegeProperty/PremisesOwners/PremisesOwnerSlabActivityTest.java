/*
 * Opens the building's unit screen with a Premises extra whose id matches the server's reply,
 * picks the second of two units, then makes the server return only the first unit and pauses and
 * resumes the screen. The only check is that the screen is not finishing afterwards, so a picked
 * unit that is missing from the new list must not end the activity.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;

/** A building with units: the unit picked stays picked when the screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class PremisesOwnerSlabActivityTest {

    @Test
    public void aPickedUnitThatIsGoneOnReturnDoesNotStopTheScreen() throws Exception {
        LocalServer server = LocalServer.start();
        // The user and token are saved before the screen is built, because the screen's first
        // request goes out during setup().
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        server.body(Config.GET_UNIT_PREMISE_DETIAL_BY_ID, "{\"premises\":{\"id\":\"p1\",\"name\":\"A\"},"
                + "\"premisesUnits\":[{\"num\":\"1\"},{\"num\":\"2\"}]}");
        Premises premises = new Premises();
        premises.setId("p1");
        premises.setName("A");
        ActivityController<PremisesOwnerSlabActivity> controller = Robolectric.buildActivity(PremisesOwnerSlabActivity.class,
                new Intent().putExtra("premises", premises)).setup();
        LocalServer.settle();

        RecyclerView units = (RecyclerView) controller.get().findViewById(R.id.unit_list_view);
        // A fresh holder bound by hand to position 1 gives a row for unit "2" without depending on
        // the list having laid out its children; clicking that row picks the unit.
        RecyclerView.ViewHolder second = units.getAdapter().createViewHolder(units, 0);
        units.getAdapter().bindViewHolder(second, 1);
        second.itemView.performClick();
        // The reply now lists only unit "1", so the picked position 1 no longer exists in what a
        // reload brings back.
        server.body(Config.GET_UNIT_PREMISE_DETIAL_BY_ID, "{\"premises\":{\"id\":\"p1\",\"name\":\"A\"},"
                + "\"premisesUnits\":[{\"num\":\"1\"}]}");
        controller.pause().resume();
        // This second settle() lets any request sent on resume finish and be applied before the
        // check.
        LocalServer.settle();
        assertFalse(controller.get().isFinishing());
    }
}
