/*
 * Lets the user choose which employees of an organisation, within a college, are assigned to a
 * role user, and submits that choice. onCreate reads the ids from the intent and, only with a
 * non-empty collegeId, binds the views and calls getManagerUserIds. That request fills empIds and
 * stuIds with the already assigned ids and only on success starts getOrgPeopleData, so the
 * checkboxes render against the saved selection. Pull-to-refresh, paging and a filter screen
 * reached through startActivityForResult all feed getOrgPeopleData, which fills the list the
 * adapter shows. Ticking a row edits empIds, and submit posts stuIds followed by empIds as one
 * JSON array.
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
import com.brabeno.app.activity.Administrator.EmployeeConditionActivity;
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
 * 选择组织结构人员
 */

public class DistributeSelectOrgEmpActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.auth_list)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Created in initViews over the same list instance, so later list edits only need
     * notifyDataSetChanged.
     */
    private OrgPeopleAdapter adapter ;
    /**
     * Typed as Object so rows can be OrganStudentBean or OrganEmployeeBean; getOrgPeopleData only
     * ever adds OrganEmployeeBean.
     */
    private List<Object> list = new ArrayList<Object>();


    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String roleUserId= "";//角色用户id

    /**
     * Null until onCreate; a missing or empty extra makes the activity finish before any request.
     */
    private String collegeId = null;
    private String collegeName = "";
    private String orgName = "";
    private String orgId = "";
    /**
     * 1-based page sent as curPage; reset to 1 by onRefresh and advanced by onLoadMore while it is
     * below totalPage.
     */
    private int pageNum=1;
    /**
     * Set from each response's body.totalPage; optInt yields 0 when the key is missing, and then
     * onLoadMore reports no more data because 1 < 0 fails.
     */
    private int totalPage = 1;
    /**
     * Employee ids currently selected, seeded from the server and edited by the row checkboxes;
     * its size is the count shown on the submit button.
     */
    private ArrayList<String> empIds = new ArrayList<>();
    /**
     * Student ids loaded from the server; this screen never edits them, but they are always
     * included on submit.
     */
    private ArrayList<String> stuIds = new ArrayList<>();

    private int selectCount = 0;

    private final int REQUEST_CONDITION_SEARCH = 500;
    /**
     * Last bundle returned by the filter screen, sent back to it on the next open.
     */
    private Bundle conditionBundle = null;
    //查询参数
    private String empNo = "";
    /**
     * Each criterion is added to the employee query only when non-empty.
     */
    private String name = "";
    private String sex = "";
    private String age = "";
    private String phone = "";
    private String peoples = "";
    private String nativePlace = "";
    private String politicalStatus = "";
    private String maritalStatus = "";
    private String employeeType = "";
    private String employeeStatus = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_select_org_emp);

        // getStringExtra returns null for absent keys; of these values only collegeId is checked.
        roleUserId = getIntent().getStringExtra("roleUserId");
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgName = getIntent().getStringExtra("orgName");
        orgId = getIntent().getStringExtra("orgId");


        // Without a collegeId the screen shows an error toast and finishes before any view is
        // bound or request sent.
        if (!TextUtils.isEmpty(collegeId)){
            initViews();
            getManagerUserIds();
        }else {
            showCustomToast("参数传递错误");
            this.finish();
        }
    }
    private void initViews(){
        // Binding must precede the setText calls below, since the view fields are null until then.
        ButterKnife.bind(this);
        titleTxt.setText(orgName);
        titleBottom.setText(collegeName);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // This activity receives the pull-to-refresh and load-more callbacks.
        listView.setXListViewListener(this);
        adapter = new OrgPeopleAdapter(context, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)){
            // Going back to page 1 makes the response handler clear the list before adding rows.
            pageNum=1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getOrgPeopleData(orgId);
        }else{
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs right after the request is queued, not when it returns, so the pull
        // header closes while the progress indicator covers the wait.
        listView.stopRefresh();
    }
    @Override
    public void onLoadMore(){
        if(NetworkState.hasInternet(this)){
            // With totalPage 3, two pulls load pages 2 and 3; a third shows the no-more-data toast
            // and leaves pageNum at 3.
            if(pageNum < totalPage){
                pageNum++;
                getOrgPeopleData(orgId);
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footer is stopped at once whether or not a request was sent.
        listView.stopLoadMore();
    }

    /** 获取角色用户在当前学院当前机构下已选的人员ID
     */
    private void getManagerUserIds() {
        // Offline, only a toast shows and nothing loads, because this request is what starts the
        // first page load.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS;
            params.addQueryStringParameter("orgId",orgId);
            params.addQueryStringParameter("collegeId",collegeId);
            // The role user's id is sent here, not the logged-in user's.
            params.addQueryStringParameter("userId",roleUserId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        // Any other code shows the code and message and does not go on to
                        // getOrgPeopleData.
                        if (code == 200){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                            UserCollegeOrgUserIdVo vo = JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(),UserCollegeOrgUserIdVo.class);
                            List<String> ids = vo.getEmpIds();
                            List<String> ids2 = vo.getStuIds();
                            // Clearing first makes a repeated call replace the selection rather
                            // than add to it; a null or empty id list leaves the set empty.
                            empIds.clear();
                            if (ids!=null && ids.size()>0){
                                empIds.addAll(ids);
                            }
                            stuIds.clear();
                            if (ids2!=null && ids2.size()>0){
                                stuIds.addAll(ids2);
                            }
                            // The count covers employee ids only, although student ids are
                            // submitted as well.
                            btnSubmit.setText("提交(已选"+empIds.size()+"人)");
                            // The progress indicator stays up here; getOrgPeopleData shows it
                            // again and its own callback stops it.
                            getOrgPeopleData(orgId);
                        }else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A parse error only hides the progress; the user gets no message.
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

        }else {
            showCustomToast("网络未连接");
        }
    }

    /** 获取机构员工列表
     * @param organizationId 机构ID
     */
    private void getOrgPeopleData(String organizationId) {
        // Offline, the current list is left as it is and only a toast shows.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.SEARCH_EMPLOYEE;
            params.addQueryStringParameter("organizationId",organizationId);
            params.addQueryStringParameter("collegeId",collegeId);

            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // userId here is the logged-in user, unlike the role user sent by getManagerUserIds.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // 工号
            if(!TextUtils.isEmpty(empNo)){
                params.addQueryStringParameter("empNo",empNo);
            }
            //姓名
            if(!TextUtils.isEmpty(name)){
                params.addQueryStringParameter("name",name);
            }
            //性别
            if(!TextUtils.isEmpty(sex)){
                params.addQueryStringParameter("sex",sex);
            }
            //年龄
            if(!TextUtils.isEmpty(age)){
                params.addQueryStringParameter("age",age);
            }

            //电话号码
            if(!TextUtils.isEmpty(phone)){
                params.addQueryStringParameter("phone",phone);
            }
            //民族
            if(!TextUtils.isEmpty(peoples)){
                params.addQueryStringParameter("peoples",peoples);
            }
            //籍贯
            if(!TextUtils.isEmpty(nativePlace)){
                params.addQueryStringParameter("nativePlace",nativePlace);
            }

            //政治面貌
            if(!TextUtils.isEmpty(politicalStatus)){
                params.addQueryStringParameter("politicalStatus",politicalStatus);
            }
            //婚姻状况
            if(!TextUtils.isEmpty(maritalStatus)){
                params.addQueryStringParameter("maritalStatus",maritalStatus);
            }
            //员工类型
            if(!TextUtils.isEmpty(employeeType)){
                params.addQueryStringParameter("employeeType",employeeType);
            }
            //员工状态
            if(!TextUtils.isEmpty(employeeStatus)){
                params.addQueryStringParameter("employeeStatus",employeeStatus);
            }
            params.addQueryStringParameter("containSub","true");
            // curPage is the page number as text, for example "2" after one load-more.
            params.addQueryStringParameter("curPage",""+pageNum);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        if (code == 200){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                            // Read before the rows so onLoadMore's bound is current for the next
                            // call.
                            totalPage = jsonObject1.optInt("totalPage");
                            JSONArray jsonList = jsonObject1.getJSONArray("list");
                            stopProcess();
                            // Page 1 replaces the list and later pages append, so after pages 1
                            // and 2 the list holds both pages' rows.
                            if(pageNum==1){
                                list.clear();
                            }
                            // A null or empty result adds nothing, but on page 1 the list has
                            // already been cleared, so the view empties.
                            List<OrganEmployeeBean> beans = JSONBuilder.getBuilder().jsonToObjects(jsonList.toString(),OrganEmployeeBean.class);
                            if (beans!=null && beans.size()>0){
                                list.addAll(beans);
                            }

                            // One notify covers both the clear and the appended rows, since the
                            // adapter reads the shared list.
                            adapter.notifyDataSetChanged();

                        }else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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

        }else {
            showCustomToast("网络未连接");
        }
    }


    // 多项选择
    class OrgPeopleAdapter extends BaseAdapter{

        private LayoutInflater inflater = null;
        private Context context;
        /**
         * Same instance as the activity's list, so getCount and getItem follow every clear and add
         * made there.
         */
        private List<Object> list;

        public OrgPeopleAdapter(Context context, List<Object> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int itemid) {
            return list.get(itemid);
        }

        @Override
        public long getItemId(int itemid) {
            // Every row reports id 0; nothing here relies on row ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row inflates and binds a ViewHolder stored as its tag,
            // while a reused row takes that holder back, so each field below must be set again for
            // the new position.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.org_people_list_item,parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // The checkbox is always shown, but only employee rows get a checked state and a
            // listener below.
            holder.cb.setVisibility(View.VISIBLE);
            Object object = list.get(position);

            if(object instanceof OrganStudentBean){
                // 学生
                final OrganStudentBean student = (OrganStudentBean) object;
                // Shows the 1-based position, so position 0 displays 1.
                holder.index.setText((position+1)+"");
                holder.idno.setText(student.getStudentNo() );
                holder.name.setText(student.getName());//学生姓名
                holder.sfzh_tv.setText(student.getIdentityNo() != null ? "身份证号:"+  student.getIdentityNo() : "身份证号:");
                // A sex value of "1" picks the second label; null or any other value picks the
                // first.
                holder.sex.setText(((student.getSex()==null || !student.getSex().equals("1"))?"男":"女"));

                holder.admin.setVisibility(View.GONE);

                if (student.getImageUrl()!=null && !"".equals(student.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                }else{
                    holder.portrait.setVisibility(View.GONE);
                }
                if(!student.isOfficial()){
                    holder.notofficial.setVisibility(View.VISIBLE);
                }else{
                    holder.notofficial.setVisibility(View.GONE);
                }
                if (student.getUserId()!=null && !"".equals(student.getUserId())) {
                    holder.taixueuser.setVisibility(View.VISIBLE);//注册用户
                }else {
                    holder.taixueuser.setVisibility(View.GONE);//注册用户
                }

                holder.persontype.setBackgroundResource(R.drawable.ico_student);//学生标识
                // A missing or empty birthday shows a dash instead of calling getAgeByBirthday.
                if(student.getBirthday()!=null && !"".equals(student.getBirthday())){
                    holder.age.setText(getAgeByBirthday(student.getBirthday())+"");
                }else{
                    holder.age.setText("-");
                }
                if(student.getOrganization()!=null){
                    holder.dep.setText(student.getOrganization().getName());//所属机构
                }else{
                    holder.dep.setText("");
                }
                holder.gh_xh_tv.setText(student.getStudentNo() != null ?
                        "学号:"+student.getStudentNo() : "学号:");
            }else if(object instanceof OrganEmployeeBean){
                // 老师
                final OrganEmployeeBean oeb = (OrganEmployeeBean) object;
                holder.index.setText((position+1)+"");
                holder.idno.setText(oeb.getEmployeeCode());
                holder.name.setText(oeb.getName());
                holder.sfzh_tv.setText(oeb.getIdentityNo() != null ? "身份证号:"+  oeb.getIdentityNo() : "身份证号:");
                // Same sex mapping as for students: only "1" picks the second label.
                holder.sex.setText(((oeb.getSex()==null || !oeb.getSex().equals("1"))?"男":"女"));

                if(oeb.isAdmin()){
                    holder.admin.setVisibility(View.VISIBLE);//管理员
                }else {
                    holder.admin.setVisibility(View.GONE);
                }
                if (oeb.getImageUrl()!=null && !"".equals(oeb.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                }else{
                    holder.portrait.setVisibility(View.GONE);
                }
                if(!oeb.isOfficial()){
                    holder.notofficial.setVisibility(View.VISIBLE);
                }else{
                    holder.notofficial.setVisibility(View.GONE);
                }
                if (oeb.getUserId()!=null && !"".equals(oeb.getUserId())) {
                    holder.taixueuser.setVisibility(View.VISIBLE);//注册用户
                }else {
                    holder.taixueuser.setVisibility(View.GONE);//注册用户
                }

                holder.persontype.setBackgroundResource(R.drawable.ico_employee);//老师标识
                if(oeb.getBirthday()!=null && !"".equals(oeb.getBirthday())){
                    holder.age.setText(getAgeByBirthday(oeb.getBirthday())+"");
                }else{
                    holder.age.setText("-");
                }
                if(oeb.getOrganization()!=null){
                    holder.dep.setText(oeb.getOrganization().getName());//部门
                }else{
                    holder.dep.setText("");//部门
                }
                holder.gh_xh_tv.setText(oeb.getEmployeeCode() != null ?
                        "工号:"+ oeb.getEmployeeCode() : "工号:");

                // Setting the checked state in both branches stops a recycled row from showing the
                // previous person's tick.
                if (empIds!=null){
                    if (empIds.contains(oeb.getId())){
                        // 选择的人员
                        holder.cb.setChecked(true);
                    }else {
                        holder.cb.setChecked(false);
                    }
                }

                // A fresh listener replaces the old one on each bind and captures this row's oeb;
                // when onClick runs the box has already toggled, so isChecked is the new state.
                holder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((CheckBox) v).isChecked())//添加
                        {
                            addEmp(position,oeb);
                        } else//删除
                        {
                            removeEmp(position,oeb);
                        }
                    }
                });
            }
            return convertView;
        }
        class ViewHolder {
            @Bind(R.id.item_cb)
            CheckBox cb;
            @Bind(R.id.item_index)
            TextView index;
            @Bind(R.id.item_idno)
            TextView idno;
            @Bind(R.id.item_name)
            TextView name;//姓名
            @Bind(R.id.item_admin)
            ImageView admin;
            @Bind(R.id.item_portrait)
            ImageView portrait;

            @Bind(R.id.item_notofficial)
            ImageView notofficial;
            @Bind(R.id.item_taixueuser)
            ImageView taixueuser;

            @Bind(R.id.item_type)
            ImageView persontype;

            @Bind(R.id.item_sex)
            TextView sex;//性别
            @Bind(R.id.item_gap)
            TextView gap;
            @Bind(R.id.item_age)
            TextView age;
            @Bind(R.id.sfzh_tv)
            TextView sfzh_tv;//身份证号
            @Bind(R.id.gh_xh_tv)
            TextView gh_xh_tv;
            @Bind(R.id.item_dep)
            TextView dep;

            /**
             * Binding in the constructor fills every field before getView first uses the holder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**  点击事件：返回、筛选条件、提交选择的结果
     */
    @OnClick({R.id.leftButton,R.id.rightText, R.id.btn_submit})
    public void onViewClicked(View view) {
        // A single handler serves the three click listeners and chooses the action by view id.
        switch (view.getId()) {
            case R.id.leftButton:
                this.finish();
                break;
            case R.id.right_text:
                // Opens the filter screen; its result arrives in onActivityResult under
                // REQUEST_CONDITION_SEARCH.
                Intent intent = new Intent(context, EmployeeConditionActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("orgName", orgName);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("fromPermission",true);
                // The previous bundle is sent only after a filter has been applied once.
                if(conditionBundle!=null){
                    intent.putExtra("bundle", conditionBundle);
                }
                startActivityForResult(intent, REQUEST_CONDITION_SEARCH);
                break;

            case R.id.btn_submit:
                // Students come first, then employees; this local list hides the adapter's list
                // field and leaves both id sets unchanged.
                List<String> list = new ArrayList<>();
                list.addAll(stuIds);
                list.addAll(empIds);
                doSubmit(list);
                break;
        }
    }

    private void doSubmit(List<String> list) {
        // Unlike the loaders, no network check runs first; a failed send ends in onFailure.
        showProcess();
        //设置学校机构的使用者
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("roleUserId", roleUserId);
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("orgId", orgId);
        // The ids travel in a JSON body while token, users, college and organisation stay in the
        // query string.
        params.setHeader("Content-Type", "application/json");

        try {
            // The ids array from toJson is wrapped as the value of "ids"; nothing stops an empty
            // selection from being sent.
            params.setBodyEntity(new StringEntity("{\"ids\":"+JSONBuilder.getBuilder().toJson(list)+"}", "utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(list).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SET_USER_COLLEGE_ORG_USER , params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","submit permission college org user set **************************"+responseInfo.result);

                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Unlike the optInt calls elsewhere, getInt throws when code is missing, which
                    // lands in the catch below.
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    if(code == 200){
                        showCustomToast("设置成功");
                        // Returns RESULT_OK to the starting activity before closing.
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));

                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with data from the filter screen applies new criteria.
        if(requestCode==REQUEST_CONDITION_SEARCH && resultCode==RESULT_OK && data!=null){
            conditionBundle = data.getBundleExtra("bundle");
            // Each criterion is overwritten, so one cleared on the filter screen drops out of the
            // next query; age is not read here and keeps its old value.
            empNo = conditionBundle.getString("empNo");
            name = conditionBundle.getString("name");
            sex = conditionBundle.getString("sex");
            phone = conditionBundle.getString("phone");
            peoples = conditionBundle.getString("peoples");
            nativePlace = conditionBundle.getString("nativePlace");
            politicalStatus = conditionBundle.getString("politicalStatus");
            maritalStatus = conditionBundle.getString("maritalStatus");
            employeeType = conditionBundle.getString("employeeType");
            employeeStatus = conditionBundle.getString("employeeStatus");
            // onRefresh resets to page 1, so the filtered rows replace the list.
            onRefresh();
        }
    }





    /**
     * The position argument is not used; removal is by id, and remove(Object) drops the first
     * match.
     */
    private void removeEmp(int position, OrganEmployeeBean oeb) {
        if (empIds.contains(oeb.getId())){
            empIds.remove(oeb.getId());
        }
        // Updating the label after every change keeps the shown count equal to empIds.size().
        btnSubmit.setText("提交(已选"+empIds.size()+"人)");
    }

    private void addEmp(int position, OrganEmployeeBean oeb) {
        // The contains check keeps ids unique, so ticking the same person again does not raise the
        // count.
        if (!empIds.contains(oeb.getId())){
            empIds.add(oeb.getId());
        }
        btnSubmit.setText("提交(已选"+empIds.size()+"人)");
    }


}
