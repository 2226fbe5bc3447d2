/*
 * Checks the review screen for one pending dictionary entry. setUp signs a user in, initialises
 * the image loader and stubs the detail request with the same JSON that open() turns into the
 * DictionaryAuth passed in the intent. One test approves the entry and checks the PUT it sends,
 * the success toast and the result the screen sets. The other stubs a refusal that the server
 * rejects, and checks that its code and message reach the toast while the screen stays open.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.DictionaryAuth;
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

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A dictionary entry waiting for review: its new text shown, then approved or refused. */
@RunWith(RobolectricTestRunner.class)
public class DicReviewActivityTest {

    /**
     * One JSON serves twice, as the stubbed detail response and as the item in the starting
     * intent, so both agree on id a1 and on the new text.
     */
    private static final String ENTRY = "{\"id\":\"a1\",\"name\":\"Library\",\"typeName\":\"Places\",\"newContent\":\"Opens at 8.\"}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
        server.body(Config.GET_DIC_DETAIL, ENTRY);
    }

    /**
     * Builds the screen with the entry as the item extra, then settles so the detail response has
     * been applied before a test reads any view.
     */
    private DicReviewActivity open() {
        DictionaryAuth item = JSONBuilder.getBuilder().jsonToObject(ENTRY, DictionaryAuth.class);
        DicReviewActivity screen = Robolectric.buildActivity(DicReviewActivity.class, new Intent().putExtra("item", item)).setup().get();
        LocalServer.settle();
        return screen;
    }

    @Test
    public void anEntryIsApproved() throws Exception {
        // An empty object as the approval's body is enough for the screen to report success.
        server.body(Config.PUT_DIC_ACCESS, "{}");
        DicReviewActivity screen = open();
        assertEquals("Library", ((TextView) screen.findViewById(R.id.title2)).getText().toString());
        assertEquals("Opens at 8.", ((TextView) screen.findViewById(R.id.tv23)).getText().toString());

        // In this layout the id progress belongs to the approve action, and progress2, used in the
        // refusal test, belongs to the refusal.
        screen.findViewById(R.id.progress).performClick();
        LocalServer.settle();
        PlatformServer.Request sent = server.requests(Config.PUT_DIC_ACCESS).get(0);
        assertEquals("PUT", sent.method);
        // The entry is named by its id a1 in the postId query parameter of the PUT.
        assertTrue(sent.query.contains("postId=a1"));
        assertEquals("操作成功", toast());
        // After a successful approval the screen sets RESULT_OK for the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aRefusalTheServerRejectsShowsItsCodeAndMessage() throws Exception {
        // The refusal endpoint answers with code 403 and a message; the toast must join both into
        // one text after its failure prefix.
        server.reply(Config.PUT_DIC_DISACCESS, "{\"code\":403,\"message\":\"not a reviewer\"}");
        DicReviewActivity screen = open();
        screen.findViewById(R.id.progress2).performClick();
        LocalServer.settle();
        assertEquals("操作失败，错误码：403，错误信息：not a reviewer", toast());
        // A refusal that fails leaves the screen open rather than finishing it.
        assertTrue(!screen.isFinishing());
    }
}
