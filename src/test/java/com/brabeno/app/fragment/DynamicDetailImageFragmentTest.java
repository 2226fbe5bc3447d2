/*
 * Opens CustomImageShowDetailActivity with only a moment id and no reply body set, then presses
 * the menu button before any moment data can arrive. The popup must still show and offer the
 * report button, so the menu cannot depend on the loaded moment.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.CustomImageShowDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A moment opened by its id: its menu, before the moment itself has come. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailImageFragmentTest {

    @Test
    public void theMenuOpensBeforeTheMomentHasCome() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        CustomImageShowDetailActivity screen = Robolectric.buildActivity(CustomImageShowDetailActivity.class,
                new Intent().putExtra("id", "m1")).setup().get();

        screen.findViewById(R.id.dynamic_detail_menu_btn).performClick();
        // Robolectric records the most recently shown PopupWindow on the application shadow, which
        // is how the menu is reached without a view reference.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.news_top_report_btn).getVisibility());
    }
}
