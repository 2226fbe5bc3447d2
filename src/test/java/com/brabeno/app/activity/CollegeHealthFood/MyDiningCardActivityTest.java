/*
 * Follows the dining card flow end to end. The card screen loads card info and meals, and one meal
 * opens the rating screen. A rejected rating keeps that screen open; an accepted one finishes it
 * with RESULT_OK, and that result makes the card screen load again. The rating screen is built
 * from the intent the card screen started, so the card number, business and window data reach it
 * through that intent's extras. The local server records each request, so query strings and posted
 * JSON can be checked.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.CollegeHealthFood.client.RecipeListClientActivityTest.text;
import static com.brabeno.app.activity.CollegeHealthFood.client.RecipeListClientActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My dining card: the card and its meals from the server, and a canteen meal rated from there. */
@RunWith(RobolectricTestRunner.class)
public class MyDiningCardActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCardsMealsShowAndAMealIsRated() throws Exception {
        // The one meal has commentCount 0, and its row shows the 评价 prompt asserted below.
        server.body(Config.GET_MY_CARD_INFO, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,"
                + "\"cardVo\":{\"name\":\"Li\",\"cardNo\":\"K100\",\"consumptionTotal\":\"36.5\",\"balance\":\"63.5\"},"
                + "\"list\":[{\"cardNo\":\"K100\",\"recordTime\":\"2024-05-01 12:01\",\"money\":\"8.5\",\"afterMoney\":\"63.5\","
                + "\"businessName\":\"Canteen 2\",\"windowNo\":\"3\",\"windowOrgId\":\"w3\",\"commentCount\":0}]}");
        MyDiningCardActivity card = Robolectric.buildActivity(MyDiningCardActivity.class).setup().get();
        LocalServer.settle();
        String query = server.requests(Config.GET_MY_CARD_INFO).get(0).query;
        // The first request asks for page 1 with type 0 for user u1, the saved login user.
        assertTrue(query, query.contains("userId=u1") && query.contains("type=0") && query.contains("curPage=1"));
        assertFalse(query, query.contains("startTime") || query.contains("endTime")); // no dates picked yet
        View screen = card.getWindow().getDecorView();
        // This label uses an ASCII colon, while the rating screen's card label uses a full-width
        // one.
        assertEquals("餐卡编号:K100", text(screen, R.id.card_number_tv));
        assertEquals("余额(元):63.5", text(screen, R.id.money_tv));
        ListView meals = (ListView) card.findViewById(R.id.listview1);
        // The first meal row comes after any header views, and child 0 unwraps the row from the
        // adapter's wrapper view.
        View meal = ((ViewGroup) meals.getAdapter().getView(meals.getHeaderViewsCount(), null, meals)).getChildAt(0);
        assertEquals("8.5", text(meal, R.id.pay_money_tv));
        assertEquals("Canteen 2", text(meal, R.id.pay_address_tv));
        assertEquals("评价", text(meal, R.id.to_comment_tv));

        // Tapping the prompt only starts the rating screen, which is then built from that same
        // intent.
        meal.findViewById(R.id.to_comment_tv).performClick();
        Intent rate = shadowOf(card).getNextStartedActivity();
        assertEquals(OnCardCommentActivity.class.getName(), rate.getComponent().getClassName());

        // reply is used here rather than body: code 500 with a message is toasted in the form
        // code=message, giving 500=already rated.
        server.reply(Config.ONE_CARD_COMMENT_NEW, "{\"code\":500,\"message\":\"already rated\"}");
        OnCardCommentActivity comment = Robolectric.buildActivity(OnCardCommentActivity.class, rate).setup().get();
        assertEquals("餐卡编号：K100", text(comment.getWindow().getDecorView(), R.id.order_no));
        ((RatingBar) comment.findViewById(R.id.ratingBar_env)).setProgress(4);
        ((RatingBar) comment.findViewById(R.id.ratingBar_price)).setProgress(2);
        ((EditText) comment.findViewById(R.id.et_comment)).setText("Too salty");
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        comment.findViewById(R.id.submit_btn).performClick();
        LocalServer.settle();
        assertEquals("评价失败：500=already rated", toast());
        // After the failed rating the screen stays open, so the same screen is submitted again
        // below.
        assertFalse(comment.isFinishing());

        // A body of null counts as success for the rating call.
        server.body(Config.ONE_CARD_COMMENT_NEW, "null");
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        comment.findViewById(R.id.submit_btn).performClick();
        LocalServer.settle();
        // Index 1 is the second post, the one that succeeded.
        PlatformServer.Request posted = server.requests(Config.ONE_CARD_COMMENT_NEW).get(1);
        // The meal's windowOrgId w3 travels in the query as windowNo, while its windowNo 3 goes in
        // the body as windowRealNo.
        assertTrue(posted.query, posted.query.contains("windowNo=w3"));
        JSONObject body = new JSONObject(posted.body);
        // The rating bar progress values go into the body unchanged, 4 for environment and 2 for
        // price.
        assertEquals(4, body.getInt("environment"));
        assertEquals(2, body.getInt("price"));
        assertEquals("Too salty", body.getString("comment"));
        assertEquals("K100", body.getString("cardNo"));
        assertEquals("3", body.getString("windowRealNo"));
        assertEquals("评价成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());

        // Back on the card, the accepted rating reloads the meals.
        shadowOf(card).receiveResult(rate, Activity.RESULT_OK, null);
        LocalServer.settle();
        // There are two requests in all: the load at startup and the reload after RESULT_OK.
        assertEquals(2, server.requests(Config.GET_MY_CARD_INFO).size());
    }
}
