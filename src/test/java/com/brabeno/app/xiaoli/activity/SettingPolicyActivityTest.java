/*
 * Opens the web page screen with a title and an HTML string in the data extra, and checks that
 * exactly that string is what the WebView was last given through loadDataWithBaseURL.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.brabeno.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen: a page given as text is what it shows. */
@RunWith(RobolectricTestRunner.class)
public class SettingPolicyActivityTest {

    @Test
    public void aPageGivenAsTextIsShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPolicyActivity.class)
                .putExtra("title", "规则").putExtra("data", "<p>规则</p>");
        SettingPolicyActivity screen = Robolectric.buildActivity(SettingPolicyActivity.class, intent).setup().get();

        WebView web = (WebView) screen.findViewById(R.id.webview);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call; its data must
        // equal the extra.
        assertEquals("<p>规则</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
