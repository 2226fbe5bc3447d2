/*
 * Lets an administrator choose which students of one organization under a college receive a
 * manager permission for the user passed in as roleUserId. After onCreate checks the extras,
 * getManagerUserIds loads the student and employee ids already granted, and only on success does
 * it chain into getOrgPeopleData, which pages matching students into a list shared with the
 * adapter. A row is checked when its id is in stuIds, and checkbox clicks add or remove ids there
 * while the submit label shows the count. Submitting posts stuIds followed by empIds, and filters
 * returned by the condition search restart paging from page 1.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.Administrator.StudentConditionActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserCollegeOrgUserIdVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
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
 * 分配院系管理员权限时,选择院系学生
 */
public class DistributeSelectOrgStuActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.ib_back)
    ImageButton leftButton;

    @Bind(R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.title_bottom)
    TextView titleBottom;

    @Bind(R.id.tv_right)
    TextView rightText;

    @Bind(R.id.auth_list)
    XSwipeMenuListView listView;

    @Bind(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Backing store shared by reference with the adapter; the fetch callback clears it on page 1,
     * appends each page, then calls notifyDataSetChanged.
     */
    private List<Object> list = new ArrayList<>();

    /**
     * Id of the user receiving the permission; it is sent as userId when loading existing grants
     * and as roleUserId on submit.
     */
    private String roleUserId = "";

    /**
     * Required extra: onCreate finishes the activity when it is null or empty.
     */
    private String collegeId = null;
    private String collegeName="";

    private String orgName="";

    private String orgId = "";

    /**
     * Page requested next by getOrgPeopleData; onRefresh resets it to 1 and onLoadMore advances it
     * only while it is below totalPage.
     */
    private int pageNum = 1;

    /**
     * Last totalPage reported by the server; optInt yields 0 when the key is absent, which makes
     * onLoadMore report that there is no more data.
     */
    private int totalPage = 1;

    private OrgPeopleAdapter adapter;

    /**
     * Employee ids already granted, loaded by getManagerUserIds; nothing on this screen edits
     * them, but they are submitted after the student ids.
     */
    private ArrayList<String> empIds = new ArrayList<>();

    /**
     * Selected student ids, seeded from the server and edited by addStu and removeStu, whose
     * contains checks keep each id at most once.
     */
    private ArrayList<String> stuIds = new ArrayList<>();

    private int selectCount = 0;

    private final int REQUEST_CONDITION_SEARCH = 500;

    /**
     * Last filter bundle returned by the condition search; it is handed back as the bundle extra
     * when that screen is opened again.
     */
    private Bundle conditionBundle = null;

    /**
     * Search filters; a null or empty value leaves the matching query parameter out of the student
     * search.
     */
    private String studentNo = "";
    private String name = "";
    private String sex = "";
    private String age = "";
    private String phone = "";
    private String peoples = "";
    private String nativePlace = "";
    private String politicalStatus = "";
    private String maritalStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_select_org_stu);
        roleUserId = getIntent().getStringExtra("roleUserId");
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgName = getIntent().getStringExtra("orgName");
        orgId = getIntent().getStringExtra("orgId");
        // Without collegeId no request can be scoped, so the views are not bound and the activity
        // closes after a toast.
        if (!TextUtils.isEmpty(collegeId)){
            initViews();
            // Students are not loaded here directly: they are fetched only after the existing
            // grants arrive, so rows can show their checked state.
            getManagerUserIds();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        // Binding must come before the setText calls and listener setup below, because the fields
        // are null until then.
        ButterKnife.bind(this);
        titleTxt.setText(orgName);
        titleBottom.setText(collegeName);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter keeps this same list instance, which is why the fetch code mutates list
        // rather than replacing it.
        adapter = new OrgPeopleAdapter(context, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)){
            // Resetting to page 1 makes the next successful response clear the list instead of
            // appending to it.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getOrgPeopleData(orgId);
        }else{
            showCustomToast("当前无可用网络");
        }
        // The pull header is closed at once; the request finishes asynchronously and shows its own
        // progress dialog.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)){
            // Example: with totalPage 3, loads run for pageNum 1→2 and 2→3; at pageNum 3 the toast
            // shows and nothing is requested.
            if (pageNum < totalPage){
                pageNum += 1;
                getOrgPeopleData(orgId);
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    private void getManagerUserIds(){
        if (NetworkState.hasInternet(this)){
            // On success the progress dialog stays up, because getOrgPeopleData, chained below, is
            // the call that closes it.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS;
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("userId", roleUserId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.optInt("code") == 200){
                            JSONObject body = object.getJSONObject("body");
                            UserCollegeOrgUserIdVo vo = JSONBuilder.getBuilder().jsonToObject(body.toString(), UserCollegeOrgUserIdVo.class);
                            List<String> empIds = vo.getEmpIds();
                            List<String> stuIds = vo.getStuIds();
                            // Both lists are cleared before adding, so a repeated call replaces
                            // the grants rather than merging them; a null or empty list from the
                            // server leaves them empty.
                            DistributeSelectOrgStuActivity.this.empIds.clear();
                            if (empIds != null && empIds.size() > 0){
                                DistributeSelectOrgStuActivity.this.empIds.addAll(empIds);
                            }
                            DistributeSelectOrgStuActivity.this.stuIds.clear();
                            if (stuIds != null && stuIds.size() > 0){
                                DistributeSelectOrgStuActivity.this.stuIds.addAll(stuIds);
                            }
                            // The label counts students only; employee ids are not included in the
                            // count even though they are submitted.
                            btnSubmit.setText("提交(已选" + DistributeSelectOrgStuActivity.this.stuIds.size() + "人)");
                            // People are loaded only after the grants are known; on a non-200 code
                            // or a parse error this chain stops and the list stays empty.
                            getOrgPeopleData(orgId);
                        }else{
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * 获取院系人员信息
     */
    private void getOrgPeopleData(String orgCode){
        // The search is scoped by orgCode, sent as faculty, together with collegeId. It is
        // authenticated with the current user's token and id and narrowed by whichever filter
        // fields are non-empty.
        if (NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
            String url = Config.SEARCH_STUDENT;
            params.addQueryStringParameter("faculty", orgCode);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            if (!TextUtils.isEmpty(studentNo)){
                params.addQueryStringParameter("studentNo", studentNo);
            }
            if (!TextUtils.isEmpty(name)){
                params.addQueryStringParameter("name", name);
            }
            if (!TextUtils.isEmpty(sex)){
                params.addQueryStringParameter("sex", sex);
            }
            if (!TextUtils.isEmpty(age)){
                params.addQueryStringParameter("age", age);
            }
            if (!TextUtils.isEmpty(phone)){
                params.addQueryStringParameter("phone", phone);
            }
            if (!TextUtils.isEmpty(peoples)){
                params.addQueryStringParameter("peoples", peoples);
            }
            if (!TextUtils.isEmpty(nativePlace)){
                params.addQueryStringParameter("nativePlace", nativePlace);
            }
            if (!TextUtils.isEmpty(politicalStatus)){
                params.addQueryStringParameter("politicalStatus", politicalStatus);
            }
            if (!TextUtils.isEmpty(maritalStatus)){
                params.addQueryStringParameter("maritalStatus", maritalStatus);
            }
            params.addQueryStringParameter("containSub", "true");
            // curPage comes from pageNum, which the callers set before calling; this method never
            // changes it.
            params.addQueryStringParameter("curPage",pageNum + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.optInt("code") == 200){
                            JSONObject body = object.getJSONObject("body");
                            // totalPage is read again on every page, so onLoadMore checks against
                            // the server's latest count.
                            totalPage = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            stopProcess();
                            // Only page 1 replaces the rows; later pages append, so the row index
                            // shown by the adapter keeps counting across pages.
                            if (pageNum == 1){
                                list.clear();
                            }
                            List<OrganStudentBean> studentList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrganStudentBean.class);
                            // A null or empty page adds nothing but still notifies the adapter, so
                            // an empty first page leaves the list empty.
                            if (studentList != null && studentList.size() > 0){
                                list.addAll(studentList);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    @OnClick({R.id.ib_back, R.id.tv_right, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id: the back button closes the screen, the right-hand
        // text opens the condition search, and the submit button sends the selection.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // The college id and fromPermission go to the search screen, plus the previous
                // bundle when an earlier search returned one; the result comes back in
                // onActivityResult.
                Intent intentConditionSearch = new Intent(context, StudentConditionActivity.class);
                intentConditionSearch.putExtra("collegeId", collegeId);
                intentConditionSearch.putExtra("fromPermission", true);
                if (conditionBundle != null) {
                    intentConditionSearch.putExtra("bundle", conditionBundle);
                }
                startActivityForResult(intentConditionSearch, REQUEST_CONDITION_SEARCH);
                break;
            case R.id.btn_submit:
                // Students come first, then the unchanged employee grants. For example, stuIds
                // [s1, s2] and empIds [e1] submit s1, s2, e1. An empty combined list is sent as
                // is.
                List<String> list = new ArrayList<>();
                list.addAll(stuIds);
                list.addAll(empIds);
                //提交
                doSubmit(list);
                break;
        }
    }

    /**
     * Renders each item according to its runtime type; the list reference is the activity's own,
     * so the adapter holds no copy of the data.
     */
    class OrgPeopleAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        private Context context;
        private List<Object> list;

        public OrgPeopleAdapter(Context context, List<Object> list){
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            // Rows are recycled: a new view gets a holder stored as its tag, and a reused view
            // returns that holder, so each field set below overwrites what the previous item left
            // in the row.
            if(convertView==null){
                convertView = inflater.inflate(R.layout.org_people_list_item, parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cb.setVisibility(View.VISIBLE);
            final Object obj =  list.get(position);
            if(obj instanceof OrganStudentBean){
                final OrganStudentBean bean = (OrganStudentBean) obj;
                // The index is 1-based by list position, so rows on page 2 continue after page 1's
                // count.
                holder.index.setText((position + 1) + "");
                holder.idno.setText(bean.getStudentNo());
                holder.name.setText(bean.getName());
                holder.sfzh_tv.setText(bean.getIdentityNo() != null ? "身份证号:" + bean.getIdentityNo() : "身份证号:");
                // A sex value of "1" shows 女; any other value, including null, shows 男.
                holder.sex.setText(bean.getSex() != null && ( bean.getSex()).equals("1") ? "女" : "男");
                // Student rows never show the admin badge; only the employee branch reads isAdmin.
                holder.admin.setVisibility(View.GONE);
                if(bean.getImageUrl() != null && !"".equals(bean.getImageUrl())){
                    holder.portrait.setVisibility(View.VISIBLE);
                }else{
                    holder.portrait.setVisibility(View.GONE);
                }
                if(!bean.isOfficial()){
                    holder.notofficial.setVisibility(View.VISIBLE);
                }else{
                    holder.notofficial.setVisibility(View.GONE);
                }
                if(bean.getUserId() != null && !"".equals(bean.getUserId())){
                    holder.taixueuser.setVisibility(View.VISIBLE);
                }else{
                    holder.taixueuser.setVisibility(View.GONE);
                }
                holder.persontype.setBackgroundResource(R.drawable.ico_student);

                // Age is computed from the birthday string; a null or empty birthday shows a dash
                // instead.
                if(bean.getBirthday() != null && !"".equals(bean.getBirthday())){
                    holder.age.setText(getAgeByBirthday(bean.getBirthday()) + "");
                }else{
                    holder.age.setText("-");
                }
                if(bean.getOrganization() != null){
                    holder.dep.setText(bean.getOrganization().getName());
                }else{
                    holder.dep.setText("");
                }
                holder.gh_xh_tv.setText(bean.getStudentNo() != null ? "学号:" + bean.getStudentNo() : "学号:");

                // The checkbox state is set again on every bind from stuIds, so a recycled row
                // does not keep another student's check.
                if(stuIds != null){
                    if(stuIds.contains(bean.getId())){
                        holder.cb.setChecked(true);
                    }else{
                        holder.cb.setChecked(false);
                    }
                }
                // A fresh listener on each bind captures this row's bean. The box has already
                // toggled when onClick runs, so isChecked gives the new state.
                holder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        if (cb.isChecked()) {
                            addStu(position, bean);
                        }else{
                            removeStu(position, bean);
                        }
                    }
                });

            }else if(obj instanceof OrganEmployeeBean){
                // Employee rows use the employee code for both the id column and the labelled 工号
                // line, and they show the admin badge from isAdmin.
                OrganEmployeeBean bean = (OrganEmployeeBean) obj;
                holder.index.setText((position + 1) + "");
                holder.idno.setText(bean.getEmployeeCode());
                holder.name.setText(bean.getName());
                holder.sfzh_tv.setText(bean.getIdentityNo() != null ? "身份证号:" + bean.getIdentityNo() : "身份证号:");
                holder.sex.setText(bean.getSex() != null && (bean.getSex()).equals("1") ? "女" : "男");
                if(bean.isAdmin()){
                    holder.admin.setVisibility(View.VISIBLE);
                }else{
                    holder.admin.setVisibility(View.GONE);
                }
                if(bean.getImageUrl() != null && !"".equals(bean.getImageUrl())){
                    holder.portrait.setVisibility(View.VISIBLE);
                }else{
                    holder.portrait.setVisibility(View.GONE);
                }
                if(!bean.isOfficial()){
                    holder.notofficial.setVisibility(View.VISIBLE);
                }else{
                    holder.notofficial.setVisibility(View.GONE);
                }
                if(bean.getUserId() != null && !"".equals(bean.getUserId())){
                    holder.taixueuser.setVisibility(View.VISIBLE);
                }else{
                    holder.taixueuser.setVisibility(View.GONE);
                }
                holder.persontype.setBackgroundResource(R.drawable.ico_employee);

                if(bean.getBirthday() != null && !"".equals(bean.getBirthday())){
                    holder.age.setText(getAgeByBirthday(bean.getBirthday()) + "");
                }else{
                    holder.age.setText("-");
                }
                if(bean.getOrganization() != null){
                    holder.dep.setText(bean.getOrganization().getName());
                }else{
                    holder.dep.setText("");
                }
                holder.gh_xh_tv.setText(bean.getEmployeeCode() != null ? "工号:" + bean.getEmployeeCode() : "工号:");

            }
            return convertView;
        }


        /**
         * Holds one row's views, bound by the generated binder when getView creates the holder.
         */
        class ViewHolder{
            @Bind(R.id.item_cb)
            CheckBox cb;//复选框
            @Bind(R.id.item_index)
            TextView index;//序号
            @Bind(R.id.item_idno)
            TextView idno;//工号or学号
            @Bind(R.id.item_name)
            TextView name;//姓名
            @Bind(R.id.item_admin)
            ImageView admin;//管理员
            @Bind(R.id.item_portrait)
            ImageView portrait;//是否设置头像
            @Bind(R.id.item_notofficial)
            ImageView notofficial;//非正式人员
            @Bind(R.id.item_taixueuser)
            ImageView taixueuser;//泰学用户
            @Bind(R.id.item_type)
            ImageView persontype;//人员类型
            @Bind(R.id.item_sex)
            TextView sex;//性别
            @Bind(R.id.item_gap)
            TextView gap;//年龄间隔
            @Bind(R.id.item_age)
            TextView age;//年龄
            @Bind(R.id.sfzh_tv)
            TextView sfzh_tv;//身份证号
            @Bind(R.id.gh_xh_tv)
            TextView gh_xh_tv;//工号 or 学号
            @Bind(R.id.item_dep)
            TextView dep;//部门

            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 提交数据
     */
    private void doSubmit(List<String> list){
        // Auth and scope go as query parameters and the id list as a JSON body. The progress
        // dialog is closed on each path that ends the request: success, error code, parse error
        // and failure.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("roleUserId", roleUserId);
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("orgId", orgId);
        params.setHeader("Content-Type", "application/json");
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {}

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "submit permission college org user set **************************" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt throws when code is absent, which lands in the catch that only closes
                    // the dialog.
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    if (200 == code) {
                        showCustomToast("设置成功");
                        // RESULT_OK tells the caller that the grants changed before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        showCustomToast(jsonObject.optInt("code")+" : " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        };
        // The body is a JSON object whose ids key holds whatever JSONBuilder.toJson produces for
        // the combined list.
        String json = "{\"ids\":" + JSONBuilder.getBuilder().toJson(list) + "}";
        try {
            params.setBodyEntity(new StringEntity(json,"utf-8"));
            android.util.Log.i("info", JSONBuilder.getBuilder().toJson(list).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SET_USER_COLLEGE_ORG_USER, params, requestCallBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the condition search that carries data is handled; a
        // cancelled search keeps the current filters and rows.
        if (requestCode == REQUEST_CONDITION_SEARCH && resultCode == RESULT_OK && data != null) {
            conditionBundle = data.getBundleExtra("bundle");
            // Each filter is overwritten from the bundle; a missing key makes it null, which
            // leaves that parameter out of the next query.
            studentNo = conditionBundle.getString("studentNo");
            name = conditionBundle.getString("name");
            sex = conditionBundle.getString("sex");
            phone = conditionBundle.getString("phone");
            peoples = conditionBundle.getString("peoples");
            nativePlace = conditionBundle.getString("nativePlace");
            politicalStatus = conditionBundle.getString("politicalStatus");
            maritalStatus = conditionBundle.getString("maritalStatus");
            // onRefresh resets to page 1, so the filtered results replace the current rows.
            onRefresh();
        }
    }

    /**
     * Removes the student's id if it is present and updates the count on the submit label;
     * unchecking an id that is not selected changes only the label text.
     */
    private void removeStu(int position, OrganStudentBean bean){
        if (stuIds.contains(bean.getId())) {
            stuIds.remove(bean.getId());
        }
        btnSubmit.setText("提交(已选" + stuIds.size() + "人)");
    }

    private void addStu(int position, OrganStudentBean bean){
        // The contains check keeps stuIds free of duplicates, so the label shows the number of
        // distinct selected students; for example, with 2 selected, checking a third shows
        // 提交(已选3人).
        if (!stuIds.contains(bean.getId())) {
            stuIds.add(bean.getId());
        }
        btnSubmit.setText("提交(已选" + stuIds.size() + "人)");
    }
}
