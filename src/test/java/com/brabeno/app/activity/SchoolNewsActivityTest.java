/*
 * Covers the school news screens: the list for one college together with its headline, the list
 * when no college is given, a load more on an empty list followed by a refresh, and the edit
 * form's type field. CampusSetup signs the user in before each test and supplies the row, text and
 * toast helpers. Each test stubs the endpoints, builds the activity and settles the stub server
 * before it reads the recorded requests and the views.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school news: the college's news and its headline as the server sends them. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNewsActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    @Test
    public void showsTheCollegesNewsAndOpensOne() {
        // The first item's content holds a tab character and a comment count of 3; the second item
        // has no content, which its row shows as a web-share note.
        server.body(Config.FANGLE_FINDBYCOLLEGE, "[{\"id\":\"f1\",\"title\":\"Sports day\",\"content\":\"a\\tb\","
                + "\"commentCount\":3,\"type\":2,\"createTime\":\"2020-05-01 10:00:00\"},"
                + "{\"id\":\"f2\",\"title\":\"Library hours\",\"commentCount\":0,\"createTime\":\"2020-05-02 10:00:00\"}]");
        server.body(Config.FANGLE_FINDTOP, "[{\"id\":\"f0\",\"title\":\"Welcome week\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolNewsActivity.class)
                .putExtra("collegeId", "c1");
        SchoolNewsActivity activity = Robolectric.buildActivity(SchoolNewsActivity.class, intent).setup().get();
        LocalServer.settle();

        assertTrue(server.requests(Config.FANGLE_FINDBYCOLLEGE).get(0).query.contains("collegeId=c1"));
        ListView list = (ListView) activity.findViewById(R.id.newsList);
        int first = list.getHeaderViewsCount();
        // Counts only data rows: the adapter count minus headers and footers must equal the two
        // stubbed items.
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        View row = CampusSetup.row(list, first);
        assertEquals("Sports day", CampusSetup.text(row, R.id.tv_name));
        // The tab inside the content is shown as four spaces.
        assertEquals("a    b", CampusSetup.text(row, R.id.tv_des));
        // The comment count is shown with 评 after the number.
        assertEquals("3评", CampusSetup.text(row, R.id.comment_count_tv));
        assertEquals("【来自网页分享】", CampusSetup.text(CampusSetup.row(list, first + 1), R.id.tv_des));
        assertEquals("Welcome week", ((TextView) activity.findViewById(R.id.newsTopTitle)).getText().toString());

        // The row's own click opens the detail screen and passes that row's Fangle, f1.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f1", ((Fangle) next.getSerializableExtra("fangle")).getId());
    }

    @Test
    public void withoutCollegeAsksForTheLatestAndTellsOfEmptyListsAndErrors() {
        server.body(Config.FANGLE_FINDLATEST, "[]");
        server.body(Config.FANGLE_FINDTOP, "[]");
        // No collegeId extra is given, so the screen asks for the latest news instead of one
        // college's news.
        SchoolNewsActivity activity = Robolectric.buildActivity(SchoolNewsActivity.class).setup().get();
        LocalServer.settle();
        assertEquals(1, server.requests(Config.FANGLE_FINDLATEST).size());
        // An empty news list shows this toast, and an empty headline list leaves the headline area
        // GONE.
        assertEquals("该校暂时没有新鲜事发布噢（>_<）", CampusSetup.toast());
        assertEquals(View.GONE, activity.findViewById(R.id.headline).getVisibility());

        server.reply(Config.FANGLE_FINDLATEST, "{\"code\":500,\"msg\":\"busy\"}");
        // The flag is set before a second screen is built so that this screen loads again; the
        // stubbed error then appears as its code and msg joined by a space.
        SchoolNewsActivity.isNeedRefresh = true;
        Robolectric.buildActivity(SchoolNewsActivity.class).setup();
        LocalServer.settle();
        assertEquals("500 busy", CampusSetup.toast());
    }

    @Test
    public void aLoadMoreOnAnEmptyListLeavesTheNextRefreshFree() {
        server.body(Config.FANGLE_FINDLATEST, "[]");
        server.body(Config.FANGLE_FINDTOP, "[]");
        SchoolNewsActivity activity = Robolectric.buildActivity(SchoolNewsActivity.class).setup().get();
        LocalServer.settle();
        assertEquals(1, server.requests(Config.FANGLE_FINDLATEST).size());

        // the user pulls up on the empty list, then pulls down to refresh
        activity.onLoadMore();
        LocalServer.settle();
        activity.onRefresh();
        LocalServer.settle();
        assertEquals(2, server.requests(Config.FANGLE_FINDLATEST).size());
    }

    @Test
    public void theEditorsTypeFieldOpensTheTypeChoices() {
        // The edit form loads its news item from FANGLE_READ_DELETE with the id appended to the
        // path.
        server.body(Config.FANGLE_READ_DELETE + "f1", "[{\"id\":\"f1\",\"userId\":\"u1\",\"title\":\"Sports day\",\"postType\":0}]");
        Fangle fangle = new Fangle();
        fangle.setId("f1");
        SchoolNewsEditActivity edit = Robolectric.buildActivity(SchoolNewsEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolNewsEditActivity.class).putExtra("fangle", fangle)).setup().get();
        LocalServer.settle();

        // the user taps the type (类别) field and picks a type from the choices it opens
        TextView type = (TextView) edit.findViewById(R.id.news_add_tv_type);
        // Tapping the type field opens a dialog holding a list of four choices.
        type.performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        ListView list = (ListView) choices.findViewById(R.id.dropdown_list);
        assertEquals(4, list.getCount());
        // Position 2 of the choices is 活动; picking it writes that text into the field.
        list.performItemClick(null, 2, 0);
        assertEquals("活动", type.getText().toString());
    }
}
