/*
 * Adds the first category to an empty campus tour and checks the create request it sends. The flow
 * passes through three screens. The tour screen starts the add dialog for a result, and the dialog
 * starts an icon picker for a result. The test hands each result back by hand through Robolectric
 * shadows: first the picker's url into the dialog, then the dialog's result into the tour screen.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campus tour's categories: a category added through the add dialog. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDaoYouSetActivityTest {

    @Test
    public void theFirstCategoryIsAddedToAnEmptyTour() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // An empty list means the add row is the only entry the left list can offer.
        server.body(Config.SCHOOL_VIEw_GET_ALL, "[]");
        server.body(Config.SCHOOL_VIEw_NEW_CREATE, "{}");
        SchoolDaoYouSetActivity set = Robolectric.buildActivity(SchoolDaoYouSetActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        ListView left = (ListView) set.findViewById(R.id.lvLeft);
        // The add row is found by its text rather than by its position, and every matching row is
        // tapped.
        for (int i = 0; i < left.getAdapter().getCount(); i++) {
            View row = left.getAdapter().getView(i, null, left);
            if (AdminTesting.shown(row).contains("+添加大类")) {
                AdminTesting.tap(row);
            }
        }
        ShadowActivity setShadow = shadowOf(set);
        // The add dialog is an activity started for a result, so it is built from the exact intent
        // the tour screen started.
        Intent add = setShadow.getNextStartedActivityForResult().intent;
        SchoolDaoYouDialog dialog = Robolectric.buildActivity(SchoolDaoYouDialog.class, add).setup().get();
        ((EditText) dialog.findViewById(R.id.school_daoyou_name_content)).setText("校门");
        AdminTesting.tap(dialog.findViewById(R.id.school_daoyou_icon));
        ShadowActivity dialogShadow = shadowOf(dialog);
        // The picker's reply is given request code 2002 with a url extra, which the dialog keeps
        // as the icon.
        dialogShadow.receiveResult(dialogShadow.getNextStartedActivityForResult().intent, 2002,
                new Intent().putExtra("url", "http://127.0.0.1/icon.png"));
        AdminTesting.tap(dialog.findViewById(R.id.school_daoyou_commit));
        assertTrue(dialog.isFinishing());
        // The dialog's result code and intent are delivered to the tour screen under the original
        // add intent; that is what triggers the create request.
        setShadow.receiveResult(add, dialogShadow.getResultCode(), dialogShadow.getResultIntent());
        LocalServer.settle();

        // Exactly one create call is expected, and its body must carry both the typed name and the
        // icon url.
        assertEquals(1, server.requests(Config.SCHOOL_VIEw_NEW_CREATE).size());
        String sent = server.requests(Config.SCHOOL_VIEw_NEW_CREATE).get(0).body;
        assertTrue(sent, sent.contains("校门") && sent.contains("icon.png"));
    }
}
