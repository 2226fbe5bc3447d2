/*
 * Checks that deleting the only keyword of the filter dictionary sends that entry's id and leaves
 * the list with no entry rows. The list endpoint is switched to an empty array before the delete,
 * so the reread that follows gets nothing back.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A dictionary whose entries have no codes (the filtered keywords): a deleted entry leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryMgrNoKeyActivityTest {

    @Test
    public void theLastKeywordDeletedLeavesTheList() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Model 34 with a single entry, spam, whose id d1 is what the delete must send.
        server.body(Config.GET_CONFIG_DETAIL_BY_MODEL, "[{\"id\":\"d1\",\"model\":34,\"key\":1,\"value\":\"spam\",\"orderNum\":1}]");
        server.body(Config.DELETE_CONFIG, "{}");
        // as the parameter settings open the keyword filter
        DictionaryMgrNoKeyActivity activity = Robolectric.buildActivity(DictionaryMgrNoKeyActivity.class, new Intent()
                .putExtra("type", "关键词过滤").putExtra("modelId", ParamsConfigActivity.CONFIGMODEL_KEYWORD_FILTER)).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.dic_listView);
        assertTrue(AdminTesting.shown(list).contains("spam"));

        server.body(Config.GET_CONFIG_DETAIL_BY_MODEL, "[]");
        // Row 1 is the spam entry; its swipe menu's delete option opens a confirmation, and its
        // yes button sends the request.
        AdminTesting.swipeMenu(list, 1, "删除");
        AdminTesting.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        LocalServer.settle();
        assertEquals("d1", AdminTesting.param(server.requests(Config.DELETE_CONFIG).get(0).query, "id"));
        // Headers and footers are subtracted so that only entry rows count; an adapter holding
        // just the list's header and footer gives 0.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
