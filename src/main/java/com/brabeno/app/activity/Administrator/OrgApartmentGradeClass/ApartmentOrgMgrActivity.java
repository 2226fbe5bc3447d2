/*
 * Shows the organizations under one college, or under one parent organization when an orgId extra
 * is given, in a swipeable list loaded by GET and reloaded on every resume. Each row opens an
 * editor, can be deleted when it has no sub-organizations or members, and links to its
 * sub-organizations and to its staff or student lists. A header button switches all rows into
 * inline rename mode and sends the whole list back in one PUT. With type 1 the screen is a picker:
 * a tapped row is returned to the caller as the result, and the add, bulk-edit and drill-down
 * actions are disabled. A local "ADD_POPLE" broadcast closes the screen.
 */
package com.brabeno.app.activity.Administrator.OrgApartmentGradeClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgPeopleListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both header buttons and the list's pull-to-refresh and load-more callbacks; the rows,
 * the adapter and the edit boxes all share the fields below.
 */
public class ApartmentOrgMgrActivity extends NormalActivity implements OnClickListener,
        IXListViewListener {

    private TextView tv_title;
    private TextView btn_addOrg;
    private TextView btn_multiple_modify;
    private TextView tv_fromCollege;
    private XSwipeMenuListView listView;

    /**
     * Passed by reference to the adapter, so the code below refills this same object with clear
     * and addAll rather than replacing it; a new list here would leave the adapter showing stale
     * rows.
     */
    private List<Organization> list = new ArrayList<Organization>();

    private OrgListAdapter adapter;
    private String collegeId = null; // 组织所属学院
    private String collegeName = "";
    /**
     * Set while a pull-to-refresh request is running, so a second pull is ignored and the load
     * callbacks know to stop the refresh header.
     */
    private boolean isRefresh = false;
    // 指定当前请求的组织分组下的组织列表
    private String orgId = "";
    private String orgName = "";
    // 记录多个机构编辑框
    private List<EditText> etList = new ArrayList<EditText>();
    /**
     * 1 puts the screen into picker mode; any other value, including the default -1 when the extra
     * is absent, is the normal management mode.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_mgr_apartment);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        // Keeps the soft keyboard hidden when the screen opens, even though rows contain edit
        // boxes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        type = getIntent().getIntExtra("type",-1);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgId = getIntent().getStringExtra("orgId");//指定当前要添加的组织下面的列表
        orgName = getIntent().getStringExtra("orgName");
        // A college id is required because every request below sends it; without one the screen
        // shows an error and finishes before any view is set up.
        if (collegeId != null && !"".equals(collegeId)) {
            initViews();
            if(type==1){
                btn_addOrg.setVisibility(View.GONE);
                btn_multiple_modify.setVisibility(View.GONE);
            }
            // With a parent org id the title is that org's name, and this title text is later
            // passed on as the parent name for new or edited organizations.
            if(orgId != null && !"".equals(orgId)){
                tv_title.setText(orgName);
            }else{
                tv_title.setText("机构设置");
            }
            tv_fromCollege.setText(collegeName);
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
        // Registered on both branches, including after finish, so the unconditional unregister in
        // onDestroy always has a receiver to remove.
        this.registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list whenever the user comes back
        // from the add, edit, sub-organization or people screens.
        getData(orgId);
    }

    private void initViews() {
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_fromCollege = (TextView) this.findViewById(R.id.tv_from_college);
        btn_addOrg = (TextView) this.findViewById(R.id.btn_add_org);
        btn_addOrg.setOnClickListener(this);
        btn_multiple_modify = (TextView) this.findViewById(R.id.btn_multiple_modify);
        btn_multiple_modify.setOnClickListener(this);
        listView = (XSwipeMenuListView) this.findViewById(R.id.org_listView);
        // Load-more is enabled for the list widget, but onLoadMore only stops it and reports that
        // there is no more data, because each load brings the whole list.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrgListAdapter(context, list);
        listView.setAdapter(adapter);

        // 添加滑动菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The order of addMenuItem calls fixes the indexes seen in onMenuItemClick: the
                // green edit item is index 0 and the red delete item is index 1, each 90 dp wide.
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("编辑");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Position indexes the shared list directly, so it must match the adapter's rows,
                // which are backed by the same list.
                final Organization item = list.get(position);

                switch (index) {
                    case 0:
                        // 不可编辑“--”项
                        if (!item.getId().equals("-1")) {
                            Intent intent = new Intent(context,
                                    ApartmentOrgAddMajor.class);
                            intent.putExtra("addType", 0); // 添加机构
                            // This parentName is always overwritten by one of the two branches
                            // below: the title text plus parentId when a parent org is set,
                            // otherwise the college name.
                            intent.putExtra("parentName", collegeName);
                            intent.putExtra("organization", item);
                            intent.putExtra("collegeId", collegeId);
                            if(orgId != null && !"".equals(orgId)){
                                intent.putExtra("parentName", tv_title.getText().toString());
                                intent.putExtra("parentId",orgId);
                            }else{
                                intent.putExtra("parentName", collegeName);
                            }
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // delete
                        // 不可删除“--”项
                        if (item.getId().equals("-1")) {
                            showCustomToast("特殊机构不可删除");
                        } else {
                            // 有子机构或有人员
                            String count = item.getChildOrgCount();
                            // The child count is a string; null or empty counts as 0, and any
                            // other value is parsed, so "3" gives orgCount 3 and blocks the
                            // delete.
                            int orgCount = 0;
                            if(count != null && !"".equals(count)){
                                orgCount = Integer.parseInt(count);
                            }
                            int memberCount = item.getMemberCount();

                            // Only an organization with zero sub-organizations and zero members
                            // may be deleted; for example childOrgCount "0" with memberCount 2
                            // falls to the else branch and shows the refusal toast.
                            if (orgCount == 0 && memberCount == 0) {
                                CustomDialog(context, "提示",
                                        "是否删除该机构？", 0);
                                // The OK handler deletes by the row's id and closes the dialog;
                                // the cancel handler only closes it.
                                okButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        doDelete(item.getId());
                                        dialog.dismiss();
                                    }
                                });
                                cancelButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                showCustomToast("该机构下存在子机构或人员，无法删除");
                            }
                        }
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns the Organization itself from getItem, so the cast yields the
                // row's object.
                Organization org = (Organization) parent.getItemAtPosition(position);
                // In picker mode the tapped organization goes back to the caller under "item" with
                // RESULT_OK, and the screen closes.
                if(type == 1) {
                    if (org != null) {
                        Intent intent = new Intent();
                        intent.putExtra("item", org);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }else{
                    // Outside picker mode a tap opens the same editor as the swipe edit item, with
                    // the same parent rules, and the "-1" row is skipped.
                    if (!org.getId().equals("-1")) {
                        Intent intent = new Intent(context,
                                ApartmentOrgAddMajor.class);
                        intent.putExtra("addType", 0); // 添加机构
                        intent.putExtra("parentName", collegeName);
                        intent.putExtra("organization", org);
                        intent.putExtra("collegeId", collegeId);
                        if(orgId != null && !"".equals(orgId)){
                            intent.putExtra("parentName", tv_title.getText().toString());
                            intent.putExtra("parentId",orgId);
                        }else{
                            intent.putExtra("parentName", collegeName);
                        }
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The orgId parameter picks the endpoint: a non-empty id asks for that organization's
     * children, while null or empty asks for the college's top-level organizations. Without
     * network nothing is sent and the list keeps its current rows.
     */
    private void getData(String orgId) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils hu = HttpTools.getHttpUtils();
            RequestParams rp = HttpTools.getRequestParams();
            String reqUrl = null;
            if (orgId != null && !"".equals(orgId)) {
                rp.addQueryStringParameter("organizationId", orgId);
                reqUrl = Config.GET_NEXT_ORG;
            } else {
                reqUrl = Config.GET_ORG_BY_COLLEGE;
            }
            // collegeId, tokenId and userId are sent on both endpoints; organizationId is added
            // only for the child-org request.
            rp.addQueryStringParameter("collegeId", collegeId);
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            hu.send(HttpMethod.GET, reqUrl, rp, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // Expects a JSON object whose "code" is 200 on success and whose "body" is an
                    // array of organizations; a missing "code" reads as 0 through optInt and goes
                    // to the error toast.
                    String jsonString = responseInfo.result.toString();
                    try {
                        JSONObject jsonob = new JSONObject(jsonString);
                        if (jsonob.optInt("code") == 200) {
                            JSONArray jsonArray = jsonob.getJSONArray("body");
                            Log.i("info", "list->" + jsonArray.toString());
                            // The array is turned into Organization objects by the project's
                            // JSONBuilder helper.
                            List<Organization> mlist = JSONBuilder
                                    .getBuilder()
                                    .jsonToObjects(jsonArray.toString(),
                                            Organization.class);
                            stopProcess();
                            // Only a non-empty result fills the rows. An empty one hides the
                            // bulk edit button and clears the current rows.
                            if(mlist == null || mlist.size() == 0){
                                btn_multiple_modify.setVisibility(View.INVISIBLE);
                                list.clear();
                                etList.clear();
                                adapter.notifyDataSetChanged();
                            }else {
                                btn_multiple_modify.setVisibility(View.VISIBLE);
                                // Both branches clear etList because the edit boxes are collected
                                // again as getView binds the new rows.
                                list.clear();
                                list.addAll(mlist);
                                etList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a non-200 code the toast shows the code and server message, and
                            // the current rows are left unchanged.
                            stopProcess();
                            showCustomToast(jsonob.optInt("code") + " " + jsonob.optString("message"));
                        }
                        // The refresh header is stopped only for a pull-to-refresh load; loads
                        // from onResume, delete or update never set isRefresh.
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON only hides the progress indicator; the
                        // list and refresh state are left as they were.
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    // A network failure also ends a running pull-to-refresh so its header does not
                    // stay open.
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    // 添加机构 / 批量编辑机构
    @Override
    public void onClick(View v) {
        // The add button opens the editor with no organization, passing the same parent data as
        // the edit path, so the new organization is placed under the current parent org or the
        // college.
        switch (v.getId()) {
            case R.id.btn_add_org:
                Intent intent = new Intent(context,
                        ApartmentOrgAddMajor.class);
                intent.putExtra("addType", 0); // 添加机构
                intent.putExtra("collegeId", collegeId);
                if(orgId != null && !"".equals(orgId)){
                    intent.putExtra("parentName", tv_title.getText().toString());
                    intent.putExtra("parentId",orgId);
                }else{
                    intent.putExtra("parentName", collegeName);
                }
                startActivity(intent);
                break;
            case R.id.btn_multiple_modify:
                // The button's own label is the mode flag: "编辑" means view mode and switches to
                // edit mode, and any other label, here "完成", means save and leave edit mode.
                if (btn_multiple_modify.getText().toString().equals("编辑")) {
                    btn_multiple_modify.setText("完成");
                    adapter.setIsEditMode(true);
                    adapter.notifyDataSetChanged();
                } else {
                    if (checkEditInput()) {
                         // 执行修改操作
                         doUpdate();
                         // Edit mode ends right after the PUT is sent, before its reply, so a
                         // failed update leaves the typed names in the list objects until the next
                         // load.
                         btn_multiple_modify.setText("编辑");
                         adapter.setIsEditMode(false);
                         adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Checks every edit box collected by getView since the last load, including boxes of rows not
     * currently in edit mode; the first empty or all-space name stops the save with a toast.
     */
    private boolean checkEditInput() {
        for (EditText et : etList) {
            if (TextUtils.isEmpty(et.getText().toString().trim())) {
                showCustomToast("机构名称不能为空");
                return false;
            }
        }
        return true;
    }

    /**
     * The orgId parameter is the id of the row being deleted and shadows the field, which is why
     * the reload below names the field explicitly.
     */
    private void doDelete(String orgId) {
        showProcess();
        HttpUtils hu = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId", collegeId);
        rp.addQueryStringParameter("organizationId", orgId);
        // Sent as an HTTP DELETE with every value in the query string; the reply uses the same
        // code and message format as the list load.
        hu.send(HttpMethod.DELETE, Config.DELETE_ORG, rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "organization do delete***" + responseInfo.result);
                        try {
                            JSONObject jsonobject = new JSONObject(responseInfo.result);
                            Log.d("Info", "code"+String.valueOf(jsonobject.optInt("code")));
                            // On success the list for the current parent is reloaded, so the
                            // deleted row disappears only after the server confirms.
                            if (jsonobject.optInt("code") == 200) {
                                showCustomToast("组织机构删除成功");
                                // 重新加载当前列表
                                getData(ApartmentOrgMgrActivity.this.orgId);
                            } else {
                                showCustomToast(jsonobject.optInt("code") + " "
                                        + jsonobject.optString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    /*
    * 修改机构
    * */
    private void doUpdate() {
        // Sends the entire shared list, not just renamed rows, as a JSON body of the form {"list":
        // [...]}; the new names get there because the row watchers write edits straight into the
        // list's Organization objects.
        showProcess();
        // 执行多个机构更新操作
        HttpUtils hu = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("collegeId", collegeId);
        rp.setHeader("Content-Type", "application/json");
        try {
            // If UTF-8 encoding failed, the body would stay unset and the PUT would still be sent
            // with no JSON.
            StringEntity entity = new StringEntity("{\"list\":"
                    + JSONBuilder.getBuilder().toJson(list) + "}", "utf-8");
            rp.setBodyEntity(entity);
            Log.i("info", JSONBuilder.getBuilder().toJson(list).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // tokenId and collegeId go in the query string, unlike the other requests this one carries
        // no userId, and the JSON content type is set as a header.
        hu.send(HttpMethod.PUT, Config.UPDATE_ORGS, rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "multiple update organizations **************************" + responseInfo.result);
                        JSONObject jsonobject;
                        try {
                            jsonobject = new JSONObject(responseInfo.result);
                            // getInt throws when "code" is missing, so such a reply lands in the
                            // catch block instead of showing an error toast.
                            int code = jsonobject.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("编辑机构成功");
                                // Reloading after success brings back the server's view of the
                                // names and resets etList.
                                getData(orgId);
                            } else {
                                showCustomToast(jsonobject.optInt("code") + " : "
                                                + jsonobject.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        // The progress indicator is hidden again after every branch, so a repeated
                        // stopProcess call occurs on each path.
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("编辑失败，请稍后重试..");
                    }
                });
    }

    @Override
    public void back(View v) {
        // Finishing also ends the receiver through onDestroy.
        finish();
    }

    // 机构/分组列表适配器
    class OrgListAdapter extends BaseAdapter {
        /**
         * Holds the activity's list object, not a copy, so the activity's in-place clear and
         * addAll show up here after notifyDataSetChanged.
         */
        private Context context;
        private List<Organization> list;
        private LayoutInflater inflater = null;
        /**
         * When true, non-"-1" rows show an EditText instead of the plain name.
         */
        private boolean isEditMode = false;

        public OrgListAdapter(Context context, List<Organization> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        /**
         * Already refreshes the list itself, so the extra notifyDataSetChanged calls in onClick
         * only redraw a second time.
         */
        public void setIsEditMode(boolean isEditMode) {
            this.isEditMode = isEditMode;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used by this list; every row reports 0 and rows are identified by
            // position.
            return 0;
        }

        @Override
        public View getView(int position, final View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder = null;
            // Standard view-holder reuse: a new row is inflated and its child views cached in the
            // tag, and a recycled row reuses the cached views.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.org_setting_list_item, parent,false);
                viewHolder.orgTv = (TextView) view.findViewById(R.id.item_org_tv);
                viewHolder.org = (EditText) view.findViewById(R.id.item_org);
                viewHolder.duty = (TextView) view.findViewById(R.id.item_dutyman);
                viewHolder.subOrg = (TextView) view.findViewById(R.id.item_sub_org);
                viewHolder.item_emp_count = (TextView) view.findViewById(R.id.item_emp_count);
                viewHolder.item_stu_count = (TextView) view.findViewById(R.id.item_stu_count);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // A recycled view still carries the watcher of the row it showed before.
            if (viewHolder.watcher != null) {
                // This has to happen before the setText below; otherwise setting the new row's
                // name would fire the old watcher, which would compare it with the old position's
                // name and rename that row's organization.
                viewHolder.org.removeTextChangedListener(viewHolder.watcher);
                viewHolder.watcher = null;
            }
            // The row position is stored on the edit box; the watcher reads the tag back to find
            // the list entry it edits.
            viewHolder.org.setId(position);
            viewHolder.org.setTag(position);
            final Organization organization = list.get(position);
            // Both the edit box and the plain label start with the current name, so the label
            // keeps the name as bound and serves as the restore value when the box is emptied.
            viewHolder.org.setText(organization.getName());
            // Recycled rows reuse the same EditText, so the contains check keeps each box in
            // etList only once.
            if (!etList.contains(viewHolder.org)) {
                etList.add(viewHolder.org);
            }
            viewHolder.orgTv.setText(organization.getName());
            // 在可编辑模式下，并且不是“--”项，显示编辑框
            final ViewHolder holder = viewHolder;
            // The tag was just set to position, so this tests whether the row's own organization
            // has id "-1"; that row is never editable.
            if (isEditMode
                    && !"-1".equals(list.get(
                    Integer.parseInt(viewHolder.org.getTag()
                            .toString())).getId())) {
                viewHolder.orgTv.setVisibility(View.GONE);
                viewHolder.org.setVisibility(View.VISIBLE);
                // A new watcher is made on each bind and removed on the next one, so each box has
                // at most one watcher tied to its current organization.
                viewHolder.watcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing the box is refused: a toast is shown and the box is refilled
                        // with the label's name and selected; the refill fires this watcher again
                        // with non-empty text, which updates the name to that restored value if it
                        // differs.
                        if (TextUtils.isEmpty(s)) {
                            showCustomToast("机构名称不能为空");
                            holder.org.setText(holder.orgTv.getText()
                                    .toString());
                            holder.org.selectAll();
                        } else {
                            // 校验文本变化情况
                            if (!s.toString().equals(
                                    list.get(
                                            Integer.parseInt(holder.org
                                                    .getTag().toString()))
                                            .getName())) {
                                // Renames the Organization object in place; the list.set that
                                // follows stores the same object back at the same index, so
                                // doUpdate sends the new name. For example typing "Math" over
                                // "Maths" sets the row's name to "Math".
                                organization.setName(s.toString());
                                list.set(Integer.parseInt(holder.org.getTag()
                                        .toString()), organization);
                            }
                        }
                    }
                };
                viewHolder.org.addTextChangedListener(viewHolder.watcher);
            } else {
                viewHolder.orgTv.setVisibility(View.VISIBLE);
                viewHolder.org.setVisibility(View.GONE);
            }
            // The responsible person column shows the admin employee's name, or "无" when no admin
            // employee is set.
            if(organization.getAdminEmployee()!=null){
            viewHolder.duty.setText(organization.getAdminEmployee().getName());
            }else{
                viewHolder.duty.setText("无");
            }
            // The "-1" row shows "-" for sub-organizations and has its listener cleared, which
            // also removes a listener left on a recycled view by a normal row.
            if (organization.getId().equals("-1")) {
                viewHolder.subOrg.setText("-");
                viewHolder.subOrg.setOnClickListener(null);
            } else {
                // The sub-organization count is shown underlined through HTML to mark it as
                // clickable; a null count would display as the text "null".
                viewHolder.subOrg.setText(Html.fromHtml("<u>" + organization.getChildOrgCount() + "</u>"));
                viewHolder.subOrg.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clicking the count opens ApartmentOrgMgrGradeActivity with this
                        // organization as the parent; in picker mode the click does nothing.
                        if(type != 1) {
                            Intent _intent = new Intent(context, ApartmentOrgMgrGradeActivity.class);
                            _intent.putExtra("collegeId", collegeId);
                            _intent.putExtra("collegeName", collegeName);
                            _intent.putExtra("orgId", organization.getId());
                            _intent.putExtra("orgName", organization.getName());
                            startActivity(_intent);
                        }
                    }
                });
            }
            // Staff and student counts are underlined the same way and each opens the member list
            // for this organization.
            viewHolder.item_emp_count.setText(Html.fromHtml("<u>" + organization.getEmpCount() + "</u>"));
            viewHolder.item_stu_count.setText(Html.fromHtml("<u>" + organization.getStuCount() + "</u>"));

            //跳转回调
            viewHolder.item_emp_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member list screen receives memberType 1 for the staff count and 2 for
                    // the student count.
                    if(type != 1) {
                        Intent _intent = new Intent(context, OrgPeopleListActivity.class);
                        _intent.putExtra("collegeId", collegeId);
                        _intent.putExtra("collegeName", collegeName);
                        _intent.putExtra("orgId", organization.getId());
                        _intent.putExtra("orgName", organization.getName());
                        _intent.putExtra("memberType", 1);
                        startActivity(_intent);
                    }
                }
            });
            viewHolder.item_stu_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type != 1) {
                        Intent _intent = new Intent(context, OrgPeopleListActivity.class);
                        _intent.putExtra("collegeId", collegeId);
                        _intent.putExtra("collegeName", collegeName);
                        _intent.putExtra("orgId", organization.getId());
                        _intent.putExtra("orgName", organization.getName());
                        _intent.putExtra("memberType", 2);
                        startActivity(_intent);
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            public TextView orgTv;
            public EditText org;
            public TextView duty;
            public TextView subOrg;
            public TextView item_emp_count;
            public TextView item_stu_count;
            public TextWatcher watcher;
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // A pull during a running refresh is ignored; the first pull stamps the refresh time
            // as month-day and time of day and reloads the current level.
            if (!isRefresh) {
                isRefresh = true;
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
                getData(orgId);
            }
        } else {
            showCustomToast("当前无可用网络");
            // Without network the header is closed at once because no request will arrive to close
            // it.
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so load-more is closed immediately and the user is told there is no
        // more data.
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
    }

    /**
     * Any "ADD_POPLE" broadcast closes this screen; other actions are ignored, though the filter
     * only admits that one.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if ("ADD_POPLE".equals(act)) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreate; the receiver is unregistered after
        // super.onDestroy.
        unregisterReceiver(receiver);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ADD_POPLE");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; the flag constant exists only from API 33, so older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
}
