/*
 * Covers the file-sharing screens against a stubbed local server, with user u1 signed in and the
 * image loader set up. The cases are the searched list, the column menu, the statistics tabs, the
 * personal statistics' first request, the detail screen's download, the file picker's result on
 * the add screen, and the sort-code check on the add-type form. Most cases stub an endpoint, build
 * the activity and settle. They then read either views or the requests the server recorded, whose
 * query and body show what the screen sent. DOC is the one document shared by the list, detail and
 * download cases.
 */
package com.brabeno.app.activity.FileShare;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.FileShare.bean.Document;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared documents: the list found by a search, and a free document downloaded to the phone. */
@RunWith(RobolectricTestRunner.class)
public class FileShareTest {

    /**
     * fee 0 makes this a free document. metadata.name is the file name the download case looks for
     * under SDPATH, and metadata.size 12 matches the length of the text that case stubs as the
     * download reply.
     */
    private static final String DOC = "{\"id\":\"d1\",\"headline\":\"Lab safety rules\",\"typeName\":\"Rules\","
            + "\"collegeName\":\"North College\",\"createTime\":\"2020-05-01\",\"userId\":\"u2\",\"user\":{\"nickName\":\"Ann\"},"
            + "\"downloadCount\":\"7\",\"fee\":0,\"metadata\":{\"ext\":\"pdf\",\"name\":\"lab-rules.pdf\",\"prettySize\":\"12B\",\"size\":12}}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // The image loader is set up here as the app's start would do it, before any screen in
        // these cases is built.
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSearchListsTheDocumentsFound() throws Exception {
        server.body(Config.GET_FILE_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[" + DOC + "]}");
        FileShareListActivity screen = Robolectric.buildActivity(FileShareListActivity.class,
                new Intent().putExtra("search", "safety")).setup().get();
        LocalServer.settle();
        // The search extra reaches the server as the search query parameter of the first list
        // request.
        assertTrue(server.requests(Config.GET_FILE_LIST).get(0).query.contains("search=safety"));

        ListView list = (ListView) screen.findViewById(R.id.category_list);
        // The first data row sits after any header views, so both getView and performItemClick
        // below use the header count as the position.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("Lab safety rules", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("来自:Ann", ((TextView) row.findViewById(R.id.from_tv)).getText().toString());
        // One document in the stubbed page gives one row on screen.
        assertEquals(1, rowsShown(screen, list));
        // An item click on the data row opens the detail screen with that row's Document as the
        // doc extra, checked here by its id.
        list.performItemClick(row, first, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("d1", ((Document) detail.getSerializableExtra("doc")).getId());
    }

    @Test
    public void theMenuShowsTheColumnsWithTheirTypes() throws Exception {
        // The second column has no typeList at all, yet it still has to appear: two columns in the
        // reply, two rows shown.
        server.body(Config.GET_FILE_MENU_TYPE, "[{\"id\":\"c1\",\"name\":\"Teaching\",\"typeList\":[{\"id\":\"t1\",\"name\":\"Rules\",\"docCount\":3}]},"
                + "{\"id\":\"c2\",\"name\":\"Research\"}]");
        FileShareMenuActivity screen = Robolectric.buildActivity(FileShareMenuActivity.class).setup().get();
        LocalServer.settle();
        ListView columns = (ListView) screen.findViewById(R.id.category_list);
        assertEquals(2, rowsShown(screen, columns));
        // getChildAt takes an index relative to the first visible position, so the header count
        // minus that position picks the first column's row view.
        View teaching = columns.getChildAt(columns.getHeaderViewsCount() - columns.getFirstVisiblePosition());
        assertEquals("Teaching", ((TextView) teaching.findViewById(R.id.menu_name_tv)).getText().toString());
    }

    @Test
    public void theStatisticsShowTheListOfTheTabPicked() throws Exception {
        server.body(Config.GET_FILE_STATISTICS_HEADER, "{\"nickName\":\"All\",\"count\":\"3\",\"fee\":\"6.0\"}");
        server.body(Config.GET_FILE_STATISTICS_LIST, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"nickName\":\"Ann\",\"count\":\"2\"},{\"nickName\":\"Bob\",\"count\":\"1\"}]}");
        FileShareAnalysisActivity screen = Robolectric.buildActivity(FileShareAnalysisActivity.class).setup().get();
        LocalServer.settle();
        ListView uploads = (ListView) screen.findViewById(R.id.listview1);
        ListView downloads = (ListView) screen.findViewById(R.id.listview2);
        // On the first tab only the first list holds the two stubbed rows; the second list stays
        // empty until its tab is picked.
        assertEquals(2, rowsShown(screen, uploads));
        assertEquals(0, rowsShown(screen, downloads));

        ((android.widget.TabHost) screen.findViewById(R.id.tabhost)).setCurrentTab(1);
        // Picking tab 1 asks for the list again; the latest recorded request carries type=1, and
        // the rows then show in the second list while the first empties.
        LocalServer.settle();
        java.util.List<com.brabeno.platform.PlatformServer.Request> asked = server.requests(Config.GET_FILE_STATISTICS_LIST);
        assertTrue(asked.get(asked.size() - 1).query.contains("type=1"));
        assertEquals(0, rowsShown(screen, uploads));
        assertEquals(2, rowsShown(screen, downloads));
        // The second tab's header view shows the nickName from the header stub as well.
        assertEquals("All", ((TextView) screen.findViewById(R.id.nick_name_tv2)).getText().toString());
    }

    @Test
    public void myFileStatisticsAskForAllDatesAtFirst() throws Exception {
        // No reply is stubbed; the case reads only what the screen asked for on its first request.
        Robolectric.buildActivity(MyFileShareAnalysisActivity.class).setup();
        LocalServer.settle();
        String query = server.requests(Config.GET_MY_FILE_STATISTICS_LIST).get(0).query;
        // The first request asks for page 1 with neither startTime nor endTime, so no date bound
        // is applied.
        assertTrue(query, query.contains("curPage=1") && !query.contains("startTime") && !query.contains("endTime"));
    }

    @Test
    public void aFreeDocumentIsDownloadedAndThenOpens() throws Exception {
        // Unlike setUp, this case also marks the user as logged in within the userinfo
        // preferences, as FieldTests.login does.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putBoolean("hasLogin", true).commit();
        server.body(Config.GET_FILE_BY_ID, DOC);
        // The download answers with this raw text; its twelve bytes are what the saved file has to
        // hold.
        server.reply(Config.DOWNLOAD_FILE_BY_ID, "twelve bytes");
        // the download folder as the app works it out at its start, on this run's storage
        FileUtils.SDPATH = android.os.Environment.getExternalStorageDirectory() + "/brabeno/";
        // DOC goes in as the doc extra, in the same way the list's item click passes a Document.
        Document picked = com.brabeno.app.util.JSONBuilder.getBuilder().jsonToObject(DOC, Document.class);
        FileDetailActivity screen = Robolectric.buildActivity(FileDetailActivity.class,
                new Intent().putExtra("doc", picked)).setup().get();
        LocalServer.settle();

        assertEquals("Lab safety rules", ((TextView) screen.findViewById(R.id.et_title)).getText().toString());
        assertEquals("7", ((TextView) screen.findViewById(R.id.down_load_count)).getText().toString());
        TextView button = (TextView) screen.findViewById(R.id.anim_btn);
        assertEquals("下  载", button.getText().toString());

        // One click downloads. Afterwards the same button reads as the open action, and the
        // download request names the document by id=d1.
        button.performClick();
        LocalServer.settle();
        assertTrue(server.requests(Config.DOWNLOAD_FILE_BY_ID).get(0).query.contains("id=d1"));
        assertEquals("打  开", button.getText().toString());
        // 12 is the byte length of the stubbed reply text, which also equals metadata.size.
        assertEquals(12, new File(FileUtils.SDPATH + "lab-rules.pdf").length());
    }

    @Test
    public void aSecondPickReplacesTheFirstFile() {
        AddFileActivity screen = Robolectric.buildActivity(AddFileActivity.class).setup().get();
        // Two picks in turn; the name field has to end up showing only the second file's name.
        for (String path : new String[] {"/sdcard/a.pdf", "/sdcard/b.pdf"}) {
            // the file picker (request 234) hands back the selection: the one file now chosen
            screen.onActivityResult(234, android.app.Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("SELECTED_DOCS", new ArrayList<String>(Arrays.asList(path))));
        }
        assertEquals("b.pdf", ((TextView) screen.findViewById(R.id.et_file_name)).getText().toString());
    }

    @Test
    public void aSortCodeThatIsNoWholeNumberIsRefused() throws Exception {
        server.body(Config.SAVE_FILE_TYPE, "{}");
        AddFileTypeActivity form = Robolectric.buildActivity(AddFileTypeActivity.class).setup().get();
        TextView column = (TextView) form.findViewById(R.id.et_type);
        column.setText("Teaching");
        // The text holds the column's name and the tag holds its id, as a picked column would
        // leave them.
        column.setTag("c1");
        ((TextView) form.findViewById(R.id.et_name)).setText("Rules");
        ((TextView) form.findViewById(R.id.et_sort)).setText("1.5");
        // 1.5 is not a whole number, so the save tap stops before any request. A toast is shown,
        // no save request is recorded, and the form stays open.
        com.brabeno.app.activity.FieldTests.tap(form.findViewById(R.id.right_text));
        LocalServer.settle();
        assertEquals("排序码必须为整数", com.brabeno.app.activity.FieldTests.toast());
        assertEquals(0, server.requests(Config.SAVE_FILE_TYPE).size());
        assertTrue(!form.isFinishing());
    }
}
