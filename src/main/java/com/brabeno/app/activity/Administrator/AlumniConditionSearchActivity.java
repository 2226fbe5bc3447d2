/*
 * Shows the paged results of an alumni search against Config.SEARCH_ALUMNI, using a college id and
 * optional filters passed in the launching intent's extras. onCreate reads the filters, builds the
 * list view and asks for page 1 through getData, which replaces the shared list. Pull-to-refresh
 * resets to page 1, while load-more advances currentPage and calls getMoreData, which appends. The
 * activity and its AlumniAdapter hold the same list object, so every load changes it in place and
 * then calls notifyDataSetChanged. A swipe menu deletes an alumnus through doDelete, which reloads
 * page 1 on success, and tapping a row opens AlumniInforActivity for that alumnus.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so the list view's pull and load gestures reach onRefresh and
 * onLoadMore below.
 */
public class AlumniConditionSearchActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    private XSwipeMenuListView listView;

    private TextView btnReSearch;
    private AlumniAdapter adapter;

    /**
     * Backing list for the adapter; the same instance is handed to AlumniAdapter in initViews, so
     * it has to be cleared and filled in place rather than reassigned, or the adapter would keep
     * showing the old object.
     */
    private List<AlumniInfo> list = new ArrayList<>();
    private String collegeId = "";
    /**
     * Page number sent as curPage, starting at 1; onLoadMore raises it before getMoreData runs,
     * and getMoreData lowers it again on each failure path so a retry asks for the same page.
     */
    private int currentPage = 1;
    /**
     * Page count from the last response's totalPage; it starts at 1, so load-more fetches nothing
     * before the first page arrives, and optInt yields 0 when the field is absent, which also
     * blocks load-more.
     */
    private int totalPage = 1;
    /**
     * Search filters taken from the intent; an empty or null value is left out of the query by the
     * TextUtils.isEmpty checks in getData and getMoreData.
     */
    private String name="";
    private String sex="";
    private String age="";

    private String phone="";
    private String peoples="";
    private String nativePlace="";
    private String politicalStatus="";
    private String maritalStatus="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alumni_condition_search);
        // getString returns null for a missing key, which the later isEmpty checks treat the same
        // as an empty filter.
        Bundle bd = getIntent().getExtras();
        collegeId = bd.getString("collegeId");
        name = bd.getString("name");
        sex = bd.getString("sex");
        age = bd.getString("age");
        phone = bd.getString("phone");
        peoples = bd.getString("peoples");
        nativePlace = bd.getString("nativePlace");
        politicalStatus = bd.getString("politicalStatus");
        maritalStatus = bd.getString("maritalStatus");
        // initViews has to run before getData because the response callbacks use listView and
        // adapter.
        initViews();
        getData();
    }

    private void initViews() {
        btnReSearch = (TextView)findViewById(R.id.btn_repeat_search);
        btnReSearch.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.search_listView);
        // Both pull-to-refresh and load-more are turned on; the list view reports them to
        // onRefresh and onLoadMore through the listener set next.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new AlumniAdapter(context,list);
        listView.setAdapter(adapter);

        // Each swipe menu gets one red delete item 90 dp wide, so the menu click listener only
        // handles index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The item is captured as final here so the dialog's OK handler, which runs later,
                // deletes the row that was swiped.
                final AlumniInfo item = list.get(position);
                switch (index) {
                    case 0:
                        // delete
                        CustomDialog(context,"提示","是否删除该校友？",0);
                        okButton.setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v){
                                doDelete(item);
                                dialog.dismiss();
                            }});
                        cancelButton.setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v){
                                dialog.dismiss();
                            }});
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing list, e.g. a click
                // reported at position 1 reads list.get(0).
                AlumniInfo item = list.get(position - 1);
                Intent intent = new Intent(context,AlumniInforActivity.class);
                // The AlumniInfo object itself goes into the intent as an extra, so it has to be
                // Serializable or Parcelable.
                intent.putExtra("collegeId",item.getCollegeId());
                intent.putExtra("AlumniInfo",item );
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the page in currentPage (1 after a refresh) with the same query as getMoreData and
     * replaces the whole list with the result. Without network it only shows a toast and sends no
     * request.
     */
    private void getData(){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.SEARCH_ALUMNI;
            // Token, college id and page are always added; each filter follows only when
            // non-empty, e.g. with only sex and age set, the query carries tokenId, collegeId,
            // curPage, sex and age.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("curPage", "" + currentPage);
            if(!TextUtils.isEmpty(name)){
                //name/sex/age/phone/peoples/nativePlace/politicalStatus/maritalStatus
                params.addQueryStringParameter("name",name);
            }
            if(!TextUtils.isEmpty(sex)){
                params.addQueryStringParameter("sex",sex);
            }
            if(!TextUtils.isEmpty(age)){
                params.addQueryStringParameter("age",age);
            }
            if(!TextUtils.isEmpty(phone)){
                params.addQueryStringParameter("phone",phone);
            }
            if(!TextUtils.isEmpty(peoples)){
                params.addQueryStringParameter("peoples",peoples);
            }
            if(!TextUtils.isEmpty(nativePlace)){
                params.addQueryStringParameter("nativePlace",nativePlace);
            }
            if(!TextUtils.isEmpty(politicalStatus)){
                params.addQueryStringParameter("politicalStatus",politicalStatus);
            }
            if(!TextUtils.isEmpty(maritalStatus)){
                params.addQueryStringParameter("maritalStatus",maritalStatus);
            }
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // stopRefresh ends the pull-to-refresh indicator as soon as any response
                    // arrives, before parsing.
                    String json = responseInfo.result.toString();
                    listView.stopRefresh();
                    try {
                        JSONObject obj = new JSONObject(json);
                        // Only code 200 counts as success; any other code is shown in a toast with
                        // the server's message and leaves the list unchanged.
                        if (obj.optInt("code") == 200) {
                            JSONObject bodyObj = obj.getJSONObject("body");
                            totalPage = bodyObj.optInt("totalPage");
                            // This local array shadows the field, which is why the field is
                            // reached below as AlumniConditionSearchActivity.this.list.
                            JSONArray list = bodyObj.getJSONArray("list");
                            Log.i("info","list->"+bodyObj.toString());
                            List<AlumniInfo> list2 = JSONBuilder.getBuilder()
                                    .jsonToObjects(
                                            list.toString(),
                                            AlumniInfo.class);
                            stopProcess();
                            // The list is cleared even when the page comes back empty, so a search
                            // with no matches shows an empty list rather than rows from an earlier
                            // load.
                            AlumniConditionSearchActivity.this.list.clear();
                            if (null != list2 && list2.size() != 0) {
                                AlumniConditionSearchActivity.this.list.addAll(list2);
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 获取更多数据
     */
    private void getMoreData() {
        // Same request as getData, but it appends to the list instead of replacing it, and it
        // expects onLoadMore to have already advanced currentPage. The failure paths step
        // currentPage back so the next load-more asks for that page again.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.SEARCH_ALUMNI;
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("curPage", "" + currentPage);
            if(!TextUtils.isEmpty(name)){
                //name/sex/age/phone/peoples/nativePlace/politicalStatus/maritalStatus
                params.addQueryStringParameter("name",name);
            }
            if(!TextUtils.isEmpty(sex)){
                params.addQueryStringParameter("sex",sex);
            }
            if(!TextUtils.isEmpty(age)){
                params.addQueryStringParameter("age",age);
            }
            if(!TextUtils.isEmpty(phone)){
                params.addQueryStringParameter("phone",phone);
            }
            if(!TextUtils.isEmpty(peoples)){
                params.addQueryStringParameter("peoples",peoples);
            }
            if(!TextUtils.isEmpty(nativePlace)){
                params.addQueryStringParameter("nativePlace",nativePlace);
            }
            if(!TextUtils.isEmpty(politicalStatus)){
                params.addQueryStringParameter("politicalStatus",politicalStatus);
            }
            if(!TextUtils.isEmpty(maritalStatus)){
                params.addQueryStringParameter("maritalStatus",maritalStatus);
            }
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    listView.stopLoadMore();
                    try {
                        JSONObject obj = new JSONObject(json);
                        if (obj.optInt("code") == 200) {
                            JSONObject bodyObj = obj.getJSONObject("body");
                            totalPage = bodyObj.optInt("totalPage");
                            JSONArray list = bodyObj.getJSONArray("list");
                            Log.i("info","list->"+bodyObj.toString());
                            List<AlumniInfo> list2 = JSONBuilder.getBuilder()
                                    .jsonToObjects(
                                            list.toString(),
                                            AlumniInfo.class);

                            stopProcess();
                            // An empty page leaves the list as it is and tells the user there is
                            // no more data, without rolling currentPage back.
                            if (null == list2 || list2.size() <= 0) {
                                showCustomToast("没有更多数据了");
                            } else {
                                AlumniConditionSearchActivity.this.list.addAll(list2);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            stopProcess();
                            // Undoes the increment from onLoadMore; e.g. a failed move from page 2
                            // to 3 returns currentPage to 2, so totalPage still allows another
                            // try.
                            currentPage--;
                            showCustomToast(obj.optInt("code") + " "
                                    + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        currentPage--;
                        listView.stopLoadMore();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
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

    /**
     * The re-search button closes this screen; the inherited handler runs first for every click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repeat_search:
                finish();
                break;
        }

    }

    /**
     * 删除校友信息
     *
     * @param item
     */
    private void doDelete(AlumniInfo item) {
        // Sends an HTTP DELETE to Config.DELETE_STUDENT_INFO with the alumnus and college ids as
        // query parameters, plus the current user's token and id. On code 200 it calls onRefresh,
        // so the list reloads from page 1 and the further pages loaded earlier are dropped until
        // the user scrolls again.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", item.getCollegeId());
        params.addQueryStringParameter("alumniId", item.getId());
        params.setHeader("Content-Type","application/json");
        // 以Method的方式传递，HttpRequest.HttpMethod. 枚举类型
        http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_STUDENT_INFO,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // onStart runs as the request begins and changes the text of the progress
                        // indicator shown by showProcess.
                        setProcessMsg("正在删除");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "delete employee **************************"
                                + responseInfo.result);
                        try {
                            stopProcess();
                            JSONObject json = new JSONObject(responseInfo.result);
                            // getInt throws when code is missing, and the catch then only stops
                            // the progress indicator, with no toast.
                            if (json.getInt("code") == 200) {
                                showCustomToast("删除成功");
                                onRefresh();//重新刷新

                            } else {
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("删除失败，请稍后重试..");
                    }
                });
    }
    /**
     * 刷新页面调用
     */
    @Override
    public void onRefresh() {
        // Also called after a successful delete. Resets to page 1, stamps the header with the
        // current time in MM-dd HH:mm:ss form, and calls getData.
        if (NetworkState.hasInternet(this)) {
            currentPage = 1;
            // 刷新的时候显示更新时间
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs right away because getData works asynchronously; it also ends the
        // indicator when there is no network and no request is made.
        listView.stopRefresh();
    }

    /**
     * 加载更多调用
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Fetches only while pages remain: with totalPage 3 and currentPage 2 it moves to page
            // 3; on the next pull 3 > 3 is false and the no-more-data toast shows instead.
            if (totalPage > currentPage) {
                currentPage++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the loading footer stops at once; getMoreData stops it again when its
        // response arrives.
        listView.stopLoadMore();
    }
    /**
     * Row adapter over the activity's list; it keeps the same list reference, so it reflects
     * whatever the activity adds or clears once notifyDataSetChanged is called.
     */
    class AlumniAdapter extends BaseAdapter {

        private Context context;
        private List<AlumniInfo> list;
        private LayoutInflater inflater = null;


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
        public Object getItem(int key) {
            return list.get(key);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handlers here go by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder;
            // Child views are looked up once per inflated row and kept in a ViewHolder tag;
            // recycled rows reuse them, so each text and visibility below is set on both branches
            // to avoid showing an earlier row's values.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.people_mgr_alumni_list_item, parent, false);
                viewHolder.index = (TextView) convertView
                        .findViewById(R.id.item_index);
                viewHolder.idno = (TextView) convertView
                        .findViewById(R.id.item_idno);
                viewHolder.name = (TextView) convertView
                        .findViewById(R.id.item_name);
                viewHolder.admin = (ImageView) convertView
                        .findViewById(R.id.item_admin);
                viewHolder.portrait = (ImageView) convertView
                        .findViewById(R.id.item_portrait);
                viewHolder.notofficial = (ImageView) convertView
                        .findViewById(R.id.item_notofficial);
                viewHolder.taixueuser = (ImageView) convertView
                        .findViewById(R.id.item_taixueuser);
                viewHolder.sex = (TextView) convertView
                        .findViewById(R.id.item_sex);
                viewHolder.gap = (TextView) convertView
                        .findViewById(R.id.item_gap);
                viewHolder.age = (TextView) convertView
                        .findViewById(R.id.item_age);
                viewHolder.role = (TextView) convertView
                        .findViewById(R.id.item_role);
                viewHolder.sfzh_tv = (TextView) convertView
                        .findViewById(R.id.sfzh_tv);
                viewHolder.gh_xh_tv = (TextView) convertView
                        .findViewById(R.id.gh_xh_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final AlumniInfo userInfo = list.get(position);
            // The shown index counts from 1, e.g. position 0 displays "1".
            viewHolder.index.setText("" + (position + 1));
            viewHolder.idno.setText(userInfo.getStudentNo());
            viewHolder.name.setText(userInfo.getName());
            // A null identity or student number still shows the label, with nothing after it.
            viewHolder.sfzh_tv.setText(userInfo.getIdentityNo() != null ? "身份证号:" + userInfo.getIdentityNo() : "身份证号:");
            viewHolder.gh_xh_tv.setText(userInfo.getStudentNo() != null ? "学号:" + userInfo.getStudentNo() : "学号:");
            // The portrait icon shows only when a small image URL is present, and the icon below
            // only when the alumnus has a user id; each is hidden otherwise.
            if (null != userInfo.getSmallImageUrl() && !"".equals(userInfo.getSmallImageUrl())) {
                viewHolder.portrait.setVisibility(View.VISIBLE);
            } else {
                viewHolder.portrait.setVisibility(View.GONE);
            }

            if (null != userInfo.getUserId() && !"".equals(userInfo.getUserId())) {
                viewHolder.taixueuser.setVisibility(View.VISIBLE);
            } else {
                viewHolder.taixueuser.setVisibility(View.GONE);
            }
            // Sex 1 shows "女" (female); any other value, including 0, shows "男" (male).
            if (userInfo.getSex() == 1) {
                viewHolder.sex.setText("女");
            } else {
                viewHolder.sex.setText("男");
            }
            // Age is worked out from the birthday string by getAgeByBirthday; a null or empty
            // birthday shows "-".
            if (null != userInfo.getBirthday() && !"".equals(userInfo.getBirthday())) {
                viewHolder.age.setText(getAgeByBirthday(userInfo.getBirthday()) + "");
            } else {
                viewHolder.age.setText("-");
            }
            if (null != userInfo.getLeaveRole()) {
                viewHolder.role.setText("离校角色:" + userInfo.getLeaveRole());
            } else {
                viewHolder.role.setText("离校角色:");
            }
            return convertView;
        }
        /**
         * Caches one row's child views so getView skips repeated findViewById calls on recycled
         * rows.
         */
        class ViewHolder {
            public TextView index;
            // 年龄
            public TextView age;
            // 离校角色
            public TextView role;
            // 头像
            public ImageView portrait;
            // 姓名
            public TextView name;
            // 是否为管理员
            public ImageView admin;
            public ImageView notofficial;
            public ImageView taixueuser;
            // 学号
            public TextView idno;
            // 性别
            public TextView sex;
            public TextView gap;
            public TextView gh_xh_tv;
            public TextView sfzh_tv;
        }
    }
}
