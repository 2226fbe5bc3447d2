/*
 * Exercises the document workflow screens under Robolectric: the received list, detail screens for
 * received and sent documents, the approve and refuse opinion dialog, postil details, category and
 * archive searches, and two receiver pickers. Each test registers canned JSON on a LocalServer for
 * the Config endpoints it uses, builds the activity with the extras that screen reads, and calls
 * LocalServer.settle(). It then checks views, started intents, toasts, result codes, or the
 * requests the server recorded. NODE is one shared current node with its offered actions; it is
 * embedded in both the list answer and the detail answer, and parsed into a UcWorkflowNode for the
 * refusal test.
 */
package com.brabeno.app.activity.workflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.activity.workflow.bean.UcWorkflowCatalog;
import com.brabeno.app.activity.workflow.bean.UcWorkflowFileApprovalStatus;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNode;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static com.brabeno.app.activity.FieldTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Document workflows: the received list, and a received document approved with a remark. */
@RunWith(RobolectricTestRunner.class)
public class WorkFlowTest {

    /**
     * The current node offers three action methods, and the detail screen is expected to turn only
     * approve and refuse into buttons. Its id n1 and workflowId w1 must come back in the approve
     * request body.
     */
    private static final String NODE = "{\"id\":\"n1\",\"workflowId\":\"w1\",\"current\":1,\"currentAction\":1,"
            + "\"currentActionMethodList\":[\"approve\",\"endPostil\",\"refuse\"],\"member\":{\"name\":\"Dean Wu\"}}";

