/*
 * Lets the user browse a college's organization tree one level at a time, tick organizations and
 * return the ticked ones with their summed head count. onCreate reads the college id, the college
 * name and earlier chosen ids from the intent. initViews turns the ids into id-only placeholders
 * in selectedOrgs, and then the top level loads. Each getOrgData success refills orglist and calls
 * OrgListAdapter.initData, which swaps placeholders for the loaded objects and recounts
 * selectedCnt. Tapping a sub-org count goes one level down and extends pathStr and pathOrgStr, and
 * turnback pops them. Tapping a member count swaps in the people list, filled by getOrgPeopleData.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectEmployeeOrgActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_selected_count)
    TextView tvSelectedCount;
    @Bind(R.id.selected_btn)
    TextView selectedBtn;
    @Bind(R.id.tv_orgname)
    TextView tvOrgName;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.tv_counttitle)
    TextView tvCounttitle;
    @Bind(R.id.tv_turnback)
    TextView tvTurnback;
    @Bind(R.id.orglistView)
    ListView orgListView;
    @Bind(R.id.peoplelistView)
    XSwipeMenuListView peoplelistView;

    /**
     * Shared by reference with EmployeeAdapter. getOrgPeopleData clears and refills it in place,
     * so the adapter never needs a new list.
     */
    private List<OrganEmployeeBean> emplist = new ArrayList<>();
    /**
     * Shared by reference with OrgListAdapter. After each load it holds one level of the tree,
     * minus any entries with id "-1".
     */
    private List<Organization> orglist = new ArrayList<>();
    private EmployeeAdapter mAdapter = null;
    private OrgListAdapter orgAdapter = null;
    /**
     * Ticked organizations across all levels, matched by id. It starts as id-only placeholders
     * built from the intent, and initData replaces each one with the object loaded from the server
     * once that org's level is shown.
     */
    private List<Organization> selectedOrgs = new ArrayList<>();
    /**
     * Filled from the "orgList" extra. It is null when the caller sent none, which initViews
     * checks for.
     */
    private List<String> orgIds = new ArrayList<>();
    /**
     * Sum of getEmpCount() over ticked orgs on all levels; initData() recomputes it from
     * selectedOrgs.
     */
    private int selectedCnt = 0;

    /**
     * Required. onCreate closes the activity when it is missing or empty, and every request sends
     * it.
     */
    private String collegeId = "";
    private String collegeName = "";
    /**
     * Breadcrumb of the org ids entered from the root, "/0" at the top level. For example, after
     * entering org 12 and then org 34 it reads "/0/12/34", and turnback cuts it back to "/0/12".
     */
    private String pathStr = "/0";
    /**
     * Breadcrumb of org names, kept the same depth as pathStr, so the same cut at the last "/"
     * gives the title for the level being returned to.
     */
    private String pathOrgStr = "/0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_employee_org);


        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // getSerializableExtra returns null when the extra is absent, and the unchecked cast keeps
        // that null.
        orgIds = (List<String>) getIntent().getSerializableExtra("orgList");

        // Without a college id no request can be scoped, so the screen shows a toast and closes
        // before any view is bound.
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            // An empty id makes getOrgData ask for the college's top level.
            getOrgData("");
        }
    }

    private void initViews() {
        // Binding has to come first, because the adapter setup and the list settings below use the
        // bound fields.
        ButterKnife.bind(this);

        mAdapter = new EmployeeAdapter(context, emplist);
        peoplelistView.setAdapter(mAdapter);
        peoplelistView.setPullRefreshEnable(false);
        peoplelistView.setPullLoadNotShow();
        // Only ids are known here. getSelectStatus matches by id, so these orgs show as ticked
        // when their level loads.
        if (orgIds != null && orgIds.size() > 0) {
            for (String orgId : orgIds) {
                Organization organization = new Organization();
                organization.setId(orgId);
                selectedOrgs.add(organization);
            }
        }
        // The constructor runs initData over the still-empty orglist, which already sums
        // selectedCnt from the placeholders and writes the count label.
        orgAdapter = new OrgListAdapter(context, orglist);
        orgListView.setAdapter(orgAdapter);

    }

    /**
     * Loads one level of the tree: the college's top level for a null or empty id, otherwise the
     * children of that org. A response with code 200 replaces the contents of orglist and
     * refreshes the tick map and the count. Any other code shows a toast with the code and
     * message, and a failed request shows an error toast. Without a network connection nothing is
     * sent and the current list stays as it is.
     */
    private void getOrgData(String orgId) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 makes every navigation fetch fresh data rather than reuse a
            // cached response.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url;
            if (orgId == null || "".equals(orgId)) {
                url = Config.GET_ORG_BY_COLLEGE;
            } else {
                params.addQueryStringParameter("organizationId", orgId);
                url = Config.GET_NEXT_ORG;
            }
            // 指定类型用户获取
            params.addQueryStringParameter("userType", "1");
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String jsonString = objectResponseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        int code = json.optInt("code");
                        if (code == 200) {
                            // getJSONArray throws when "body" is missing or is not an array. The
                            // catch below then hides the spinner and leaves orglist unchanged.
                            JSONArray jsonarr = json.getJSONArray("body");
                            Log.i("info", "list->" + jsonarr.toString());
                            java.util.List<Organization> list = JSONBuilder.getBuilder().jsonToObjects(jsonarr.toString(), Organization.class);
                            stopProcess();
                            orglist.clear();
                            // Every entry is added first, and those with id "-1" are then removed.
                            // The loop walks the parsed list rather than orglist, so removing from
                            // orglist does not disturb the iteration.
                            if (list != null && list.size() > 0) {
                                orglist.addAll(list);
                                for (Organization organization : list) {
                                    if (organization.getId().equals("-1")) {
                                        orglist.remove(organization);
                                    }
                                }
                            }
                            // initData must run before the redraw. getView unboxes the tick map
                            // entry for each position, and initData writes one entry per row of
                            // the new list.
                            orgAdapter.initData();
                            orgAdapter.notifyDataSetChanged();
                            // Callers update pathStr before the request, so a non-root path here
                            // means a sub-level is now showing and a way back is needed.
                            if (!pathStr.equals("/0")) {
                                tvTurnback.setVisibility(View.VISIBLE);
                                tvSubtitle.setVisibility(View.INVISIBLE);
                                tvCounttitle.setVisibility(View.GONE);
                            }
                        } else {
                            stopProcess();
                            showCustomToast(code + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * Fetches the employees of one org, with containSub "true" and the given search text. On code
     * 200 it replaces emplist in place and redraws the people list. It handles errors like
     * getOrgData and leaves the selection untouched.
     */
    private void getOrgPeopleData(String orgId, String search) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url;
            url = Config.GET_ALL_EMPLOYEE_BY_ORGID;
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("search", search);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String jsonString = objectResponseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        int code = json.optInt("code");
                        if (code == 200) {
                            JSONArray jsonarr = json.getJSONArray("body");
                            stopProcess();
                            emplist.clear();
                            List<OrganEmployeeBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonarr.toString(),
                                    OrganEmployeeBean.class);
                            if (list != null && list.size() > 0) {
                                emplist.addAll(list);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(code + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Goes back one screen. If the people list is showing, it is hidden and the org list comes
     * back. Below the top level that is the whole step, because that level's orgs are still
     * loaded. Otherwise one segment is popped from both breadcrumbs and the level above is
     * reloaded.
     */
    public void turnback() {
        if (peoplelistView.getVisibility() == View.VISIBLE) {
            peoplelistView.setVisibility(View.GONE);
            orgListView.setVisibility(View.VISIBLE);
            tvOrgName.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            // At the top level execution carries on to the final else, which restores the root
            // headers that were hidden when the people list opened.
            if (pathStr.length() > 3) {
                return;
            }
        }
        // "/0" has 2 characters and any deeper path such as "/0/5" has at least 4, so this test
        // means the user is below the top level.
        if (pathStr.length() > 3) {
            // Example: "/0/12/34" becomes "/0/12", so org 12's children reload and its name
            // becomes the title. When the path reaches "/0", the top level reloads and the root
            // headers return.
            pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
            pathOrgStr = pathOrgStr.substring(0, pathOrgStr.lastIndexOf("/"));
            if (pathStr.equals("/0")) {
                getOrgData("");
                tvTurnback.setVisibility(View.GONE);
                tvSubtitle.setVisibility(View.VISIBLE);
                tvCounttitle.setVisibility(View.VISIBLE);
                tvOrgName.setText(collegeName);
            } else {
                String orgId = pathStr.substring(pathStr.lastIndexOf("/") + 1);
                getOrgData(orgId);
                String orgName = pathOrgStr.substring(pathOrgStr.lastIndexOf("/") + 1);
                tvOrgName.setText(orgName);
            }
        } else {
            tvTurnback.setVisibility(View.GONE);
            tvSubtitle.setVisibility(View.VISIBLE);
            tvCounttitle.setVisibility(View.VISIBLE);
            tvOrgName.setText(collegeName);
        }

    }

    /**
     * 添加选择元素
     *
     * @param org
     */
    private void addSelectObj(Organization org) {
        // A repeated id is ignored, so an org ticked again after its level reloads is counted only
        // once.
        for (Organization org2 : selectedOrgs) {
            if (org2.getId().equals(org.getId())) {
                return;
            }
        }
        selectedOrgs.add(org);
        // The total grows by this org's head count. For example, ticking orgs with 10 and 5 people
        // shows 15.
        selectedCnt = selectedCnt + org.getEmpCount();
        tvSelectedCount.setText("已选（" + selectedCnt + "）人");
    }

    /**
     * 删除选择元素
     *
     * @param org
     */
    private void removeSelectObj(Organization org) {
        // Every stored entry with the same id is removed, and the passed org's count is subtracted
        // once for each removal.
        Iterator it = selectedOrgs.iterator();
        while (it.hasNext()) {
            if (((Organization) it.next()).getId().equals(org.getId())) {
                it.remove();
                selectedCnt = selectedCnt - org.getEmpCount();
                tvSelectedCount.setText("已选（" + selectedCnt + "）人");
            }
        }
    }

    /**
     * Read-only rows for the employees of the opened org, drawn from the activity's emplist.
     */
    class EmployeeAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<OrganEmployeeBean> list;
        private Context context;

        public EmployeeAdapter(Context context, List<OrganEmployeeBean> list) {
            inflater = LayoutInflater.from(context);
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on every call, but a recycled row replaces it with the
            // holder stored in its tag.
            EmployeeAdapter.ViewHolder holder = new EmployeeAdapter.ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.people_employee_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
                holder.job = (TextView) convertView.findViewById(R.id.item_job);
                holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
                holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
                convertView.setTag(holder);
            } else {
                holder = (EmployeeAdapter.ViewHolder) convertView.getTag();
            }

            OrganEmployeeBean employee = list.get(position);
            // Row numbers are 1-based positions.
            holder.index.setText((position + 1) + "");
            holder.idno.setText("");
            holder.name.setText(employee.getName());
            String empStatus = transValue(7, employee.getEmployeeStatus());
                holder.sfzh_tv.setText(employee.getIdentityNo() != null ? "身份证号:" + employee.getIdentityNo() : "身份证号:");
            holder.gh_xh_tv.setText(!TextUtils.isEmpty(empStatus) ? "人员状态:" + empStatus: "人员状态:");
            if(employee.isAdmin()){
                holder.admin.setVisibility(View.VISIBLE);//管理员
            } else {
                holder.admin.setVisibility(View.GONE);
            }
            if (employee.getImageUrl() != null && !"".equals(employee.getImageUrl())) {
                holder.portrait.setVisibility(View.VISIBLE);// 设置头像的显示
            } else {
                holder.portrait.setVisibility(View.GONE);
            }
            if (employee.isOfficial() == false) {
                holder.notofficial.setVisibility(View.VISIBLE);// 非在编
            } else {
                holder.notofficial.setVisibility(View.GONE);
            }
            // This badge shows only when the employee has a non-empty user id.
            if (employee.getUserId() != null && !"".equals(employee.getUserId())) {
                holder.taixueuser.setVisibility(View.VISIBLE);// 显示是否太学用户
            } else {
                holder.taixueuser.setVisibility(View.GONE);
            }
            // Only "1" shows 女. A null or any other value shows 男.
            if (employee.getSex() != null && "1".equals(employee.getSex())) {
                holder.sex.setText("女");
            } else {
                holder.sex.setText("男");
            }
            if (employee.getBirthday() != null && !"".equals(employee.getBirthday())) {
                // An empty or null birthday shows "-" instead of a computed age.
                holder.age.setText(NormalActivity.getAgeByBirthday(employee.getBirthday()) + "");
            } else {
                holder.age.setText("-");
            }
            holder.dep.setText("人员类别:" + transValue(8, employee.getEmployeeType()));
            holder.job.setText("教工类别:" + transValue(29, employee.getEmployeeTitle() + ""));
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView age;
            public TextView dep;
            public TextView job;
            public TextView idno;
            public TextView sfzh_tv;
            public TextView gap;
            public TextView name;
            public ImageView admin;
            public ImageView notofficial;//非在编
            public ImageView portrait;//是否有头像
            public ImageView taixueuser;//是否太学用户
            public TextView sex;
            public TextView gh_xh_tv;
        }
    }

    /**
     * Shows one level of orgs, each row with a checkbox, a name, a sub-org count and a member
     * count. Tapping a count moves through the tree, and ticking a box updates the activity's
     * selection.
     */
    class OrgListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<Organization> list;
        private Context context;
        /**
         * Tick state is keyed by row position, not by org id, so it only fits the current orglist.
         * initData rebuilds it after each load, and keys left over from a longer earlier list are
         * never read, because getView asks only for positions below getCount.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;

        public OrgListAdapter(Context context, List<Organization> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            initData();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Refreshes ticked entries with the orgs in the current list, then recounts selectedCnt
         * over all ticked orgs, including those on other levels.
         */
        public void initData() {
            for (int i = 0; i < list.size(); i++) {
                Organization org = list.get(i);
                getIsSelected().put(i, getSelectStatus(org));
                if (getSelectStatus(org)) {
                    for (int j = 0; j < selectedOrgs.size(); j++) {
                        if (selectedOrgs.get(j).getId().equals(org.getId())) {
                            // Swapping in the loaded object means later sums use the employee
                            // count from the latest load, not the one held by a placeholder or an
                            // older copy.
                            selectedOrgs.set(j, org);
                        }
                    }
                }
            }
            // The total is recomputed from scratch, so replaced objects whose counts changed still
            // give a consistent total.
            selectedCnt = 0;
            for (Organization selected : selectedOrgs) {
                selectedCnt = selectedCnt + selected.getEmpCount();
            }
            tvSelectedCount.setText("已选（" + selectedCnt + "）人");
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the listeners are attached again on every call, each capturing
            // this row's position and org.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.org_browse_list_item, parent, false);
                holder.orgCb = (CheckBox) convertView.findViewById(R.id.org_check_box);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
                holder.memberCount = (TextView) convertView.findViewById(R.id.item_member_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.orgCb.setVisibility(View.VISIBLE);
            holder.org.setTag(position);
            final Organization org = list.get(position);
            holder.index.setText((position + 1) + "");
            holder.org.setText(org.getName());
            // The counts are underlined to mark them as tappable.
            holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
            holder.memberCount.setText(Html.fromHtml("<u>" + org.getEmpCount() + "</u>"));

            holder.subOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The child count arrives as a string. Going down a level happens only when it
                    // parses to a positive number.
                    if (org.getChildOrgCount() != null && Integer.parseInt(org.getChildOrgCount()) > 0) {
                        // The breadcrumb grows before the request, so the success callback sees a
                        // non-root path and shows the turn-back control.
                        pathStr = pathStr + "/" + org.getId();
                        Log.i("info", "+ pathstr=" + pathStr);
                        getOrgData(org.getId());
                        pathOrgStr = pathOrgStr + "/" + org.getName();
                        Log.i("info", "+ pathOrgStr=" + pathOrgStr);
                        tvOrgName.setText(org.getName());
                    } else {
                        showCustomToast("无子机构");
                    }

                }
            });

            holder.memberCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to the people view at once and loads the org's employees, including
                    // those in sub-orgs. turnback undoes these visibility changes.
                    if (org.getEmpCount() > 0) {
                        tvOrgName.setVisibility(View.GONE);
                        tvSubtitle.setVisibility(View.INVISIBLE);
                        tvCounttitle.setVisibility(View.GONE);
                        orgListView.setVisibility(View.GONE);
                        peoplelistView.setVisibility(View.VISIBLE);
                        tvTurnback.setVisibility(View.VISIBLE);
                        getOrgPeopleData(org.getId(), "");
                    } else {
                        showCustomToast("机构下无人员");
                    }
                }
            });
            //监听checkBox并根据原来的状态来设置新的状态
            holder.orgCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled when onClick runs, so isChecked gives the
                    // new state.
                    boolean checked = ((CheckBox) v).isChecked();
                    if (checked) {
                        getIsSelected().put(position, true);
                        addSelectObj(org);
                    } else {
                        getIsSelected().put(position, false);
                        removeSelectObj(org);
                    }
                }
            });
            //根据isSelected来设置checkbox的选中状况
            holder.orgCb.setChecked(getIsSelected().get(position));

            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView memberCount;
            public TextView org;
            public TextView subOrg;
            public CheckBox orgCb;
        }

        /**
         * A linear scan by id, so placeholders that hold only an id still match.
         */
        private boolean getSelectStatus(Organization org) {
            boolean flag = false;
            Iterator it = selectedOrgs.iterator();
            while (it.hasNext()) {
                if (((Organization) it.next()).getId().equals(org.getId())) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }

        /**
         * 已经选中的个数
         *
         * @return
         */
        public int getSelectedCount() {
            // Counts ticked rows on the current level only, not people and not orgs on other
            // levels.
            int cnt = 0;
            for (int i = 0; i < list.size(); i++) {
                if (getSelectStatus(list.get(i))) {
                    cnt = cnt + 1;
                }
            }
            return cnt;
        }

        /**
         * 设置全选
         */
        public void selectAll() {
            // Only the per-row tick map changes before the rows redraw.
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, true);
            }
            notifyDataSetChanged();
        }

        /**
         * 设置全不选
         */
        public void unSelectAll() {
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The select button returns selectedOrgs under "selected" and the total under "cnt" with
     * RESULT_OK, then closes. The turn-back label goes up one level.
     */
    @OnClick({R.id.selected_btn, R.id.tv_turnback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selected_btn:
                Intent intent = new Intent();
                // selectedOrgs is an ArrayList, so the Serializable cast holds.
                intent.putExtra("selected", (Serializable) selectedOrgs);
                intent.putExtra("cnt", selectedCnt);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_turnback:
                turnback();
                break;
        }
    }
}
