/*
 * Opens a car club notice that is not yet liked and checks the like count's left drawable before
 * and after a tap, with the local server answering the notice and like requests.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarNotice;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A car club notice, as its list opens it. */
@RunWith(RobolectricTestRunner.class)
public class CarClubNoticeDetailActivityTest {

    @Test
    public void likingTheNoticeShowsTheLikedIcon() throws Exception {
        LocalServer server = LocalServer.start();
        login();
        // The same JSON serves as the server's notice body and as the notice extra, so isLiked is
        // 0 in both.
        String json = "{\"id\":\"n1\",\"title\":\"洗车\",\"createTime\":\"2026-12-17 10:00:00\",\"isLiked\":0}";
        // body returns the server, so the two replies chain.
        server.body(Config.CAR_GET_CLUB_NOTICE_BY_ID, json).body(Config.CAR_LIKE_CLUB_NOTICE, "{}");
        CarClubNoticeDetailActivity detail = Robolectric.buildActivity(CarClubNoticeDetailActivity.class,
                new Intent().putExtra("notice", JSONBuilder.getBuilder().jsonToObject(json, CarNotice.class))).setup().get();
        LocalServer.settle();
        TextView like = (TextView) detail.findViewById(R.id.tvLikeCount);
        // Drawables are compared by the resource they were created from; index 0 of the compound
        // drawables is the left one.
        assertEquals(R.drawable.zan_selector, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());

        tap(like);
        // Settling lets the like request be answered before the icon is read again.
        LocalServer.settle();
        assertEquals(R.drawable.club_annonce_like, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
