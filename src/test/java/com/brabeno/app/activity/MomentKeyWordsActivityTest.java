/*
 * Checks that the moment key word list keeps its page number when a load fails. The first page is
 * stubbed with totalPage 3, a 500 reply is set for the next request, and onViewClicked asks for
 * more twice. The recorded queries must then show pageNum=2 both times.
 */
package com.brabeno.app.activity;

import com.brabeno.app.LocalServer;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The moment key words: a page the server refused is asked for again by the next "more". */
@RunWith(RobolectricTestRunner.class)
public class MomentKeyWordsActivityTest {

    @Test
    public void aRefusedPageIsAskedForAgain() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // totalPage 3 means a second page is still available after the first.
        server.body(Config.DYNAMIC_GET_KEY_WORD_LIST, "{\"totalPage\":3,\"list\":[\"spring\"]}");
        MomentKeyWordsActivity screen = Robolectric.buildActivity(MomentKeyWordsActivity.class).setup().get();
        LocalServer.settle();

        // the server refuses the second page
        server.reply(Config.DYNAMIC_GET_KEY_WORD_LIST, "{\"code\":500,\"message\":\"busy\"}");
        // onViewClicked stands for the more action here. After the refused reply, the next click
        // must repeat pageNum=2, which makes three requests in all.
        screen.onViewClicked();
        LocalServer.settle();
        server.body(Config.DYNAMIC_GET_KEY_WORD_LIST, "{\"totalPage\":3,\"list\":[\"summer\"]}");
        screen.onViewClicked();
        LocalServer.settle();

        List<PlatformServer.Request> sent = server.requests(Config.DYNAMIC_GET_KEY_WORD_LIST);
        assertEquals(3, sent.size());
        assertTrue(sent.get(1).query, sent.get(1).query.contains("pageNum=2"));
        assertTrue(sent.get(2).query, sent.get(2).query.contains("pageNum=2"));
    }
}
