/*
 * Lets the user browse one college's organisation tree and pick students or staff members, then
 * hands the picked people back to the caller. onCreate reads the intent extras and either lists
 * the members of a given organisation straight away or loads the college's top-level
 * organisations. Org rows drill down by extending pathStr and pathOrgStr, and turnback pops them.
 * Tapping a row's staff or student count fills the member list from the same shared memberlist2.
 * With checkboxes, picks build up in selectedStus and selectedEmps until the top-right button is
 * pressed; without them, a single row tap returns that person at once.
 */
package com.brabeno.app.activity.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据条件筛选审核人页面
 */
public class SelectCheckUserForFirstActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * 页面标题
     */
    private TextView tv_Title;
    /**
     * 右上角按钮
     */
    private TextView selected_btn;
    /**
     * 返回上级按钮
     */
    private TextView tv_turnBack;
    /**
     * 当前机构名
     */
    private TextView tv_orgName;
    /**
     * 机构名前面的字段
     */
    private TextView tv_subTitle;
    /**
     * 教职工总数
     */
    private TextView tv_countEmp;
    /**
     * 学生总数
     */
    private TextView tv_countStu;
    /**
     * 人员列表
     */
    private XSwipeMenuListView listView2;

    /**维护人员列表用*/
    private List<Object> memberlist2 = new ArrayList<Object>();
    /**
     * 机构列表
     */
    private ListView orgListview;
    /**
     * 机构数据
     */
    private List<Organization> orglist = new ArrayList<Organization>();
    /**
     * Member list adapter; it reads memberlist2 directly, so reloads only need to refill that list
     * and notify.
     */
    private OrgPeopleAdapter mAdapter2 = null;
    /**
     * Org list adapter over the shared orglist.
     */
    private OrgListAdapter orgAdapter = null;
    /**
     * Keyword box; the IME search action runs a member search scoped by orgId or searchOrgId.
     */
    private EditText et_search;
    /**
     * 学校ID
     */
    private String collegeId = "";
    /**
     * 学校名
     */
    private String collegeName = "";
    /**
     * 当前机构的父级路径
     */
    private String pathStr = "/0";
    /**
     * 当前机构的父级路径的名称
     */
    private String pathOrgStr = "/0";
    /**
     * When non-empty, the page starts on this organisation's member list instead of the org tree,
     * and searches are scoped to it.
     */
    private String orgId = "";
    /**
     * 根据部门搜索时用到
     */
    private String searchOrgId = "0";
    /**
     * Name shown in the header in direct-organisation mode; null or empty shows a blank header.
     */
    private String orgName ="";
    /**
     * When true, the RESULT_OK intent is also sent as a broadcast, so listeners other than the
     * caller receive the picks.
     */
    private boolean closeParent = true;
    /**
     * Checked staff members, de-duplicated by getId; this list outlives member reloads, so picks
     * made in several organisations add up.
     */
    private List<OrganEmployeeBean> selectedEmps = new ArrayList<OrganEmployeeBean>();
    /**
     * Checked students, kept by the same rules as selectedEmps.
     */
    private List<OrganStudentBean> selectedStus = new ArrayList<OrganStudentBean>();
    /**
     * Payload sent back to the caller. The confirm button rebuilds it from both selection lists,
     * and a single-tap pick appends to it.
     */
    private ArrayList<Object> objectList = new ArrayList<Object>();
    /**
     * Whether member rows show checkboxes (multi-pick with a confirm button) or return on a single
     * tap.
     */
    private boolean showBox = false;
    /**
     * When true and from is not "swap", confirming opens CheckUserListWithSwapActivity instead of
     * returning directly.
     */
    private boolean sort =false;
    /**
     * "apartment" changes the title text; "swap" makes confirm return result code 10800.
     */
    private String from;
    /**
     * 根据人员组类型调整（0.全部，1.教职工，2.学生）
     */
    private int needType = 0;//0.全部，1.教职工，2.学生 默认0

    /**
     * Reads every option from the intent before building views, because initViews and the first
     * request depend on from, showBox and needType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面布局
        setContentView(R.layout.activity_select_user_workflow);
        // collegeId is required; every other extra is optional.
        this.collegeId = this.getIntent().getStringExtra("collegeId");
        this.collegeName = this.getIntent().getStringExtra("collegeName");
        this.orgId = this.getIntent().getStringExtra("orgId");
        this.orgName = this.getIntent().getStringExtra("orgName");
        this.closeParent = this.getIntent().getBooleanExtra("closeParent", true);
        this.showBox = this.getIntent().getBooleanExtra("showBox", false);
        this.sort = this.getIntent().getBooleanExtra("sort", false);
        this.from = this.getIntent().getStringExtra("from");
        this.needType = this.getIntent().getIntExtra("needType", 0);
        // Finish and return before initViews, so no view is touched and no request is sent without
        // a college.
        if(collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        // 初始化控件
        initViews();
        // Direct-organisation mode hides the org list and college counters and shows members
        // filtered by needType.
        if(!TextUtils.isEmpty(orgId)){
            if(!TextUtils.isEmpty(orgName)){
                tv_orgName.setText(orgName);
            }else {
                tv_orgName.setText("");
            }
            tv_subTitle.setVisibility(View.INVISIBLE);
            tv_countEmp.setVisibility(View.GONE);
            tv_countStu.setVisibility(View.GONE);
            orgListview.setVisibility(View.GONE);
            listView2.setVisibility(View.VISIBLE);
            // The empty search string returns the whole organisation, sub-organisations included,
            // because containSub is always sent as true.
            getOrgPeopleData(orgId, "",needType);
        } else {
            // 加载组织机构数据
            getOrgData("");
        }
    }

    /**
     * Binds views and wires the confirm button, the back link and the search box. Both adapters
     * are created over the shared lists here, so this must run before any request callback updates
     * them.
     */
    private void initViews() {
        // 标题栏
        tv_Title = (TextView) this.findViewById(R.id.title_tv);
        // Only the exact value "apartment" selects the alternative title.
        if(!TextUtils.isEmpty(from) && from.equals("apartment")){
            tv_Title.setText("选择授权人");
        }else {
            tv_Title.setText("选择接收人");
        }
        selected_btn = (TextView)findViewById(R.id.selected_btn);
        selected_btn.setTextSize(14);
        selected_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is rebuilt from the selection lists on each press, students first
                // and then staff, so an earlier press cannot leave duplicates.
                objectList.clear();
                objectList.addAll(selectedStus);
                objectList.addAll(selectedEmps);
                if(objectList.size() == 0) {
                    showCustomToast("请选择人员");
                } else {
                    // Three exits are checked in order: "swap" returns code 10800, sort forwards
                    // to the ordering page, and anything else returns RESULT_OK.
                    if(!TextUtils.isEmpty(from) && from.equals("swap")){
                        Intent intent = new Intent();
                        intent.putExtra("selected",objectList);
                        setResult(10800, intent);
                        finish();
                    }else if(sort){
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", objectList);
                        intent.setClass(context,CheckUserListWithSwapActivity.class);
                        intent.putExtras(bundle);
                        // Request code 1101 is matched in onActivityResult, which closes this page
                        // once the ordering page reports RESULT_OK.
                        startActivityForResult(intent,1101);
                    }else {
                        // The same intent serves as both the activity result and the optional
                        // broadcast, which is why it carries the "ADD_POPLE" action.
                        Intent intent = new Intent("ADD_POPLE");
                        intent.putExtra("selected",objectList);
                        setResult(RESULT_OK, intent);
                        if(closeParent) {
                            sendBroadcast(intent);
                        }
                        finish();
                    }
                }
            }

        });
        // 列表设置
        listView2 = (XSwipeMenuListView)findViewById(R.id.peoplelistView);
        //禁用下拉刷新
        listView2.setPullRefreshEnable(false);
        //禁用上拉加载更多
        listView2.setPullLoadEnable(false);
        // Pull-to-refresh and load-more are disabled; the listener methods only end those states.
        listView2.setXListViewListener(this);
        // The adapter keeps a reference to memberlist2, not a copy, so memberlist2 must only be
        // cleared and refilled, never reassigned.
        mAdapter2 = new OrgPeopleAdapter(context, memberlist2,showBox);
        listView2.setAdapter(mAdapter2);
        orgListview = (ListView)findViewById(R.id.orglistView);
        // orglist is shared by reference in the same way.
        orgAdapter = new OrgListAdapter(context, orglist);
        orgListview.setAdapter(orgAdapter);
        tv_turnBack = (TextView)this.findViewById(R.id.tv_turnback);
        tv_turnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnback();
            }
        });
        tv_orgName = (TextView)findViewById(R.id.tv_orgname);
        tv_orgName.setText(collegeName);
        tv_subTitle = (TextView)findViewById(R.id.tv_subtitle);
        tv_countEmp = (TextView)findViewById(R.id.tv_countemp);
        tv_countStu = (TextView)findViewById(R.id.tv_countstu);
        et_search = (EditText) findViewById(R.id.et_search);
        // Only the IME search action is handled; returning false for any other action leaves the
        // default editor behaviour in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // The header and org list are hidden and the member list shown before the request,
                // so the results replace whatever view was active.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    tv_subTitle.setVisibility(View.INVISIBLE);
                    tv_countEmp.setVisibility(View.GONE);
                    tv_countStu.setVisibility(View.GONE);
                    orgListview.setVisibility(View.GONE);
                    listView2.setVisibility(View.VISIBLE);
                    tv_turnBack.setVisibility(View.VISIBLE);
                    // Scope example: with no orgId and no count tapped yet, searchOrgId is "0";
                    // after tapping a row whose id is 12, the search runs within org 12.
                    if(!TextUtils.isEmpty(orgId)){
                        if(!TextUtils.isEmpty(orgName)){
                            tv_orgName.setText(orgName);
                        }else {
                            tv_orgName.setText("");
                        }
                        // The keyword is lower-cased before it is sent as the search parameter.
                        getOrgPeopleData(orgId, et_search.getText().toString().toLowerCase(), needType);
                    } else {
                        getOrgPeopleData(searchOrgId, et_search.getText().toString().toLowerCase(), needType);
                    }
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * 根据机构ID获取下级机构列表，ID为空时获取学校的机构列表
     */
    private void getOrgData(String organizationId) {
        // Without a connection, only a toast is shown and the current rows stay.
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 forces a fresh fetch, so returning to a level reloads its
            // current counts.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url = null;
            // A null or empty id asks for the college's top level; otherwise it asks for the
            // children of that organisation, and both requests carry collegeId.
            if(organizationId != null && !"".equals(organizationId)) {
                params.addQueryStringParameter("organizationId", organizationId);
                url = Config.GET_NEXT_ORG;
            } else {
                url = Config.GET_ORG_BY_COLLEGE;
            }
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject root = new JSONObject(result);
                        int code = root.optInt("code");
                        // Only code 200 is treated as success; the body must be a JSON array of
                        // organisations.
                        if (code == 200) {
                            JSONArray array = root.getJSONArray("body");
                            Log.i("info", "list->" + array.toString());
                            List<Organization> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Organization.class);
                            stopProcess();
                            // An empty or unparsable list leaves the previous rows and header
                            // exactly as they were.
                            if(list != null && list.size() != 0) {
                                orglist.clear();
                                orglist.addAll(list);
                                orgAdapter.notifyDataSetChanged();
                                // The confirm button stays hidden while organisations are browsed;
                                // only a member load can show it.
                                selected_btn.setVisibility(View.GONE);
                                // Below the root ("/0"), the back link is shown and the
                                // college-wide counters are hidden.
                                if(!pathStr.equals("/0")) {
                                    tv_turnBack.setVisibility(View.VISIBLE);
                                    tv_subTitle.setVisibility(View.INVISIBLE);
                                    tv_countEmp.setVisibility(View.GONE);
                                    tv_countStu.setVisibility(View.GONE);
                                }
                            }

                        }
                        else {
                            stopProcess();
                            showCustomToast(root.optInt("code") + " " + root.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 依据机构ID获取机构下人员
     */
    private void getOrgPeopleData(String targetOrgId, String search, int type) {
        // Loads the members of targetOrgId and its sub-organisations, optionally filtered by
        // search, then keeps only the member kinds allowed by type.
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_ORG_PEOPLE;
            params.addQueryStringParameter("orgId", targetOrgId);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // The request always includes sub-organisations.
            params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("search", search);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    // Called on every response, even though refresh is disabled.
                    listView2.stopRefresh();
                    try {
                        JSONObject root = new JSONObject(result);
                        int code = root.optInt("code");
                        if (code == 200) {
                            JSONObject obj = root.getJSONObject("body");
                            // Both arrays must be present, or a JSONException skips the update;
                            // "studetMember" is the key exactly as the response uses it.
                            JSONArray stuArray = obj.getJSONArray("studetMember");
                            Log.i("info", "stu list->" + stuArray.toString());
                            JSONArray empArray = obj.getJSONArray("employeeMember");
                            Log.i("info", "emp list->" + empArray.toString());
                            List<OrganStudentBean> list = JSONBuilder.getBuilder().jsonToObjects(stuArray.toString(),
                                    OrganStudentBean.class);
                            List<OrganEmployeeBean> list2 = JSONBuilder.getBuilder().jsonToObjects(empArray.toString(),
                                    OrganEmployeeBean.class);
                            stopProcess();
                            // When both lists are empty the toast is shown and memberlist2 keeps
                            // its previous rows.
                            if((list == null || list.size() == 0) && (list2 == null || list2.size() == 0)) {
                                showCustomToast("没有人员数据噢（>_<）");
                            } else {
                                // Filtering rule: type 0 keeps students then staff, 1 keeps staff
                                // only, and 2 keeps students only. For example, type 2 with 3
                                // students and 5 staff shows 3 rows. Any other type leaves the
                                // list empty.
                                memberlist2.clear();
                                if(type == 0) {
                                    if(list != null && list.size() > 0) {
                                        memberlist2.addAll(list);
                                    }
                                    if(list2 != null && list2.size() > 0) {
                                        memberlist2.addAll(list2);
                                    }
                                }
                                if(list != null && list.size() > 0 && type ==2){
                                    memberlist2.addAll(list);
                                }
                                if(list2 != null && list2.size() > 0 && type == 1){
                                    memberlist2.addAll(list2);
                                }
                                // The confirm button appears only in checkbox mode, once members
                                // are listed.
                                if(showBox){
                                    selected_btn.setVisibility(View.VISIBLE);
                                }else {
                                    selected_btn.setVisibility(View.GONE);
                                }
                                // Rebuilds the row-index-to-checked map from the selection lists
                                // by id before notifying, so people picked earlier show as checked
                                // after a reload or search.
                                mAdapter2.initData();
                                mAdapter2.notifyDataSetChanged();
                            }

                        } else {
                            stopProcess();
                            showCustomToast(root.optInt("code") + " " + root.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    listView2.stopRefresh();
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Back navigation. The first press from the member list returns to the org list; later presses
     * pop one level of pathStr and pathOrgStr together.
     */
    public void turnback() {
        // When below the root, closing the member list is the whole step, and the org level under
        // it stays shown.
        if(listView2.getVisibility() == View.VISIBLE){
            listView2.setVisibility(View.GONE);
            orgListview.setVisibility(View.VISIBLE);
            tv_orgName.setVisibility(View.VISIBLE);
            mAdapter2.notifyDataSetChanged();
            // Clears the search scope, so a later search from the org list covers the whole
            // college again.
            searchOrgId="0";
            // pathStr starts as "/0" (length 2), and any drill-down makes it at least "/0/x"
            // (length 4), so more than 3 means below the root.
            if(pathStr.length() > 3) {
                return;
            }
        }
        if(pathStr.length() > 3) {
            // Example: "/0/12/34" becomes "/0/12", and pathOrgStr drops its last name at the same
            // step; the two strings must keep the same number of segments.
            pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
            pathOrgStr = pathOrgStr.substring(0, pathOrgStr.lastIndexOf("/"));
            if(pathStr.equals("/0")) {
                // Back at the root, the college-level list reloads and the college header and
                // counters return.
                getOrgData("");
                tv_turnBack.setVisibility(View.GONE);
                tv_subTitle.setVisibility(View.VISIBLE);
                tv_countEmp.setVisibility(View.VISIBLE);
                tv_countStu.setVisibility(View.VISIBLE);
                tv_orgName.setText(collegeName);
            } else {
                // Example: "/0/12" gives parentId "12", whose children are reloaded, and the
                // header shows the matching last segment of pathOrgStr.
                String parentId = pathStr.substring(pathStr.lastIndexOf("/") + 1);
                getOrgData(parentId);
                String orgName = pathOrgStr.substring(pathOrgStr.lastIndexOf("/") + 1);
                tv_orgName.setText(orgName);
            }
        } else {
            tv_turnBack.setVisibility(View.GONE);
            tv_subTitle.setVisibility(View.VISIBLE);
            tv_countEmp.setVisibility(View.VISIBLE);
            tv_countStu.setVisibility(View.VISIBLE);
            tv_orgName.setText(collegeName);
        }
    }

    /**
     * Only ends the refresh animation, because no data source is behind it.
     */
    @Override
    public void onRefresh() {
        listView2.stopRefresh();
    }

    /**
     * Same for load-more.
     */
    @Override
    public void onLoadMore() {
        listView2.stopLoadMore();
    }

    /**
     * 机构列表Adapter
     */
    class OrgListAdapter extends BaseAdapter {
        // 参数定义
        private LayoutInflater inflater = null;
        /**
         * Kept but not read in the shown code.
         */
        private Context context;
        /**
         * Same list instance as orglist.
         */
        private List<Organization> list;

        public OrgListAdapter(Context context, List<Organization> list) {
            inflater = LayoutInflater.from(context);//根据上下文对象实例化一个布局填充器对象
            this.context = context;
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int index) {
            return list.get(index);
        }

        @Override
        public long getItemId(int index) {
            return 0;
        }

        /**
         * Recycles row views through the ViewHolder stored as the view tag. Click listeners are
         * set again on every bind, so each one captures the organisation currently shown in that
         * row.
         */
        @Override
        public View getView(int index, View convertView, ViewGroup viewgroup) {
            View view = convertView;
            // 控件定义
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.org_browse_list_item, viewgroup, false);
                holder.index = (TextView) view.findViewById(R.id.item_index);
                holder.org = (TextView) view.findViewById(R.id.item_org);
                holder.subOrg = (TextView) view.findViewById(R.id.item_sub_org);
                holder.empCount = (TextView) view.findViewById(R.id.item_member_count);
                holder.stuCount = (TextView) view.findViewById(R.id.item_stu_count);
                // The student count column is always visible in this picker.
                holder.stuCount.setVisibility(View.VISIBLE);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.org.setTag(Integer.valueOf(index));
            final Organization org = list.get(index);
            holder.index.setText("" + (index + 1));
            holder.org.setText(org.getName());
            // Counts are underlined through Html.fromHtml to mark them as tappable.
            holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
            holder.empCount.setText(Html.fromHtml("<u>" + org.getEmpCount() + "</u>"));
            holder.stuCount.setText(Html.fromHtml("<u>" + org.getStuCount() + "</u>"));
            holder.subOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The child count arrives as a string; null or a value of 0 or less means
                    // there is nothing to open.
                    if(org.getChildOrgCount() == null || Integer.parseInt(org.getChildOrgCount()) <= 0) {
                        showCustomToast("无子机构");
                        return;
                    }
                    // pathStr grows before the request and pathOrgStr after it, so both hold the
                    // new level by the time the response arrives.
                    pathStr += "/" + org.getId();
                    Log.i("info", "+ pathstr=" + pathStr);
                    getOrgData(org.getId());
                    pathOrgStr += "/" +org.getName();
                    Log.i("info", "+ pathOrgStr=" + pathOrgStr);
                    tv_orgName.setText(org.getName());
                }
            });
            holder.empCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Staff may be listed only when needType is 0 or 1.
                    if(needType != 0 && needType != 1){
                        showCustomToast("不能选择教职工");
                        return;
                    }
                    // Both count taps check getMemberCount, not the separate staff or student
                    // count.
                    if(org.getMemberCount() <= 0) {
                        showCustomToast("机构下无人员");
                        return;
                    }
                    tv_orgName.setVisibility(View.GONE);
                    tv_subTitle.setVisibility(View.INVISIBLE);
                    tv_countEmp.setVisibility(View.GONE);
                    tv_countStu.setVisibility(View.GONE);
                    orgListview.setVisibility(View.GONE);
                    listView2.setVisibility(View.VISIBLE);
                    tv_turnBack.setVisibility(View.VISIBLE);
                    // Remembered so that a search from the member list stays inside this
                    // organisation.
                    searchOrgId = org.getId();
                    // Type 1 is passed directly, so only staff are listed whatever needType is.
                    getOrgPeopleData(org.getId(), "", 1);
                }
            });
            holder.stuCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Students may be listed only when needType is 0 or 2.
                    if(needType != 0 && needType != 2){
                        showCustomToast("不能选择学生");
                        return;
                    }
                    if(org.getMemberCount() <= 0) {
                        showCustomToast("机构下无人员");
                        return;
                    }
                    tv_orgName.setVisibility(View.GONE);
                    tv_subTitle.setVisibility(View.INVISIBLE);
                    tv_countEmp.setVisibility(View.GONE);
                    tv_countStu.setVisibility(View.GONE);
                    orgListview.setVisibility(View.GONE);
                    listView2.setVisibility(View.VISIBLE);
                    tv_turnBack.setVisibility(View.VISIBLE);
                    searchOrgId = org.getId();
                    // Type 2 lists students only.
                    getOrgPeopleData(org.getId(), "", 2);
                }
            });
            return view;
        }

        /**
         * Cached child views of one org row.
         */
        class ViewHolder {
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView empCount;
            public TextView stuCount;
        }

    }

    /**
     * 人员适配器
     */
    class OrgPeopleAdapter extends BaseAdapter {

        // 参数定义
        private LayoutInflater inflater = null;
        /**
         * Row index to checked state, filled by initData and updated by the checkbox listener.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;
        private Context context;
        /**
         * Same list instance as memberlist2.
         */
        private List<Object> memberList;
        /**
         * Copy of showBox taken at construction.
         */
        private boolean showCheck = false;

        /**
         * Builds the selection map straight away, which leaves it empty here because memberlist2
         * is still empty at construction.
         */
        public OrgPeopleAdapter(Context context, List<Object> list,boolean showBox) {
            inflater = LayoutInflater.from(context);//根据上下文对象实例化一个布局填充器对象
            this.context = context;
            this.memberList = list;
            this.showCheck = showBox;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            initData();

        }



        /**
         * The same map instance is returned, so callers that change it change the adapter's state.
         */
        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }
        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
        }

        /**
         * For each row, looks its person up in the selection lists by id and records true or false
         * under the row index.
         */
        public void initData() {
            for (int i = 0; i < memberList.size(); i++) {
                Object tag = memberList.get(i);
                boolean selected = getSelectStatus(tag);
                getIsSelected().put(i,selected);
            }
        }

        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public Object getItem(int index) {
            return memberList.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The row position doubles as the item id.
            return index;
        }

        /**
         * Binds a student or staff row and attaches either the checkbox listener or the single-tap
         * handler, depending on showCheck.
         */
        @Override
        public View getView(final int index, View convertView, ViewGroup viewgroup) {
            final View view;
            // 控件定义
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                view = inflater.inflate(R.layout.org_people_list_item, viewgroup, false);
                holder.index = (TextView) view.findViewById(R.id.item_index);
                holder.idno = (TextView) view.findViewById(R.id.item_idno);
                holder.name = (TextView) view.findViewById(R.id.item_name);
                holder.admin = (ImageView) view.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) view.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) view.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) view.findViewById(R.id.item_taixueuser);
                holder.persontype = (ImageView) view.findViewById(R.id.item_type);
                holder.sex = (TextView) view.findViewById(R.id.item_sex);
                holder.gap = (TextView) view.findViewById(R.id.item_gap);
                holder.age = (TextView) view.findViewById(R.id.item_age);
                holder.dep = (TextView) view.findViewById(R.id.item_dep);
                holder.cb = (CheckBox) view.findViewById(R.id.item_cb);
                holder.gh_xh_tv = (TextView)view.findViewById(R.id.gh_xh_tv);
                holder.sfzh_tv = (TextView)view.findViewById(R.id.sfzh_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Checkbox visibility is set on every bind, because recycled views may come from
            // either mode.
            if(showCheck){
                holder.cb.setVisibility(View.VISIBLE);
            }else {
                holder.cb.setVisibility(View.GONE);
            }

            final Object member = memberList.get(index);

            String sex = "";
            // Rows of any other class keep whatever text the recycled view last held.
            if (member instanceof OrganStudentBean) {
                final OrganStudentBean student = (OrganStudentBean) member;
                holder.index.setText("" + (index + 1));
                holder.idno.setText(student.getStudentNo());
                holder.name.setText(student.getName());
                holder.sfzh_tv.setText(student.getIdentityNo()!=null?"身份证号:"+student.getIdentityNo():"身份证号:");
                // "1" shows as 女; any other value, null included, shows as 男.
                if (student.getSex() != null && student.getSex().equals("1")) {
                    sex = "女";
                } else {
                    sex = "男";
                }
                holder.sex.setText(sex);
                holder.admin.setVisibility(View.GONE);
                if(student.getImageUrl() != null && !"".equals(student.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                } else {
                    holder.portrait.setVisibility(View.GONE);
                }
                if(!student.isOfficial()) {
                    holder.notofficial.setVisibility(View.VISIBLE);
                } else {
                    holder.notofficial.setVisibility(View.GONE);
                }
                if(student.getUserId() != null && !"".equals(student.getUserId())) {
                    holder.taixueuser.setVisibility(View.VISIBLE);
                } else {
                    holder.taixueuser.setVisibility(View.GONE);
                }
                holder.persontype.setBackgroundResource(R.drawable.ico_student);
                // Age is shown only for a non-empty birthday; otherwise a dash is shown.
                if(student.getBirthday() != null && !"".equals(student.getBirthday())) {
                    holder.age.setText("" + getAgeByBirthday(student.getBirthday()));
                } else {
                    holder.age.setText("-");
                }
                if(student.getOrganization() != null) {
                    holder.dep.setText(student.getOrganization().getName());
                } else {
                    holder.dep.setText("");
                }
                // This replaces any earlier text, so a null student number shows just the "学号:"
                // label.
                holder.gh_xh_tv.setText(student.getStudentNo()!=null? "学号:"+student.getStudentNo():"学号:");
            }
            else if (member instanceof OrganEmployeeBean) {
                final OrganEmployeeBean employee = (OrganEmployeeBean) member;
                holder.index.setText("" + (index + 1));
                holder.idno.setText(employee.getEmployeeCode());
                holder.name.setText(employee.getName());
                if (employee.getSex() != null && employee.getSex().equals("1")) {
                    sex = "女";
                } else {
                    sex = "男";
                }
                holder.sex.setText(sex);
                if(!TextUtils.isEmpty(employee.getEmployeeCode())){
                    holder.gh_xh_tv.setText("工号:" + employee.getEmployeeCode());
                }else {
                    holder.gh_xh_tv.setText("");
                }
                if(!TextUtils.isEmpty(employee.getIdentityNo())){
                    holder.sfzh_tv.setText("身份证号:"+employee.getIdentityNo());
                }else {
                    holder.sfzh_tv.setText("身份证号:");
                }
                if (employee.isAdmin()) {
                    holder.admin.setVisibility(View.VISIBLE);
                } else {
                    holder.admin.setVisibility(View.GONE);
                }
                if(employee.getImageUrl() != null && !"".equals(employee.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                } else {
                    holder.portrait.setVisibility(View.GONE);
                }
                if(!employee.isOfficial()) {
                    holder.notofficial.setVisibility(View.VISIBLE);
                } else {
                    holder.notofficial.setVisibility(View.GONE);
                }
                if(employee.getUserId() != null && !"".equals(employee.getUserId())) {
                    holder.taixueuser.setVisibility(View.VISIBLE);
                } else {
                    holder.taixueuser.setVisibility(View.GONE);
                }
                holder.persontype.setBackgroundResource(R.drawable.ico_employee);
                if(employee.getBirthday() != null && !"".equals(employee.getBirthday())) {
                    holder.age.setText("" + getAgeByBirthday(employee.getBirthday()));
                } else {
                    holder.age.setText("-");
                }
                if(employee.getOrganization() != null) {
                    holder.dep.setText(employee.getOrganization().getName());
                } else {
                    holder.dep.setText("");
                }
                // This assignment is the one that shows: a null code shows "工号:" alone.
                holder.gh_xh_tv.setText(employee.getEmployeeCode()!=null? "工号:"+employee.getEmployeeCode():"工号:");
            }
            // The listener is attached before setChecked, so on a recycled row the state change is
            // handled for this row's member and index, not for the member the view showed before.
            if(showCheck){
                // 监听checkBox，并根据原来的状态来设置新的状态
                holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A person with an empty userId cannot be picked. Unchecking the box fires
                        // this listener again with false, which records false and finds nothing to
                        // remove.
                        if (isChecked) {
                            if(member instanceof OrganEmployeeBean){
                                if(TextUtils.isEmpty(((OrganEmployeeBean)member).getUserId())){
                                    showCustomToast("不能选择非优圈用户");
                                    buttonView.setChecked(false);
                                    return;
                                }
                            }
                            if(member instanceof OrganStudentBean){
                                if(TextUtils.isEmpty(((OrganStudentBean)member).getUserId())){
                                    showCustomToast("不能选择非优圈用户");
                                    buttonView.setChecked(false);
                                    return;
                                }
                            }
                            // The map and the selection lists are updated together; addSelectObj
                            // ignores a repeated id, so re-binding a checked row adds no
                            // duplicate.
                            getIsSelected().put(index, true);
                            addSelectObj(member);
                        } else {
                            getIsSelected().put(index, false);
                            removeSelectObj(member);
                        }
                    }
                });
                //暴力求CheckBox的勾选状态
                holder.cb.setChecked(getIsSelected().get(index));
            }else {
                // Single-pick mode: a valid tap returns just this person and closes the page.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(member instanceof OrganEmployeeBean){
                            if(TextUtils.isEmpty(((OrganEmployeeBean)member).getUserId())){
                                showCustomToast("不能选择非优圈用户");
                                return;
                            }
                        }
                        if(member instanceof OrganStudentBean){
                            if(TextUtils.isEmpty(((OrganStudentBean)member).getUserId())){
                                showCustomToast("不能选择非优圈用户");
                                return;
                            }
                        }
                        // The single pick is returned the same way as a confirmed multi-pick
                        // without sort or swap.
                        objectList.add(member);
                        Intent intent = new Intent("ADD_POPLE");
                        intent.putExtra("selected",objectList);
                        setResult(RESULT_OK, intent);
                        if(closeParent) {
                            sendBroadcast(intent);
                        }
                        finish();
                    }
                });
            }
            return view;
        }

        /**
         * Linear scan that matches by getId against the list for the object's kind; objects of any
         * other kind count as unselected.
         */
        private boolean getSelectStatus(Object obj) {
            if(obj instanceof OrganStudentBean) {
                OrganStudentBean student = (OrganStudentBean) obj;
                for(OrganStudentBean temp : selectedStus) {
                    if(temp.getId().equals(student.getId())) {
                        return true;
                    }
                }
            } else if(obj instanceof OrganEmployeeBean) {
                OrganEmployeeBean employee = (OrganEmployeeBean) obj;
                for(OrganEmployeeBean temp : selectedEmps) {
                    if(temp.getId().equals(employee.getId())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Counts how many current rows hold a person whose id is in the selection lists.
         */
        public int getSelectedCount() {
            int count = 0;
            for(int i = 0; i < memberList.size(); i ++) {
                Object obj = memberList.get(i);
                boolean flag = getSelectStatus(obj);
                if(flag) {
                    count ++;
                }
            }
            return count;
        }

        /**
         * Marks every row as checked in the map only; the selection lists change as rebinding rows
         * fire the checkbox listener, which still rejects people without a userId.
         */
        public void selectAll() {
            for (int i = 0; i < memberList.size(); i ++) {
                getIsSelected().put(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * Clears every row in the map; as rows are rebound, the listener removes their people from
         * the selection lists.
         */
        public void unSelectAll() {
            for (int i = 0; i < memberList.size(); i ++) {
                getIsSelected().put(i, false);
            }
            notifyDataSetChanged();
        }

        /**
         * Cached child views of one person row.
         */
        public class ViewHolder {
            public TextView index;
            public TextView idno;
            public TextView name;
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public ImageView persontype;
            public TextView sex;
            public TextView gap;
            public TextView age;
            public TextView dep;
            public CheckBox cb;
            public TextView gh_xh_tv;
            public TextView sfzh_tv;
        }

    }

    /**
     * Adds a student or staff member unless one with the same id is already present; objects of
     * any other kind are ignored.
     */
    private void addSelectObj(Object obj) {
        if(obj instanceof OrganStudentBean) {
            OrganStudentBean temp = (OrganStudentBean) obj;
            for(OrganStudentBean item : selectedStus) {
                if(item.getId().equals(temp.getId())) {
                    return;
                }
            }
            selectedStus.add(temp);
        } else if(obj instanceof OrganEmployeeBean) {
            OrganEmployeeBean temp = (OrganEmployeeBean) obj;
            for(OrganEmployeeBean item : selectedEmps) {
                if(item.getId().equals(temp.getId())) {
                    return;
                }
            }
            selectedEmps.add(temp);
        }
    }

    /**
     * Iterates over a copy so that removing from the real list during the loop does not throw
     * ConcurrentModificationException; every entry with a matching id is removed.
     */
    private void removeSelectObj(Object obj) {
        if(obj instanceof OrganStudentBean) {
            List<OrganStudentBean> tempList = new ArrayList<OrganStudentBean>();
            tempList.addAll(selectedStus);
            OrganStudentBean temp = (OrganStudentBean) obj;
            for(OrganStudentBean item : tempList) {
                if(item.getId().equals(temp.getId())) {
                    selectedStus.remove(item);
                }
            }
        } else if(obj instanceof OrganEmployeeBean) {
            List<OrganEmployeeBean> tempList = new ArrayList<OrganEmployeeBean>();
            tempList.addAll(selectedEmps);
            OrganEmployeeBean temp = (OrganEmployeeBean) obj;
            for(OrganEmployeeBean item : tempList) {
                if(item.getId().equals(temp.getId())) {
                    selectedEmps.remove(item);
                }
            }
        }
    }

    /**
     * When the ordering page reports RESULT_OK for 1101, this page closes too; any other outcome
     * keeps it open so the choice can be changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1101 && resultCode == RESULT_OK){
            finish();
        }
    }

}
