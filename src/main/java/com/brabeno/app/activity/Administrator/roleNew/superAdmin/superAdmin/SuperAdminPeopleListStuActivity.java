/*
 * Lists the students of one organization within a college in a paged pull-to-refresh list, lets
 * the user tick eligible students, and submits their user ids to make them college administrators.
 * onCreate reads the college and organization from the Intent, and onResume calls onRefresh.
 * onRefresh resets to page 1 and calls getData to replace the list, while onLoadMore advances the
 * page and calls getMoreData to append. Both loaders rebuild checkedList, which the adapter reads
 * for each row to enable or disable its checkbox. Ticked rows are kept in selectUsers, which the
 * title-bar button turns into an IdsVo for setCollegeAdmin.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.StudentInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.IdsVo;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.RoleForUser;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminPeopleListStuActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    private XSwipeMenuListView listView;
    private List<OrganStudentBean> list = new ArrayList<>();
    private String collegeId = null;
    private String collegeName = "";
    private String orgId;
    private String orgName;
    /**
     * currentPage is the page last requested. onLoadMore raises it before the request, and
     * getMoreData lowers it again when a page fails or comes back empty, so it stays at the last
     * page actually appended. totalPage is overwritten by every successful response.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private StudentAdapter adapter;
    private PopupWindow mPopupWindow;
    /**
     * Holds one single-entry map per row of list, keyed by that row's index, so
     * checkedList.get(i).get(i) gives row i's state. It must be rebuilt whenever list changes, or
     * getView would read a stale or missing entry.
     */
    private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<>();//复选框控制数据
    /**
     * Beans whose checkbox is ticked. The list is kept across refreshes and pages, and its order
     * becomes the order of the ids sent on submit.
     */
    private ArrayList<OrganStudentBean> selectUsers = new ArrayList<>();//选中的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_admin_people_list_stu);
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        // Without a collegeId the screen shows an error toast and closes, and the list setup and
        // titles are skipped.
        if (collegeId == null || "".equals(collegeId)){
            showCustomToast("参数传递错误");
            finish();
        }else{
            initViews();
            setTitle("学生");
            setBottomTitle(orgName);
        }
        setRightTitle("提交");//此处设置标题栏右侧文字
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from a student screen starts again at
        // page 1 with fresh data.
        onRefresh();
    }


    private void initViews() {
        listView = (XSwipeMenuListView)findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new StudentAdapter(context,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Clicked positions run one ahead of list indices, so position 1 maps to
                // list.get(0). The whole bean is passed in the Intent together with collegeId.
                final OrganStudentBean org = list.get(position - 1);
                Intent intent = new Intent(context,StudentInforActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("OrganStudentBean",org);
                startActivity( intent);
            }
        });
    }

    /**
     * Requests page currentPage (1 after onRefresh) of students for orgId, with sub-organizations
     * included through containSub, and replaces list with the result. On code 200 it reads
     * body.totalPage and body.list. Any other code shows the code and message, and a JSON error
     * only hides the progress indicator, leaving list as it was.
     */
    private void getData() {
        if(NetworkState.hasInternet(this)){
                    showProcess();
                    HttpUtils utils = HttpTools.getHttpUtils();
                    RequestParams params = HttpTools.getRequestParams();
                    String url = Config.GET_STUDENT_BY_ORGID;
                    params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                    params.addQueryStringParameter("orgId", orgId);
                    params.addQueryStringParameter("collegeId", collegeId);
                    params.addQueryStringParameter("containSub", "true");
                    params.addQueryStringParameter("curPage", currentPage + "");
                    utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String resultStr = responseInfo.result.toString();
                            listView.stopRefresh();
                            try {
                                JSONObject result = new JSONObject(resultStr);
                                if (result.optInt("code") == 200) {
                                    JSONObject jsonObject = result.getJSONObject("body");
                                    totalPage = jsonObject.optInt("totalPage");
                                    JSONArray array  = jsonObject.getJSONArray("list");
                                    Log.i("info","list->"+jsonObject.toString());
                                    List<OrganStudentBean> list2 = JSONBuilder.getBuilder().jsonToObjects(array.toString(),OrganStudentBean.class);
                                    stopProcess();
                                    // Clearing before adding means that a null or empty page
                                    // leaves the list empty instead of still showing old rows.
                                    list.clear();

                                    if (list2 != null && list2.size() != 0){

                                        list.addAll(list2);
                                    }

                                    adapter.notifyDataSetChanged();
                                    setListViewHeightBasedOnChildren(listView);
                                    //给复选框数据默认值
                                    checkedList.clear();
                                    // A row is checkable only if it has a non-empty userId,
                                    // isTaixueUser is true, and none of its roles has roleId "0".
                                    // For example, roles "3" then "0" set canCheck to true and
                                    // then back to false. A row with a userId and no roles is
                                    // checkable, and a row without a userId keeps the default
                                    // false.
                                    if (list != null && list.size()>0){
                                        for(int i=0;i<list.size();i++){
                                            CheckBoxState cbs = new CheckBoxState();
                                            cbs.setChecked(false);
                                            String userId = list.get(i).getUserId();
                                            if (userId != null && !"".equals(userId)){
                                                if (list.get(i).isTaixueUser()){
                                                    if (list.get(i).getRoles() != null && list.get(i).getRoles().size() >0){
                                                        cbs.setCanCheck(true);
                                                        for (RoleForUser r: list.get(i).getRoles()){
                                                            if ("0".equals(r.getRoleId())){
                                                                cbs.setCanCheck(false);
                                                            }
                                                        }
                                                    }else{
                                                        cbs.setCanCheck(true);

                                                    }
                                                }else{
                                                    cbs.setCanCheck(false);
                                                }
                                            }

                                            // Each map holds only key i, which matches the lookup
                                            // checkedList.get(position).get(position) in getView.
                                            Map<Integer,CheckBoxState> map = new HashMap<>();
                                            map.put(i,cbs);
                                            checkedList.add(map);
                                        }
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(result.optInt("code") + " " + result.optString("message"));
                                }

                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            listView.stopRefresh();
                            showCustomToast("获取数据失败");
                        }
                    });
                }else {
                    showCustomToast("网络未连接");
                }
    }

    /**
     * Sends the same request as getData for the already incremented currentPage, but appends the
     * rows instead of replacing them. After appending, it rebuilds checkedList over the whole list
     * from row 0 with the same eligibility rules, so its indices stay aligned with list.
     */
    private void getMoreData() {
        if(NetworkState.hasInternet(this)){
                showProcess();
                HttpUtils utils = HttpTools.getHttpUtils();
                RequestParams params = HttpTools.getRequestParams();
                String url = Config.GET_STUDENT_BY_ORGID;
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("orgId", orgId);
                params.addQueryStringParameter("collegeId", collegeId);
                params.addQueryStringParameter("containSub", "true");
                params.addQueryStringParameter("curPage", currentPage+"");
                utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String resultStr = responseInfo.result.toString();
                        listView.stopLoadMore();
                        try {
                            JSONObject result = new JSONObject(resultStr);
                            if (result.optInt("code") == 200) {
                                JSONObject jsonObject = result.getJSONObject("body");
                                totalPage = jsonObject.optInt("totalPage");
                                JSONArray array  = jsonObject.getJSONArray("list");
                                Log.i("info","list->"+jsonObject.toString());
                                List<OrganStudentBean> list2 = JSONBuilder.getBuilder().jsonToObjects(array.toString(),OrganStudentBean.class);
                                stopProcess();
                                if (list2 != null && list2.size() > 0){
                                    list.addAll(list2);
                                    adapter.notifyDataSetChanged();
                                    //给复选框数据默认值
                                    checkedList.clear();
                                    if (list != null && list.size()>0){
                                        for(int i=0;i<list.size();i++){
                                            CheckBoxState cbs = new CheckBoxState();
                                            cbs.setChecked(false);
                                            String userId = list.get(i).getUserId();
                                            if (userId != null && !"".equals(userId)){
                                                if (list.get(i).isTaixueUser()){
                                                    if (list.get(i).getRoles() != null && list.get(i).getRoles().size() >0){
                                                        cbs.setCanCheck(true);
                                                        for (RoleForUser r: list.get(i).getRoles()){
                                                            if ("0".equals(r.getRoleId())){
                                                                cbs.setCanCheck(false);
                                                            }
                                                        }
                                                    }else{
                                                        cbs.setCanCheck(true);

                                                    }
                                                }else{
                                                    cbs.setCanCheck(false);
                                                }
                                            }

                                            Map<Integer,CheckBoxState> map = new HashMap<>();
                                            map.put(i,cbs);
                                            checkedList.add(map);
                                        }
                                    }
                                }else{
                                    // Undoes the increment made by onLoadMore. With currentPage 2
                                    // and totalPage 3, onLoadMore requests page 3; if that page is
                                    // empty, currentPage returns to 2, so the next pull asks for
                                    // page 3 again.
                                    currentPage--;
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                currentPage--;
                                stopProcess();
                                showCustomToast(result.optInt("code") + " " + result.optString("message"));
                            }

                        } catch (JSONException e) {
                            // A parse error also rolls the page back, so a later pull retries the
                            // same page rather than skipping it.
                            currentPage--;
                            stopProcess();
                            listView.stopLoadMore();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        currentPage--;
                        stopProcess();
                        listView.stopLoadMore();
                        showCustomToast("获取数据失败");
                    }
                });
        }else {
            showCustomToast("网络未连接");
        }
    }


    @Override
    public void onRefresh() {

        // Only a connected device resets to page 1. With no network the current rows and page
        // number stay untouched.
        if(NetworkState.hasInternet(this)){
            currentPage = 1;
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            Date date = new Date();
            String dateString = format.format(date);
            listView.setRefreshTime(dateString);
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs as soon as the request is sent, not when it completes; the response
        // callback calls it again.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            // More pages are loaded only while totalPage exceeds currentPage. With totalPage 1,
            // the first page is also the last, and pulling only shows the no-more-data toast.
            if(totalPage > currentPage){
                currentPage += 1;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        // Collects the userId of every selected bean in selection order. If nothing is selected,
        // it shows a toast and sends nothing.
        List<String> list = new ArrayList<>();
        if (selectUsers != null && selectUsers.size() > 0){
            for (OrganStudentBean o:selectUsers){
                list.add(o.getUserId());
            }
            IdsVo idsVo = new IdsVo();
            idsVo.setIds(list);
            setCollegeAdmin(idsVo);
        }else{
            showCustomToast("请先选择人员");
        }
    }

    /**
     * 设置学院管理员
     */
    private void setCollegeAdmin(IdsVo vo) {
        // The ids go in a JSON POST body, while userId (taken from USERINFO rather than
        // TOKENINFO), tokenId and collegeId go in the query string. If encoding the body fails,
        // the request is still sent without a body.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.setHeader("Content-Type", "application/json");
        try {
            String body = JSONBuilder.getBuilder().toJson(vo);
            params.setBodyEntity(new StringEntity(body, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, Config.SET_COLLEGE_ADMIN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (200 == json.optInt("code")) {
                        stopProcess();
                        showCustomToast("设置成功！");
                        // On success the screen opens SuperAdminRoleListActivity and finishes
                        // itself, so going back does not return to this list.
                        startActivity(new Intent(SuperAdminPeopleListStuActivity.this, SuperAdminRoleListActivity.class));
                        finish();
                    } else {
                        stopProcess();
                        showCustomToast("设置失败，错误码：" + json.optInt("code") + "，错误信息：" + json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("设置失败，错误信息：" + s);
            }
        });
    }


    /**
     * Renders rows from the same list instance the activity fills, so calling notifyDataSetChanged
     * after each load is enough to show the changes. getItemId returns 0 for every row.
     */
    class StudentAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<OrganStudentBean> list;

        public StudentAdapter(Context context,List<OrganStudentBean> list){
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
            ViewHolder holder = null;
            if(convertView==null){
                convertView = inflater.inflate(R.layout.item_role_people_with_roles_and_colleges, parent,false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
                holder.tvRoleName = (TextView) convertView.findViewById(R.id.tvRoleName);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.tvCollegeCount = (TextView) convertView.findViewById(R.id.tvCollegeCount);
                holder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
                holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
                holder.cb_select = (CheckBox) convertView.findViewById(R.id. cb);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            if (list != null){
                final OrganStudentBean organStudentBean = list.get(position);
                // The name is shown underlined in blue via HTML. Tapping it opens the basic-info
                // screen with isSaveButtonVisible set to false and the bean's own collegeId,
                // separately from the row click, which opens StudentInforActivity.
                holder.name.setText(Html.fromHtml("<font color=#5599e5 "+ "><u>"+organStudentBean.getName()+"</u></font>"));
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,StudentBasicInforActivity.class);
                        intent.putExtra("collegeId",organStudentBean.getCollegeId());
                        intent.putExtra("OrganStudentBean",organStudentBean);
                        intent.putExtra("isSaveButtonVisible",false);
                        startActivity(intent);

                    }
                });
                holder.admin.setVisibility(View.GONE);
                if (organStudentBean.getImageUrl() != null && !"".equals(organStudentBean.getImageUrl())){
                    holder.portrait.setVisibility(View.VISIBLE);
                }else{
                    holder.portrait.setVisibility(View.GONE);
                }
                if (!organStudentBean.isOfficial()){
                    holder.notofficial.setVisibility(View.VISIBLE);
                }else{
                    holder.notofficial.setVisibility(View.GONE);
                }
                if (organStudentBean.getUserId() == null || "".equals(organStudentBean.getUserId())){
                    holder.taixueuser.setVisibility(View.GONE);
                }else{
                    holder.taixueuser.setVisibility(View.VISIBLE);
                }
                holder.persontype.setBackgroundResource(R.drawable.ico_student);

                // When the first role's roleId is "0", the college count shows "全部". Otherwise it
                // shows getRoleCollegeCount with "个" appended, so 3 becomes "3个". Only the first
                // role is examined, both here and for the role name below.
                if (organStudentBean != null && organStudentBean.getRoles() != null && organStudentBean.getRoles().size() > 0 && !TextUtils.isEmpty(organStudentBean.getRoles().get(0).getRoleId()) && organStudentBean.getRoles().get(0).getRoleId().equals("0")){
                    holder.tvCollegeCount.setText("全部");
                }else{
                    holder.tvCollegeCount.setText(organStudentBean.getRoleCollegeCount()+"个");
                }
                if (organStudentBean.getRoles() != null && organStudentBean.getRoles().size() > 0){
                    holder.tvRoleName.setText(organStudentBean.getRoles().get(0).getRoleName());
                }else{
                    holder.tvRoleName.setText("未设置");
                }
                // Whether the box is ticked comes from selectUsers, not from CheckBoxState, so it
                // is recomputed each time the row is bound.
                boolean isChecked = organStudentBean != null && selectUsers != null && selectUsers.contains(organStudentBean);

                holder.cb_select.setChecked(isChecked);
                //复选框能否点击
                boolean b = true;
                // When checkedList is empty, the checkbox stays enabled. Otherwise this depends on
                // checkedList having an entry at position, which both loaders provide by building
                // one entry per row.
                if (checkedList != null && checkedList.size() > 0){
                    Map<Integer,CheckBoxState> map = checkedList.get(position);
                    CheckBoxState cbs = map.get(position);
                    b = cbs.isCanCheck();
                }
                holder.cb_select.setEnabled(b);
                // Both branches set the background explicitly, because a recycled row may still
                // carry the drawable from the other state.
                if (b) {
                    //可点击时清除背景
                    holder.cb_select.setBackgroundDrawable(null);
                } else {
                    holder.cb_select.setBackgroundDrawable(SuperAdminPeopleListStuActivity.this.getResources().getDrawable(R.drawable.check_box_cannotchecked));
                }
                // The listener toggles based on the state captured when the row was bound.
                // notifyDataSetChanged then rebinds every row, so the captured flag matches
                // selectUsers again before the next tap.
                final boolean finalIsChecked = isChecked;
                holder.cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalIsChecked){
                            //已经选择的时候点击,移除
                            selectUsers.remove(organStudentBean);
                        }else{
                            //添加
                            selectUsers.add(organStudentBean);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
        /**
         * Caches a row's views in its tag, so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView name;
            public ImageView portrait;
            public ImageView admin;
            public ImageView notofficial,taixueuser;
            public ImageView persontype;
            public TextView tvRoleName;
            public TextView gap;
            public TextView age,tvCollegeCount;
            public LinearLayout ll_select;
            public LinearLayout linearLayout1;
            public CheckBox cb_select;
        }
    }
    /**
     * Per-row checkbox flags built by the loaders. getView reads only canCheck, while which rows
     * are ticked is taken from selectUsers.
     */
    class CheckBoxState {
        //复选框是否选中
        private boolean isChecked = false;
        //复选框是否可用
        private boolean isCanCheck = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }
    }
}
