/*
 * Lets a super administrator pick employees of a college organization and submit them as college
 * administrators. onCreate checks the intent extras, builds the list and search box, then getData
 * fetches the employees into list and builds a matching checkedList of per-row eligibility. The
 * adapter shows either the full list or a name-filtered copy. It marks a row checked when the
 * employee is in selectUsers, and it disables the box using the checkedList entry found by the
 * row's index in the full list. Tapping a box adds or removes the employee in selectUsers, and the
 * title-bar submit button posts their user ids through setCollegeAdmin.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.IdsVo;
import com.brabeno.app.model.OrganEmployeeBean;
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

/**
 *  超管--选择教工并设置为学校管理员（多选）
 */

public class SuperAdminPeopleListEmpActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{
    private String TAG = SuperAdminPeopleListEmpActivity.class.getSimpleName();
    /**
     * Required: onCreate shows an error toast and finishes when this extra is null or empty, and
     * both requests send it as a query parameter.
     */
    private String collegeId;
    private XSwipeMenuListView listView;
    private RoleOrgPeopleAdapter adapter;
    private EditText etSearch;
    /**
     * One single-entry map per loaded employee. Entry i is keyed by i, so getView reads it as
     * get(i).get(i), where i is the row's index in the full loaded list; entries must be rebuilt
     * in the same order as the full loaded list.
     */
    private List<Map<Integer,CheckBoxState>> checkedList = new ArrayList<>();
    /**
     * The full loaded list, replaced wholesale on every successful fetch. The search filter and
     * getView's index lookup both read this field, so they always see the latest load.
     */
    private List<OrganEmployeeBean> list = new ArrayList<>();
    /**
     * Set only by onRefresh and cleared when a response or failure arrives, so a second pull
     * cannot start another fetch while one is running.
     */
    private boolean isRefresh = false;
    private boolean isSelect = false;
    private String orgId = ""; //组织id
    private String orgName = "";
    private String defaultCollegeName;
    /**
     * The single record of which employees are selected, seeded from the "selectUsers" extra so
     * earlier choices carry over. getView reads it to tick boxes, and onClick submits it.
     */
    private ArrayList<OrganEmployeeBean> selectUsers = new ArrayList<>(); //被选中的人
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_org_people_list);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        defaultCollegeName = getIntent().getStringExtra("defaultCollegeName");

        selectUsers = (ArrayList<OrganEmployeeBean>) getIntent().getSerializableExtra("selectUsers");
        if(selectUsers==null){
            selectUsers = new ArrayList<>();
        }

        collegeId = getIntent().getStringExtra("collegeId");
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        // The title and bottom title change only when an orgId is also given; without one, the
        // screen keeps its default title but still loads.
        if(collegeId!=null&&!"".equals(collegeId)){
            initViews();
            if(orgId!=null&&!"".equals(orgId)){
                setBottomTitle(orgName);
                setTitle("教工");
            }
        }else{
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        setRightTitle("提交");

        getData(orgId);
    }

    private void initViews(){
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        // The adapter starts with a reference to the same list object; the third argument is
        // accepted but not stored by the constructor.
        adapter = new RoleOrgPeopleAdapter(context,list,false);
        listView.setAdapter(adapter);
        setListViewHeightBasedOnChildren(listView);
        etSearch = (EditText) findViewById(R.id.filter_edit);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //关键字查询
                List<OrganEmployeeBean> list1 = new ArrayList<>();
                // Filters against the full list on each keystroke, not the currently shown rows.
                // Deleting characters therefore widens the match again, e.g. typing "Li" then
                // removing "i" matches every name containing "L".
                for(OrganEmployeeBean u: list){
                    if(u!=null && u.getName().contains(s)){
                        list1.add(u);
                    }
                }

                adapter.setList(list1);
                // Whitespace-only or empty input restores the full list, replacing the filtered
                // copy that was set just above.
                if(TextUtils.isEmpty(s.toString().trim())){
                    adapter.setList(list);
                }
                setListViewHeightBasedOnChildren(listView);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void getData(String orgId){
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            String url = Config.GET_ALL_EMPLOYEE_BY_ORGID;
            requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("collegeId", collegeId);
            requestParams.addQueryStringParameter("orgId", orgId);
            // containSub=true asks the server to include employees of sub-organizations as well as
            // the given orgId.
            requestParams.addQueryStringParameter("containSub", "true");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams,new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String json = objectResponseInfo.result.toString();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        // Only code 200 replaces the data. Any other code leaves the previous list
                        // and checkedList as they were and shows the server's code and message.
                        if (jsonObject.optInt("code") == 200){
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            // Reassigning the field here does not update the adapter by itself,
                            // which is why setList is called below with the new reference.
                            list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), OrganEmployeeBean.class);
                            stopProcess();
                            if(list==null||list.size()==0){
                                showCustomToast("没有人员数据噢（>_<）");
                            }
                            adapter.setList(list);
                            setListViewHeightBasedOnChildren(listView);
                            // Rebuilt in the same order as list so entry i describes list.get(i);
                            // a stale entry would enable or disable the wrong rows.
                            checkedList.clear();
                            if(list!=null&&list.size()>0){
                                for(int i = 0;i<list.size();i++){
                                    CheckBoxState temp = new CheckBoxState();
                                    //默认不选中
                                    temp.setChecked(false);

                                    // CheckBoxState starts with canCheck false, so an employee
                                    // without a userId stays uncheckable without any assignment in
                                    // the empty branch.
                                    String userId = list.get(i).getUserId();
                                    if(userId==null||"".equals(userId)){
                                        //无账号，保持默认不能勾选
                                    }else if(list.get(i).isTaixueUser()){
                                        // An employee with roles is checkable unless any role has
                                        // roleId "0". For example, roles "3" and "0" give false,
                                        // while roles "3" and "5" give true.
                                        if(list.get(i).getRoles()!=null&&list.get(i).getRoles().size()>0){
                                            temp.setCanCheck(true);
                                            for(RoleForUser role:list.get(i).getRoles()){
                                                if("0".equals(role.getRoleId())){
                                                    temp.setCanCheck(false);
                                                }
                                            }
                                        }else{
                                            // An employee with no roles at all is checkable.
                                            temp.setCanCheck(true);
                                        }
                                    }else {
                                        // Employees for whom isTaixueUser() is false cannot be
                                        // checked even if they have a userId.
                                        temp.setCanCheck(false);
                                    }
                                    Map<Integer,CheckBoxState> map = new HashMap<>();
                                    map.put(i,temp);
                                    checkedList.add(map);
                                }
                            }
                        }else{
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                        }

                        // Ends the pull-refresh animation only for fetches started by onRefresh;
                        // the initial load in onCreate leaves isRefresh false.
                        if(isRefresh){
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
                    // Clears the refresh flag on failure too, otherwise onRefresh would refuse
                    // every later pull.
                    if(isRefresh){
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            // Ignores a pull while a refresh is already waiting for its response.
            if(!isRefresh){
                isRefresh = true;
                // Stamps the pull header with the local time of the request, for example "03-07
                // 14:05:09".
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getData(orgId);
            }
        }else{
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Loading more is disabled in initViews, and getData always loads the whole organization
        // at once, so this only stops the footer and reports that there is nothing more.
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
    }

    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        //点击提交
        List<String> ids = new ArrayList<>();
        // Submits every selected employee, including any passed in through the intent that are not
        // in the current list.
        if(selectUsers!=null&&selectUsers.size()>0){
            for(OrganEmployeeBean e:selectUsers){
                ids.add(e.getUserId());
            }
            IdsVo idsVo = new IdsVo();
            idsVo.setIds(ids);
            setCollegeAdmin(idsVo);
        }else{
            showCustomToast("请先选择人员");
        }
    }
    private void setCollegeAdmin(IdsVo idsVo){
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        // The acting user's id and token go in the query string, and the chosen ids go in the JSON
        // body.
        requestParams.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId",collegeId);
        requestParams.setHeader("Content-Type","application/json");
        try {
            // IdsVo is serialized to JSON as UTF-8 to match the Content-Type header set just
            // above.
            requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(idsVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        String url = Config.SET_COLLEGE_ADMIN;
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(objectResponseInfo.result);
                    // On success it opens the role list and finishes this screen, so the back
                    // button does not return to the submitted selection.
                    if(200 == jsonObject.optInt("code")){
                        stopProcess();
                        showCustomToast("设置成功！");
                        startActivity(new Intent(SuperAdminPeopleListEmpActivity.this, SuperAdminRoleListActivity.class));
                        finish();

                    }else{
                        stopProcess();
                        showCustomToast("设置失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("设置失败，错误信息："+s);
            }
        });
    }



    /**
     * Draws one employee per row from whichever list it currently holds, either the full list or a
     * filtered copy, while reading selection and eligibility from the activity's fields.
     */
    class RoleOrgPeopleAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater = null;
        private List<OrganEmployeeBean> list;

        public RoleOrgPeopleAdapter(Context c, List<OrganEmployeeBean> list, boolean isShowChecked) {
            inflater = LayoutInflater.from(c);
            this.context = c;
            this.list = list;
        }

        /**
         * Swaps the reference without copying and redraws at once, so later changes to the passed
         * list show up on the next redraw.
         */
        public void setList(List<OrganEmployeeBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row identity comes from the position only.
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and looks up views only for new rows; recycled rows reuse the holder kept
            // in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_role_people_with_roles_and_colleges, parent,
                        false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
                viewHolder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                viewHolder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                viewHolder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                viewHolder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                viewHolder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
                viewHolder.tvRoleName = (TextView) convertView.findViewById(R.id.tvRoleName);
                viewHolder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                viewHolder.age = (TextView) convertView.findViewById(R.id.item_age);
                viewHolder.tvCollegeCount = (TextView) convertView.findViewById(R.id.tvCollegeCount);
                viewHolder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
                viewHolder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
                viewHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (list == null) {
                return convertView;
            }
            final OrganEmployeeBean item = list.get(position);
            // Shows the name underlined in blue HTML to mark it as a link to the detail screen.
            viewHolder.name.setText(Html.fromHtml("<font color=#5599e5><u>"+item.getName()+"</u></font>"));
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the employee's basic information screen with the save button hidden,
                    // passing the employee object and its own collegeId.
                    startActivity(new Intent(context, TeacherBasicInforActivity.class)
                            .putExtra("collegeId", item.getCollegeId())
                            .putExtra("OrganEmployeeBean",item)
                            .putExtra("isSaveButtonVisible",false)
                    );
                }
            });
            viewHolder.admin.setVisibility(View.GONE);

            if ((item.getImageUrl() != null) && !("".equals(item.getImageUrl()))) {
                viewHolder.portrait.setVisibility(View.VISIBLE);
            } else {
                viewHolder.portrait.setVisibility(View.GONE);
            }

            if (!item.isOfficial()) {
                viewHolder.notofficial.setVisibility(View.VISIBLE);
            } else {
                viewHolder.notofficial.setVisibility(View.GONE);
            }

            if ((item.getUserId() != null) && !("".equals(item.getUserId()))) {
                viewHolder.taixueuser.setVisibility(View.VISIBLE);
            } else {
                viewHolder.taixueuser.setVisibility(View.GONE);
            }
            // Every row gets the same type icon whatever the employee's kind.
            viewHolder.persontype.setBackgroundResource(R.drawable.ico_student);

            //显示角色管理的学校
            if(item!=null&&item.getRoles()!=null&&item.getRoles().size()>0&&!TextUtils.isEmpty(item.getRoles().get(0).getRoleId())&&item.getRoles().get(0).getRoleId().equals("0")){
                // Reached when the first role's id is "0". Only the first role is checked here,
                // whereas getData blocks selection when any role has id "0".
                viewHolder.tvCollegeCount.setText("全部");
            }else {
                viewHolder.tvCollegeCount.setText(item.getRoleCollegeCount()+"个");
            }

            // Shows the first role's name only; with no roles it shows the not-set label.
            if (item == null || item.getRoles()==null || item.getRoles().size()<=0) {
                viewHolder.tvRoleName.setText("未设置");
            }else {
                viewHolder.tvRoleName.setText(item.getRoles().get(0).getRoleName());
            }
            boolean isChecked = false;
            if (item != null) {
                // Membership uses List.contains, so whether a passed-in employee matches a loaded
                // row depends on OrganEmployeeBean's equals.
                if (selectUsers != null && selectUsers.contains(item)) {
                    isChecked = true;
                }
            }
            viewHolder.cb_select.setChecked(isChecked);

            // Defaults to checkable when checkedList has not been built yet or the item is not in
            // the full list.
            boolean isCanCheck = true;
            if(checkedList!=null&&checkedList.size()>0){
                // Looks up the position in the full list, not the row position, so a filtered row
                // still finds its own checkedList entry. For example, if the second of five
                // employees is the only match, position is 0 but index is 1.
                int index = SuperAdminPeopleListEmpActivity.this.list.indexOf(item);
                if(index>=0){
                    // Each map holds a single key equal to its own position in checkedList, so
                    // both lookups use the same index.
                    isCanCheck = checkedList.get(index).get(index).isCanCheck();
                }
            }
            viewHolder.cb_select.setEnabled(isCanCheck);

            // A checkable box has its background cleared, and a disabled one shows the
            // cannot-check drawable. Both cases are set explicitly because recycled rows keep the
            // previous row's background.
            if(isCanCheck){
                viewHolder.cb_select.setBackgroundDrawable(null);
            }else{
                viewHolder.cb_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
            }

            // Captures the selection state drawn at bind time. A click then toggles membership in
            // selectUsers rather than trusting the CheckBox's own toggled state.
            final boolean finalIsChecked = isChecked;
            viewHolder.cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(finalIsChecked){
                        selectUsers.remove(item);
                    }else{
                        selectUsers.add(item);
                    }
                    // Redrawing rebinds every visible row, so the box is reset from selectUsers
                    // and the listener captures the new state for the next tap.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView name; // 名称
            public TextView tvRoleName; // 职务
            public TextView gap; // 间隔
            public TextView age;
            public ImageView admin; // 管理员
            public ImageView persontype; // 人员类型
            public ImageView portrait; // 头像
            public ImageView notofficial; // 非（新增）正式用户
            public ImageView taixueuser; // 正式用户
            public TextView tvCollegeCount;
            public LinearLayout ll_select;
            public LinearLayout linearLayout1;
            public CheckBox cb_select;
        }
    }
    /**
     * Per-employee eligibility built by getData and read by getView.
     */
    class CheckBoxState{
        private boolean isChecked = false; //是否被勾选
        /**
         * Defaults to false, so employees count as uncheckable unless getData enables them.
         */
        private boolean isCanCheck = false;//是否可以被勾选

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