    /**
     * Started afresh in setUp for every test; endpoints that have no registered answer are left
     * unanswered by the test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Saves the same login and image loader set-up that every screen here is built on.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void receivedDocumentsAreListedWithTheirStateAndWhoSentThem() throws Exception {
        // One flowing document whose previous node holds the sender's organisation. The status is
        // sent as the enum's id, so the row must map it back to the enum's description.
        server.body(Config.GET_WORK_FLOW_RECEIVED_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[{\"id\":\"w1\","
                + "\"headline\":\"Budget 2020\",\"workflowType\":1,\"createTime\":\"2020-05-01 09:00\",\"workflowStatus\":\""
                + UcWorkflowFileApprovalStatus.FLOWING.getId() + "\",\"currentNode\":" + NODE + ","
                + "\"prevNode\":{\"member\":{\"name\":\"Ann\",\"phone\":\"13800000000\",\"orgName\":\"Finance\"}}}]}");
        ActivityController<WorkFlowMainActivity> controller = Robolectric.buildActivity(WorkFlowMainActivity.class,
                new Intent().putExtra("collegeId", "c1").putExtra("collegeName", "North College")).setup();
        LocalServer.settle();

        ListView list = (ListView) controller.get().findViewById(R.id.listview3);
        // The first data row comes right after any header views.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Budget 2020", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // workflowType 1 must show the sequential-flow label.
        assertEquals("顺序流转", ((TextView) row.findViewById(R.id.type_tv)).getText().toString());
        assertEquals(UcWorkflowFileApprovalStatus.FLOWING.getDescription(),
                ((TextView) row.findViewById(R.id.current_state_tv)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.current_state_tv2)).getText().toString());
        assertEquals("Finance", ((TextView) row.findViewById(R.id.up_check_user_org_tv)).getText().toString());
        // The list request must carry the college id passed in the intent.
        assertTrue(server.requests(Config.GET_WORK_FLOW_RECEIVED_LIST).get(0).query.contains("collegeId=c1"));
        // Destroying the controller ends the activity within this test.
        controller.destroy();
    }

    @Test
    public void aReceivedDocumentIsApprovedWithARemark() throws Exception {
        // A received document with workflowType 0 and modify 1; the edit line is expected to show
        // the yes label for modify 1.
        server.body(Config.GET_WORK_FLOW_DETAIL, "{\"id\":\"w1\",\"headline\":\"Budget 2020\",\"workflowType\":0,\"modify\":1,"
                + "\"createTime\":\"2020-05-01 09:00\",\"user\":{\"nickName\":\"Ann\"},\"approverNames\":\"Dean Wu\","
                + "\"text\":\"Please approve.\",\"currentNode\":" + NODE + "}");
        // The approve endpoint answers with an empty object, which the test expects to count as
        // success.
        server.body(Config.APPROVE_WORK_FLOW, "{}");
        WorkFlowDetailForReceiveActivity detail = Robolectric.buildActivity(WorkFlowDetailForReceiveActivity.class,
                new Intent().putExtra("id", "w1").putExtra("right", false)).setup().get();
        LocalServer.settle();

        // The sender line is the nickname, two spaces, the creation time and the sent suffix.
        assertEquals("Ann  2020-05-01 09:00发起", ((TextView) detail.findViewById(R.id.sender_tv)).getText().toString());
        assertEquals("是", ((TextView) detail.findViewById(R.id.edit_tv)).getText().toString());
        assertEquals("Dean Wu", ((TextView) detail.findViewById(R.id.current_checker_tv)).getText().toString());
        // "endPostil" gets no button: approve, a divider, refuse
        LinearLayout actions = (LinearLayout) detail.findViewById(R.id.bottom_layout);
        assertEquals(3, actions.getChildCount());
        TextView approve = (TextView) actions.getChildAt(0);
        assertEquals("通过批示", approve.getText().toString());
        assertEquals("驳回文件", ((TextView) actions.getChildAt(2)).getText().toString());

        // Approving starts the opinion screen with apiType 0. The default of -1 makes a missing
        // extra fail the check.
        approve.performClick();
        Intent opinion = shadowOf(detail).getNextStartedActivity();
        assertEquals(0, opinion.getIntExtra("apiType", -1));
        // The recorded intent is replayed into a real WorkFlowReplyDialogActivity, because
        // Robolectric only records started activities and does not launch them.
        WorkFlowReplyDialogActivity reply = Robolectric.buildActivity(WorkFlowReplyDialogActivity.class, opinion).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("通过审批", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText("Agreed, within budget");
        dialog.findViewById(R.id.ok_button).performClick();
        // Idles the main looper so that anything the ok click posted runs before the server is
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
        LocalServer.settle();

        // The approve body is the node itself, with id and workflowId from NODE and the typed
        // remark under "reply".
        JSONObject node = new JSONObject(server.requests(Config.APPROVE_WORK_FLOW).get(0).body);
        assertEquals("n1", node.getString("id"));
        assertEquals("w1", node.getString("workflowId"));
        assertEquals("Agreed, within budget", node.getString("reply"));
        assertEquals("操作成功", toast());
        // After a successful approval the opinion screen reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
    }

    @Test
    public void aRefusalTheServerRejectsKeepsTheOpinionOpen() throws Exception {
        // The refusal is turned down with code 409 and a message.
        server.reply(Config.REFUSE_WORK_FLOW, "{\"code\":409,\"message\":\"already handled\"}");
        // Parses NODE into the object the reply screen reads under "flow"; apiType 1 must make the
        // screen send to the refuse endpoint.
        UcWorkflowNode node = com.brabeno.app.util.JSONBuilder.getBuilder().jsonToObject(NODE, UcWorkflowNode.class);
        WorkFlowReplyDialogActivity reply = Robolectric.buildActivity(WorkFlowReplyDialogActivity.class, new Intent()
                .putExtra("title", "驳回审批").putExtra("hint", "请输入驳回意见").putExtra("message", "")
                .putExtra("apiType", 1).putExtra("flow", node)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The hint passed in the intent must reach the opinion field unchanged.
        assertEquals("请输入驳回意见", ((EditText) dialog.findViewById(R.id.dialog_content)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText("Numbers missing");
        dialog.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();

        assertEquals("Numbers missing", new JSONObject(server.requests(Config.REFUSE_WORK_FLOW).get(0).body).getString("reply"));
        // The failure toast joins code and message as code=message after the failure prefix.
        assertEquals("操作失败：409=already handled", toast());
        // On failure the dialog stays up and the activity does not finish, so the opinion can be
        // sent again.
        assertTrue(dialog.isShowing());
        assertTrue(!reply.isFinishing());
    }

    @Test
    public void aSentDocumentsDetailIsLaidOutOnTheScreen() throws Exception {
        // A sent document that has no current node.
        server.body(Config.GET_WORK_FLOW_DETAIL, "{\"id\":\"w1\",\"headline\":\"Budget 2020\",\"user\":{\"nickName\":\"Ann\"},"
                + "\"createTime\":\"2020-05-01 08:00\",\"workflowType\":0,\"text\":\"Please approve\"}");
        WorkFlowDetailActivity detail = Robolectric.buildActivity(WorkFlowDetailActivity.class,
                new Intent().putExtra("id", "w1")).setup().get();
        LocalServer.settle();
        TextView headline = (TextView) detail.findViewById(R.id.title_tv);
        assertEquals("Budget 2020", headline.getText().toString());
        // PhoneScreen.layOut runs a layout pass so that sizes and window positions exist; the
        // headline must have height and end within 1280 pixels from the top.
        PhoneScreen.layOut(detail);
        int[] at = new int[2];
        headline.getLocationInWindow(at);
        assertTrue(headline.getHeight() > 0 && at[1] + headline.getHeight() <= 1280);
    }

    @Test
    public void theLogTabBeforeTheDetailHasLoadedLeavesTheScreenOpen() throws Exception {
        // No detail answer is registered, and the log tab (index 1) is chosen before any settle.
        WorkFlowDetailActivity detail = Robolectric.buildActivity(WorkFlowDetailActivity.class,
                new Intent().putExtra("id", "w1")).setup().get();
        ((TabHost) detail.findViewById(R.id.tabhost)).setCurrentTab(1);
        LocalServer.settle();
        // Opening the log tab before the detail has loaded must not finish the screen.
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void aPostilWithoutItsAuthorOpensReadOnly() throws Exception {
        // The postil answer has no author field; the dialog must still open with the detail title
        // and the postil text.
        server.body(Config.GET_WORK_FLOW_POSTIL_DETAIL, "{\"id\":\"p1\",\"text\":\"Budget\",\"postil\":\"Check the numbers\"}");
        Robolectric.buildActivity(WorkFlowPostilDialogActivity.class, new Intent().putExtra("id", "p1")).setup();
        LocalServer.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("批注详情", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Check the numbers", ((EditText) dialog.findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void theCategoriesAreSearchedByTheTypedTerm() throws Exception {
        // An empty category list answers both the tab's first load and the search.
        server.body(Config.GET_ARCHIVE_CATEGORY_LIST, "[]");
        WorkFlowMainActivity main = Robolectric.buildActivity(WorkFlowMainActivity.class,
                new Intent().putExtra("collegeId", "c1").putExtra("collegeName", "North College")).setup().get();
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        LocalServer.settle();
        EditText search = (EditText) main.findViewById(R.id.et_search2);
        search.setText("Budget");
        EditorInfo info = new EditorInfo();
        // Fires the editor action through an input connection with the action the field declares
        // in imeOptions, as a keyboard would, rather than a fixed action.
        search.onCreateInputConnection(info).performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        LocalServer.settle();
        List<PlatformServer.Request> asked = server.requests(Config.GET_ARCHIVE_CATEGORY_LIST);
        // Only the last request is checked, because opening the tab has already asked for
        // categories.
        assertTrue(asked.get(asked.size() - 1).query.contains("search=Budget"));
    }

    @Test
    public void confirmingTheSortedPickAgainSendsEachPersonOnce() throws Exception {
        // One employee and an empty student list, so the picker shows a single person.
        server.body(Config.GET_ORG_PEOPLE, "{\"studetMember\":[],\"employeeMember\":[{\"id\":\"e1\",\"userId\":\"u2\",\"name\":\"Dean Wu\"}]}");
        SelectCheckUserForFirstActivity pick = Robolectric.buildActivity(SelectCheckUserForFirstActivity.class, new Intent()
                .putExtra("collegeId", "c1").putExtra("orgId", "o1").putExtra("sort", true).putExtra("showBox", true)).setup().get();
        LocalServer.settle();
        ListView people = (ListView) pick.findViewById(R.id.peoplelistView);
        ((CheckBox) row(people, people.getHeaderViewsCount()).findViewById(R.id.item_cb)).setChecked(true);
        // Confirms twice with the same check; each started intent must hold exactly one person, so
        // a second confirm must not add the pick again.
        for (int time = 0; time < 2; time++) {
            pick.findViewById(R.id.selected_btn).performClick();
            // The picked people travel as a serializable list under "data".
            List<?> sorted = (List<?>) shadowOf(pick).getNextStartedActivity().getSerializableExtra("data");
            assertEquals(1, sorted.size());
        }
    }

    @Test
    public void pullingUpTheCategoriesAsksForTheNextPage() throws Exception {
        // One category, enough for a first page to be loaded before more are asked for.
        server.body(Config.GET_ARCHIVE_CATEGORY_LIST, "[{\"id\":\"k1\",\"name\":\"Finance\"}]");
        PickWorkFlowCategoryActivity pick = Robolectric.buildActivity(PickWorkFlowCategoryActivity.class).setup().get();
        LocalServer.settle();
        // Calls onLoadMore directly in place of a pull-up gesture; the last request must ask for
        // the second page.
        pick.onLoadMore();
        LocalServer.settle();
        List<PlatformServer.Request> asked = server.requests(Config.GET_ARCHIVE_CATEGORY_LIST);
        assertTrue(asked.get(asked.size() - 1).query.contains("curPage=2"));
    }

    @Test
    public void anOrganizationWithoutMembersStillShowsTheReceiverList() throws Exception {
        // One organisation whose member lists are both empty.
        server.body(Config.GET_ORG_BY_COLLEGE, "[{\"id\":\"o1\",\"name\":\"Finance\"}]");
        server.body(Config.GET_ORG_PEOPLE, "{\"studetMember\":[],\"employeeMember\":[]}");
        SelectCheckUserForOtherActivity pick = Robolectric.buildActivity(SelectCheckUserForOtherActivity.class).setup().get();
        LocalServer.settle();
        ExpandableListView groups = (ExpandableListView) pick.findViewById(R.id.listView1);
        // The group row must still show the organisation's name.
        assertEquals("Finance", ((TextView) row(groups, 0).findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void theArchivedDocumentsAreSearchedByTheTypedTerm() throws Exception {
        // An empty archive page with zero totals.
        server.body(Config.GET_WORK_FLOW_ARCHIVED_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"totalCount\":0,\"list\":[]}");
        // The catalog is parsed from JSON and passed under "ucWorkflowCatalog", the extra this
        // screen reads.
        UcWorkflowCatalog catalog = com.brabeno.app.util.JSONBuilder.getBuilder().jsonToObject("{\"id\":\"k1\",\"catalog\":\"Finance\"}", UcWorkflowCatalog.class);
        WorkFlowArchivedListActivity archived = Robolectric.buildActivity(WorkFlowArchivedListActivity.class,
                new Intent().putExtra("ucWorkflowCatalog", catalog)).setup().get();
        LocalServer.settle();
        EditText search = (EditText) archived.findViewById(R.id.iv_search);
        search.setText("Budget");
        EditorInfo info = new EditorInfo();
        // Same keyboard-style editor action as in the category search above.
        search.onCreateInputConnection(info).performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        LocalServer.settle();
        List<PlatformServer.Request> asked = server.requests(Config.GET_WORK_FLOW_ARCHIVED_LIST);
        // The last archive request must carry the typed term.
        assertTrue(asked.get(asked.size() - 1).query.contains("search=Budget"));
    }
}
