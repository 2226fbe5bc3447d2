/*
 * Drives the work status screen's calendar dialog with touches and checks which date is shown and
 * which is requested. The helpers find the calendar card in the latest dialog, fix its size at
 * 700x590 and send down-up taps at fixed points. pickDayOfLastMonth and lastMonth are public so
 * other tests can reuse them. Each test opens the screen with an empty list body, so one request
 * is already recorded before the calendar is touched.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.widget.callendar.MyCalendarCard;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The buses' work status of a day: the day picked in the calendar is the day asked for. */
@RunWith(RobolectricTestRunner.class)
public class CarWorkStatusListActivityTest {

    /**
     * Started fresh in setUp and read for the requests each test makes.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        CollegeBusIndexActivity.collegeId = "c1";
    }

    /** In the latest calendar dialog: back one month with the left arrow, then a day of the third week. */
    public static void pickDayOfLastMonth() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        MyCalendarCard card = find(dialog.getWindow().getDecorView());
        // The card is measured, laid out and drawn at a fixed 700 by 590, so the same touch points
        // land on the same cells every run.
        card.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(590, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 700, 590);
        card.draw(new Canvas(Bitmap.createBitmap(700, 590, Bitmap.Config.ARGB_8888)));
        // The test that uses this accepts any day from 10 to 19 of last month, so the second point
        // only has to fall on a day in that range.
        touch(card, 50, 50);
        touch(card, 350, 345);
    }

    private static void touch(View card, float x, float y) {
        // Down and up share one time and one point, which together make a tap; meta state is 0.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first search: returns the view itself if it is a card, else the first card found among
     * its children in order, or null if there is none.
     */
    private static MyCalendarCard find(View view) {
        if (view instanceof MyCalendarCard) {
            return (MyCalendarCard) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MyCalendarCard card = find(((ViewGroup) view).getChildAt(i));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    /** yyyy-MM of the month before this one. */
    public static String lastMonth() {
        // Calendar.add also moves the year, so January gives December of the year before; the
        // format uses the default locale.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    @Test
    public void thePickedDayIsShownAndAskedForAsADate() {
        server.body(Config.CAR_GET_CAR_STATE_LIST, "[]");
        CarWorkStatusListActivity activity = Robolectric.buildActivity(CarWorkStatusListActivity.class).setup().get();
        LocalServer.settle();

        activity.findViewById(R.id.sel_date).performClick();
        pickDayOfLastMonth();
        LocalServer.settle();

        String date = ((TextView) activity.findViewById(R.id.sel_date)).getText().toString();
        // The shown date must be last month followed by a day from 10 to 19; day 15 of last month,
        // for example, shows as that yyyy-MM with -15 appended.
        assertTrue(date, date.matches(lastMonth() + "-1\\d"));
        List<PlatformServer.Request> requests = server.requests(Config.CAR_GET_CAR_STATE_LIST);
        // Opening the screen sent the first request and picking the day sent the second, whose
        // query carries the shown date.
        assertEquals(2, requests.size());
        assertTrue(requests.get(1).query, requests.get(1).query.contains("date=" + date));
    }

    @Test
    public void aTapOnTheWeekNamesPicksNoDay() {
        server.body(Config.CAR_GET_CAR_STATE_LIST, "[]");
        CarWorkStatusListActivity activity = Robolectric.buildActivity(CarWorkStatusListActivity.class).setup().get();
        LocalServer.settle();
        String before = ((TextView) activity.findViewById(R.id.sel_date)).getText().toString();

        activity.findViewById(R.id.sel_date).performClick();
        // The card is measured and laid out but not drawn before this tap.
        MyCalendarCard card = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        card.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(590, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 700, 590);
        // The point lies in the row of week names, so no day is picked.
        touch(card, 650, 150); // 周六
        LocalServer.settle();

        // The shown date is unchanged, and only the request from opening is recorded.
        assertEquals(before, ((TextView) activity.findViewById(R.id.sel_date)).getText().toString());
        assertEquals(1, server.requests(Config.CAR_GET_CAR_STATE_LIST).size());
    }
}
