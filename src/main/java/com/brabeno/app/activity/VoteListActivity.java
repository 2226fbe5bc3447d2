/*
 * Shows a college's votes in three tabs, each a pull-to-refresh list with its own backing list and
 * adapter, and opens the voting or detail screen for a tapped row. Selecting a tab sets the shared
 * tag field and calls requestDatas, which picks that tab's endpoint, stores it in webApiUrl and
 * replaces the tab's list on success. Loading more reuses webApiUrl with the last item's id, so it
 * pages whichever endpoint the latest full fetch used. The static isRefresh flag blocks
 * overlapping refresh and load-more requests, is cleared by the response callbacks, and makes
 * onResume fetch again when set. Publishing and the title popup check login, and publishing also
 * checks a module permission, before starting other screens.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.adapter.VoteListAdapter;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.Vote;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the menu, publish and popup buttons and as the pull listener for
 * all three lists, so onRefresh and onLoadMore act on whichever tab tag names.
 */
public class VoteListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    private Button tv_tab_1, tv_tab_2, tv_tab_3;
    private XSwipeMenuListView listView1;
    private XSwipeMenuListView listView2;
    private XSwipeMenuListView listView3;
    /**
     * Filled in place with clear then addAll rather than replaced, because each list was handed to
     * its adapter in initViews.
     */
    private List<Vote> votelist1 = new ArrayList<Vote>();
    private List<Vote> votelist2 = new ArrayList<Vote>();
    private List<Vote> votelist3 = new ArrayList<Vote>();
    private VoteListAdapter mAdapter1 = null;
    private VoteListAdapter mAdapter2 = null;
    private VoteListAdapter mAdapter3 = null;
    private TabHost tabHost;
    private ImageButton btn_topMenu;
    private PopupWindow mPopupWindow;
    /**
     * Endpoint of the last full fetch, which getMore also sends its paging request to, so
     * requestDatas must have run for the current tab first; initViews sets it to the all-votes
     * endpoint.
     */
    private String webApiUrl = "";
    /**
     * Stays 0 until initViews sets it to 1; in the item click handler any value other than 1 or 2
     * falls through to the third list.
     */
    private int tag = 0;//1\2\3分别表示1\2\3个tab
    /**
     * Id of the last loaded vote, sent as the id parameter by getMore; onRefresh resets it to
     * empty, which matches the empty id that a full fetch sends.
     */
    private String lastId = "";
    private Button btn_publish;
    /**
     * Static busy flag shared across instances: onRefresh and onLoadMore set it to block a second
     * request, the callbacks clear it, and onResume fetches again if it is set.
     */
    public static boolean isRefresh = false;
    /**
     * College id from the launching intent; when null or empty, requests send an empty collegeId.
     */
    private String collegeId;

    /**
     * Maps a tapped row back to the current tab's list and routes the user by that vote's state.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Vote vote;
            if(tag == 1){
                // The row position is reduced by one, so position 1 is the first vote; for
                // example, tapping position 3 on tab 2 reads votelist2.get(2).
                vote = votelist1.get(position - 1);
            }else if(tag == 2){
                vote = votelist2.get(position - 1);
            }else{
                vote = votelist3.get(position - 1);
            }
            // Only an unfinished vote that the user has not voted on opens the voting screen;
            // finished or already voted ones open the detail screen, which is also passed
            // from=list.
            if(vote.getIsFinished() == 0 && vote.getIsVoted() == 0){
                Intent intent = new Intent(context, VoteActionActivity.class);
                intent.putExtra("voteId", vote.getId());
                startActivity(intent);
            }else{
                Intent intent = new Intent(context, VoteDetailActivity.class);
                intent.putExtra("voteId", vote.getId());
                intent.putExtra("from", "list");
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_list);
        // Above API level 9 the thread policy is set to permit all, turning off StrictMode
        // detection on this thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Clears a flag left by another instance, so onResume does not fetch a second time right
        // after this first fetch.
        isRefresh = false;
        collegeId = getIntent().getStringExtra("collegeId");
        initViews();
        // initViews must run first: it builds the adapters the callbacks use and sets tag to 1, so
        // the first fetch loads the first tab.
        requestDatas(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag before fetching, so this fetch's callback does not treat the request as
        // a pull refresh.
        if (isRefresh) {
            isRefresh = false;
            requestDatas(tag);
        }
    }
    //初始化结构
    private void initViews() {
        // 初始化顶部tab
        tv_tab_1 = (Button) this.findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) this.findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) this.findViewById(R.id.tv_tab_3);
        // Each button selects TabHost index 0, 1 or 2, which matches the order the tabs are added
        // below; the tab listener then updates tag and fetches.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));


        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        // setCompoundDrawables draws with the drawable's bounds, so they are set once to its
        // minimum size; the same underline drawable moves to whichever tab is selected.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.vote_listView1);
        tabHost.addTab(tabSpec1);
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.vote_listView2);
        tabHost.addTab(tabSpec2);
        TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.vote_listView3);
        tabHost.addTab(tabSpec3);
        // On each tab change, gives the chosen button opaque white text and the underline, dims
        // the other two to half-transparent white, and sets tag to 1, 2 or 3.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);// 下方加线
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tag = 2;
                } else if (tabId.equals("tab3")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);
                    tag = 3;
                }

                // Runs for every tab id, so an id other than the three known ones refetches with
                // tag unchanged.
                requestDatas(tag);
            }

        });
        // 初始化各tab的listview
        listView1 = (XSwipeMenuListView) this.findViewById(R.id.vote_listView1);
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        mAdapter1 = new VoteListAdapter(context,votelist1);
        listView1.setAdapter(mAdapter1);
        listView1.setXListViewListener(this);
        listView1.setOnItemClickListener(itemClickListener);

        listView2 = (XSwipeMenuListView) this.findViewById(R.id.vote_listView2);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        mAdapter2 = new VoteListAdapter(context,votelist2);
        listView2.setAdapter(mAdapter2);
        listView2.setXListViewListener(this);
        listView2.setOnItemClickListener(itemClickListener);

        listView3 = (XSwipeMenuListView) this.findViewById(R.id.vote_listView3);
        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        mAdapter3 = new VoteListAdapter(context,votelist3);
        listView3.setAdapter(mAdapter3);
        listView3.setXListViewListener(this);
        listView3.setOnItemClickListener(itemClickListener);

        btn_topMenu = (ImageButton) this.findViewById(R.id.vote_menu_btn);
        btn_topMenu.setOnClickListener(this);

        btn_publish = (Button) this.findViewById(R.id.send_btn);
        btn_publish.setOnClickListener(this);
        // tag and webApiUrl are set directly after selecting the first tab, so the starting state
        // is tab 1 whether or not the listener fired.
        tabHost.setCurrentTab(0);
        tag = 1;
        webApiUrl = Config.VOTE_FIND_ALL;
    }

    // 标题弹出菜单
    private void showTitleMenu() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.vote_list_main_layout);
        View popupView = layoutInflater.inflate(R.layout.school_news_title_popwindow, null);
        TextView myBtn = (TextView) popupView.findViewById(R.id.news_my_btn);
        TextView addBtn = (TextView) popupView.findViewById(R.id.news_add_btn);
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and the last argument makes
        // the window focusable.
        mPopupWindow = new PopupWindow(popupView, -1, -2, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The window was created just above and is not yet showing, so the else branch drops it
        // down below the main layout.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {

            mPopupWindow.showAsDropDown(layout);


        }
        // Both popup entries are routed to onClick, which dismisses mPopupWindow after handling
        // them.
        myBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
    }
    //请求数据
    private void requestDatas(final int tag) {
        // Sends a GET with login, college and an empty id, and on success replaces the given tab's
        // list. The tag parameter shadows the field, so the callbacks use the tab captured at call
        // time even if the user switches tabs before the response arrives.
        showProcess();
        final HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Cache expiry 0 keeps a cached response from being reused, so each fetch reaches the
        // server.
        httpUtils.configCurrentHttpCacheExpiry(0);

        RequestParams requestParams = HttpTools.getRequestParams();
        // The token and user id are added only when checkUserState is true; otherwise the request
        // carries only collegeId and id.
        if(checkUserState()){
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        }
        String collegeIdParam = TextUtils.isEmpty(collegeId)?"":collegeId;
        requestParams.addQueryStringParameter("collegeId",collegeIdParam);
        requestParams.addQueryStringParameter("id","");
        // The chosen endpoint is kept in the field for getMore; a tag outside 1 to 3 keeps the
        // previous endpoint.
        if(tag == 1){
            webApiUrl = Config.VOTE_FIND_ALL;
        }else if(tag == 2){
            webApiUrl = Config.VOTE_FIND_ONGOING;
        }else if(tag == 3){
            webApiUrl = Config.VOTE_FIND_FINISHED;
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject object;
                Log.d("info", "get vote list:"+tag+" " + responseInfo.result);
                // Ends the pull-refresh header on all three lists, because the flag does not
                // record which list started the refresh.
                if(isRefresh){
                    listView1.stopRefresh();
                    listView2.stopRefresh();
                    listView3.stopRefresh();
                    isRefresh = false;
                }
                try {
                    object = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(object.optInt("code")));
                    // Only code 200 counts as success, and its body must be a JSON array;
                    // otherwise getJSONArray throws and the catch block hides the progress
                    // indicator.
                    if (object.optInt("code") == 200) {
                        JSONArray array = object.getJSONArray("body");
                        stopProcess();
                        List<Vote> listt  = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Vote.class);
                        // A null or empty result leaves the tab's current items in place instead
                        // of clearing them.
                        if(listt != null && listt.size() != 0){
                            Log.d("info", "get vote listsize:" +listt.size());
                            if (tag == 1) {
                                votelist1.clear();
                                votelist1.addAll(listt);
                                mAdapter1.notifyDataSetChanged();
                            } else if (tag == 2) {
                                votelist2.clear();
                                votelist2.addAll(listt);
                                mAdapter2.notifyDataSetChanged();
                            } else if (tag == 3) {
                                votelist3.clear();
                                votelist3.addAll(listt);
                                mAdapter3.notifyDataSetChanged();
                            }
                        }
                    }else{
                        stopProcess();
                        // Any other code shows the code and the server message, so code 500 with
                        // message x shows as 500 x.
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network or HTTP failure, hides the progress indicator, ends any pull
                // refresh and shows a generic failure toast.
                stopProcess();
                if(isRefresh){
                    listView1.stopRefresh();
                    listView2.stopRefresh();
                    listView3.stopRefresh();
                    isRefresh = false;
                }
                showCustomToast("获取数据失败");
            }

        });
    }
    //更多
    private void getMore() {
        // Picks the current tab's list and adapter, starting from the first pair as a default, and
        // pages only when that list has items, using the last item's id as the cursor.
        List<Vote> votelist = new ArrayList<Vote>();
        VoteListAdapter currentAdapter = mAdapter1;
        if(tag == 1){
            votelist = votelist1;
        }else if(tag == 2){
            votelist = votelist2;
            currentAdapter = mAdapter2;
        }else if(tag == 3){
            votelist = votelist3;
            currentAdapter = mAdapter3;
        }
        if(null != votelist && votelist.size() > 0){
            // For example, when the loaded items end with id 57, the request sends id=57 to
            // webApiUrl.
            lastId = votelist.get(votelist.size()-1).getId();
            final HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            if(checkUserState()){
                requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            }
            String collegeIdParam = TextUtils.isEmpty(collegeId)?"":collegeId;
            requestParams.addQueryStringParameter("collegeId",collegeIdParam);
            requestParams.addQueryStringParameter("id",lastId);
            // Captured in a final local, so the callback appends to the tab that asked for the
            // page even after a tab switch.
            final VoteListAdapter adapter = currentAdapter;
            httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, requestParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONObject object;
                    Log.d("info", "getMore vote list"+responseInfo.result);
                    // Clears the busy flag and ends load-more on all three lists; onLoadMore has
                    // already stopped the footers, so this mostly releases the flag.
                    if(isRefresh){
                        listView1.stopLoadMore();
                        listView2.stopLoadMore();
                        listView3.stopLoadMore();
                        isRefresh = false;
                    }
                    try {
                        object = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(object.optInt("code")));

                        if (object.optInt("code") == 200) {
                            JSONArray array = object.getJSONArray("body");
                            List<Vote> listt  =  JSONBuilder.getBuilder().jsonToObjects(array.toString(), Vote.class);
                            stopProcess();
                            if(listt != null && listt.size() != 0){
                                Log.d("info", "get more listsize:" +listt.size());
                                // New items go to the adapter's addItemLast and the list is
                                // redrawn; an empty page shows the no-more-data toast instead.
                                adapter.addItemLast(listt);
                                adapter.notifyDataSetChanged();
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        }else{
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if(isRefresh){
                        listView1.stopLoadMore();
                        listView2.stopLoadMore();
                        listView3.stopLoadMore();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");
                }

            });
        }else{
            // With nothing loaded there is no cursor, so no request is sent; the flag is released
            // here and the no-more-data toast is shown.
            if(isRefresh){
                listView1.stopLoadMore();
                listView2.stopLoadMore();
                listView3.stopLoadMore();
                isRefresh = false;
            }
            showCustomToast("没有更多数据了");
        }
    }

    /**
     * Tab button listener that holds the fixed index of the tab it selects.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }

    @Override
    public void onRefresh() {
        // With a network and no request running, marks the flag, resets the cursor, stamps the
        // current tab's refresh time as month-day hour:minute:second, and starts a full fetch. The
        // flag stays set until that fetch's callback clears it.
        if (NetworkState.hasInternet(this)) {
            if (!isRefresh) {
                isRefresh = true;
                lastId = "";
                if (tag == 1)
                    listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                else  if (tag == 2)
                    listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                else  if (tag == 3)
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                requestDatas(tag);

            }
        } else {
            // Without a network, shows a toast and stops all three refresh headers; the flag is
            // left unchanged.
            showCustomToast("当前无可用网络");
            listView1.stopRefresh();
            listView2.stopRefresh();
            listView3.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Starts paging only when no request is running; getMore's callback or its empty-list
        // branch releases the flag.
        if (NetworkState.hasInternet(this)) {
            if (!isRefresh) {
                isRefresh = true;
                getMore();
            }
        } else
            showCustomToast("当前无可用网络");
        // The load-more footers on all three lists are stopped right away in every case, before
        // any page arrives.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the popup, whose two entries also report their clicks here.
            case R.id.vote_menu_btn:
                showTitleMenu();
                break;
            case R.id.send_btn://发布
                // Guests go to login. For logged-in users, checkModuleAuthByCid(13) is checked,
                // and unless getEnable is exactly 1 the result is shown in a dialog instead of
                // opening the create screen.
                if (!checkUserState())
                    startActivity(new Intent(context, LoginActivity.class));
                else {
                    PostAuthResult authResult = CollegeParamsConfigActivity.checkModuleAuthByCid(13);
                    if (null == authResult.getEnable() || authResult.getEnable() != 1){
                        PublishMenuActivity.showAuthResultDialog(context, authResult);
                    }else{
                        startActivity(new Intent(context, CreateVoteActivity.class));
                    }
                }
                break;
            case R.id.news_add_btn://发布
                // Same login and permission check as the publish button, then the popup is closed;
                // mPopupWindow is set because these ids exist only in its view.
                if (!checkUserState())
                    startActivity(new Intent(context, LoginActivity.class));
                else {
                    PostAuthResult authResult = CollegeParamsConfigActivity.checkModuleAuthByCid(13);
                    if (null == authResult.getEnable() || authResult.getEnable() != 1){
                        PublishMenuActivity.showAuthResultDialog(context, authResult);
                    }else{
                        startActivity(new Intent(context, CreateVoteActivity.class));
                    }
                }
                mPopupWindow.dismiss();
                break;
            case R.id.news_my_btn://我的投票
                // My votes needs login only; the popup is then closed.
                if (!checkUserState())
                    startActivity(new Intent(context, LoginActivity.class));
                else
                    startActivity(new Intent(context, VoteMyListActivity.class));
                mPopupWindow.dismiss();
                break;
        }
    }

    @Override
    public void back(View v) {
        // Closes this screen.
        finish();
    }
}
