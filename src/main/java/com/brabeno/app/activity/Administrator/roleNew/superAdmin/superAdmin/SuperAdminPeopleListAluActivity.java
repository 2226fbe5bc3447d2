/*
 * Lists the people of one college, filtered by an industry value, and lets the user tick some of
 * them. It then posts the ticked user ids to set them as college administrators. The college id,
 * college name and industry arrive as Intent extras. onResume triggers onRefresh, which resets to
 * page 1 and calls getData, while onLoadMore advances the page and calls getMoreData. Both loaders
 * fill the list that AlumniAdapter renders and rebuild checkedList, which getView reads to enable
 * each row's check box. Ticks collect in selectUsers, which onClick turns into an IdsVo for
 * setCollegeAdmin.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.IdsVo;
import com.brabeno.app.model.RoleForUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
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
 * <p><strong>学院全部的人</strong></p>
 */
public class SuperAdminPeopleListAluActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {
    
    /**
     * Created in initViews, which only runs when a collegeId was passed in.
     */
    private XSwipeMenuListView listView;
    /**
     * Shared by reference with AlumniAdapter: getData replaces its contents, getMoreData appends
     * to it, and notifyDataSetChanged redraws the rows.
     */
    private List<AlumniInfo> list = new ArrayList<AlumniInfo>();
    private AlumniAdapter adapter;
    
    /**
     * Required; onCreate finishes the screen when it is null or empty.
     */
    private String collegeId = null;
    private String collegeName = "";
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    
    /**
     * Sent as curPage, starting at 1. onRefresh resets it to 1, onLoadMore increments it before
     * getMoreData, and getMoreData's failure paths decrement it back.
     */
    private int currentPage = 1;// 当前页
    /**
     * Taken from body.totalPage of each successful response. With totalPage 3, pages 1, 2 and 3
     * can be fetched, and a fourth pull only shows the no-more-data toast.
     */
    private int totalPage = 1;// 总页数

    /**
     * Replaced by a new window on each showTitleMenu call.
     */
    private PopupWindow mPopupWindow;// 弹窗的对象
    
    /**
     * Holds one single-entry map per list row, keyed by the row's own index, so row i is read as
     * checkedList.get(i).get(i). It is rebuilt from scratch after every successful page load so
     * its size matches list.
     */
    private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<Map<Integer, CheckBoxState>>();
    
    /**
     * Holds the rows the user ticked. getView checks a box when this list contains the row's
     * AlumniInfo, and onClick sends their user ids.
     */
    private ArrayList<AlumniInfo> selectUsers = new ArrayList<AlumniInfo>();
    
    /**
     * Industry filter from the Intent, also sent as the industry query parameter of both list
     * requests.
     */
    private String industry;
    
