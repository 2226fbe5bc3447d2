/*
 * Tests the welcome-advert list and edit screens against canned endpoints. setUp stores a user and
 * a token through LoginActivity and sets up the image loader before any screen is built. The list
 * test reads the first row's index, start date and seconds. The edit test opens the form with an
 * advert and commits it three times. A bad date order is refused, then a bad link, and the last
 * commit is accepted; its PUT body and success dialog are checked.
 */
package com.brabeno.app.activity.Advertisment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.WelcomeAd;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Welcome adverts: the list with their dates and seconds shown, and an advert edited. */
@RunWith(RobolectricTestRunner.class)
public class AdvertismentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Signs in by storing user u1 and token t1 directly, without a login screen.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // The adverts carry image URLs, and the loader is set up on the test application before
        // the screens are built.
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Clicks, then idles the main looper, so posted work and toasts are done before the next
     * assertion.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void advertsAreListedWithTheirDatesAndSeconds() throws Exception {
        server.body(Config.AD_GET_ALL, "[{\"id\":\"a1\",\"duration\":5,\"startTime\":\"2020-05-01\",\"endTime\":\"2020-06-01\",\"imageUrl\":\"\"}]");
        ADListActivity screen = Robolectric.buildActivity(ADListActivity.class).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        // The first advert sits after any header views in the adapter.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        // The index column counts from one, so the first advert shows "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.item_index)).getText().toString());
        assertEquals("2020-05-01", ((TextView) row.findViewById(R.id.start_date)).getText().toString());
        // The duration is shown as plain seconds, "5".
        assertEquals("5", ((TextView) row.findViewById(R.id.during_time)).getText().toString());
    }

    @Test
    public void anEditedAdvertKeepsItsPictureAndGetsAFullLink() throws Exception {
        server.body(Config.AD_UPDATE, "{}");
        // The picture URL points at the local server, and the commit must send it back unchanged.
        WelcomeAd ad = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"a1\",\"duration\":5,\"sortNo\":2,"
                + "\"startTime\":\"2020-05-01\",\"endTime\":\"2020-06-01\",\"imageUrl\":\"" + server.url() + "/img/a1.jpg\",\"link\":\"\"}", WelcomeAd.class);
        // The advert is passed as the "ad" extra, which fills the form, as the seconds field
        // shows.
        ADAddActivity form = Robolectric.buildActivity(ADAddActivity.class, new Intent().putExtra("ad", ad)).setup().get();
        assertEquals("5", ((EditText) form.findViewById(R.id.et_input_time)).getText().toString());

        ((TextView) form.findViewById(R.id.tv_end_time)).setText("2020-04-01");
        tap(form.findViewById(R.id.btn_ad_commit));
        // An end date before the start date 2020-05-01 is refused with this toast.
        assertEquals("有效期结束时间应晚于起始时间", toast());

        ((TextView) form.findViewById(R.id.tv_end_time)).setText("2020-07-01");
        ((EditText) form.findViewById(R.id.et_input_link)).setText("ftp://files");
        tap(form.findViewById(R.id.btn_ad_commit));
        // A link with an ftp scheme is refused with this toast.
        assertEquals("链接地址输入格式不正确！", toast());

        ((EditText) form.findViewById(R.id.et_input_link)).setText("www.example.org");
        ((EditText) form.findViewById(R.id.et_input_time)).setText("8");
        tap(form.findViewById(R.id.btn_ad_commit));
        // settle waits for the update request the accepted commit sends.
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.AD_UPDATE).get(0);
        // The edit is sent as a PUT with a JSON body.
        assertEquals("PUT", sent.method);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("http://www.example.org", body.getString("link"));
        assertEquals(8, body.getInt("duration"));
        // The picture is sent back as given, since no new one was chosen.
        assertEquals(server.url() + "/img/a1.jpg", body.getString("imageUrl"));
        // The end date, picked as a day, is sent with a midnight time, 00:00:00.
        assertEquals("2020-07-01 00:00:00", body.getString("endTime"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("修改成功！", ((TextView) done.findViewById(R.id.simple_dialog_content)).getText().toString());
        done.findViewById(R.id.simple_dialog_btn).performClick();
        // Closing the success dialog finishes the form.
        assertTrue(form.isFinishing());
    }
}
