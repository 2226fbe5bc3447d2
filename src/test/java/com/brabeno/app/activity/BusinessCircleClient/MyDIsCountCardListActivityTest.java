/*
 * Two discount-card list screens are each opened against a local server whose reply holds one
 * card. Each test then counts the rows that the screen's listView shows. The card has only an id
 * and a business with an id and a name. Both screens must list such a card as one row, rather than
 * drop it.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;

/** The user's discount cards, claimed and unclaimed: a card that comes without its shop's card details is listed. */
@RunWith(RobolectricTestRunner.class)
public class MyDIsCountCardListActivityTest {

    /**
     * One card with no fields beyond its id and a business of id and name; the claimed and the
     * unclaimed reply both use it.
     */
    private static final String CARD = "{\"id\":\"m1\",\"business\":{\"id\":\"b1\",\"name\":\"Tea Shop\"}}";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    /**
     * Builds and sets up the screen, settles the server, then counts the visible rows of listView.
     * A card that the screen skipped would give 0, not 1.
     */
    private int rows(Class<? extends Activity> type) {
        Activity screen = Robolectric.buildActivity(type, new Intent()).setup().get();
        LocalServer.settle();
        return rowsShown(screen, (AbsListView) screen.findViewById(R.id.listView));
    }

    @Test
    public void aClaimedCardWithoutCardDetailsIsListed() throws Exception {
        // The claimed list sits inside obtainList, next to an unObtainCount of 0, while the
        // unclaimed endpoint below answers with the page object at its top level.
        server.body(Config.CLIENT_GET_MY_DISCOUNT_LIST, "{\"unObtainCount\":0,\"obtainList\":{\"curPage\":1,\"totalPage\":1,\"list\":[" + CARD + "]}}");
        assertEquals(1, rows(MyDIsCountCardListActivity.class));
    }

    @Test
    public void anUnclaimedCardWithoutCardDetailsIsListed() throws Exception {
        server.body(Config.CLIENT_NOT_GET_DISCOUNT_LIST, "{\"curPage\":1,\"totalPage\":1,\"list\":[" + CARD + "]}");
        assertEquals(1, rows(MyUnObtainDIsCountCardListActivity.class));
    }
}
