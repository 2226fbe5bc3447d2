/*
 * Lets the user find circle groups by typed keyword, by type tag, or by browsing a paged list
 * fetched over HTTP. onCreate registers a login and group-update receiver, builds the title, views
 * and tags, then, when online, loads the first list page and, for a logged-in user, the count of
 * the user's own groups. Keyword searches and tag taps both open CircleGroupSearchResultActivity
 * with type 100, carrying either the typed text or the tag's id. Pull-down reloads the list from
 * scratch, pull-up asks for the page after the last loaded group's id, and isRefresh holds back a
 * new gesture while one is pending.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.adapter.GroupListAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the list's pull listener: onRefresh and onLoadMore are called by XSwipeMenuListView
 * after setXListViewListener(this) in initViews.
 */
public class CircleGroupSearchActivity extends BaseFragmentActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * List that both pull gestures act on; its refresh and load-more indicators are stopped from
     * the request callbacks.
     */
    private XSwipeMenuListView listView1;
    
    /**
     * Current list contents; requestDatas replaces it on a non-empty reply, and getMore reads its
     * last element to build the paging cursor.
     */
    private List<Group> groupslist1 = new ArrayList<Group>();
    private GroupListAdapter mAdapter1 = null;
    private TagListView mTagListView;
    /**
     * Parallel to circleTypeIds by index; both keep their one-entry defaults when no config rows
     * are found, so exactly one tag is still built.
     */
    private String[] circleTypes = {""};
    private String[] circleTypeIds = {""};
    /**
     * Tags handed to mTagListView; cleared and rebuilt on each initTypeData call.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
    private MyTagOnCheckedChangedListener myTagCheckedChangedListener = new MyTagOnCheckedChangedListener();
    /**
     * View id of the tag that is checked and has opened a result screen, or -1 when none is
     * checked; onResume and the tag listener use it to uncheck that tag.
     */
    private int temp = -1;
    /**
     * True while a pull-to-refresh or load-more request is pending; cleared in that request's
     * callbacks so the matching indicator is stopped exactly once.
     */
    private boolean isRefresh = false;
    
    private RelativeLayout my_group_count_layout;
    private TextView my_group_count_tv;
    private EditText et_search;
    
    /**
     * 分页时使用
     */
    private String lastId = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initViews looks up views, and initViews
        // must assign mTagListView before initTypeData adds tags to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_groups_layout);
        registerReceiver();
        initTitle();
        initViews();
        initTypeData();
        // With no network, nothing is requested and the list stays empty until a later
        // pull-to-refresh.
        if (NetworkState.hasInternet(this)) {
            requestDatas();
            // The own-group count needs a user id from AppConstants.TOKENINFO, so it is only
            // fetched and shown for a logged-in user.
            if (checkUserState()) {
                my_group_count_layout.setVisibility(View.VISIBLE);
                getMyGroupCount();
            } else {
                my_group_count_layout.setVisibility(View.GONE);
            }
        } else {
            showCustomToast("网络未连接");
        }
    }
    
    private void initTitle(){
        ImageButton btnBack = (ImageButton)findViewById(R.id.back_btn);
        TextView titleTxt = (TextView)findViewById(R.id.titleTxt);
        btnBack.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("搜索圈子");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        btnBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageButton right_button = (ImageButton)findViewById(R.id.right_button);
        right_button.setVisibility(View.GONE);
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // A checked tag has already opened the result screen; unchecking it on return lets the
        // same tag be tapped again, since the listener only navigates on a check.
        if(temp != -1 ){
            TagView tv = (TagView) mTagListView.findViewById(temp);
            if (tv != null){
                tv.setChecked(false);
            }
            temp = -1;
        }
    }
    
    /**
     * Paired with unregisterReceiver in onDestroy; the receiver field is built during
     * construction, so it exists before onCreate calls this.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_in_success_action");
        filter.addAction("login_out_success_action");
        filter.addAction(CreateGroupActivity.UPDATE_GROUP);
        registerReceiver(receiver, filter);
    }
    
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Logout hides the own-group entry and resets its label; login or a group update shows
            // it and refetches the count from the server.
            if ("login_out_success_action".equals(action)) {
                my_group_count_layout.setVisibility(View.GONE);
                my_group_count_tv.setText("(0)");
            } else if ("login_in_success_action".equals(action)
                    || CreateGroupActivity.UPDATE_GROUP.equals(action)) {//登录成功或者创建圈子成功， 更新我的圈子数量
                my_group_count_layout.setVisibility(View.VISIBLE);
                getMyGroupCount();
            }
        }
    };
    
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregisters the receiver registered in onCreate so it no longer calls back into this
        // destroyed activity.
        unregisterReceiver(receiver);
    }
    
    private void initTypeData(){
        // Reads the circle types from the local database: ConfigDetail rows whose model equals
        // "11", ordered by orderNum.
        List<ConfigDetail> list = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "11", "orderNum", false);
        // A null or empty result leaves the previous arrays untouched, so the tag row falls back
        // to the defaults.
        if (list != null && list.size() > 0) {
            circleTypes = new String[list.size()];
            circleTypeIds = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ConfigDetail detail = list.get(i);
                circleTypes[i] = detail.getValue();
                circleTypeIds[i]=detail.getKey()+"";
            }
        }
        // Clears earlier tags so a repeated call does not duplicate them in the list handed to
        // addTags.
        mTags.clear();
        
        for (int i = 0; i < circleTypes.length; i++) {
            Tag tag = new Tag();
            // The tag id is the array index, which also picks the background below; the tag's type
            // key travels separately in titleId.
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(circleTypes[i]);
            tag.setTitleId(circleTypeIds[i]);
            // 设置tag上字体的颜色和对应的背景图片
            tag.setTextColorResId(Color.parseColor("#ffffff"));
            // Backgrounds cycle through ten shapes, so with twelve types the tag at index 11
            // reuses the shape of index 1.
            tag.setBackgroundResId(getRandomBackRes(i));
            tag.setmWidth(dp2px(80));
            tag.setTextSize(12);
            mTags.add(tag);
        }
        
        mTagListView.setOnTagCheckedChangedListener(myTagCheckedChangedListener);
        mTagListView.addTags(mTags,true);
    }
    
    /**
     * Maps an index to one of ten tag backgrounds by its remainder modulo 10: index 12 gives 2 and
     * the shenghuo shape. A negative index gives a negative remainder in Java and falls to tag_bg.
     */
    private int getRandomBackRes(int i){
        int res = R.drawable.tag_bg;
        switch (i%10) {
            case 0:
                res = R.drawable.group_btn_jiaoxue_shape;
                break;
            case 1:
                res = R.drawable.group_btn_gongzuo_shape;
                break;
            case 2:
                res = R.drawable.group_btn_shenghuo_shape;
                break;
            case 3:
                res = R.drawable.group_btn_xingqu_shape;
                break;
            case 4:
                res = R.drawable.group_btn_yundong_shape;
                break;
            case 5:
                res = R.drawable.group_btn_jiaoyou_shape;
                break;
            case 6:
                res = R.drawable.group_btn_yule_shape;
                break;
            case 7:
                res = R.drawable.group_btn_other_shape;
                break;
            case 8:
                res = R.drawable.group_btn_hangye_shape;
                break;
            case 9:
                res = R.drawable.group_btn_youxi_shape;
                break;
            default:
                break;
        }
        return res;
    }
    
    private void initViews(){
        et_search = (EditText)findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it, any
                // other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    // Hides the soft keyboard before validating, so it closes even when the query
                    // is rejected.
                    if (manager.isActive()){
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Blank or whitespace-only input is rejected with a toast; otherwise the
                    // untrimmed text is what the result screen receives.
                    if (et_search.getText() == null
                            || et_search.getText().toString().trim().equals("")) {
                        showCustomToast("请输入查询条件");
                    }else{
                        getGroupBySearchContent(et_search.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        mTagListView = (TagListView) findViewById(R.id.circle_type_tagview);
        listView1 = (XSwipeMenuListView) findViewById(R.id.cg_listView1);
        // Both gestures are enabled; they route to onRefresh and onLoadMore through the listener
        // set on the next line.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        // Starts with the empty groupslist1; requestDatas later swaps in a new adapter once groups
        // arrive.
        mAdapter1 = new GroupListAdapter(context, groupslist1);
        listView1.setAdapter(mAdapter1);
        
        my_group_count_layout = (RelativeLayout)findViewById(R.id.my_group_count_layout);
        my_group_count_tv = (TextView) findViewById(R.id.my_group_count_tv);
        // Clicks reach onClick below, which opens the user's own groups.
        my_group_count_layout.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.my_group_count_layout:
            Intent myGroupIntent = new Intent(context, TeachGroupActivity.class);
            myGroupIntent.putExtra("type", 0);
            startActivity(myGroupIntent);
            break;
        default:
            break;
        }
    }
    
    /**
     * Keyword searches reuse the result screen with type 100 and an empty groupType, the reverse
     * of the tag path, which sends a groupType and empty content.
     */
    private void getGroupBySearchContent(String content){
        Intent intent = new Intent(context, CircleGroupSearchResultActivity.class);
        intent.putExtra("type", 100);
        intent.putExtra("groupType", "");
        intent.putExtra("content", content);
        startActivity(intent);
    }
    
    /**
     * 请求
     */
    private void requestDatas() {
        // Shows the progress indicator; every branch of the callbacks below calls stopProcess so
        // it never stays up.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets the cache expiry to zero so this GET is not answered from the xUtils response cache
        // and a refresh always hits the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        // userId is only sent for a logged-in user; lastId is sent empty so the server returns the
        // first page.
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("type", "");
        params.addQueryStringParameter("groupType", "");
        params.addQueryStringParameter("collegeId", "");
        params.addQueryStringParameter("founderId", "");
        params.addQueryStringParameter("lastId", "");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CIRCLE_GROUPS_INFOS_GET, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // isRefresh is only true when a pull-down started this call, so the first load
                // from onCreate leaves the refresh indicator alone.
                if (isRefresh) {
                    listView1.stopRefresh();
                    isRefresh = false;
                }
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(object.optInt("code")));
                    // Any code other than 200 is shown to the user as the code followed by the
                    // server's message.
                    if (object.optInt("code") == 200) {
                        JSONArray array = object.getJSONArray("body");
                        // Replaces the list wholesale rather than appending, which is what makes
                        // pull-down a full reload.
                        groupslist1 = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Group.class);
                        // An empty or null body keeps the old adapter, so a refresh that returns
                        // nothing leaves the current groups on screen.
                        if (groupslist1 != null && groupslist1.size() != 0) {
                            mAdapter1 = new GroupListAdapter(context, groupslist1);
                            listView1.setAdapter(mAdapter1);
                            mAdapter1.notifyDataSetChanged();
                        }
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On network failure the spinner and refresh indicator are both stopped before the
                // toast, so the list can be pulled again.
                stopProcess();
                if (isRefresh) {
                    listView1.stopRefresh();
                    isRefresh = false;
                }
                showCustomToast("获取数据失败");
            }
        });
    }
    
    /**
     * Fetches the number of the user's own groups; called only after a login check or login
     * broadcast, since it reads the user id unconditionally.
     */
    private void getMyGroupCount() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MY_GROUP_COUN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // body holds the count as an integer: a body of 5 shows "(5)". A non-integer
                    // body throws JSONException, which is caught and leaves the label unchanged.
                    if (object.optInt("code") == 200) {
                        int count = object.getInt("body");
                        my_group_count_tv.setText("(" + count + ")");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {}
        });
    }
    
    /**
     * Appends the next page to the list, using the id of the last loaded group as the cursor.
     */
    private void getMore() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Takes local copies of the list and adapter so the callback appends to the adapter in
        // place when this request was sent.
        List<Group> groupslist = groupslist1;
        final GroupListAdapter mAdapter = mAdapter1;
        if (groupslist != null && groupslist.size() > 0) {
            // If the list holds groups whose last id is, say, 40, lastId becomes 40 and the server
            // is asked for the groups after it.
            lastId = groupslist.get(groupslist.size() - 1).getId();
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            params.addQueryStringParameter("groupType", "");
            params.addQueryStringParameter("collegeId", "");
            params.addQueryStringParameter("founderId", "");
            params.addQueryStringParameter("lastId", lastId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CIRCLE_GROUPS_INFOS_GET, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "getMore  groups list" + responseInfo.result);
                    // Mirrors requestDatas but stops the load-more indicator instead of the
                    // refresh indicator.
                    if (isRefresh) {
                        listView1.stopLoadMore();
                        isRefresh = false;
                    }
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(object.optInt("code")));
                        if (object.optInt("code") == 200) {
                            JSONArray array = object.getJSONArray("body");
                            List<Group> itemList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Group.class);
                            stopProcess();
                            // Non-empty pages are appended through addItemLast; an empty page
                            // means the end of the list and only shows a toast.
                            if (itemList != null && itemList.size() != 0) {
                                mAdapter.addItemLast(itemList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    if (isRefresh) {
                        listView1.stopLoadMore();
                        isRefresh = false;
                    }
                    showCustomToast("获取更多数据失败");
                }
            });
        } else {
            // With nothing loaded there is no cursor, so no request is sent; the indicator is
            // stopped and isRefresh cleared so later gestures still run.
            if (isRefresh) {
                listView1.stopLoadMore();
                isRefresh = false;
            }
            showCustomToast("没有更多数据了");
        }
    }

    /**
     * Turns a tag tap into navigation and keeps at most one tag checked, tracked by temp.
     */
    class MyTagOnCheckedChangedListener implements TagListView.OnTagCheckedChangedListener {
        @Override
        public void onTagCheckedChanged(TagView view, Tag tag) {
            if (view.isChecked()) {
                // Unchecks the previously checked tag, if its view can still be found, before
                // recording the new one.
                if (temp != -1) {
                    TagView tv = (TagView) mTagListView.findViewById(temp);
                    if (tv != null)
                        tv.setChecked(false);
                }
                temp = view.getId();
                Intent intent = new Intent(context, CircleGroupSearchResultActivity.class);
                intent.putExtra("type", 100);
                // The result screen filters by the tag's type key from circleTypeIds, with empty
                // content.
                intent.putExtra("groupType", tag.getTitleId());
                intent.putExtra("content", "");
                startActivity(intent);
            }else{
                // Unchecking by the user or by onResume clears temp without navigating.
                temp = -1;
            }
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // While another refresh or load-more is pending, the new pull is dropped and only its
            // indicator is stopped.
            if (!isRefresh) {
                isRefresh = true;
                // Resetting the cursor pairs with requestDatas always sending an empty lastId for
                // the first page.
                lastId = "";
                // The refresh time is shown as month-day hour:minute:second in the device's
                // default locale.
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
                requestDatas();
            } else {
                listView1.stopRefresh();
            }
        } else {
            showCustomToast("当前无可用网络");
            // The indicator is stopped even without a network so the list header does not stay in
            // its refreshing state.
            listView1.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Sets isRefresh before getMore so a second pull-up while the request is pending is
            // rejected; getMore's callbacks or its no-data branch clear it.
            if (!isRefresh) {
                isRefresh = true;
                getMore();
            } else {
                // Stops only the load-more indicator; the pending request keeps running and clears
                // isRefresh when it finishes.
                listView1.stopLoadMore();
            }
        } else {
            showCustomToast("当前无可用网络");
            listView1.stopLoadMore();
        }
    }

}
