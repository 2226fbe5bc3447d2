/*
 * Lists the organizations of one college, or the direct children of one organization when an orgId
 * extra is given, and lets the user rename, delete, add and drill into them. onCreate reads the
 * college and the optional organization from the intent and builds the views. Every onResume and
 * every pull-to-refresh then calls getData, which replaces the list that OrgListAdapter renders.
 * Swipe actions and row taps open AddOrgActivity or start doDelete. The batch button switches the
 * adapter into edit mode, where TextWatchers write typed names back into the list that doUpdate
 * then sends in one PUT. A successful delete or update calls getData again, so the rows show the
 * server's state after a change.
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AddOrgActivity;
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
 * Row data lives in list, which the adapter holds by reference; etList collects the name EditTexts
 * bound since the last load so checkEditInput can validate them before a batch save.
 */
public class SelectOrgMgrActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    private TextView tv_title;

    private TextView tv_fromCollege;

    private TextView btn_addOrg;

    private TextView btn_multiple_modify;

    private OrgListAdapter adapter;

    private XSwipeMenuListView listView;

    /**
     * Same object as the adapter's list, so clearing or refilling it and then calling
     * notifyDataSetChanged updates the rows; the edit TextWatchers also write renamed entries into
     * it before doUpdate serializes it.
     */
    private List<Organization> list = new ArrayList<Organization>();// 机构集合

    /**
     * Required extra; when it is null or empty, onCreate shows an error toast and finishes without
     * building the views.
     */
    private String collegeId = null;

    private String collegeName = "";

    /**
     * True while a pull-to-refresh load is in flight; onRefresh uses it to skip overlapping
     * requests, and the getData callbacks use it to end the refresh animation only for loads that
     * started from a pull.
     */
    private boolean isRefresh = false;

    /**
     * Null or empty means the screen shows the college's top-level organizations; otherwise it
     * shows the children of this organization and is passed as parentId when adding or editing.
     */
    private String orgId = "";

    private String orgName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_mgr_apartment);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        // Keeps the keyboard hidden on entry even though the rows contain EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");

        if (null != collegeId && !"".equals(collegeId)) {
            initViews();
            // A non-empty orgId means this screen is one level down, so the organization's name
            // becomes the title; it is later read back from tv_title as the parentName for child
            // screens.
            if(null !=orgId && !"".equals(orgId))
            {
                tv_title.setText(orgName);
            }else
            {
                tv_title.setText("机构设置");
            }
            tv_fromCollege.setText(collegeName);
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

        // Registered on the error path as well, so the unregisterReceiver call in onDestroy has a
        // matching registration.
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes additions and edits done in AddOrgActivity or
        // ApartmentOrgAddMajor appear when the user comes back to this screen.
        getData(orgId);
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);

        btn_addOrg = (TextView) findViewById(R.id.btn_add_org);
        btn_addOrg.setOnClickListener(this);
        btn_multiple_modify = (TextView) findViewById(R.id.btn_multiple_modify);
        btn_multiple_modify.setOnClickListener(this);

        listView = (XSwipeMenuListView) findViewById(R.id.org_listView);
        // Pull-to-load is enabled, but onLoadMore only stops the loader, because each level
        // arrives in one request.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // The adapter gets the activity's own list instance, not a copy.
        adapter = new OrgListAdapter(context, list);
        listView.setAdapter(adapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Items are added in order, so the edit item is menu index 0 and the delete item is
            // index 1; onMenuItemClick switches on those indexes.
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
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
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes the activity list directly; an id of "-1" marks a special row
                // that can be neither edited nor deleted.
                final Organization item = list.get(position);
                switch (index) {
                    case 0:
                        // edit
                        if (!item.getId().equals("-1")) {
                            Intent intent = new Intent(context, AddOrgActivity.class);
                            // parentName is set here and may be replaced below: a second putExtra
                            // with the same key overwrites the first, so the final value is the
                            // current title when browsing under an organization and the college
                            // name otherwise.
                            intent.putExtra("parentName", collegeName);
                            intent.putExtra("organization", item);
                            intent.putExtra("collegeId", collegeId);
                            if (null != orgId && !"".equals(orgId)) {
                                intent.putExtra("parentName", tv_title.getText().toString());
                                intent.putExtra("parentId", orgId);
                            } else {
                                intent.putExtra("parentName", collegeName);
                            }
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // delete
                        if (item.getId().equals("-1")) {
                            showCustomToast("特殊机构不可删除");
                        } else {
                            // childOrgCount arrives as a string, and a null or empty value counts
                            // as zero; for example "3" gives subOrgCount 3 and blocks deletion,
                            // while "" together with a member count of 0 allows it.
                            int subOrgCount = 0;
                            String ss = item.getChildOrgCount();
                            if (null != ss && !"".equals(ss)) {
                                subOrgCount = Integer.parseInt(ss);
                            }
                            int empCount = item.getMemberCount();
                            if (subOrgCount == 0 && empCount == 0) {
                                // CustomDialog builds the inherited dialog with its okButton and
                                // cancelButton, so the listeners must be attached after this call.
                                CustomDialog(context, "提示", "是否删除该机构？", 0);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The id is captured from the swiped row when the dialog
                                        // opens and is not looked up again when OK is pressed.
                                        doDelete(item.getId());
                                        dialog.dismiss();
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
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
                // The tapped item is resolved through the list view's adapter rather than by
                // indexing list with the raw position.
                Organization item = (Organization) parent.getItemAtPosition(position);
                // Tapping a row opens the same edit screen as the swipe edit action, with the same
                // parentName override rule.
                if (!item.getId().equals("-1")) {
                    Intent intent = new Intent(context, AddOrgActivity.class);
                    intent.putExtra("parentName", collegeName);
                    intent.putExtra("organization", item);
                    intent.putExtra("collegeId", collegeId);
                    if (null != orgId && !"".equals(orgId)) {
                        intent.putExtra("parentName", tv_title.getText().toString());
                        intent.putExtra("parentId", orgId);
                    } else {
                        intent.putExtra("parentName", collegeName);
                    }
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * The orgId argument chooses the endpoint: non-empty requests GET_NEXT_ORG with
     * organizationId, empty requests GET_ORG_BY_COLLEGE; collegeId, tokenId and userId are sent in
     * both cases.
     */
    private void getData(String orgId) {
        // With no connection only a toast is shown, and the current rows stay as they are.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            String url = null;



            if (null != orgId && !"".equals(orgId)) {
                requestParams.addQueryStringParameter("organizationId", orgId);
                url = Config.GET_NEXT_ORG;
            } else {
                //查看全部机构
                url = Config.GET_ORG_BY_COLLEGE;
            }

            requestParams.addQueryStringParameter("collegeId", collegeId);

            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String str = responseInfo.result.toString();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(str);
                        // optInt returns 0 when code is missing, so a response without a code
                        // takes the error-toast branch.
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            Log.i("info", "list->" + jsonArray.toString());
                            // JSONBuilder maps each element of body to an Organization; the null
                            // check below also covers a null result.
                            List<Organization> orglist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
                            stopProcess();
                            // An empty or unparsable body clears the rows and hides the batch-edit
                            // button, since there is nothing to rename.
                            if (orglist == null || orglist.size() == 0) {
                                btn_multiple_modify.setVisibility(View.INVISIBLE);
                                list.clear();
                                // etList is emptied on each successful load because the rows are
                                // about to be rebound, and getView re-adds each EditText it binds.
                                etList.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                btn_multiple_modify.setVisibility(View.VISIBLE);
                                list.clear();
                                list.addAll(orglist);
                                etList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }

                        // Runs after both the 200 branch and the error branch, so a
                        // pull-to-refresh ends whether or not the server accepted the request.
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // A failed request also ends a pull-to-refresh and leaves the existing rows in
                    // place.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_multiple_modify:
                // The button's own text holds the mode: "编辑" enters edit mode and relabels the
                // button "完成"; pressing "完成" saves only if every name field is non-blank, and
                // otherwise the screen stays in edit mode.
                if (btn_multiple_modify.getText().toString().equals("编辑")) {
                    btn_multiple_modify.setText("完成");
                    adapter.setIsEditMode(true);
                    adapter.notifyDataSetChanged();
                } else if (checkEditInput()) {
                    // doUpdate runs asynchronously, so the button and adapter return to view mode
                    // at once, and the list is reloaded later by doUpdate's success callback.
                    doUpdate();
                    btn_multiple_modify.setText("编辑");
                    adapter.setIsEditMode(false);
                    adapter.notifyDataSetChanged();

                }
                break;
            case R.id.btn_add_org:
                // The new-organization screen gets addType 0 and the same parent rules as the edit
                // screen, with parentId sent only when this screen shows a sub-level.
                Intent intent = new Intent(context, ApartmentOrgAddMajor.class);
                intent.putExtra("addType", 0);
                intent.putExtra("collegeId", collegeId);
                if (null != orgId && !"".equals(orgId)) {
                    intent.putExtra("parentName", tv_title.getText().toString());
                    intent.putExtra("parentId", orgId);
                } else {
                    intent.putExtra("parentName", collegeName);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks every name EditText bound since the last load; trim makes a whitespace-only name
     * count as empty, and an empty etList passes.
     */
    private boolean checkEditInput(){
        for (EditText editText : etList){
            if (TextUtils.isEmpty(editText.getText().toString().trim())){
                showCustomToast("机构名称不能为空");
                return false;
            }
        }
        return true;
    }

    /**
     * The orgId parameter is the organization to delete and hides the field of the same name,
     * which is why the success branch names the field through SelectOrgMgrActivity.this.
     */
    private void doDelete(final String orgId) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", collegeId);
        requestParams.addQueryStringParameter("organizationId", orgId);

        // The delete goes out as an HTTP DELETE with every value as a query parameter and no body.
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ORG, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "organization do delete***" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(object.optInt("code")));
                    // Only code 200 triggers the reload; any other code shows the server's code
                    // and message, and a body that is not JSON is only logged by the catch.
                    if (object.optInt("code") == 200) {
                        showCustomToast("组织机构删除成功");
                        // reload the list this screen shows, not the deleted organization
                        getData(SelectOrgMgrActivity.this.orgId);
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Sends the whole list, not just the changed rows: the body is {"list": [...]} built from the
     * in-memory organizations, whose names the edit TextWatchers have already updated.
     */
    private void doUpdate() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", collegeId);
        // The body is marked as JSON, while tokenId and collegeId travel in the query string.
        requestParams.setHeader("Content-Type", "application/json");
        try {
            requestParams.setBodyEntity(new StringEntity("{\"list\":"+JSONBuilder.getBuilder().toJson(list)+"}", "utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(list).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_ORGS, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // onStart runs before the request goes out, so the progress dialog shown above
                // switches to the submitting message.
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "multiple update organizations **************************" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt throws when code is missing or not a number, which lands in the catch
                    // below and only closes the progress dialog.
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("编辑机构成功");
                        // Reloads the current level, which also clears etList and rebinds the
                        // rows.
                        getData(orgId);
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("编辑失败，请稍后重试..");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // A second pull while a load is still running is ignored, so refreshing puts at most
            // one request in flight.
            if (!isRefresh) {
                isRefresh = true;
                // The refresh time label uses month-day hour:minute:second in the device's default
                // locale.
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getData(orgId);
            }
        } else {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Paging isn't supported: every load-more ends immediately with a no-more-data toast.
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made in onCreate.
        unregisterReceiver(receiver);
    }



    /**
     * Adapter
     *
     */
    class OrgListAdapter extends BaseAdapter {
        /**
         * Holds the activity's list by reference and never copies rows; isEditMode decides whether
         * each row shows a read-only name or an editable field.
         */
        private LayoutInflater inflater = null;
        private Context context;
        private List<Organization> list;
        private boolean isEditMode = false;

        /**
         * Triggers the redraw itself, so every visible row switches between its TextView and its
         * EditText.
         */
        public void setIsEditMode(boolean isEditMode) {
            this.isEditMode = isEditMode;
            notifyDataSetChanged();
        }

        public OrgListAdapter(Context context, List<Organization> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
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
            // Every row reports id 0, so callers rely on positions rather than item ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled: a new row inflates the layout and caches its child views in
            // a ViewHolder stored as the tag, and a reused row takes them back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.org_setting_list_item, parent, false);
                holder.orgTv = (TextView) convertView.findViewById(R.id.item_org_tv);
                holder.org = (EditText) convertView.findViewById(R.id.item_org);
                holder.duty = (TextView) convertView.findViewById(R.id.item_dutyman);
                holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
                holder.item_emp_count = (TextView) convertView.findViewById(R.id.item_emp_count);
                holder.item_stu_count = (TextView) convertView.findViewById(R.id.item_stu_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The watcher from the row's previous binding must be removed before the setText
            // below; otherwise filling in this position's name would fire it and rename the
            // organization the view showed before. For example, a view reused from position 2 for
            // position 9 first loses position 2's watcher, then gets tag 9 and position 9's name.
            if (holder.watcher != null) {
                holder.org.removeTextChangedListener(holder.watcher);
                holder.watcher = null;
            }
            holder.org.setId(position);
            // The tag records which list index this EditText currently edits; the watcher reads it
            // back instead of relying on a captured position.
            holder.org.setTag(position);
            final Organization org = list.get(position);
            holder.org.setText(org.getName());

            // A recycled EditText is already in etList, so it is added only once, and etList holds
            // one entry per row view bound since the last reload.
            if (!etList.contains(holder.org)){
                etList.add(holder.org);
            }
            holder.orgTv.setText(org.getName());
            // The special "-1" row stays read-only even in edit mode and gets no watcher.
            if (isEditMode && !"-1".equals(list.get(Integer.parseInt(holder.org.getTag().toString())).getId())) {
                holder.orgTv.setVisibility(View.GONE);
                holder.org.setVisibility(View.VISIBLE);
                holder.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An emptied field is refilled from orgTv, which still shows the name from
                        // binding time; that setText fires this watcher again with non-empty text.
                        if (TextUtils.isEmpty(s)){
                            showCustomToast("机构名称不能为空");
                            holder.org.setText(holder.orgTv.getText().toString());
                            holder.org.selectAll();
                        }else {
                            // Only text that differs from the stored name is written, into the
                            // organization at the tagged index, so that doUpdate later sends the
                            // new name.
                            if (!s.toString().equals(list.get(Integer.parseInt(holder.org.getTag().toString())).getName())) {
                                org.setName(s.toString());
                                list.set(Integer.parseInt(holder.org.getTag().toString()), org);
                            }
                        }
                    }
                };
                // Added after setText, so binding the initial name does not count as an edit.
                holder.org.addTextChangedListener(holder.watcher);

            } else {
                // Outside edit mode no watcher is attached, because the previous one was already
                // removed above.
                holder.orgTv.setVisibility(View.VISIBLE);
                holder.org.setVisibility(View.GONE);
            }
            // Rows without an admin employee show "无".
            if (org.getAdminEmployee() != null) {
                holder.duty.setText(org.getAdminEmployee().getName());
            } else {
                holder.duty.setText("无");
            }
            // The special row shows "-" for sub-organizations, and its click listener is cleared
            // because a recycled view may still carry another row's listener.
            if (org.getId().equals("-1")) {
                holder.subOrg.setText("-");
                holder.subOrg.setOnClickListener(null);
            } else {
                // The underlined count opens ApartmentOrgMgrGradeActivity one level down, passing
                // this organization's id and name as orgId and orgName.
                holder.subOrg.setText(Html.fromHtml("<u>" +org.getChildOrgCount()+"</u>"));
                holder.subOrg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,ApartmentOrgMgrGradeActivity.class);
                        intent.putExtra("collegeId", collegeId);
                        intent.putExtra("collegeName",collegeName);
                        intent.putExtra("orgId",org.getId());
                        intent.putExtra("orgName",org.getName());
                        startActivity(intent);
                    }
                });
            }
            // The staff and student counts both open OrgPeopleListActivity for this organization,
            // told apart by memberType 1 and 2.
            holder.item_emp_count.setText(Html.fromHtml("<u>" +org.getEmpCount()+"</u>"));
            holder.item_stu_count.setText(Html.fromHtml("<u>" +org.getStuCount()+"</u>"));
            holder.item_emp_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,OrgPeopleListActivity.class);
                    intent.putExtra("collegeId", collegeId);
                    intent.putExtra("collegeName",collegeName);
                    intent.putExtra("orgId",org.getId());
                    intent.putExtra("orgName",org.getName());
                    intent.putExtra("memberType",1);
                    startActivity(intent);
                }
            });
            holder.item_stu_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,OrgPeopleListActivity.class);
                    intent.putExtra("collegeId", collegeId);
                    intent.putExtra("collegeName",collegeName);
                    intent.putExtra("orgId",org.getId());
                    intent.putExtra("orgName",org.getName());
                    intent.putExtra("memberType",2);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * watcher remembers the listener currently attached to org, so the next binding can detach
         * it.
         */
        class ViewHolder {

            public TextView orgTv;
            public EditText org;
            public TextWatcher watcher;
            public TextView duty;
            public TextView item_emp_count;
            public TextView item_stu_count;


            public TextView subOrg;
        }

    }

    /**
     * Any "ADD_POPLE" broadcast closes this screen, whichever screen of this app sends it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ADD_POPLE".equals(action)) {
                finish();
            }
        }
    };
    /**
     * Name EditTexts bound by getView since the last successful load; checkEditInput validates
     * them before a batch save.
     */
    private List<EditText> etList = new ArrayList<>();

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ADD_POPLE");
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older versions fall back to
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

}
