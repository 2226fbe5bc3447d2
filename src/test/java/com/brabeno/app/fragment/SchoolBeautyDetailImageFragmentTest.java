/*
 * Runs the same check for the campus beauty variant of CustomImageShowDetailActivity, chosen by
 * the ImageConstants extra 501. Pressing iv_menu with only a post id, before any post data can
 * arrive, must show the popup menu.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A campus beauty post opened by its id: its menu, before the post itself has come. */
@RunWith(RobolectricTestRunner.class)
public class SchoolBeautyDetailImageFragmentTest {

    @Test
    public void theMenuOpensBeforeThePostHasCome() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        CustomImageShowDetailActivity screen = Robolectric.buildActivity(CustomImageShowDetailActivity.class,
                new Intent().putExtra("id", "b1").putExtra("ImageConstants", 501)).setup().get();

        screen.findViewById(R.id.iv_menu).performClick();
        // The latest PopupWindow recorded on the application shadow is the menu just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
    }
}
