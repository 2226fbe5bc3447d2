/*
 * Drives the business-circle home screen, opened with no extras. It reads the user's position from
 * the Baidu location client, asks for recommended shops near that position, adds one row per shop
 * to a LinearLayout and opens a shop's menu when its row is tapped. setUp stores a signed-in user,
 * sets up the image loader and installs a fixed GPS fix at 30.5, 114.3. tearDown clears that fix
 * because LocationClient holds it statically, and it would otherwise reach later tests. open
 * builds the screen and settles its requests, so each test sets every reply it needs before
 * calling it.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.BusinessCircleClient.ProductInfosActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business circle's home: the shops recommended near the user, each opening its menu. */
@RunWith(RobolectricTestRunner.class)
public class CollegeBusinessCircleActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(30.5);
        here.setLongitude(114.3);
        // From here on, the location client reports this fix to the screen instead of a real
        // position.
        LocationClient.setTestLocation(here);
    }

    @After
    public void tearDown() {
        LocationClient.setTestLocation(null);
    }

    private CollegeBusinessCircleActivity open() {
        // As AppFragment2 starts it, with no extras.
        CollegeBusinessCircleActivity activity = Robolectric.buildActivity(CollegeBusinessCircleActivity.class).setup().get();
        LocalServer.settle();
        return activity;
    }

    @Test
    public void recommendedShopsNearTheUserOpenTheirMenu() {
        server.body(Config.CLIENT_GET_BUSINESS_RECOMMEND_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"b1\",\"name\":\"Canteen\","
                + "\"address\":\"East road 1\",\"industryName\":\"Food\",\"distancePresentation\":\"120m\",\"coupon\":\"5 off 30\"}]}");
        CollegeBusinessCircleActivity activity = open();

        String query = server.requests(Config.CLIENT_GET_BUSINESS_RECOMMEND_LIST).get(0).query;
        // The coordinates go out as userLatitude and userLongitude, written just as they were set.
        assertTrue(query, query.contains("userLatitude=30.5") && query.contains("userLongitude=114.3"));
        LinearLayout shops = (LinearLayout) activity.findViewById(R.id.recommend_list);
        // Each shop becomes one child row of recommend_list, in list order.
        View shop = shops.getChildAt(0);
        assertEquals("Canteen", text(shop, R.id.busi_name));
        assertEquals("East road 1", text(shop, R.id.busi_address));
        assertEquals("120m", text(shop, R.id.busi_distance));
        assertEquals("5 off 30", text(shop, R.id.busi_coupon_text));
        // With one shop in the list, the empty view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.list_empty_lay).getVisibility());

        shop.performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopMenuActivity.class.getName(), menu.getComponent().getClassName());
        // The tapped row passes its Business, with id b1, to the menu screen under the business
        // extra.
        assertEquals("b1", ((Business) menu.getSerializableExtra("business")).getId());
    }

    @Test
    public void noShopNearbyShowsTheEmptyView() {
        server.body(Config.CLIENT_GET_BUSINESS_RECOMMEND_LIST, "{\"totalPage\":0,\"list\":[]}");
        CollegeBusinessCircleActivity activity = open();
        // An empty list adds no rows and shows list_empty_lay instead.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.recommend_list)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty_lay).getVisibility());
    }

    @Test
    public void adsWithoutADisplayTimeAreShown() {
        String image = "\"image\":[{\"small\":{\"url\":\"http://127.0.0.1/ad.png\"}}]";
        server.body(Config.GET_AD_LIST, "[{\"id\":\"a1\",\"displayTime\":0," + image + "},{\"id\":\"a2\",\"displayTime\":0," + image + "}]");
        CollegeBusinessCircleActivity activity = open();
        // displayTime 0 does not drop an ad: the pager's adapter counts one page per ad, 2 here.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp)).getAdapter().getCount());
    }
}
