/*
 * Checks the confirm dialog raised when a row of the received work plans is deleted. askToDelete
 * builds the screen over a one-plan reply, calls the swipe list's menu listener directly for row 0
 * and returns the newest dialog. Each test presses one of its two buttons and expects the dialog
 * closed.
 */
package com.brabeno.app.activity;

import android.app.Dialog;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;

/** The work plans I received: a swiped row's delete asks first. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkPlanListActivityTest {

    private Dialog askToDelete() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_MY_TO_DO_LIST, "{\"arrangements\":[{\"id\":\"w1\",\"groupId\":\"g1\",\"title\":\"Report\"}]}");
        MyWorkPlanListActivity activity = Robolectric.buildActivity(MyWorkPlanListActivity.class).setup().get();
        LocalServer.settle();
        // The listener is read by reflection from the list's field onMenuItemClickListener and
        // called as if menu item 0 of row 0 were tapped. Renaming that field breaks this helper.
        ReflectionHelpers.<XSwipeMenuListView.OnMenuItemClickListener>getField(activity.findViewById(R.id.listView1),
                "onMenuItemClickListener").onMenuItemClick(0, null, 0);
        // This is null if the click showed no dialog, and the callers' findViewById would then
        // throw.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cancelClosesTheDeleteQuestion() throws Exception {
        Dialog ask = askToDelete();
        ask.findViewById(R.id.btn_no).performClick();
        assertFalse(ask.isShowing());
    }

    @Test
    public void confirmClosesTheDeleteQuestion() throws Exception {
        Dialog ask = askToDelete();
        // Confirm must close the question too. What the delete then sends to the server is not
        // checked here.
        ask.findViewById(R.id.btn_yes).performClick();
        assertFalse(ask.isShowing());
    }
}
