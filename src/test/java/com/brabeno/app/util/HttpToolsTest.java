/*
 * Checks how HttpTools.request turns replies into CallBack calls. A code-200 body object fills the
 * bean and a body array fills the list. Other codes, a missing code and a non-JSON body all call
 * onBack with code 0, and a path with no reply set reaches onFail. ask() sets the canned reply,
 * sends a GET with userId=u1 and checks that the waiting dialog opens and then closes. The last
 * test covers getCheckTaskIdList, whose replies without a list of task ids leave
 * AppConstants.taskIds unchanged.
 */
package com.brabeno.app.util;

import android.app.Activity;
import android.app.Dialog;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.model.Token;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The reply handling of HttpTools that the screens rest on: codes, bodies and failures. */
@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {

    /**
     * A path on the local server that ask() joins to server.url().
     */
    private static final String URL = "/app/test/tokens";

    private LocalServer server;
    private Activity screen;

    /** What the screen's callback was handed. */
    private static class Answer implements CallBack<Token> {
        Token t;
        List<Token> list;
        int code = -1;
        String failure;

        @Override
        public void onBack(Token t, List<Token> list, int code) {
            this.t = t;
            this.list = list;
            this.code = code;
        }

        @Override
        public void onFail(String msg) {
            failure = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A null reply keeps whatever the server already answers for URL.
     */
    private Answer ask(String reply) {
        if (reply != null) {
            server.reply(URL, reply);
        }
        Answer answer = new Answer();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", "u1");
        // A waiting dialog must be showing right after the call and must close once any reply has
        // been handled.
        HttpTools.request(screen, server.url() + URL, params, HttpRequest.HttpMethod.GET, Token.class, "", true, answer);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        LocalServer.settle();
        assertFalse("the waiting dialog closes on every answer", waiting.isShowing());
        return answer;
    }

    @Test
    public void aBodyObjectFillsTheBeanAndAnArrayTheList() {
        // An object body gives the bean and a null list.
        Answer one = ask("{\"code\":200,\"body\":{\"tokenId\":\"t1\",\"userId\":\"u1\"}}");
        assertEquals(200, one.code);
        assertEquals("t1", one.t.getTokenId());
        assertNull(one.list);
        assertTrue(server.requests(URL).get(0).query.contains("userId=u1"));

        // An array body gives the list and a null bean.
        Answer many = ask("{\"code\":200,\"body\":[{\"tokenId\":\"a\"},{\"tokenId\":\"b\"}]}");
        assertEquals(200, many.code);
        assertNull(many.t);
        assertEquals("b", many.list.get(1).getTokenId());
    }

    @Test
    public void refusalsShowTheServersMessageAndFailuresReachOnFail() {
        // Code 10206 is not 200, so onBack gets code 0 and no bean, and the server's message
        // becomes the toast.
        Answer refused = ask("{\"code\":10206,\"message\":\"用户不存在\"}");
        assertEquals(0, refused.code);
        assertNull(refused.t);
        assertEquals("用户不存在", CampusSetup.toast());

        // A reply with no code at all is refused the same way, with a fixed toast.
        Answer noCode = ask("{\"body\":{\"tokenId\":\"t1\"}}");
        assertEquals(0, noCode.code);
        assertNull(noCode.t);
        assertEquals("发送失败，稍后请重试", CampusSetup.toast());

        // A body that is not JSON still ends in onBack with code 0, not in onFail.
        Answer broken = ask("<html>busy</html>");
        assertEquals(0, broken.code);
        assertNull(broken.failure);

        // No reply is set for this path, so onFail gets a message and onBack is never called (code
        // stays -1); a toast shows and the waiting dialog closes.
        Answer down = new Answer();
        HttpTools.request(screen, server.url() + "/app/test/nothing", HttpTools.getRequestParams(),
                HttpRequest.HttpMethod.GET, Token.class, "", true, down);
        LocalServer.settle();
        assertEquals(-1, down.code);
        assertTrue(down.failure != null);
        assertEquals("获取数据失败", CampusSetup.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUsersTaskIdsAreReplacedOnlyByAListOfThem() throws Exception {
        // The request carries userId=u1, the id of the logged-in user.
        CampusSetup.login();
        // A one-item list, so the first reply's replacement can be seen.
        AppConstants.taskIds = new ArrayList<String>(Arrays.asList("old"));
        server.body(Config.GET_USER_TASKIDS, "{\"taskIds\":[\"k1\",\"k2\"]}");
        HttpTools.getCheckTaskIdList();
        LocalServer.settle();
        assertEquals(Arrays.asList("k1", "k2"), AppConstants.taskIds);
        assertTrue(server.requests(Config.GET_USER_TASKIDS).get(0).query.contains("userId=u1"));

        // A reply without taskIds leaves the list as it was.
        server.body(Config.GET_USER_TASKIDS, "{}");
        HttpTools.getCheckTaskIdList();
        LocalServer.settle();
        assertEquals(Arrays.asList("k1", "k2"), AppConstants.taskIds);

        // A non-200 code also leaves it alone, even with an empty taskIds list in the body.
        server.reply(Config.GET_USER_TASKIDS, "{\"code\":500,\"body\":{\"taskIds\":[]}}");
        HttpTools.getCheckTaskIdList();
        LocalServer.settle();
        assertEquals(Arrays.asList("k1", "k2"), AppConstants.taskIds);
    }
}
