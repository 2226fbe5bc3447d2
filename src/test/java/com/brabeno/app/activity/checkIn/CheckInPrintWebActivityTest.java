/*
 * Checks that the print-export screen loads the server's check-in export page into its web view.
 * The URL carries the token, the user, the date range and the check-in id. setUp saves the user
 * and token that the URL is built from. loadedUrl builds a screen for an intent and returns the
 * last URL its web view was asked to load.
 */
package com.brabeno.app.activity.checkIn;

import android.content.Intent;
import android.webkit.WebView;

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

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in export for printing: the server's page for the check-in and its dates. */
@RunWith(RobolectricTestRunner.class)
public class CheckInPrintWebActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    private String loadedUrl(Intent intent) {
        CheckInPrintWebActivity screen = Robolectric.buildActivity(CheckInPrintWebActivity.class, intent).setup().get();
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void theExportPageIsAskedForTheCheckInAndItsDates() throws Exception {
        String url = loadedUrl(new Intent().putExtra("checkinId", "k9")
                .putExtra("startDate", "2020-05-01").putExtra("endDate", "2020-05-31"));
        // The parameters appear in this exact order: tokenId, userId, startDate, endDate,
        // checkinId.
        assertEquals(Config.APP_BASE_URL + "/manage/export/checkin?tokenId=t1&userId=u1&startDate=2020-05-01&endDate=2020-05-31&checkinId=k9", url);

        // without a start date the month's first day is asked for
        String firstOfMonth = new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01";
        // An empty startDate counts as missing. With no endDate extra, no endDate parameter is
        // added.
        url = loadedUrl(new Intent().putExtra("checkinId", "k9").putExtra("startDate", ""));
        assertTrue(url, url.contains("&startDate=" + firstOfMonth) && !url.contains("endDate"));
    }
}
