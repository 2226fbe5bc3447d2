/*
 * Opens SchoolRepairMyReviewSearchResultActivity with acceptor, maintainer and review-state
 * extras, then taps print. It builds RepairReviewPrintWebActivity from the started intent and
 * reads the URL its WebView loaded. The acceptor and maintainer filters must reappear in that URL
 * as officerUserId and workerUserId.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.webkit.WebView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The filtered list of the repair orders that I reviewed, and its printout. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairMyReviewSearchResultActivityTest {

    @Test
    public void thePrintoutKeepsTheAcceptorAndMaintainerFilters() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_MY_SCHOOL_REPAIR_REVIEW_LIST, "{\"totalPage\":1,\"pageSize\":10,\"curPage\":1,"
                + "\"list\":[{\"id\":\"rv2\",\"serialNum\":\"BX002\"}]}");
        SchoolRepairMyReviewSearchResultActivity activity = Robolectric.buildActivity(SchoolRepairMyReviewSearchResultActivity.class,
                new Intent().putExtra("accept", "o1").putExtra("maintainer", "w1").putExtra("reviewstates", "1")).setup().get();
        LocalServer.settle();

        AdminTesting.tap(activity.findViewById(R.id.print_tv));
        // Captures the print intent without running it, so the preview can be built from it here.
        Intent print = shadowOf(activity).getNextStartedActivity();
        RepairReviewPrintWebActivity preview = Robolectric.buildActivity(RepairReviewPrintWebActivity.class, print).setup().get();
        // The shadow records the last URL the preview's WebView was asked to load.
        String url = shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("&officerUserId=o1") && url.contains("&workerUserId=w1"));
    }
}