    /**
     * Reads the Intent extras, sets the titles and builds the list. Data is not loaded here but in
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_people_mgr_alu_main);
        // Binding must follow setContentView so that tvTitlebarTitle and the right title click
        // resolve against this layout.
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        industry = getIntent().getStringExtra("industry");
        this.setTitle(industry);
        this.setBottomTitle(collegeName);
        // setTitle(industry) runs first. For "-1" the title is overwritten with an unconfigured
        // label; any other value goes through transValue(5, ...) into tvTitlebarTitle.
        if(!TextUtils.isEmpty(industry) && industry.equals("-1")){
            this.setTitle("未配置");
        }else{
            transValue(5, tvTitlebarTitle, industry);
        }
        // A missing collegeId ends the screen before initViews, so listView is never created.
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
        }
        // Labels the right title view, whose click is bound to onClick.
        setRightTitle("提交");
    }
    
    /**
     * Reloads page 1 each time the screen comes to the front, dropping appended pages and
     * rebuilding checkedList, while selectUsers keeps its entries.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }
    
    /**
     * Collects the user id of every ticked row into an IdsVo. With nothing ticked it only shows a
     * prompt and sends no request.
     */
    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        List<String> ids = new ArrayList<>();
        if(selectUsers!=null && selectUsers.size()>0){
            for(AlumniInfo info : selectUsers){
                ids.add(info.getUserId());
            }
            IdsVo vo = new IdsVo();
            vo.setIds(ids);
            setCollegeAdmin(vo);
        }else{
            showCustomToast("请先选择人员");
        }
        
    }
    
    /**
     * POSTs the ids as a UTF-8 JSON body to Config.SET_COLLEGE_ADMIN. The query carries userId and
     * tokenId from the logged-in user and the current collegeId. A code of 200 opens
     * SuperAdminRoleListActivity; any other code shows the server's code and message, and a failed
     * request shows the error text.
     */
    private void setCollegeAdmin(IdsVo vo){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",collegeId);
        // The header declares the JSON body that is set just below.
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(vo), "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.SET_COLLEGE_ADMIN, params, new RequestCallBack<String>() {
                    
                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogForYJP.i(TAG, "setCollegeAdmin-->onSuccess: " + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Success is judged by the code field in the JSON, not by the HTTP
                            // status. A missing code reads as 0 through optInt and counts as
                            // failure.
                            if(200 == object.optInt("code")){
                                stopProcess();
                                showCustomToast("设置成功！");
                                startActivity(new Intent(SuperAdminPeopleListAluActivity.this,SuperAdminRoleListActivity.class));
                                // Finishing after starting the role list takes this screen off the
                                // back stack.
                                finish();
                            }else {
                                stopProcess();
                                showCustomToast("设置失败，错误码：" + object.optInt("code") + "，错误信息：" +object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopProcess();
                        }
                    }
                    
                    @Override
                    public void onFailure(HttpException e,
                            String s) {
                        LogForYJP.i(TAG, "setCollegeAdmin-->onFailure: " + s);
                        stopProcess();
                        showCustomToast("设置失败，错误信息："+s);
                    }
                });
    }
    
    /**
     * 初始化界面
     */
    private void initViews() {
        // Both pull-to-refresh and load-more are enabled, with this activity as the listener, so
        // pulls arrive at onRefresh and onLoadMore.
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);// 下拉刷新设置监听事件
        // The adapter holds the same list object that the loaders fill, so they must update it in
        // place rather than assign a new list.
        adapter = new AlumniAdapter(context, list);
        listView.setAdapter(adapter);
        
    }
    
    /**
     * 获取数据
     */
    private void getData() {
        // Loads page currentPage, which is 1 after onRefresh, and replaces the whole list with it.
        // Without network it only shows a toast.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_LIST_BY_INDUSTRY;
            params.addQueryStringParameter("industry", industry);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("curPage", currentPage + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<Object>() {
                        
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            // The pull-to-refresh header is closed as soon as any response
                            // arrives, before parsing.
                            listView.stopRefresh();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONObject body = object
                                            .getJSONObject("body");
                                    // optInt yields 0 when totalPage is absent, which makes
                                    // onLoadMore report that there is no more data.
                                    totalPage = body.optInt("totalPage");
                                    JSONArray jsonArray = body
                                            .getJSONArray("list");
                                    Log.i("info", "list->" + body.toString());
                                    List<AlumniInfo> mList = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    jsonArray.toString(),
                                                    AlumniInfo.class);
                                    stopProcess();
                                    // Clearing before adding means a null or empty page leaves an
                                    // empty list rather than stale rows.
                                    list.clear();
                                    if (mList != null && mList.size() != 0) {
                                        list.addAll(mList);
                                    }
                                    adapter.notifyDataSetChanged();
                                    
                                    // 初始化所有的checkbox
                                    checkedList.clear();
                                    // Each row starts unchecked and not checkable. It becomes
                                    // checkable only with a non-empty userId, and any role whose
                                    // roleId is "0" turns that off again. For example, a user with
                                    // roles "3" and "0" ends up disabled.
                                    for (int index = 0; index < list.size(); index++) {
                                        CheckBoxState cbs = new CheckBoxState();
                                        cbs.setChecked(false);
                                        if(list!=null && list.size()>index-1 && list.get(index)!=null){
                                            String userId = list.get(index).getUserId();
                                            if(userId!=null && !"".equals(userId)){
                                                cbs.setCanCheck(true);
                                            }
                                        }
                                        if(list!=null && list.size()>index-1 && list.get(index)!=null && list.get(index).getRoles()!=null && list.get(index).getRoles().size()>0){
                                            for(RoleForUser rfu : list.get(index).getRoles()){
                                                if(rfu!=null && !TextUtils.isEmpty(rfu.getRoleId()) && rfu.getRoleId().equals("0")){//超级管理员不允许增加或修改
                                                    cbs.setCanCheck(false);
                                                }
                                            }
                                            
                                        }
                                        // The map key equals the entry's position in checkedList;
                                        // getView relies on both being the row index.
                                        Map<Integer, CheckBoxState> integer = new HashMap<Integer, CheckBoxState>();
                                        integer.put(index, cbs);
                                        checkedList.add(integer);
                                    }
                                    
                                } else {
                                    // A non-200 code shows the server's code and message and
                                    // leaves list and checkedList as they were.
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " "
                                            + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A parse failure, including a missing body or list, stops the
                                // progress indicator without a message.
                                stopProcess();
                                e.printStackTrace();
                            }
                            
                        }
                        
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            listView.stopRefresh();
                            showCustomToast("获取数据失败");
                            
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }
    
    /**
     * 获取数据
     */
    private void getMoreData() {
        // Loads page currentPage, already advanced by onLoadMore, and appends it to list. Each
        // failed response or parse decrements currentPage, so the next pull asks for the same page
        // again.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_LIST_BY_INDUSTRY;
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("curPage", currentPage + "");
            params.addQueryStringParameter("industry", industry);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<Object>() {
                        
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            // The load-more footer is closed as soon as any response arrives,
                            // before parsing.
                            listView.stopLoadMore();
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONObject body = object
                                            .getJSONObject("body");
                                    totalPage = body.optInt("totalPage");
                                    JSONArray jsonArray = body
                                            .getJSONArray("list");
                                    Log.i("info", "list->" + body.toString());
                                    List<AlumniInfo> mList = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    jsonArray.toString(),
                                                    AlumniInfo.class);
                                    stopProcess();
                                    // An empty page appends nothing, but checkedList is still
                                    // rebuilt below for the rows already shown.
                                    if (mList == null || mList.size() <= 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        // New rows go after the existing ones, so row indexes from
                                        // earlier pages stay the same.
                                        list.addAll(mList);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // 初始化所有的checkbox
                                    checkedList.clear();
                                    
                                    // The rebuild covers the whole list, not just the new page, so
                                    // checkedList stays the same length as list. Here a row is
                                    // checkable only with a non-empty userId and isTaixueUser()
                                    // true, and not when any role has roleId "0". For example,
                                    // such a row with no roles is checkable, while a row without a
                                    // userId is not.
                                    if(list!=null && list.size()>0)
                                    for (int index = 0; index < list.size(); index++) {
                                        CheckBoxState cbs = new CheckBoxState();
                                        cbs.setChecked(false);
                                        String userId = list.get(index).getUserId();
                                        if (userId == null || "".equals(userId)) {
                                            cbs.setCanCheck(false);
                                        } else {
                                            if (list.get(index).isTaixueUser()) {
                                                if (list.get(index).getRoles() != null && list.get(index).getRoles().size()>0) {
                                                    cbs.setCanCheck(true);
                                                    for (RoleForUser rfu : list
                                                            .get(index).getRoles()) {
                                                        if (rfu != null && "0".equals(rfu.getRoleId())) {
                                                            cbs.setCanCheck(false);
                                                        }
                                                    }
                                                } else {
                                                    cbs.setCanCheck(true);
                                                }
                                            } else {
                                                cbs.setCanCheck(false);
                                            }
                                        }
                                        Map<Integer, CheckBoxState> integer = new HashMap<Integer, CheckBoxState>();
                                        integer.put(index, cbs);
                                        checkedList.add(integer);
                                    }
                                } else {
                                    stopProcess();
                                    // Steps the page back so that a later load-more retries this
                                    // page.
                                    currentPage--;
                                    showCustomToast(object.optInt("code") + " "
                                            + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                currentPage--;
                                listView.stopLoadMore();
                                e.printStackTrace();
                            }
                            
                        }
                        
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            currentPage--;
                            listView.stopLoadMore();
                            showCustomToast("获取数据失败");
                            
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }
    
    // 点击title弹出下拉筛选框
    private void showTitleMenu() {
        // Builds a new PopupWindow from alumni_mgr_menu_popwindow on each call and shows it as a
        // drop-down under title_layout. It registers this activity as the click listener of the
        // two buttons inside.
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.title_layout);
        
        View popupWindow = mLayoutInflater.inflate(
                R.layout.alumni_mgr_menu_popwindow, null);
        LinearLayout condition_search_btn = (LinearLayout) popupWindow
                .findViewById(R.id.condition_search_btn);
        LinearLayout look_by_industry_btn = (LinearLayout) popupWindow
                .findViewById(R.id.look_by_industry_btn);
        
        mPopupWindow = new PopupWindow(popupWindow,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        
        // The window is focusable (the last constructor argument is true) and touchable outside. A
        // background drawable is set along with outside touch so that touching outside closes it.
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // 以下拉的方式显示
            mPopupWindow.showAsDropDown(layout);
        }
        
        condition_search_btn.setOnClickListener(this);
        look_by_industry_btn.setOnClickListener(this);
    }
    
    /**
     * Called on pull-down and from onResume. It resets to page 1, stamps the refresh time in
     * month-day hour:minute:second form, and reloads.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            currentPage = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The header is closed right away here; getData's callbacks close it again when the
        // response arrives.
        listView.stopRefresh();
    }
    
    /**
     * Advances the page only while totalPage > currentPage. On page 2 of 2 it shows the
     * no-more-data toast and sends nothing. The footer is closed straight away either way, and
     * getMoreData closes it again on response.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (totalPage > currentPage) {
                currentPage++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
            
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }
    
    /**
     * Renders the shared list rows with name, registration icon, role name, managed college count
     * and a selection check box. Selection lives in selectUsers and whether a box is enabled lives
     * in checkedList, both held by the activity.
     */
    class AlumniAdapter extends BaseAdapter {
        
        private LayoutInflater inflater = null;
        private Context context;
        /**
         * Same object as the activity's list, so the activity's clear and addAll show here after
         * notifyDataSetChanged.
         */
        private List<AlumniInfo> list;
        
        public AlumniAdapter(Context context, List<AlumniInfo> list) {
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
        
        /**
         * Row ids are not used; every row reports 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }
        
        /**
         * Reuses rows through the ViewHolder kept in the view tag. It then sets the name, icons,
         * role texts and check box from the item so recycled views do not show the previous row's
         * values.
         */
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated against parent without being attached. Its child views are
            // looked up once and cached in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_role_people_with_roles_and_colleges,
                        parent, false);
                holder = new ViewHolder();
                
                holder.name = (TextView) convertView
                        .findViewById(R.id.item_name);// 姓名
                holder.admin = (ImageView) convertView
                        .findViewById(R.id.item_admin); // 是否是管理员
                holder.portrait = (ImageView) convertView
                        .findViewById(R.id.item_portrait); // item的图片
                holder.notofficial = (ImageView) convertView
                        .findViewById(R.id.item_notofficial); // item的图片
                holder.taixueuser = (ImageView) convertView
                        .findViewById(R.id.item_taixueuser); // 是否是注册用户
                holder.persontype = (ImageView) convertView
                        .findViewById(R.id.item_type);
                holder.tvRoleName = (TextView) convertView
                        .findViewById(R.id.tvRoleName); // 职务
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age); // 年级
                holder.tvCollegeCount = (TextView) convertView.findViewById(R.id.tvCollegeCount);// 管理学院数量
                holder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
                holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
                holder.cb_select = (CheckBox) convertView
                        .findViewById(R.id.cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            if (list != null) {
                // position indexes both list and checkedList, so the two must have equal length
                // whenever rows are drawn.
                final AlumniInfo item = list.get(position);
                holder.name.setText(item.getName());
                holder.admin.setVisibility(View.GONE);
                // The registration icon follows userId alone: shown for a non-empty userId, hidden
                // otherwise.
                if (item.getUserId() != null && !"".equals(item.getUserId())) {
                    holder.taixueuser.setVisibility(View.VISIBLE);
                } else {
                    holder.taixueuser.setVisibility(View.GONE);
                }
                holder.persontype
                        .setBackgroundResource(R.drawable.ico_student);
                
                // Only the first role is examined. A roleId of "0" there shows the count as "全部";
                // otherwise roleCollegeCount gets the unit suffix, so 3 becomes "3个".
                if(item!=null && item.getRoles()!=null && item.getRoles().size()>0 && !TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) && item.getRoles().get(0).getRoleId().equals("0")){
                    holder.tvCollegeCount.setText("全部") ;
                }else{
                    holder.tvCollegeCount.setText(item.getRoleCollegeCount()+"个") ;
                }
                
                
                // 职务
                if(item.getRoles()!=null && item.getRoles().size()>0){
                    holder.tvRoleName.setText(item.getRoles().get(0).getRoleName()) ;
                }else{
                    holder.tvRoleName.setText("未设置") ;
                }
                
                boolean isChecked = false;
                
                // Checked state comes from membership in selectUsers, so it survives scrolling and
                // reloads; contains compares items with AlumniInfo's equals.
                if(item!=null && selectUsers!=null && selectUsers.contains(item)){
                    isChecked = true;
                }
                final boolean finalIsChecked = isChecked;
                
                holder.cb_select.setChecked(isChecked);
                
                // Before any page has loaded, checkedList is empty and every box stays enabled.
                // After that, each row reads the entry at its own position.
                boolean canCheck = true;
                if (checkedList != null && checkedList.size() > 0) {
                    CheckBoxState cbs = checkedList.get(position).get(position);
                    canCheck = cbs.isCanCheck();
                }
                holder.cb_select.setEnabled(canCheck);
                // An enabled box clears its background and a disabled one shows
                // check_box_cannotchecked, so recycled rows switch correctly in both directions.
                if (canCheck) {
                    holder.cb_select.setBackgroundDrawable(null);
                }else{
                    holder.cb_select
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
                }
                
                // The click toggles by the state captured when the row was bound, so an unticked
                // row adds its item. notifyDataSetChanged then rebinds the row so the box and the
                // next click match selectUsers.
                holder.cb_select.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (finalIsChecked) {
                            selectUsers.remove(item);
                        } else {
                            selectUsers.add(item);
                        }
                        
                        notifyDataSetChanged();
                        
                    }
                });
                
                
            }
            
            
            return convertView;
        }
        
        /**
         * Holds the child views found once per inflated row, so recycled rows skip findViewById.
         */
        class ViewHolder {
            public LinearLayout ll_select;
            public LinearLayout linearLayout1;
            public ImageView admin;// 管理员图标
            public ImageView portrait;// 头像
            public ImageView notofficial;
            public ImageView taixueuser;// 是否是注册用户
            public ImageView persontype;// 人员类型 ：校友，现任
            public TextView tvRoleName;// 职务
            public TextView name;// 名字
            public TextView gap;// 籍贯
            public TextView age;// 年级
            public TextView tvCollegeCount;// 管理权限数量
            public CheckBox cb_select;
        }
        
    }
    
    /**
     * Per-row flags stored in checkedList, both false by default; getView reads isCanCheck to
     * enable or disable the row's box.
     */
    class CheckBoxState {
        
        private boolean isChecked = false;
        private boolean isCanCheck = false;
        
        public boolean isChecked() {
            return isChecked;
        }
        
        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
        
        public boolean isCanCheck() {
            return isCanCheck;
        }
        
        public void setCanCheck(boolean isCanCheck) {
            this.isCanCheck = isCanCheck;
        }
        
    }
    
}
